/*
 * Parses HTML pages into ClientPage objects holding their frames, forms and links, plus their
 * inline and included client scripts. Elements are cut out of the markup with start and end
 * regular expressions from ParserConstants and read with ParserHelper. Frame, form action and link
 * targets are resolved against the page's own path and handed to WebParser together with the
 * follow flag. getClientPageFromCode always passes false for that flag.
 */
package codeProcessor.parsers;

import java.util.ArrayList;
import java.util.List;

import kamis.ValueTypeHelpers.UrlHelper;
import kamis.ValueTypeHelpers.ValueTypeHelper;
import kamis.dataAccess.FileAccess;
import kamis.exceptions.FileNotFoundException;

import model.ClientPage;
import model.ClientScript;
import model.Form;
import model.FormItem;
import model.Frame;
import model.HtmlElement;
import model.Link;
import model.WebPage;

public class ClientPageParser {

	/**
	 * The suffix test is case-sensitive, so page.HTML is not a client page.
	 */
	public static boolean isClientPage(String path) {
		if (path.endsWith(".html") || path.endsWith(".htm")) {
			return true;
		}
		return false;
	}

	public static ClientPage getClientPageFromFile(String absolutePath, boolean processLinkedPages) {

		try {
			return _getClientPage(FileAccess.getFileContent(absolutePath), absolutePath, processLinkedPages);
		} catch (FileNotFoundException e) {
			// A file that cannot be found still yields a page named by its path, with no elements
			// and no scripts.
			return new ClientPage(absolutePath, ValueTypeHelper.createList(HtmlElement.class),
					ValueTypeHelper.createList(ClientScript.class));
		}

	}

	public static ClientPage getClientPageFromCode(String code, String fileName) {
		return _getClientPage(code, fileName, false);
	}

	private static ClientPage _getClientPage(String code, String pathToFile, boolean processLinkedPages) {
		// Frames, forms and links are gathered into one element list, and the scripts come from
		// ClientScriptParser reading the same code.
		return new ClientPage(pathToFile, ValueTypeHelper.createList(HtmlElement.class, _getFrames(code, pathToFile, processLinkedPages),
				_getForms(code, pathToFile, processLinkedPages), _getLinks(code, pathToFile, processLinkedPages)),
				ClientScriptParser.getClientScriptsFromClientPageCode(code, pathToFile));
	}

	private static List<HtmlElement> _getFrames(String code, String pathToFile, boolean processIncludedPages) {

		List<HtmlElement> frameCollection = ValueTypeHelper.createList(HtmlElement.class);
		List<String> framesAsStringCollection = ParserHelper.getContentAsStringCollection(code,
				ParserConstants.getMatchMarkupElementStartRegEx("frame"), ParserConstants.MATCH_EMTPY_MARKUP_ELEMENT_END, false);

		for (String frameContent : framesAsStringCollection) {
			List<String> attributeContentCollection = ParserHelper.getContentAsStringCollection(frameContent,
					ParserConstants.getMatchMarkupAttributeStartRegEx("src"), ParserConstants.MATCH_MARKUP_ATTRIBUTE_END, true);
			// A frame with no src, or with more than one src match, is skipped.
			if (attributeContentCollection.size() == 1) {
				String attributeContent = attributeContentCollection.get(0);
				attributeContent = ParserHelper.replace(attributeContent, new String[] { "\"", ParserConstants.MATCH_EMPTY_CHARACTERS }, "");
				// The follow flag is passed on, so WebParser may go on to parse the framed page as
				// well. A target that is no page gives null and no frame.
				WebPage framedPage = WebParser.getWebPage(
						UrlHelper.getFileAbsolutePath(pathToFile, attributeContent), processIncludedPages);
				if (framedPage != null) {
					frameCollection.add(new Frame(framedPage));
				}
			}
		}

		return frameCollection;
	}

