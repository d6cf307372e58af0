/*
 * Eclipse popup action that turns the selected workspace resources into model diagrams. The
 * workbench reports each selection through selectionChanged, which stores it; run then turns that
 * selection's text into workspace-relative paths and hands them, with the workspace root location,
 * to a ModellingThread that it starts, so parsing and generation happen off the calling thread.
 */
package elrarel.popup.actions;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

import dalneRa.ModellingThread;

public class CreateModelAction implements IObjectActionDelegate {

	private Shell shell;
	private ISelection _currentSelection; // _currentSelection == null => no resource is selected

	public CreateModelAction() {
		super();
	}

	/**
	 * @see IObjectActionDelegate#setActivePart(IAction, IWorkbenchPart)
	 */
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		shell = targetPart.getSite().getShell();
	}

	/**
	 * @see IActionDelegate#run(IAction)
	 */
	public void run(IAction action) 
	{
		// Nothing is stored until the workbench has called selectionChanged at least once, so
		// before then run does nothing.
		if(null != _currentSelection)
		{
			List<String> relativePaths = _getSelectedFilesRelativePaths();
			_createModels(relativePaths);
		}
	}
	
	private void _createModels(List<String> selectedFilesRelativePaths) {		
		// ModellingThread joins the root location and each path by plain concatenation, so the
		// paths keep their leading slash.
		ModellingThread modelingThread = new ModellingThread(ResourcesPlugin.getWorkspace().getRoot().getLocation().toString(), selectedFilesRelativePaths);
		modelingThread.start();	
	}
	
	private List<String> _getSelectedFilesRelativePaths()
	{
		List<String> selectedFileRelativePathCollection = new ArrayList<String>();
		
		if(null != _currentSelection)
		{
			// Paths are read from the selection's toString text, not from its elements; for
			// example "[L/proj/a.html, L/proj/b.php]" loses its brackets, is split on commas and,
			// after trimming and dropping the leading "L", gives "/proj/a.html" and "/proj/b.php".
			String stringRepresentation = _currentSelection.toString();
			String cleanedString = stringRepresentation.replace("[", "");
			cleanedString = cleanedString.replace("]", "");
			
			String []selectionStringCollection = cleanedString.split(",");
			
			for(String currentSelection : selectionStringCollection)
			{
				currentSelection = currentSelection.trim();
				
				//Cut the "L" that goes before the "/" of the path at selection obj toString()
				if(currentSelection.startsWith("L/"))
				{
					currentSelection = currentSelection.substring(1);
				}
				
				selectedFileRelativePathCollection.add(currentSelection);
			}
		}
		
		return selectedFileRelativePathCollection;
	}

	/**
	 * @see IActionDelegate#selectionChanged(IAction, ISelection)
	 */
	public void selectionChanged(IAction action, ISelection sel) {
		_currentSelection = sel;
	}
}
