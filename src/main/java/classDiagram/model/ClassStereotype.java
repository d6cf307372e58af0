/*
 * Kinds of diagram class; unknown is the fallback when no other kind fits.
 */
package classDiagram.model;

public enum ClassStereotype {
	unknown, serverScript, clientPage,
	databaseTable, form, frame, clientScript

}
