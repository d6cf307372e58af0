/*
 * FileException subtype thrown by FileAccess, distinct from java.io.FileNotFoundException.
 */
package kamis.exceptions;

public class FileNotFoundException extends FileException {

	private static final long serialVersionUID = 6355401195257278400L;

	public FileNotFoundException(String message) {
		super(message);
	}

}
