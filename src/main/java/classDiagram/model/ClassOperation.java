/*
 * Names one operation of a diagram class; it carries no arguments.
 */
package classDiagram.model;

public class ClassOperation {
	
	private String _name;
	
	public ClassOperation(String name){
		
		_name = name;
	}
	
	public String getName(){
		
		return _name;
	}

}
