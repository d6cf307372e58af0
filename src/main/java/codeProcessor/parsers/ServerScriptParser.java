/*
 * Builds a ServerScript model from a PHP file or code string. The code is read from disk and the
 * fragments between PHP start and end markers are joined. From that joined code the parser derives
 * declared functions with their arguments, page attributes, database tables with each query's
 * operation, and included scripts, while the client page is parsed from the full, unfiltered code.
 * Included scripts go through the same path but with processIncludedScripts false, so inclusion is
 * followed one level deep. A missing file, or any exception while parsing, yields a ServerScript
 * holding only the path and empty function and attribute lists.
 */
package codeProcessor.parsers;

import java.util.List;

import kamis.ValueTypeHelpers.UrlHelper;
import kamis.ValueTypeHelpers.ValueTypeHelper;
import kamis.dataAccess.FileAccess;
import kamis.exceptions.FileNotFoundException;

import model.Argument;
import model.Attribute;
import model.DatabaseTable;
import model.DatabaseTable.DatabaseTableOperation;
import model.Function;
import model.IncludedServerScript;
import model.IncludedServerScript.InclusionType;
import model.ServerScript;

public class ServerScriptParser
{
  /**
   * Case-sensitive suffix test: "index.php" qualifies, "INDEX.PHP" does not.
   */
  public static boolean isServerScript(String path)
  {
    return path.endsWith(".php"); 
  }
  
  /**
   * Only the library's FileNotFoundException is caught here; failures while parsing the content
   * are handled inside getServerScriptFromCode.
   */
  public static ServerScript getServerScriptFromFile(String path, boolean processIncludedScripts)
  {
    try
    {
      return getServerScriptFromCode(FileAccess.getFileContent(path), path, processIncludedScripts);
    }
    catch (FileNotFoundException e)
    {
      return new ServerScript(path, ValueTypeHelper.createList(Function.class), ValueTypeHelper.createList(Attribute.class));
    }
  }

  public static ServerScript getServerScriptFromCode(String code, String pathToFile, boolean processIncludedScripts)
  {
    try
    {
      // Only the joined PHP fragments feed the server-side parts, so markup outside the markers is
      // ignored by them.
      String phpCode = _extractPhpCode(code);
      
      // The client page is parsed from the original code including its markup, unlike the other
      // parts; a failure in any single part discards all of them through the catch below.
      return new ServerScript(
        pathToFile,
        _getDeclaredFunctions(phpCode),
        _getPageAttributes(phpCode),
        _getUsedDatabaseTables(phpCode),
        _getIncludedServerScripts(phpCode, pathToFile, processIncludedScripts),
        ClientPageParser.getClientPageFromCode(code, pathToFile));
    }
    catch (Exception e)
    {
      return new ServerScript(pathToFile, ValueTypeHelper.createList(Function.class), ValueTypeHelper.createList(Attribute.class));
    }
  }
  
  /**
   * Fragments keep their markers and are concatenated in source order with no separator.
   */
  private static String _extractPhpCode(String code)
  {
    List<String> phpCodeFragments = ParserHelper.getContentAsStringCollection(code, ParserConstants.MATCH_START_PHP_CODE, ParserConstants.MATCH_END_PHP_CODE, false);
    
    String phpCode = "";
    for (String phpCodeFragment : phpCodeFragments)
      phpCode += phpCodeFragment;
    
    return phpCode;
  }

  private static List<Attribute> _getPageAttributes(String code)
  {
    List<String> attributeNames = ParserHelper.getContentAsStringCollection(code, ParserConstants.MATCH_START_ATTRIBUTE_COLLECTION, ParserConstants.MATCH_END_ATTRIBUTE, true);
    
    List<Attribute> attributeCollection = ValueTypeHelper.createList(Attribute.class);

    for (String attributeName : attributeNames)
      attributeCollection.add(new Attribute(ParserHelper.replace(attributeName, new String[] { ParserConstants.MATCH_EMPTY_CHARACTERS, "\"", "'" }, ""), "", ""));

    return attributeCollection;
  }

