/*
 * Declares a class with no members; only its implicit constructor exists.
 */
package kamis.dataAccess;

public class XmlAccess {
}
