package model.factory;

import model.ClientPage;
import model.ClientScript;
import model.Model;
import model.ServerScript;
import model.WebPage;

/**
 * The class which decides which factory to use when creating Models.
 */
public class ModelFactory{
	
	/**
	 * Create a model depending on the subclass of the webPage passed as a parameter
	 * 
	 * @param webPage Subclass of WebPage for which a model will be created.
	 * @return The specific for the webPage model.
	 */
	public static Model createModel(WebPage webPage) {
		// The checks run in this order, so a type matching more than one branch takes the
		// earliest.
		if(webPage instanceof ServerScript) {
			return ServerScriptModelFactory.getModel((ServerScript)webPage);
		} else if(webPage instanceof ClientPage) {
			return ClientPageModelFactory.getModel((ClientPage)webPage);
		} else if(webPage instanceof ClientScript) {
			return ClientScriptModelFactory.getModel((ClientScript) webPage);
		}
		
		// Any other WebPage subclass, or null, gives a null model, which callers must handle.
		return null;
	}	
}
