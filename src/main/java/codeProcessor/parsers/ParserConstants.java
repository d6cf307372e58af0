/*
 * Regular expression fragments that ParserHelper uses as start and end delimiters to cut text out
 * of PHP, HTML, JavaScript and SQL code. The static methods build the element-specific and
 * name-specific patterns.
 */
package codeProcessor.parsers;

public class ParserConstants {

	/**
	 * Starts of PHP request and session array reads; with MATCH_END_ATTRIBUTE the key lies between
	 * them, e.g. 'id' in $_GET['id'].
	 */
	public final static String[] MATCH_START_ATTRIBUTE_COLLECTION = {
		"\\$HTTP_GET_VARS(\\s)*\\[", "\\$_REQUEST(\\s)*\\[", "\\$_GET(\\s)*\\[",
		"\\$_SESSION(\\s)*\\[" };

	public final static String MATCH_END_ATTRIBUTE = "(\\s)*\\]";

	/**
	 * Matches any run of whitespace, including none, and also serves as a replace target to strip
	 * whitespace.
	 */
	public final static String MATCH_EMPTY_CHARACTERS = "(\\s)*";

	public final static String MATCH_FUNCTION_ARGUMENTS_START = "function(\\s)*(\\w)+(\\d)*(\\s)*\\(";
	public final static String MATCH_FUNCTION_ARGUMENTS_END = "\\)";

	public final static String MATCH_FUNCTION_NAME_START = "function(\\s)*";
	public final static String MATCH_FUNCTION_NAME_END = "\\(";

	/**
	 * Case-insensitive. Matches forms such as include("a.php"), include('a.php') and
	 * require_once "a.php".
	 */
	public final static String MATCH_INCLUDED_FILE_START = "(?i)(require|require_once|include|include_once)(\\s)*(\\(|\"|')(\\s)*(\"|')?";
	/**
	 * The included path ends at the first quote, closing parenthesis or semicolon.
	 */
	public final static String MATCH_INCLUDED_FILE_END = "(\"|'|\\)|;)";

	public final static String MATCH_START_PHP_CODE = "<\\?(php)?(\\s)*";
	public final static String MATCH_END_PHP_CODE = "\\?>";

	/**
	 * Verbs match in upper case only, and the body may hold only whitespace, word characters and *
	 * ; , = ' $ ( ).
	 */
	public final static String MATCH_SQL_QUERY = "\"(SELECT|UPDATE|DELETE|INSERT)((\\s|\\w|\\*|\\;|\\,|\\=|\\'|\\$|\\)|\\())*\"";
	/**
	 * The table name lies between FROM and the next clause keyword, semicolon or quote: SELECT id
	 * FROM users WHERE id=1 gives users.
	 */
	public final static String MATCH_SQL_SELECT_START = "(?i)SELECT(\\s|\\w|\\*|\\,)*FROM(\\s)*";
	public final static String MATCH_SQL_SELECT_END = "(?i)(\\s)*(ORDER BY|WHERE|HAVING|GROUP BY|;|\")";

	public final static String MATCH_SQL_DELETE_START = "(?i)(\\s)*(DELETE)(\\s)*(\\*)?(\\s)*FROM(\\s)*";
	public final static String MATCH_SQL_DELETE_END = "(?i)(\\s)*(WHERE|;|\")";

	public final static String MATCH_SQL_INSERT_START = "(?i)(\\s)*INSERT(\\s)*INTO(\\s)*";
	/**
	 * INSERT INTO orders (a) VALUES (1) gives orders.
	 */
	public final static String MATCH_SQL_INSERT_END = "(?i)(\\s)*(\\(|VALUES)";

	public final static String MATCH_SQL_UPDATE_START = "(?i)(\\s)*(UPDATE)(\\s)*";
	public final static String MATCH_SQL_UPDATE_END = "(?i)(\\s)*(SET)";

	public final static String MATCH_MARKUP_ATTRIBUTE_END = "(\"|\\s|>)";

	public final static String MATCH_EMTPY_MARKUP_ELEMENT_END = "(>|/>)";

	public final static String MATCH_MARKUP_SCRIPT_START = "(?i)<(\\s)*script(\\s)*[^>]*>";
	public final static String MATCH_MARKUP_SCRIPT_END = "(?i)</script>";

	/**
	 * The name is quoted, so a name such as "$get" is matched as written. For example, "foo" gives
	 * function(\s)*\Qfoo\E(\s)*\(.
	 */
	public static String getMatchFunctionDeclarationRegEx(String functionName) {
		return MATCH_FUNCTION_NAME_START + java.util.regex.Pattern.quote(functionName)
				+ MATCH_EMPTY_CHARACTERS + MATCH_FUNCTION_NAME_END;
	}

	public static String getMatchFunctionUsageRegEx(String functionName) {
		// Unlike the declaration pattern, the name is not quoted here, so any regex characters in
		// it take effect.
		return MATCH_EMPTY_CHARACTERS + functionName
				+ MATCH_EMPTY_CHARACTERS + MATCH_FUNCTION_NAME_END;
	}

	public static String getMatchMarkupAttributeStartRegEx(String attributeName) {
		return "(?i)" + attributeName + "(\\s)*=(\\s)*\"?";
	}

	public static String getMatchMarkupElementStartRegEx(String elementName) {
		return "(?i)<(\\s)*" + elementName + "(\\s)*";
	}

	public static String getMatchMarkupElementEndRegEx(String elementName) {
		return "(?i)</" + elementName + "(\\s)*>";
	}

}
