/*
 * Lays out a small site in a temporary folder, points the workspace at it and runs
 * CreateModelAction on a selection of three files. It then waits for the output and checks it. The
 * profile and each file's .uml and .umlclass land in site/models/a, with every class stereotyped.
 * The first model must still resolve its profile after the later files are written, and each
 * diagram must reference its model by XMI id.
 */
package elrarel.popup.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Type;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import classDiagram.model.ClassStereotype;

public class CreateModelActionTest {

	@Rule
	public TemporaryFolder workspace = new TemporaryFolder();

	private void write(String name, String content) throws Exception {
		File file = new File(workspace.getRoot(), name);
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), content);
	}

	private String read(String name) throws Exception {
		return Files.readString(new File(workspace.getRoot(), name).toPath());
	}

	@Test
	public void selectedFilesGetTheirUmlFilesInTheProjectsModelsFolder() throws Exception {
		write("site/a/index.php", "<?php $q = \"SELECT a FROM users\"; ?><a href=\"about.html\">About</a>"
				+ "<form name=\"edit\" action=\"save.php\" method=\"post\"></form>");
		write("site/a/save.php", "<?php ?>");
		write("site/a/about.html", "<a href=\"index.php\">Home</a><script src=\"app.js\"></script>");
		write("site/a/app.js", "function greet(name) {}");
		// The workspace location is set to the temporary folder so the L/site/a/... paths below
		// resolve inside it.
		System.setProperty("osgi.instance.area", workspace.getRoot().getPath());
		// The stub gives the action only isEmpty and the path list in toString.
		ISelection selection = new ISelection() {
			public boolean isEmpty() {
				return false;
			}

			public String toString() {
				return "[L/site/a/index.php, L/site/a/about.html, L/site/a/app.js]";
			}
		};

		CreateModelAction action = new CreateModelAction();
		action.selectionChanged(null, selection);
		// run returns before the files exist, so the test waits below.
		action.run(null);

		File last = new File(workspace.getRoot(), "site/models/a/app.umlclass");
		// Waits at most 600 × 100 ms, or 60 s, for app.umlclass, the last file the test expects.
		for (int i = 0; i < 600 && !last.exists(); i++) {
			Thread.sleep(100);
		}
		String profile = read("site/models/a/phpModelerProfile.profile.uml");
		// Splitting on the stereotype marker gives one more piece than there are matches, hence
		// the minus one.
		assertEquals(ClassStereotype.values().length, profile.split("xmi:type=\"uml:Stereotype\"").length - 1);
		String index = read("site/models/a/index.uml");
		assertStereotype(index, "serverScript", "save");
		assertStereotype(index, "databaseTable", "users");
		assertStereotype(index, "clientPage", "about");
		assertStereotype(index, "form", "edit");
		assertStereotype(read("site/models/a/about.uml"), "clientScript", "app");
		String app = read("site/models/a/app.uml");
		assertStereotype(app, "clientScript", "app");
		//the first model still finds its profile after the later ones are written
		Model loaded = (Model) new ResourceSetImpl().getResource(URI.createFileURI(new File(workspace.getRoot(), "site/models/a/index.uml").getPath()), true).getContents().get(0);
		// The profile is applied once, and it must resolve rather than stay a proxy.
		assertEquals(1, loaded.getAppliedProfiles().size());
		for (Profile applied : loaded.getAppliedProfiles()) {
			assertFalse(applied.eIsProxy());
		}
		int classes = 0;
		for (Type type : loaded.getOwnedTypes()) {
			if (type instanceof org.eclipse.uml2.uml.Class) {
				classes++;
				assertFalse(type.getName(), type.getAppliedStereotypes().isEmpty());
			}
		}
		// index's model holds six classes, each with at least one stereotype applied.
		assertEquals(6, classes);
		for (String name : new String[] { "index", "about", "app" }) {
			// Each diagram must contain an href to its own .uml file with the fragment equal to
			// the model's XMI id.
			Matcher modelId = Pattern.compile("<uml:Model xmi:id=\"([^\"]+)\" name=\"" + name + "\"").matcher(read("site/models/a/" + name + ".uml"));
			assertTrue(name, modelId.find());
			assertTrue(name, read("site/models/a/" + name + ".umlclass").contains("href=\"" + name + ".uml#" + modelId.group(1) + "\""));
		}
	}

	/**
	 * Finds the class's XMI id and then a stereotype application element whose base_Class
	 * attribute holds that id.
	 */
	private static void assertStereotype(String uml, String stereotype, String className) {
		Matcher classId = Pattern.compile("xmi:type=\"uml:Class\" xmi:id=\"([^\"]+)\" name=\"" + className + "\"").matcher(uml);
		assertTrue(className, classId.find());
		assertTrue(className, Pattern.compile("<phpModelerProfile:" + stereotype + " [^>]*base_Class=\"" + classId.group(1) + "\"").matcher(uml).find());
	}
}
