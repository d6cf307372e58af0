/*
 * A named, typed link from a source class to a destination class; ModelConverter builds its ends
 * as Class objects separate from the diagram's class list.
 */
package classDiagram.model;

public class Connection {

	private Class _source;

	private Class _destination;

	private String _name;

	private ConnectionType _type;

	public Connection(String name, Class source, Class destination, ConnectionType connectionType) {

		_name = name;
		_source = source;
		_destination = destination;
		_type = connectionType;
	}

	public Class getSource() {
		return _source;
	}

	public Class getDestination() {
		return _destination;
	}

	public String getName() {
		return _name;
	}

	public ConnectionType getType() {
		return _type;
	}

}
