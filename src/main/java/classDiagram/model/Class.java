/*
 * Holds one class box of the diagram: a name, a stereotype and attribute and operation lists,
 * stored and returned as the very lists passed in, so later changes to them show through.
 */
package classDiagram.model;

import java.util.List;

public class Class {
	
	private String _name;	
	private ClassStereotype _stereotype;
	private List<ClassAttribute> _attributes;
	private List<ClassOperation> _operations;
	
	public Class(String name, ClassStereotype sterotype,
			List<ClassAttribute> attributes, List<ClassOperation> operations){
		
		_name = name;
		_stereotype = sterotype;
		_attributes = attributes;
		_operations = operations;
		
	}
	
	public String getName(){
		return _name;
	}
	
	public ClassStereotype getStereotype(){
		return _stereotype;
	}
	
	public List<ClassAttribute> getAttributes(){
		return _attributes;
	}
	
	public List<ClassOperation> getOperations(){
		return _operations;
	}

}
