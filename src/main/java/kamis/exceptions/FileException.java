/*
 * Checked exception carrying only a message; FileNotFoundException extends it.
 */
package kamis.exceptions;

public class FileException extends Exception {

	private static final long serialVersionUID = -8590082051619298973L;

	public FileException(String message) {
		super(message);
	}

}
