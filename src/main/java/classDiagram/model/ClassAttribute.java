package classDiagram.model;

/**
 * An attribute of a diagram class; the type is kept as its name.
 */
public class ClassAttribute {
	
	private String _name;
	private String _type;
	
	public ClassAttribute(String name, String type){
		
		_name = name;
		_type = type;
	}
	
	public String getName(){
		
		return _name;
	}
	
	public String getType(){
		
		return _type;
	}

}
