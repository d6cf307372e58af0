/*
 * Builds one dependency model per distinct resource found in the given models, rooted at that
 * resource and listing the resources that point at it. All resources are first flattened into one
 * list. For each root, the matching overload scans the whole list for server script includes,
 * client page links, form targets, frames, page scripts or server script database tables that
 * equal the root. Each match adds the referring resource and a Connection from the root to the
 * referrer, labeled with the kind of reference. Every root scans the full list, so work grows with
 * the square of the resource count.
 */
package dependencyAnalyzer;

import java.util.ArrayList;
import java.util.List;

import kamis.ValueTypeHelpers.ValueTypeHelper;

import model.ClientPage;
import model.ClientScript;
import model.Comparison;
import model.Connection;
import model.ConnectionType;
import model.DatabaseTable;
import model.Form;
import model.Frame;
import model.IncludedServerScript;
import model.Link;
import model.Model;
import model.Resource;
import model.ServerScript;

public class DependencyAnalyzer {
	/**
	 * Resources are visited in model order, and only the first of several equal resources gets a
	 * dependency model. Resources of any type other than the four handled get none.
	 */
	public static List<Model> getDependencyModels(List<Model> models) {
		List<Model> dependencyModels = ValueTypeHelper.createList(Model.class);
		// Duplicates are kept here, so a resource held by several models appears more than once in
		// this list.
		List<Resource> resources = _getAllResources(models);

		for (Resource resource : resources) {
			if (_modelExsists(resource, dependencyModels)) {
				continue;
			}

			if (resource instanceof ServerScript) {
				dependencyModels.add(_getDependencyModel((ServerScript) resource, resources));
			} else if (resource instanceof ClientPage) {
				dependencyModels.add(_getDependencyModel((ClientPage) resource, resources));
			} else if (resource instanceof ClientScript) {
				dependencyModels.add(_getDependencyModel((ClientScript) resource, resources));
			} else if (resource instanceof DatabaseTable) {
				dependencyModels.add(_getDependencyModel((DatabaseTable) resource, resources));
			}
		}

		return dependencyModels;
	}

	private static List<Resource> _getAllResources(List<Model> models) {
		List<Resource> resources = ValueTypeHelper.createList(Resource.class);

		for (Model model : models) {
			resources.addAll(model.getResources());
		}

		return resources;
	}

	/**
	 * Only server scripts and client pages are scanned as referrers. A referrer is added once for
	 * each matching include, link, form or frame, so a page that links to the root twice appears
	 * twice, with two connections.
	 */
	private static Model _getDependencyModel(ServerScript serverScript, List<Resource> allResources) {
		List<Resource> resourceCollection = new ArrayList<Resource>();
		List<Connection> connectionCollection = new ArrayList<Connection>();

		// add root
		resourceCollection.add(serverScript);

		for (Resource resource : allResources) {
			// Skipping the root itself keeps its own includes or links from making it its own
			// dependent.
			if (Comparison.areEqual(serverScript, resource)) {
				continue;
			}

			if (resource instanceof ServerScript) { // current server script includes root
				ServerScript currentServerScript = (ServerScript) resource;

				for (IncludedServerScript includedServerScript : currentServerScript.getIncludedScripts()) {
					// Includes are matched by equal location strings, whereas the other references
					// are matched with Comparison.areEqual.
					if (!includedServerScript.getLocation().equals(serverScript.getLocation())) {
						continue;
					}

					resourceCollection.add(currentServerScript);
					// The label is the name of the inclusion type's enum constant.
					connectionCollection.add(new Connection(serverScript, currentServerScript, includedServerScript.getInclusionType().name(), ConnectionType.Association));
				}
			} else if (resource instanceof ClientPage) {
				ClientPage currentClientPage = (ClientPage) resource;

				// link to root
				for (Link link : currentClientPage.getChildLinks()) {
					if (!Comparison.areEqual(link.getLinkedWebPage(), serverScript)) {
						continue;
					}

					resourceCollection.add(currentClientPage);
					connectionCollection.add(new Connection(serverScript, currentClientPage, "link", ConnectionType.Association));
				}

				// form submit to root
				for (Form form : currentClientPage.getChildForms()) {
					if (!Comparison.areEqual(serverScript, form.getWebPage())) {
						continue;
					}

					resourceCollection.add(currentClientPage);
					connectionCollection.add(new Connection(serverScript, currentClientPage, "form submit", ConnectionType.Association));
				}

				// frame to root
				for (Frame frame : currentClientPage.getChildFrames()) {
					if (!Comparison.areEqual(serverScript, frame.getSourceWebPage())) {
						continue;
					}

					resourceCollection.add(currentClientPage);
					connectionCollection.add(new Connection(serverScript, currentClientPage, "frame", ConnectionType.Association));
				}
			}
		}

		// The model name joins a kind prefix and the root's name, so a script named index yields
		// "serverScript - index".
		return new Model("serverScript - " + serverScript.getName(), serverScript, resourceCollection, connectionCollection);
	}

