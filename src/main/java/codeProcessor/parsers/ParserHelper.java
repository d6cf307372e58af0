/*
 * String helpers for regex-driven extraction from source text: removing delimited and line
 * comments, cutting out the fragments that lie between a start pattern and an end pattern, and
 * regex replacement. The fragment extractor records each fragment with the position of its start
 * match in the input. It then sorts those records by position through _IndexedTag and unwraps them
 * into a plain list, so results come in source order even when several start patterns are used.
 * The helper methods are static, share no state and return new strings instead of changing their
 * inputs.
 */
package codeProcessor.parsers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import kamis.ValueTypeHelpers.ValueTypeHelper;

public class ParserHelper
{
  /**
   * Pairs an extracted fragment with the offset of its start match in the searched code, so
   * fragments found by different start patterns can be merged and sorted back into source order.
   */
  private static class _IndexedTag implements Comparable<_IndexedTag>
  {
    private int _index;
    private String _tag;
    
    public _IndexedTag(String tag, int index)
    {
      _tag = tag;
      _index = index;
    }
    
    public int getIndex()
    {
      return _index;
    }
    
    public String getTag()
    {
      return _tag;
    }

    @Override
    public int compareTo(_IndexedTag anotherTag)
    {
      // Sorts ascending by index. Indexes range from 0 to a string length, so the subtraction
      // cannot overflow.
      return getIndex() - anotherTag.getIndex();
    }
  }

  /**
   * Removes each span from startToken through the next endToken inclusive. Passes repeat while
   * startToken still occurs in the text; a startToken with no endToken after it is left as it is.
   */
  public static String removeComments(String text, String startToken, String endToken)
  {
    // Where the next search for a start token begins; after each removal it is set to where the
    // removed span started, because the text from there on has shifted left.
    int startIndex = 0;
    
    while (_containsComments(text, startToken))
    {
      int startOfCommentIndex = _getStartOfCommentIndex(text, startToken, startIndex);
      int endOfCommentIndex = _getEndOfCommentIndex(text, endToken, startOfCommentIndex + startToken.length());

      // endOfCommentIndex already points past the end token
      if (!_isCommentBodyFound(startOfCommentIndex, endOfCommentIndex))
        break;
      // String.replace removes every literal occurrence of this exact span, not only the one at
      // startOfCommentIndex, so identical comments elsewhere disappear in the same pass.
      text = _removeCommentBody(text, startOfCommentIndex, endOfCommentIndex);

      startIndex = startOfCommentIndex;
    }
    
    return text;
  }
  
  /**
   * Cuts each line at its first start token and keeps the text before it. Because split drops
   * trailing empty strings and the join appends a newline after every line, "a\n\n" becomes "a\n":
   * trailing blank lines are lost and the result ends with one newline.
   */
  public static String removeSingleLineComments(String text, String startToken)
  {
    String[] lines = text.split("\n");
    
    ArrayList<String> linesWithoutComments = new ArrayList<String>();
    
    for (String line : lines)
    {
      if (_containsComments(line, startToken))
        line = _removeSingleLineCommentBody(line, startToken);
      
      linesWithoutComments.add(line);
    }

    String textWithoutComments = "";
    
    return _joinLines(linesWithoutComments, textWithoutComments);
  }

  /**
   * Returns every full match of regEx in code, in order. Any exception, such as an invalid
   * pattern, is swallowed and the list gathered so far is returned, so a bad pattern gives an
   * empty list rather than an error.
   */
  public static List<String> getContentAsStringCollection(String code, String regEx)
  {
    List<String> contentAsStringCollection = new ArrayList<String>();
    
    try
    {
      Pattern pattern = Pattern.compile(regEx);
      Matcher matcher = pattern.matcher(code);
      
      while (matcher.find())
        contentAsStringCollection.add(matcher.group());
      
      return contentAsStringCollection;
    }
    catch (Exception e)
    {
      
    }
    
    return contentAsStringCollection;
  }