  private static List<Function> _getDeclaredFunctions(String code)
  {
    List<String> functionNames = ParserHelper.getContentAsStringCollection(code, ParserConstants.MATCH_FUNCTION_NAME_START, ParserConstants.MATCH_FUNCTION_NAME_END, true);
    List<Function> functions = ValueTypeHelper.createList(Function.class);
    
    for (String functionName : functionNames)
      functions.add(new Function(ParserHelper.replace(functionName, ParserConstants.MATCH_EMPTY_CHARACTERS, ""), _getDeclaredFunctionArguments(code, functionName)));

    return functions;
  }
  
  private static List<Argument> _getDeclaredFunctionArguments(String code, String functionName)
  {
    List<Argument> argumentCollection = ValueTypeHelper.createList(Argument.class);
    
    String functionRegEx = ParserConstants.getMatchFunctionDeclarationRegEx(functionName);
    List<String> found = ParserHelper.getContentAsStringCollection(code, functionRegEx, ParserConstants.MATCH_FUNCTION_ARGUMENTS_END, true);
    
    // Arguments are read only when the declaration pattern matches exactly once; zero or several
    // declarations give no arguments.
    if (found.size() == 1)
    {
      String argumentsAsString = found.get(0);
      
      // matches("") is true only for the empty string, so an empty argument span adds no argument.
      if (!argumentsAsString.matches(""))
      {
        // Splitting on commas gives one piece per argument, e.g. "$a, $b" gives "$a" and " $b"
        // before each piece is stripped.
        String[] splitedArgumentsAsString = argumentsAsString.split(",");
        
        for (String argumentAsString : splitedArgumentsAsString)
        {
          argumentAsString = ParserHelper.replace(argumentAsString, ParserConstants.MATCH_EMPTY_CHARACTERS,  "");
          
          argumentCollection.add(new Argument(argumentAsString, ""));
        }
      }
    }
    
    return argumentCollection;
  }

  private static List<DatabaseTable> _getUsedDatabaseTables(String code)
  {
    List<DatabaseTable> databaseTableCollection = ValueTypeHelper.createList(DatabaseTable.class);

    // Each match of MATCH_SQL_QUERY is one query; tables from all queries are appended in order
    // and never merged, so a table used by two queries appears twice.
    List<String> queryStrings = ParserHelper.getContentAsStringCollection(code, ParserConstants.MATCH_SQL_QUERY);
    
    for (String queryString : queryStrings)
      databaseTableCollection.addAll(_getDatabaseTablesFromQuery(queryString));
    
    return databaseTableCollection;
  }

  private static List<DatabaseTable> _getDatabaseTablesFromQuery(String query)
  {
    // The checks run in the order SELECT, INSERT, DELETE, UPDATE and only the first hit is used; a
    // keyword in mixed case such as "Select" matches none and gives an empty list.
    List<DatabaseTable> databaseTableCollection = ValueTypeHelper.createList(DatabaseTable.class);
    
    // The query is a double-quoted literal, so the keyword after its opening quote decides the
    // operation; a keyword later in the query, such as a column named deleted, does not.
    if (ParserHelper.containsAtLeastOneOf(query, "\"SELECT", "\"select"))
      databaseTableCollection.addAll(_getDatabaseTablesFromQuery(query, ParserConstants.MATCH_SQL_SELECT_START, ParserConstants.MATCH_SQL_SELECT_END, DatabaseTableOperation.SELECT));
    else if (ParserHelper.containsAtLeastOneOf(query, "\"INSERT", "\"insert"))
      databaseTableCollection.addAll(_getDatabaseTablesFromQuery(query, ParserConstants.MATCH_SQL_INSERT_START, ParserConstants.MATCH_SQL_INSERT_END, DatabaseTableOperation.INSERT));
    else if (ParserHelper.containsAtLeastOneOf(query, "\"DELETE", "\"delete"))
      databaseTableCollection.addAll(_getDatabaseTablesFromQuery(query, ParserConstants.MATCH_SQL_DELETE_START, ParserConstants.MATCH_SQL_DELETE_END, DatabaseTableOperation.DELETE));
    else if (ParserHelper.containsAtLeastOneOf(query, "\"UPDATE", "\"update"))
      databaseTableCollection.addAll(_getDatabaseTablesFromQuery(query, ParserConstants.MATCH_SQL_UPDATE_START, ParserConstants.MATCH_SQL_UPDATE_END, DatabaseTableOperation.UPDATE));

    return databaseTableCollection;
  }

