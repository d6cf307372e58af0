// Stand-in for the Eclipse platform's IWorkspace: only the member the plug-in calls.
package org.eclipse.core.resources;

public interface IWorkspace {

	IWorkspaceRoot getRoot();
}
