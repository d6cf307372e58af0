/*
 * Kinds of connection; ModelConverter turns anything not Composition into Association.
 */
package classDiagram.model;

public enum ConnectionType {

	Association, Composition
}
