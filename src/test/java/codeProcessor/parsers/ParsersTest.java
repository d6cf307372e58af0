/*
 * Drives the single-file parsers through WebParser and directly. It covers choice of parser by
 * extension and missing files, and table extraction from SQL strings. It covers one-level
 * following of include and require statements, and request and session reads. It also covers
 * function arguments, and inline and external scripts on client pages. Files that are followed are
 * written into a temporary folder.
 */
package codeProcessor.parsers;

import static codeProcessor.parsers.WebParserTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import model.Argument;
import model.ClientPage;
import model.ClientScript;
import model.DatabaseTable;
import model.IncludedServerScript;
import model.ServerScript;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParsersTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void eachPageTypeIsParsedByItsParser() throws Exception {
		File script = folder.newFile("app.js");
		Files.writeString(script.toPath(), "function go(a, b) {}");
		String missing = folder.getRoot() + "/missing";

		// A .js path is read as a ClientScript, and a path with no known extension gives null.
		assertTrue(WebParser.getWebPage(script.getPath(), true) instanceof ClientScript);
		assertEquals("[go]", names(ClientScriptParser.getClientScriptFromFile(script.getPath()).getFunctions()));
		assertNull(WebParser.getWebPage(missing + ".txt", true));

		// A missing .php file still gives a ServerScript named after the file, with no client
		// page, and a missing .html file gives an empty ClientPage.
		ServerScript unreadScript = (ServerScript) WebParser.getWebPage(missing + ".php", true);
		ClientPage unreadPage = (ClientPage) WebParser.getWebPage(missing + ".html", true);
		assertEquals("missing", unreadScript.getName());
		assertNull(unreadScript.getClientPage());
		assertTrue(unreadPage.getChildren().isEmpty() && unreadPage.getClientScripts().isEmpty());
		assertTrue(ClientScriptParser.getClientScriptFromFile(missing + ".js").getFunctions().isEmpty());
		assertTrue(ClientScriptParser.getClientScriptsFromClientPageFile(missing + ".html").isEmpty());
		// The extension check is case sensitive, so INDEX.HTML is not a client page.
		assertFalse(ClientPageParser.isClientPage("/a/INDEX.HTML"));
	}

	@Test
	public void sqlQueriesGiveTablesWithTheirOperations() throws Exception {
		// Each table appears once with its operations in the order met, so users gathers SELECT
		// then UPDATE. A FROM list gives a and b, and a dotted name yields nothing. Column names
		// such as deleted or selected are not read as operations. The alias i is dropped, and the
		// variable $t is kept as a table.
		ServerScript script = ServerScriptParser.getServerScriptFromCode("<?php\n"
				+ "$a = \"SELECT name FROM users WHERE id=$id\";\n"
				+ "$b = \"UPDATE users SET name='x'\";\n"
				+ "$c = \"INSERT INTO posts (title) VALUES ('t')\";\n"
				+ "$d = \"DELETE FROM logs WHERE id=1\";\n"
				+ "$e = \"SELECT * FROM a, b\";\n"
				+ "$f = \"SELECT x FROM skipped.table\";\n"
				+ "$g = \"UPDATE carts SET deleted=1\"; $h = \"INSERT INTO orders (selected) VALUES (1)\";\n"
				+ "$i = \"SELECT name FROM items i WHERE id=1\"; $j = \"SELECT a FROM $t\"; $k = \"UPDATE $t SET a=1\"; ?>", "/s/p.php", false);

		List<String> tables = new ArrayList<String>();
		for (DatabaseTable table : script.getDatabaseTables()) {
			tables.add(table.getName() + table.getOperations());
		}
		assertEquals("[users[SELECT, UPDATE], posts[INSERT], logs[DELETE], a[SELECT], b[SELECT], carts[UPDATE], "
				+ "orders[INSERT], items[SELECT], $t[SELECT, UPDATE]]", tables.toString());
	}

	@Test
	public void includesAreFollowedOneLevelWithTheirKind() throws Exception {
		// a.php includes deeper.php, which is never created, and its functions are read, but
		// deeper.php itself does not appear, since includes are followed one level.
		Files.writeString(folder.newFile("a.php").toPath(), "<?php include \"deeper.php\"; function fa() {} ?>");
		Files.writeString(folder.newFile("e.php").toPath(), "<?php function fe() {} ?>");
		// Both bracket and bare forms are used, with double and single quotes. Upper-case
		// INCLUDE_ONCE is still read as include_once.
		String code = "<?php require(\"a.php\"); require_once \"b.php\"; include(\"c.php\"); INCLUDE_ONCE \"d.php\"; include('e.php'); ?>";
		String path = folder.getRoot() + "/main.php";

		ServerScript script = ServerScriptParser.getServerScriptFromCode(code, path, true);

		List<String> includes = new ArrayList<String>();
		for (IncludedServerScript included : script.getIncludedScripts()) {
			includes.add(included.getName() + ":" + included.getInclusionType() + names(included.getFunctions()));
		}
		// b, c and d have no files, so they are listed with their kind and no functions.
		assertEquals("[a:require[fa], b:require_once[], c:include[], d:include_once[], e:include[fe]]", includes.toString());
		// Passing false skips includes altogether.
		assertTrue(ServerScriptParser.getServerScriptFromCode(code, path, false).getIncludedScripts().isEmpty());
	}

	@Test
	public void requestAndSessionReadsBecomeAttributes() throws Exception {
		// $_GET, $_SESSION with padding and double quotes, $_REQUEST and $HTTP_GET_VARS are all
		// read. The repeated $_GET['id'] is kept once, and $_POST is not read.
		ServerScript script = ServerScriptParser.getServerScriptFromCode("<?php $a = $_GET['id']; $b = $_SESSION[ \"user\" ];"
				+ " $c = $_REQUEST['q']; $d = $HTTP_GET_VARS['old']; $e = $_GET['id']; $f = $_POST['no']; ?>", "/s/p.php", false);

		assertEquals("[id, user, q, old]", names(script.getAttributes()));
	}

	@Test
	public void functionArgumentsAreReadFromTheirOneDeclaration() throws Exception {
		ServerScript server = ServerScriptParser.getServerScriptFromCode(
				"<?php function show($a, $b = 1) {} function none() {} ?>", "/s/p.php", false);
		ClientScript client = ClientScriptParser.getClientScriptFromCode(
				"function go(a, b) {} function twice(x) {} function twice(y) {} function $get(id) {}", "/s/app.js");

		assertEquals("[show, none]", names(server.getFunctions()));
		// PHP arguments keep their $ sign and any default value.
		assertEquals("[$a, $b=1]", names(server.getFunctions().get(0).getArgumentCollection()));
		assertTrue(server.getFunctions().get(1).getArgumentCollection().isEmpty());
		// A name holding the regex character $ is still found.
		assertEquals("[go, twice, $get]", names(client.getFunctions()));
		assertEquals("[id]", names(client.getFunctions().get(2).getArgumentCollection()));
		List<Argument> goArguments = client.getFunctions().get(0).getArgumentCollection();
		assertEquals("[a, b]", names(goArguments));
		assertEquals("", goArguments.get(0).getType());
		// twice is declared twice, so no single declaration can be chosen and it gets no
		// arguments.
		assertTrue(client.getFunctions().get(1).getArgumentCollection().isEmpty());
	}

	@Test
	public void inlineScriptBlocksMergeAndIncludedScriptsFollow() throws Exception {
		Files.writeString(folder.newFile("lib.js").toPath(), "function fromLib() {}");
		String page = folder.getRoot() + "/page.html";

		// Both inline blocks, in either tag case, merge into one script named after the page. The
		// assignment img.src inside a block is not taken as an external script.
		ClientPage clientPage = ClientPageParser.getClientPageFromCode("<script>img.src = \"logo.png\"; function a() {}</script>"
				+ "<SCRIPT type=\"text/javascript\">function b(x) {}</SCRIPT><script src=\"lib.js\"></script>"
				+ "<frame src=\"menu.html\">", page);

		List<ClientScript> scripts = clientPage.getClientScripts();
		assertEquals("[page, lib]", names(scripts));
		assertEquals("[a, b]", names(scripts.get(0).getFunctions()));
		assertEquals("[fromLib]", names(scripts.get(1).getFunctions()));
		// The frame's relative src is resolved against the page's folder.
		assertEquals("[" + folder.getRoot() + "/menu.html]", names(clientPage.getChildFrames()));
		// A page with no script blocks gives an empty list.
		assertTrue(ClientScriptParser.getClientScriptsFromClientPageCode("<p></p>", page).isEmpty());
	}
}
