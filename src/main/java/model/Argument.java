package model;

/**
 * An argument of a declared function.
 */
public class Argument {

	public Argument(String name, String type) {
		_name = name;
		_type = type;
	}

	public String getName() {
		return _name;
	}

	public String getType() {
		return _type;
	}

	private String _name;
	private String _type;
}
