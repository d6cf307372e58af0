package model;

/**
 * A value a script reads, such as a request or session attribute.
 */
public class Attribute {

	public Attribute(String name, String type, String value) {
		_name = name;
		_type = type;
		_value = value;
	}

	public String getName() {
		return _name;
	}

	public String getType() {
		return _type;
	}

	private String _name;
	private String _type;
	private String _value;
}