  /**
   * Wraps the single end pattern in an array and delegates to the array-based overload; the next
   * two overloads do the same for their single arguments.
   */
  public static List<String> getContentAsStringCollection(String code, String[] startTagRegExCollection, String endTagRegEx, boolean exclude)
  {
    return getContentAsStringCollection(code, startTagRegExCollection, new String[] { endTagRegEx }, exclude);
  }
  
  public static List<String> getContentAsStringCollection(String code, String startTagRegEx, String endTagRegEx, boolean exclude)
  {
    return getContentAsStringCollection(code, new String[] { startTagRegEx }, new String[] { endTagRegEx }, exclude);
  }
  
  public static List<String> getContentAsStringCollection(String code, String startTagRegEx, String[] endTagRegExCollection, boolean exclude)
  {
    return getContentAsStringCollection(code, new String[] { startTagRegEx }, endTagRegExCollection, exclude);
  }
  
  /**
   * For each match of each start pattern, takes the code after the match up to the first
   * occurrence of the end text found there. For example, start "<\?php" and end "\?>" on "<?php a
   * ?> <?php b ?>" give " a " and " b " with exclude true, or "<?php a ?>" and "<?php b ?>" with
   * exclude false. A start match with no end after it adds nothing, and because each start match
   * searches on its own, fragments may overlap.
   */
  public static List<String> getContentAsStringCollection(String code, String[] startTagRegExCollection, String[] endTagRegExCollection, boolean exclude)
  {
    List<_IndexedTag> tags = new ArrayList<_IndexedTag>();

    for (String startRegEx : startTagRegExCollection)
    {
      try
      {
        Pattern startPattern = Pattern.compile(startRegEx);
        Matcher startMatcher = startPattern.matcher(code);
        
        String codeResidue = code;
        while (startMatcher.find())
        {
          String foundStartContent = startMatcher.group();
          
          // The residue is the code after this start match, so the end tag is searched only after it.
          codeResidue = code.substring(startMatcher.end());
          
          // Holds the text matched by an end pattern in the residue, or "" when none matches.
          String foundEnd = _findEndTag(endTagRegExCollection, codeResidue);

          if (foundEnd != "")
          {
            // The end text is searched for literally, so the fragment stops at its first
            // occurrence in the residue.
            int foundEndIndex = codeResidue.indexOf(foundEnd);
            
            if (foundEndIndex != -1)
            {
              String tag = "";
              tag = codeResidue.subSequence(0, foundEndIndex).toString();
              
              int index = startMatcher.start();  // where the fragment stands in code
              
              if (!exclude)
                tag = foundStartContent + tag + foundEnd;
              
              tags.add(new _IndexedTag(tag, index));
            }
          }
        }
      }
      catch (PatternSyntaxException patternException)
      {
        // An invalid start pattern, or an invalid end pattern met while handling it, is printed
        // and only that start pattern is skipped; fragments already found are kept.
        patternException.printStackTrace();
      }
    }
    
    // Collections.sort is stable, so fragments starting at the same offset keep the order of their
    // start patterns.
    Collections.sort(tags);
    
    return _getAsStringCollection(tags);
  }

  /**
   * Applies the patterns one after another, each to the result of the previous one, so later
   * patterns see earlier replacements.
   */
  public static String replace(String content, String[] regExPatternCollection, String replacement)
  {
    for (String regEx : regExPatternCollection)
      content = replace(content, regEx, replacement);
    
    return content;
  }

  /**
   * The replacement follows Matcher.replaceAll syntax, so "$" and "\" in it act as group
   * references and escapes; an invalid regEx throws PatternSyntaxException to the caller.
   */
  public static String replace(String content, String regEx, String replacement)
  {
    Pattern pattern = Pattern.compile(regEx);
    Matcher matcher = pattern.matcher(content);
    
    return matcher.replaceAll(replacement);
  }

  /**
   * Plain case-sensitive substring test; returns false when no strings are given.
   */
  public static boolean containsAtLeastOneOf(String content, String ... paramsToSearchFor)
  {
    for (String param : paramsToSearchFor)
      if (content.contains(param))
        return true;
    
    return false;
  }