	/**
	 * Only other client pages are considered as referrers here, so links, forms or frames in
	 * server scripts that reach this page are not recorded.
	 */
	private static Model _getDependencyModel(ClientPage clientPage, List<Resource> allResources) {
		List<Resource> resourceCollection = ValueTypeHelper.createList(Resource.class);
		List<Connection> connectionCollection = ValueTypeHelper.createList(Connection.class);

		// add root
		resourceCollection.add(clientPage);

		for (Resource resource : allResources) {
			if (!(resource instanceof ClientPage)) {
				continue;
			}

			if (Comparison.areEqual(resource, clientPage)) {
				continue;
			}

			ClientPage currentClientPage = (ClientPage) resource;

			// link to root
			for (Link link : currentClientPage.getChildLinks()) {
				if (!Comparison.areEqual(link.getLinkedWebPage(), clientPage)) {
					continue;
				}

				resourceCollection.add(currentClientPage);
				connectionCollection.add(new Connection(clientPage, currentClientPage, "link", ConnectionType.Association));
			}

			// form submit to root
			for (Form form : currentClientPage.getChildForms()) {
				if (!Comparison.areEqual(clientPage, form.getWebPage())) {
					continue;
				}

				resourceCollection.add(currentClientPage);
				connectionCollection.add(new Connection(clientPage, currentClientPage, "form submit", ConnectionType.Association));
			}

			// frame to root
			for (Frame frame : currentClientPage.getChildFrames()) {
				if (!Comparison.areEqual(clientPage, frame.getSourceWebPage())) {
					continue;
				}

				resourceCollection.add(currentClientPage);
				connectionCollection.add(new Connection(clientPage, currentClientPage, "frame", ConnectionType.Association));
			}
		}

		return new Model("clientPage - " + clientPage.getName(), clientPage, resourceCollection, connectionCollection);
	}

	/**
	 * Adds each client page whose script list holds a script equal to the root, with a "script"
	 * connection. A page is added once for each matching entry.
	 */
	private static Model _getDependencyModel(ClientScript clientScript, List<Resource> allResources) {
		List<Resource> resourceCollection = ValueTypeHelper.createList(Resource.class);
		List<Connection> connectionCollection = ValueTypeHelper.createList(Connection.class);

		// add root
		resourceCollection.add(clientScript);

		for (Resource resource : allResources) {
			if (!(resource instanceof ClientPage)) {
				continue;
			}

			if (Comparison.areEqual(clientScript, resource)) {
				continue;
			}

			// client page uses script
			ClientPage clientPage = (ClientPage) resource;
			for (ClientScript currentClientScript : clientPage.getClientScripts()) {
				if (!Comparison.areEqual(currentClientScript, clientScript)) {
					continue;
				}

				resourceCollection.add(clientPage);
				connectionCollection.add(new Connection(clientScript, clientPage, "script", ConnectionType.Association));
			}
		}

		return new Model("clientScript - " + clientScript.getName(), clientScript, resourceCollection, connectionCollection);
	}

	/**
	 * Adds each server script whose table list holds a table equal to the root, as a Composition
	 * connection. Its label is the operation names of that script's own table entry, so the label
	 * shows how that script uses the table.
	 */
	private static Model _getDependencyModel(DatabaseTable databaseTable, List<Resource> allResources) {
		List<Resource> resources = ValueTypeHelper.createList(Resource.class);
		List<Connection> connections = ValueTypeHelper.createList(Connection.class);

		// add root
		resources.add(databaseTable);

		for (Resource resource : allResources) {
			if (!(resource instanceof ServerScript)) {
				continue;
			}

			if (Comparison.areEqual(databaseTable, resource)) {
				continue;
			}

			ServerScript serverScript = (ServerScript) resource;
			for (DatabaseTable currentDatabaseTable : serverScript.getDatabaseTables()) {
				if (Comparison.areEqual(currentDatabaseTable, databaseTable)) {
					resources.add(serverScript);
					connections.add(new Connection(databaseTable, serverScript, currentDatabaseTable.getOperationNamesAsString(), ConnectionType.Composition));
				}
			}
		}

		return new Model("DbTable - " + databaseTable.getName(), databaseTable, resources, connections);
	}

	/**
	 * Linear scan over the dependency models built so far. It is what makes getDependencyModels
	 * produce only one model per distinct root.
	 */
	private static boolean _modelExsists(Resource resource, List<Model> dependencyModels) {
		for (Model model : dependencyModels) {
			if (Comparison.areEqual(model.getRoot(), resource)) {
				return true;
			}
		}

		return false;
	}
}