	private static List<HtmlElement> _getForms(String code, String pathToFile, boolean processIncludedPages) {

		List<HtmlElement> formCollection = ValueTypeHelper.createList(HtmlElement.class);

		List<String> formsAsStringCollection = ParserHelper.getContentAsStringCollection(code,
				ParserConstants.getMatchMarkupElementStartRegEx("form"),
				ParserConstants.getMatchMarkupElementEndRegEx("form"), false);

		for (String formAsString : formsAsStringCollection) {

			// The form's own attributes are read from its opening tag, not from its items.
			String formTag = ParserHelper.getOpeningTag(formAsString);
			String name = ParserHelper.getAttributeValue(formTag, "name");
			String actionUrl = ParserHelper.getAttributeValue(formTag, "action");
			// The get method is the default when the method attribute is missing or unrecognized.
			Form.FormSubmitMethod method = Form.FormSubmitMethod.get;

			String methodAsString = ParserHelper.getAttributeValue(formTag, "method");
			methodAsString = ParserHelper.replace(methodAsString, ParserConstants.MATCH_EMPTY_CHARACTERS, "");

			try {
				// valueOf is case-sensitive and throws on a name it does not know or on null; in
				// both cases the catch keeps the get default.
				method = Form.FormSubmitMethod.valueOf(methodAsString);
			} catch (Exception e) {
				// unknown method, keep the default
			}

			WebPage webPage = null;

			String submitWebPagePath = UrlHelper.getFileAbsolutePath(pathToFile, actionUrl);

        	// A form whose action resolves to this same page keeps a null target page, so the page
        	// is not parsed again from within itself.
        	if (!pathToFile.equals(submitWebPagePath)) {
        		webPage = WebParser.getWebPage(submitWebPagePath, processIncludedPages);
        	}

			// Items are searched in the whole form text, so every input between the opening and
			// closing form tags belongs to this form.
			formCollection.add(new Form(name, webPage, method, _getFormItems(formAsString)));

		}

		return formCollection;
	}

	private static List<FormItem> _getFormItems(String code) {

		List<FormItem> formItems = new ArrayList<FormItem>();

		// Each input runs from its opening <input up to the first > or />.
		List<String> formItemsAsStringCollection = ParserHelper.getContentAsStringCollection(code,
				ParserConstants.getMatchMarkupElementStartRegEx("input"), new String[] { ">", "/>" }, false);

		for (String formItemAsString : formItemsAsStringCollection) {

			String name = ParserHelper.getAttributeValue(formItemAsString, "name");
			String typeAsString = ParserHelper.getAttributeValue(formItemAsString, "type");
			// A missing or unknown type keeps text, by the same catch as the form method.
			FormItem.FormItemType type = FormItem.FormItemType.text;

			try {
				type = FormItem.FormItemType.valueOf(typeAsString);
			} catch (Exception e) {
				// unknown type, keep the default
			}

			formItems.add(new FormItem(name, type));

		}

		return formItems;
	}

	/**
	 * Every a element whose href is a server script or client page becomes a link; any other
	 * target gives no link. The target is resolved against this page's path and parsed with the
	 * same follow flag.
	 */
	private static List<HtmlElement> _getLinks(String code, String path, boolean processLinkedPages) {

		List<HtmlElement> links = ValueTypeHelper.createList(HtmlElement.class);

		List<String> linksAsStringCollection = ParserHelper.getContentAsStringCollection(code,
				ParserConstants.getMatchMarkupElementStartRegEx("a"),
				ParserConstants.getMatchMarkupElementEndRegEx("a"), false);

		for (String linkAsString : linksAsStringCollection) {

			// The href is read from the whole a element text, inner content included, not from the
			// opening tag alone.
			WebPage linkedPage = WebParser.getWebPage(UrlHelper.getFileAbsolutePath(path, ParserHelper.getAttributeValue(linkAsString, "href")), processLinkedPages);
			if (linkedPage != null) {
				links.add(new Link(linkedPage));
			}

		}

		return links;
	}

}
