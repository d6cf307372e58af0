// Stand-in for the Eclipse platform's IWorkspaceRoot.
package org.eclipse.core.resources;

public interface IWorkspaceRoot extends IResource {
}