  /**
   * Returns the first fragment between the attribute's start pattern and the attribute end
   * pattern, without either of them, or "" when the attribute is absent.
   */
  public static String getAttributeValue(String markup, String attributeName)
  {
    String attributeValue = "";
    
    List<String> attributeValueCollection = ParserHelper.getContentAsStringCollection(markup, ParserConstants.getMatchMarkupAttributeStartRegEx(attributeName), ParserConstants.MATCH_MARKUP_ATTRIBUTE_END, true);

    if (attributeValueCollection.size() > 0)
      attributeValue = attributeValueCollection.get(0);
    
    return attributeValue;
  }

  /**
   * The markup up to and including its first ">", so an element's own attributes are read apart
   * from those of the elements it holds.
   */
  public static String getOpeningTag(String markup)
  {
    // With no ">" indexOf gives -1, so the result is the empty string.
    return markup.substring(0, markup.indexOf(">") + 1);
  }

  /**
   * Drops the indexes and keeps the order the list already has.
   */
  private static List<String> _getAsStringCollection(List<_IndexedTag> tags)
  {
    List<String> contentTags = new ArrayList<String>();
    for (_IndexedTag indexedTag : tags)
      contentTags.add(indexedTag.getTag());

    return contentTags;
  }

  /**
   * Tries each end pattern against content and returns the text matched by one of them, or "" if
   * none matches.
   */
  private static String _findEndTag(String[] endTagRegExCollection, String content)
  {
    String foundEnd = "";
    
    for (String endRegEx : endTagRegExCollection)
    {
      Pattern endPattern = Pattern.compile(endRegEx);
      Matcher endMatcher = endPattern.matcher(content);
      
      if (endMatcher.find())
      {
        String currentFoundEnd = endMatcher.group();

        if (!foundEnd.matches("") && content.indexOf(currentFoundEnd) < content.indexOf(foundEnd))
        {
        }
        foundEnd = currentFoundEnd;
      }
    }
    
    return foundEnd;
  }
  
  /**
   * Appends each line and a newline to the given starting text, so an empty list returns that text
   * unchanged.
   */
  private static String _joinLines(ArrayList<String> linesWithoutComments,
      String textWithoutComments)
  {
    for (String line : linesWithoutComments)
    {
      textWithoutComments += line + "\n";
    }
    
    return textWithoutComments;
  }
  
  private static int _getStartOfCommentIndex(String text, String startToken, int startSearchIndex)
  {
    return text.indexOf(startToken, startSearchIndex);
  }
  
  /**
   * Returns the index just past the end token, or -1 when the token does not occur from
   * startSearchIndex on.
   */
  private static int _getEndOfCommentIndex(String text, String endToken, int startSearchIndex)
  {
    int startOfEndCommentIndex = text.indexOf(endToken, startSearchIndex);

    if (startOfEndCommentIndex == -1)
      return startOfEndCommentIndex;
    
    return startOfEndCommentIndex + endToken.length();
  }

  /**
   * Keeps the part of the line before the first start token.
   */
  private static String _removeSingleLineCommentBody(String line, String startToken)
  {
    int startCommentIndex = _getStartOfCommentIndex(line, startToken, 0);
    
    return line.substring(0, startCommentIndex);
  }
  
  private static String _removeCommentBody(String text, int commentStartIndex, int commentEndIndex)
  {
    String commentBody = text.substring(commentStartIndex, commentEndIndex);
    
    return text.replace(commentBody, "");
  }

  /**
   * True only when both a start index and an end index were found.
   */
  private static boolean _isCommentBodyFound(int commentStartIndex, int commentEndIndex)
  {
    if (commentStartIndex != -1 && commentEndIndex != -1)
      return true;
    
    return false;
  }
  
  private static boolean _containsComments(String text, String commentStartToken)
  {
    return ValueTypeHelper.isSubstringOf(text, commentStartToken);
  }
}