  private static List<DatabaseTable> _getDatabaseTablesFromQuery(String query, String beginContentRegEx, String endContentRegEx, DatabaseTableOperation operation)
  {
    List<DatabaseTable> databaseTableCollection = ValueTypeHelper.createList(DatabaseTable.class);
    
    List<String> tableNamesAsStringCollection = ParserHelper.getContentAsStringCollection(query, beginContentRegEx, endContentRegEx, true);
    
    // Tables are taken only when the span occurs exactly once. Comma-separated names are split and
    // stripped, e.g. "FROM a, b WHERE" gives a and b, each carrying this single operation. A name
    // ends at whitespace, so an alias after it, as in "FROM users u", is dropped.
    if (tableNamesAsStringCollection.size() == 1)
    {
      String tableNames = tableNamesAsStringCollection.get(0);
      
      String[] tableNamesCollection = tableNames.split(",");
      
      for (String tableName : tableNamesCollection)
      {
        // The first pattern trims leading whitespace; the second, with (?s) so it also spans line
        // breaks, cuts everything from the first remaining whitespace on, e.g. " users\n u" gives
        // users.
        DatabaseTable databaseTable = new DatabaseTable(ParserHelper.replace(tableName, new String[] { "^(\\s)*", "(?s)(\\s).*" }, ""), null);
        
        databaseTable.addOperation(operation);
        
        databaseTableCollection.add(databaseTable);
      }
    }
    
    return databaseTableCollection;
  }

  private static List<IncludedServerScript> _getIncludedServerScripts(String code, String mainScriptPath, boolean processIncludedScripts)
  {
    List<IncludedServerScript> includedServerScripts = ValueTypeHelper.createList(IncludedServerScript.class);
    
    // When false no inclusion is read at all, which is what stops recursion for included scripts.
    if (processIncludedScripts)
    {
      // exclude is false so each expression keeps its start and end matches, and the inclusion
      // keyword, when the start pattern covers it, stays in the text checked by
      // _getServerScriptInclusionType.
      for (String serverScriptInclusionExpression : ParserHelper.getContentAsStringCollection(code, ParserConstants.MATCH_INCLUDED_FILE_START, ParserConstants.MATCH_INCLUDED_FILE_END, false))
        includedServerScripts.add(
                new IncludedServerScript(
                        getServerScriptFromFile(_getIncludedScriptAbsolutePath(serverScriptInclusionExpression, mainScriptPath), false),
                        _getServerScriptInclusionType(serverScriptInclusionExpression)));
    }

    return includedServerScripts;
  }

  private static String _getIncludedScriptAbsolutePath(String serverScriptInclusionExpression, String currentScriptAbsolutePath)
  {
    // Applies the same patterns again with exclude true to cut the path out of the expression;
    // only the first match is used, resolved against the including script's path.
    List<String> includedServerScriptPath = ParserHelper.getContentAsStringCollection(serverScriptInclusionExpression, ParserConstants.MATCH_INCLUDED_FILE_START, ParserConstants.MATCH_INCLUDED_FILE_END, true);
    
    if (includedServerScriptPath.size() > 0)
      return UrlHelper.getFileAbsolutePath(currentScriptAbsolutePath, includedServerScriptPath.get(0));
    
    // When no path is found, "" is returned and passed on to getServerScriptFromFile as it is.
    return "";
  }

  private static InclusionType _getServerScriptInclusionType(String serverScriptInclusionExpression)
  {
    // require_once is tested before require, and include_once before include, because the longer
    // keywords contain the shorter ones; keywords in mixed case match nothing and give unknown.
    if (ParserHelper.containsAtLeastOneOf(serverScriptInclusionExpression, "require_once", "REQUIRE_ONCE"))
      return InclusionType.require_once;
    else if (ParserHelper.containsAtLeastOneOf(serverScriptInclusionExpression, "require", "REQUIRE"))
      return InclusionType.require;
    else if (ParserHelper.containsAtLeastOneOf(serverScriptInclusionExpression, "include_once", "INCLUDE_ONCE"))
      return InclusionType.include_once;
    else if (ParserHelper.containsAtLeastOneOf(serverScriptInclusionExpression, "include", "INCLUDE"))
      return InclusionType.include;
    
    return InclusionType.unknown;
  }
}
