// Stand-in for the Eclipse platform's IProgressMonitor; the plug-in passes none.
package org.eclipse.core.runtime;

public interface IProgressMonitor {
}
