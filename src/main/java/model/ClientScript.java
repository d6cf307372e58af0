package model;

import java.util.List;

/**
 * Adds no state to Script; Comparison tells it apart by type.
 */
public class ClientScript extends Script {

	public ClientScript(String location, List<Function> functionCollection,
               List<Attribute> attributeCollection){
      super(location, functionCollection, attributeCollection);
   }
   
}
