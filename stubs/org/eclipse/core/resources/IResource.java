// Stand-in for the Eclipse platform's IResource: only the members the plug-in calls.
package org.eclipse.core.resources;

import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public interface IResource {

	int DEPTH_INFINITE = 2;

	IPath getLocation();

	void refreshLocal(int depth, IProgressMonitor monitor) throws CoreException;
}
