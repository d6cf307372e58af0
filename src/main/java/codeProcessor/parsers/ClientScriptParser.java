/*
 * Builds ClientScript objects from JavaScript, taken from a .js file, from raw code or from the
 * script blocks of an HTML page. Function declarations are found by regular expression: names
 * first, then each name's argument list. For a page, the inline blocks are merged into one script
 * named after the page, and each src include is resolved against the page path and read as its own
 * file. Missing files give empty scripts or lists rather than exceptions.
 */
package codeProcessor.parsers;

import java.util.ArrayList;
import java.util.List;

import kamis.ValueTypeHelpers.UrlHelper;
import kamis.ValueTypeHelpers.ValueTypeHelper;
import kamis.dataAccess.FileAccess;
import kamis.exceptions.FileNotFoundException;

import model.Argument;
import model.Attribute;
import model.ClientScript;
import model.Function;

public class ClientScriptParser {

	/**
	 * Case-sensitive suffix test: only names ending in lower-case .js count.
	 */
	public static boolean isClientScript(String pathToFile) {

		if (pathToFile.endsWith(".js")) {
			return true;
		}
		return false;
	}

	public static ClientScript getClientScriptFromFile(String pathToFile) {

		try {
			String code = FileAccess.getFileContent(pathToFile);
			return new ClientScript(pathToFile, _getDeclaredFunctions(code), _getAttributes(code));
		} catch (FileNotFoundException e) {
			return new ClientScript(pathToFile, ValueTypeHelper.createList(Function.class), ValueTypeHelper.createList(Attribute.class));
		}
	}

	public static ClientScript getClientScriptFromCode(String code, String pathToFile) {

		return new ClientScript(pathToFile, _getDeclaredFunctions(code), _getAttributes(code));
	}

	public static List<ClientScript> getClientScriptsFromClientPageFile(String pathToFile) {

		try {
			return getClientScriptsFromClientPageCode(FileAccess.getFileContent(pathToFile), pathToFile);
		} catch (FileNotFoundException e) {
			return ValueTypeHelper.createList(ClientScript.class);
		}

	}

	public static List<ClientScript> getClientScriptsFromClientPageCode(String code, String pathToFile) {

		List<ClientScript> clientScripts = ValueTypeHelper.createList(ClientScript.class);

		String javaScriptCode = _extractJavaScriptCode(code);
		// matches("") is true only for the empty string, so a page with no inline code adds no
		// inline script.
		if (!javaScriptCode.matches(""))
			clientScripts.add(new ClientScript(pathToFile, _getDeclaredFunctions(javaScriptCode), _getAttributes(javaScriptCode)));

		// Included scripts follow the inline one in source order, and a missing include still adds
		// an empty script named by its resolved path.
		for (String relativePathToIncludedJavaScriptFile : _extractIncludedJavaScriptFiles(code)) {
			clientScripts.add(getClientScriptFromFile(UrlHelper.getFileAbsolutePath(pathToFile, relativePathToIncludedJavaScriptFile)));
		}

		return clientScripts;
	}

	private static List<Function> _getDeclaredFunctions(String code) {

		// Each name is the text between function plus whitespace and the next opening parenthesis,
		// so function init(a, b) gives init.
		List<String> functionNames = ParserHelper.getContentAsStringCollection(code, ParserConstants.MATCH_FUNCTION_NAME_START,
				ParserConstants.MATCH_FUNCTION_NAME_END, true);

		List<Function> functions = new ArrayList<Function>();

		for (String functionName : functionNames) {
			functions.add(new Function(functionName, _getDeclaredFunctionArguments(code, functionName)));
		}

		return functions;
	}

	private static List<Argument> _getDeclaredFunctionArguments(String code, String functionName) {

		List<Argument> argumentCollection = new ArrayList<Argument>();
		String functionRegEx = ParserConstants.getMatchFunctionDeclarationRegEx(functionName);

		List<String> found = ParserHelper.getContentAsStringCollection(code, functionRegEx, ParserConstants.MATCH_FUNCTION_ARGUMENTS_END,
				true);

		// Arguments are read only when the declaration is found exactly once; a name declared
		// twice, or not found again, gets none.
		if (found.size() == 1) {
			String arguments = found.get(0);
			if (!arguments.matches("")) {
				// Each piece has its whitespace removed and gets an empty type: "a, b" gives
				// arguments a and b, and an empty list "()" gives none.
				String[] commaSeparatedArguments = arguments.split(",");
				for (String argument : commaSeparatedArguments) {
					argument = ParserHelper.replace(argument, ParserConstants.MATCH_EMPTY_CHARACTERS, "");
					argumentCollection.add(new Argument(argument, ""));
				}
			}
		}

		return argumentCollection;
	}

	private static List<Attribute> _getAttributes(String code) {

		return ValueTypeHelper.createList(Attribute.class);
	}

	/**
	 * Only script blocks whose opening tag has no src attribute contribute. Their contents are
	 * concatenated in order.
	 */
	private static String _extractJavaScriptCode(String code) {

		List<String> clientScriptCodeFragments = ParserHelper.getContentAsStringCollection(code, ParserConstants.MATCH_MARKUP_SCRIPT_START,
				ParserConstants.getMatchMarkupElementEndRegEx("script"), false);

		String javaScriptCode = "";

		for (String clientScriptCodeFragment : clientScriptCodeFragments) {
			String src = ParserHelper.getAttributeValue(ParserHelper.getOpeningTag(clientScriptCodeFragment), "src");
			if (src.matches("")) {
				javaScriptCode += clientScriptCodeFragment;
			}
		}

		return javaScriptCode;
	}

	private static List<String> _extractIncludedJavaScriptFiles(String code) {

		// Paths are kept as written in src; the caller resolves them against the page.
		List<String> includedJavaScriptFilePaths = ValueTypeHelper.createList(String.class);

		List<String> clientScriptCodeFragments = ParserHelper.getContentAsStringCollection(code, ParserConstants.MATCH_MARKUP_SCRIPT_START,
				ParserConstants.getMatchMarkupElementEndRegEx("script"), false);

		for (String clientScriptCodeFragment : clientScriptCodeFragments) {

			String src = ParserHelper.getAttributeValue(ParserHelper.getOpeningTag(clientScriptCodeFragment), "src");
			if (!src.matches("")) {
				includedJavaScriptFilePaths.add(src);
			}
		}

		return includedJavaScriptFilePaths;
	}

}
