package model.factory;

import java.util.ArrayList;

import kamis.ValueTypeHelpers.ValueTypeHelper;

import model.ClientScript;
import model.Model;
import model.Resource;

/**
 * Describes specific functionalities for creating Models which represent ClientScripts.
 */
public class ClientScriptModelFactory {
	
	/**
	 * The model is named by the script's name, as the other pages' models are. The script itself is
	 * its only resource, and it has no connections.
	 */
	public static Model getModel(ClientScript clientScript) {
		return new Model(clientScript.getName(), 
						 clientScript, 
						 ValueTypeHelper.createList(Resource.class, clientScript),
						 new ArrayList<>());
	}
}
