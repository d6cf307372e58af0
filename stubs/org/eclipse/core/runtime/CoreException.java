// Stand-in for the Eclipse platform's CoreException.
package org.eclipse.core.runtime;

public class CoreException extends Exception {

	private static final long serialVersionUID = 1L;
}
