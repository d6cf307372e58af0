/*
 * Root of the model types, holding a mutable name, which WebPage sets to a file name.
 */
package model;

public abstract class Resource {

   public Resource(String name){
		_name = name;
	}
	
	public String getName(){
		return _name;
	}

   public void setName(String newName) {
      _name = newName;
   }
   
    private String _name;
}
