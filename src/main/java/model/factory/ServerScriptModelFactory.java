/*
 * Builds a Model for a server script from the model of the client page it produces, plus its
 * database tables and included scripts. Resources and connections are gathered in two separate
 * passes in the same order: client page content, then tables, then includes. The client page model
 * is built twice by ClientPageModelFactory, once in each pass, so its resources come from one
 * build and its connections from the other; both builds read the same page objects.
 */
package model.factory;

import java.util.List;

import kamis.ValueTypeHelpers.ValueTypeHelper;

import model.Connection;
import model.ConnectionType;
import model.DatabaseTable;
import model.IncludedServerScript;
import model.Model;
import model.Resource;
import model.ServerScript;

/**
 * Describes specific functionalities for creating Models which represent ServerScripts.
 */
public class ServerScriptModelFactory {

	/**
	 * Creates a Model, given a server script
	 */
	public static Model getModel(ServerScript serverScript) {
		// The script is the model's root and is not in its own resource list.
		Model serverScriptModel = new Model(serverScript.getName(),
						  				 	serverScript, 
						  				 	_getChildrenAsResources(serverScript),
						  				 	_getConnectionsToChildren(serverScript));
		
		return serverScriptModel;
	}
	
	private static List<Resource> _getChildrenAsResources(ServerScript serverScript) {
		List<Resource> resourceList = ValueTypeHelper.createList(Resource.class);
		
		_addClientPageResources(serverScript, resourceList);
		
		_addDatabaseChildren(serverScript, resourceList);
		
		_addIncludedScriptsChildren(serverScript, resourceList);
		
		return resourceList;
	}
	
	private static void _addClientPageResources(ServerScript serverScript, List<Resource> resourceList) {
		// A script with no client page adds no page resources; otherwise it adds what the page's
		// own model lists, which are its forms and their targets, frame and link targets, and
		// scripts.
		if(serverScript.getClientPage() != null) {
			Model clientPageModel = ClientPageModelFactory.getModel(serverScript.getClientPage());
			resourceList.addAll(clientPageModel.getResources());
		}
	}
	
	private static void _addDatabaseChildren(ServerScript serverScript, List<Resource> resourceList) {
		for (DatabaseTable databaseTable : serverScript.getDatabaseTables()) {
			resourceList.add(databaseTable);
		}
	}
	
	private static void _addIncludedScriptsChildren(ServerScript serverScript, List<Resource> resourceList) {
		List<IncludedServerScript> includedScripts = serverScript.getIncludedScripts();
		
		if(includedScripts != null && includedScripts.size() > 0) {
			for(IncludedServerScript includedServerScript : includedScripts) {
				resourceList.add(includedServerScript);
			}
		}
	}
	
	private static List<Connection> _getConnectionsToChildren(ServerScript serverScript) {
		List<Connection> connectionList = ValueTypeHelper.createList(Connection.class);
		
		_addConnectionToClientPageResources(serverScript, connectionList);
		
		_addConnectionsToDatabaseTables(serverScript, connectionList);
		
		_addConnectionsToIncludedScripts(serverScript, connectionList);
			
		return connectionList;
	}
	
	private static void _addConnectionToClientPageResources(ServerScript serverScript, List<Connection> connectionList) {
		if(serverScript.getClientPage() != null) {
			// The "builds" association is added before the page's own connections, so the list
			// starts at the script and then fans out from the page.
			connectionList.add(new Connection(serverScript, 
											  serverScript.getClientPage(), 
											  "builds", 
											  ConnectionType.Association));

			Model clientPageModel = ClientPageModelFactory.getModel(serverScript.getClientPage());
			connectionList.addAll(clientPageModel.getConnections());
		}
	}
	
	private static void _addConnectionsToDatabaseTables(ServerScript serverScript, List<Connection> connectionList) {
		for (DatabaseTable databaseTable : serverScript.getDatabaseTables()) {
			// Each table gets one composition, labelled with the text its
			// getOperationNamesAsString returns.
			connectionList.add(new Connection(serverScript, 
											  databaseTable, 
											  databaseTable.getOperationNamesAsString(), 
											  ConnectionType.Composition));
		}
	}
	
	private static void _addConnectionsToIncludedScripts(ServerScript serverScript, List<Connection> connectionList) {
		// Each included script gets one association, labelled with its inclusion type constant's
		// name.
		for(IncludedServerScript includedServerScript : serverScript.getIncludedScripts()) {
			connectionList.add(new Connection(serverScript, 
											  includedServerScript, 
											  includedServerScript.getInclusionType().name(), 
											  ConnectionType.Association));
		}
	}
}
