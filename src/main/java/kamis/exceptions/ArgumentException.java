/*
 * Checked exception for an invalid argument, carrying only a message.
 */
package kamis.exceptions;

public class ArgumentException  extends Exception {

	private static final long serialVersionUID = 243241047991351430L;

	public ArgumentException(String message) {
		super(message);
	}
}
