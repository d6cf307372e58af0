package dalneRa;

import codeProcessor.parsers.WebParser;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kamis.exceptions.FileNotFoundException;

import model.Model;

import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;

import calroRen.CalroRen;

/**
 * Used for creating a Model for a file in another thread in order not to block the GUI
 *
 */
public class ModellingThread extends Thread {
	
	List<String> _sourcePathCollection;
	String _workspaceRootPath;
	
	public ModellingThread(String workspaceRootPath, List<String> sourcePathCollection) {
		super();
		
		_sourcePathCollection = sourcePathCollection;
		_workspaceRootPath = workspaceRootPath;
	}
	
	public void run() {	
		//Create the model hierarchies
		_createModels(_workspaceRootPath, _sourcePathCollection);	
	}
	
	/**
	 * All paths are taken to belong to the project named by the first path. An empty list does
	 * nothing, not even a refresh. A file-not-found failure is printed and skipped so the other
	 * files are still processed; other exceptions end the thread.
	 */
	private void _createModels(String workspaceRoot, List<String> sourcePathCollection) {
		if(sourcePathCollection.size() > 0) {
			String projectName = _getProjectName(sourcePathCollection.get(0));
			// Example: root "/ws" and first path "/site/a/b.php" give project "/site" and
			// destination "/ws/site/models/".
			String destinationRootPath = workspaceRoot + projectName + "/models/";
			
			for (String sourcePath : sourcePathCollection) {
				String sourceAbsolutePath = workspaceRoot + sourcePath;
				
				//Parse the current file and generate its UML diagram
				try {	
					List<Model> models = new ArrayList<Model>();
					models.add(WebParser.createPageModelFromFile(sourceAbsolutePath));
					CalroRen.generate(models, 
										   destinationRootPath + _getRelativeFolderPath(sourceAbsolutePath, workspaceRoot + projectName + "/"));
				} catch (FileNotFoundException e) {
					
					e.printStackTrace();
				}
			}
			
			//Refresh the workspace in order to see the UML diagrams
			try {
				// Runs once, after all files, across the whole workspace, so the generated
				// diagrams become visible there.
				ResourcesPlugin.getWorkspace().getRoot().refreshLocal(IResource.DEPTH_INFINITE, null);
			} catch (CoreException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the relative path from the 'rootFolderPath' parameter to the folder of the 'sourceAbsolutePath' parameter.
	 */
	private String _getRelativeFolderPath(String sourceAbsolutePath, String rootFolderPath) {
		//relativeFilePath should contain "somefolder/someotherfolder/file.extesion"
		String relativeFilePath = sourceAbsolutePath.substring(sourceAbsolutePath.indexOf(rootFolderPath) + rootFolderPath.length(), sourceAbsolutePath.length());
		
		// Example: "/ws/site/a/b.php" under root "/ws/site/" leaves "a/b.php" and returns "a/". A
		// file directly under the root returns "".
		int index = relativeFilePath.lastIndexOf('/');
		if(index > 0) {
			String relativePath = relativeFilePath.substring(0, index + 1);
			
			return relativePath;
		} else {
			return "";
		}
	}
	
	private String _createDestinationRootFolder(String workspaceRoot, List<String> sourcePathCollection) {
		String projectName = _getProjectName(sourcePathCollection.get(0));
		String destinationRootPath = workspaceRoot + projectName + "/models/";
		
		File destinationRoot = new File(destinationRootPath);
		destinationRoot.mkdirs();

		return destinationRootPath;
	}
	
	private String _getProjectName(String fileLocation) {
		//Get the first part of the path, which is '/<projectFolderName>'
		String projectRootString = fileLocation.substring(0, fileLocation.indexOf('/', 1));

		return projectRootString;
	}	
}
