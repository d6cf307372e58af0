// Example of the workbench's part, which a running Eclipse plays: it hands the files selected in
// the workspace to the plug-in's Create Model action, as the popup menu does.
// Usage: Workbench L/<project>/<folder>/<file> ..., with the system properties
// osgi.instance.area (the workspace folder) and osgi.install.area (the Eclipse install folder).
package workbench;

import java.util.Arrays;

import org.eclipse.jface.viewers.ISelection;

import elrarel.popup.actions.CreateModelAction;

public class Workbench {

	public static void main(String[] selectedFiles) {
		ISelection selection = new ISelection() {
			public boolean isEmpty() {
				return selectedFiles.length == 0;
			}

			public String toString() {
				return Arrays.asList(selectedFiles).toString();
			}
		};

		CreateModelAction action = new CreateModelAction();
		action.selectionChanged(null, selection);
		action.run(null);
	}
}
