/*
 * Small helpers for substring tests, building lists and comparing strings, where every list
 * returned is a new ArrayList.
 */
package kamis.ValueTypeHelpers;

import java.util.ArrayList;
import java.util.List;

public class ValueTypeHelper {

    public static boolean isSubstringOf(String mainString, String possibleSubstring) {
        if (mainString.indexOf(possibleSubstring) != -1) {
            return true;
        }
        return false;
    }

    /**
     * An empty list of the given type.
     */
    public static <T> List<T> createList(Class<T> type) {
        return new ArrayList<T>();
    }

    /**
     * Copies the varargs items in order; the type argument only fixes T and is not read.
     */
    public static <T> List<T> createList(Class<T> type, T... items) {
        List<T> collection = new ArrayList<T>();
        for (T item : items) {
            collection.add(item);
        }
        return collection;
    }

    /**
     * Concatenates the given lists in argument order into one new list, keeping any duplicates.
     */
    public static <T> List<T> createList(Class<T> type, List<T>... collections) {
        List<T> list = new ArrayList<T>();
        for (List<T> collection : collections) {
            list.addAll(collection);
        }
        return list;
    }

    /**
     * Without the flag this is a regular-expression match of the whole first string. With the
     * flag, newlines, carriage returns and tabs are removed from both strings and the test becomes
     * plain text equality, since a substring of the same length can only be the whole string. For
     * example, "a\tb" matches "ab", but spaces are kept, so "a b" does not.
     */
    public static boolean matches(String firstString, String stringToMatch,
                    boolean ignoreWhiteSpaces) {
        if (!ignoreWhiteSpaces) {
            return firstString.matches(stringToMatch);
        }

        firstString = _removeWhiteSpaces(firstString);
        stringToMatch = _removeWhiteSpaces(stringToMatch);

        if (firstString.indexOf(stringToMatch) != -1
                        && firstString.length() == stringToMatch.length()) {
            return true;
        }
        return false;
    }

    private static String _removeWhiteSpaces(String parameter) {
        parameter = parameter.replace("\n", "");
        parameter = parameter.replace("\r", "");
        parameter = parameter.replace("\t", "");
        return parameter;
    }

}
