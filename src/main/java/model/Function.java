/*
 * A named function with its argument list; Comparison treats two functions as equal when their
 * names match, ignoring arguments.
 */
package model;

import java.util.List;

public class Function {

	public Function(String name, List<Argument> arguments) {
		_name = name;
		_arguments = arguments;
	}

	public String getName() {
		return _name;
	}

	public List<Argument> getArgumentCollection() {
		return _arguments;
	}

	private String _name;
	private List<Argument> _arguments;
}
