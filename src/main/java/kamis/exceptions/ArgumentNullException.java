/*
 * Narrower ArgumentException carrying only a message, so callers can catch either type.
 */
package kamis.exceptions;

public class ArgumentNullException extends ArgumentException {

	private static final long serialVersionUID = -3832466486157445565L;

	public ArgumentNullException(String message) {
		super(message);
	}

}
