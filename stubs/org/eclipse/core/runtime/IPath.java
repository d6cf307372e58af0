// Stand-in for the Eclipse platform's IPath; the plug-in only prints it with toString().
package org.eclipse.core.runtime;

public interface IPath {
}
