/*
 * Writes small sites into a temporary folder and checks the Model objects that WebParser builds.
 * It checks resource and connection order, and which link and frame targets count as pages. It
 * checks the choice of parser by path, and that referenced pages are modelled once each even when
 * pages reach each other in a cycle. It also checks how form targets, methods and input types are
 * read. The names helper is shared with ParsersTest.
 */
package codeProcessor.parsers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import model.ClientPage;
import model.ClientScript;
import model.Form;
import model.FormItem;
import model.Model;
import model.ServerScript;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WebParserTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Parent folders are created so that names such as lib/db.php can be written.
	 */
	private String write(String name, String content) throws IOException {
		File file = new File(folder.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
		return file.getPath();
	}

	/**
	 * Calls getName by reflection, so it serves any list of model objects that have such a method
	 * and throws on one that lacks it.
	 */
	static String names(List<?> items) throws Exception {
		List<Object> names = new ArrayList<Object>();
		for (Object item : items) {
			names.add(item.getClass().getMethod("getName").invoke(item));
		}
		return names.toString();
	}

	@Test
	public void serverScriptModelFromFileHoldsItsPartsAndTheirConnections() throws Exception {
		write("lib/db.php", "<?php function connect() {} ?>");
		write("save.php", "<?php ?>");
		write("about.html", "<html></html>");
		String index = write("index.php", "<?php require_once(\"lib/db.php\");\n"
				+ "$id = $_GET['id'];\nfunction show($a, $b) { $q = \"SELECT name FROM users WHERE id=$a\"; }\n?>\n"
				+ "<a href=\"about.html\">About</a><form name=\"edit\" action=\"save.php\" method=\"post\"></form>");

		Model model = WebParser.createPageModelFromFile(index);

		assertEquals("index", model.getName());
		ServerScript root = (ServerScript) model.getRoot();
		assertEquals("[show]", names(root.getFunctions()));
		assertEquals("[id]", names(root.getAttributes()));
		// index appears twice, once for the client page and once for the server script that builds
		// it.
		assertEquals("[edit, save, about, index, users, db, index]", names(model.getResources()));
		// builds joins the script to its page; the empty name is the page-to-form link, post is
		// the form submit, and require_once leads to lib/db.php.
		assertEquals("[builds, , post, link, SELECT, require_once]", names(model.getConnections()));
	}

	@Test
	public void targetsThatAreNoPagesGiveNoLinkOrFrame() throws Exception {
		write("about.html", "<p></p>");
		// The external URL, the anchor with no href and the #top frame are not pages, so only
		// about.html becomes a link and no frame is made.
		String index = write("index.php", "<?php function show() {} ?><a href=\"http://x.org\">x</a><a>y</a>"
				+ "<a href=\"about.html\">About</a><frame src=\"#top\">");

		Model model = WebParser.createPageModelFromFile(index);

		ServerScript root = (ServerScript) model.getRoot();
		assertEquals("[show]", names(root.getFunctions()));
		assertEquals(1, root.getClientPage().getChildLinks().size());
		assertEquals("about", root.getClientPage().getChildLinks().get(0).getLinkedWebPage().getName());
		assertEquals(0, root.getClientPage().getChildFrames().size());
	}

	@Test
	public void modelFromCodeTakesTheParserFromThePath() throws Exception {
		Model clientScript = WebParser.createPageModelFromCode("function go(a, b) {}", "/site/app.js");
		Model clientPage = WebParser.createPageModelFromCode("<script>function init() {}</script>", "/site/a.html");

		assertEquals("app", clientScript.getName());
		assertEquals("[go]", names(((ClientScript) clientScript.getRoot()).getFunctions()));
		// The inline script is named after its page, so both resources are called a and joined by
		// a Script connection.
		assertEquals("[a, a]", names(clientPage.getResources()));
		assertEquals("[Script]", names(clientPage.getConnections()));
		// A path no parser handles gives no model.
		assertNull(WebParser.createPageModelFromCode("x", "/site/readme.txt"));
	}

	@Test
	public void referencedPageModelsFollowTheRootOncePerPage() throws Exception {
		write("lib.php", "<?php include \"util.php\"; ?>");
		write("util.php", "<?php ?>");
		write("about.html", "<a href=\"contact.html\">c</a><a href=\"contact.html\">c</a>");
		write("contact.html", "<p></p>");
		String index = write("index.php", "<?php include(\"lib.php\"); ?><a href=\"about.html\">About</a>");

		List<Model> models = WebParser.createCurrentPageAndAllReferencedPageModels(index);

		// Models come root first, then its include, then the include's include, then the linked
		// page; contact is listed once despite two links.
		assertEquals("[index, lib, util, about, contact]", names(models));
	}

	@Test
	public void pagesReachingEachOtherAreModelledToTheEnd() throws Exception {
		// The folder name has a space and parentheses, and about links back to index, which ends
		// the cycle instead of looping.
		write("site (copy)/about.html", "<a href=\"index.php\">Home</a><frame src=\"menu.html\">");
		write("site (copy)/menu.html", "<a href=\"about.html\">About</a>");
		String index = write("site (copy)/index.php", "<?php ?><a href=\"about.html\">About</a>");

		List<Model> models = WebParser.createCurrentPageAndAllReferencedPageModels(index);
		Model page = WebParser.createPageModelFromFile(index);

		// menu, reached through the frame, is not in this list.
		assertEquals("[index, about]", names(models));
		assertEquals("[about, index, index]", names(page.getResources()));
	}

	@Test
	public void formsKeepTheirSubmitTarget() throws Exception {
		// the folder's name holds characters that a regular expression reads otherwise
		write("old (copy)/save.php", "<?php $t = $_REQUEST['title']; ?>");
		String page = write("old (copy)/edit.html", "<form name=\"edit\" action=\"save.php\" method=\"post\">"
				+ "<input name=\"title\" type=\"text\"/><input name=\"pw\" type=\"password\"/><input name=\"x\" type=\"color\"/></form>"
				+ "<form action=\"edit.html\" method=\"head\"><input name=\"q\"/></form>");

		// Parsing with true gives the ClientPage the forms belong to.
		ClientPage clientPage = (ClientPage) WebParser.getWebPage(page, true);
		List<Model> models = WebParser.createCurrentPageAndAllReferencedPageModels(page);

		Form edit = clientPage.getChildForms().get(0);
		Form find = clientPage.getChildForms().get(1);
		assertEquals("save", edit.getWebPage().getName());
		assertEquals(Form.FormSubmitMethod.post, edit.getMethod());
		assertEquals("[title, pw, x]", names(edit.getFormItems()));
		assertEquals(FormItem.FormItemType.password, edit.getFormItems().get(1).getType());
		// color is not a known input type, so it falls back to text.
		assertEquals(FormItem.FormItemType.text, edit.getFormItems().get(2).getType());
		assertEquals("", find.getName());
		assertSame(clientPage, find.getWebPage());
		// A form with no name gets the empty string, its action to its own page gives back that
		// same page object, and the unknown method head falls back to get.
		assertEquals(Form.FormSubmitMethod.get, find.getMethod());
		// Here the list holds only the page's own model; save.php gets none of its own.
		assertEquals(1, models.size());
	}
}
