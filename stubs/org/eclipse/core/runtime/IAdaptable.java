// Stand-in for the Eclipse platform's IAdaptable, which the workbench's IWorkbenchPart extends.
package org.eclipse.core.runtime;

public interface IAdaptable {
}
