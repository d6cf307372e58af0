/*
 * Directed, named link from a source resource to a destination resource, typed as association or
 * composition. Source, destination and type are fixed at construction, and only the name can
 * change.
 */
package model;

public class Connection {

	private Resource _source;
	private Resource _destination;
	private ConnectionType _type;
   private String _name;

	public Connection(Resource source, Resource destination, String name, ConnectionType connectionType) {
		_source = source;
		_destination = destination;
      _name = name;
		_type = connectionType;
	}

	public Resource getSource() {
		return _source;
	}

	public Resource getDestination() {
		return _destination;
	}

	public ConnectionType getType() {
		return _type;
	}

   public String getName() {
      return _name;
   }

   public void setName(String newName) {
      _name = newName;
   }

}
