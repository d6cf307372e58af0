/*
 * A named graph of resources and connections with a root resource. The constructor keeps the given
 * lists rather than copies of them, and adds to the resource list every connection endpoint not
 * already present under Comparison.areEqual.
 */
package model;

import java.util.List;

public class Model {

	public Model(String name, Resource root,
               List<Resource> resourceCollection,
               List<Connection> connectionCollection) {
		_name = name;
		_root = root;
      _resourceCollection = resourceCollection;
      _connectionCollection = connectionCollection;
      // Endpoints of types that Comparison never equates, such as links, are added once for each
      // connection using them, and the root is not added.
      for (Connection connection : _connectionCollection) {
			if (!_contains(connection.getSource(), _resourceCollection)) {
				_resourceCollection.add(connection.getSource());
			}
			if (!_contains(connection.getDestination(), _resourceCollection)) {
				_resourceCollection.add(connection.getDestination());
			}
		}
	}

	private boolean _contains(Resource resource,
                             List<Resource> collection) {
		boolean isFound = false;
		for (Resource source : collection) {
			isFound = Comparison.areEqual(source, resource);
			if (isFound) {
				return true;
			}
		}
		return false;
	}

	private String _name;
   private Resource _root;
   private List<Resource> _resourceCollection;
   private List<Connection> _connectionCollection;

   public String getName(){
		return _name;
	}

	public List<Resource> getResources(){
		return _resourceCollection;
	}

	public List<Connection> getConnections() {
		return _connectionCollection;
	}

   public Resource getRoot() {
      return _root;
   }
}
