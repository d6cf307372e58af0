// Stand-in for the Eclipse platform's ResourcesPlugin, which works only inside a running Eclipse.
// The workspace root is the folder named by the system property osgi.instance.area.
package org.eclipse.core.resources;

import java.io.File;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.IProgressMonitor;

public final class ResourcesPlugin {

	public static IWorkspace getWorkspace() {
		IPath location = new IPath() {
			public String toString() {
				return new File(System.getProperty("osgi.instance.area").replaceFirst("^file:", "")).getAbsolutePath();
			}
		};
		IWorkspaceRoot root = new IWorkspaceRoot() {
			public IPath getLocation() {
				return location;
			}

			public void refreshLocal(int depth, IProgressMonitor monitor) {
				// no workbench shows the workspace here: say that it would now be refreshed
				System.out.println("Workspace refreshed: " + location);
			}
		};
		return () -> root;
	}
}
