/*
 * Kinds of connection between resources, read through Connection.getType.
 */
package model;

public enum ConnectionType {
   Association,
   Composition
}
