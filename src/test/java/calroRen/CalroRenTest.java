/*
 * Runs CalroRen.generate on three page models parsed from inline code, then reads the written
 * files back to check them. It checks that the profile holds one stereotype per ClassStereotype
 * value. It checks that each model's .uml file holds stereotyped classes and named associations.
 * It checks that each .umlclass diagram points at its model by XMI id. A diagram path that cannot
 * be written is reported on System.err and does not stop the other models.
 */
package calroRen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import model.Model;

import org.eclipse.emf.common.util.URI;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Property;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import calroRen.dal.CalroRenDal;
import classDiagram.model.ClassStereotype;
import codeProcessor.parsers.WebParser;

public class CalroRenTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void eachModelGetsItsUmlFileAndDiagramBesideTheProfile() throws Exception {
		List<Model> models = new ArrayList<Model>();
		// The PHP code gives a function, which becomes an operation, and a DELETE query, which
		// becomes a table and an association named after the query.
		models.add(WebParser.createPageModelFromCode("<?php function save($a) {} $q = \"DELETE FROM logs WHERE id=1\"; ?>", "/s/save.php"));
		models.add(WebParser.createPageModelFromCode("<form name=\"f\"><input name=\"t\" type=\"text\"/></form>", "/s/edit.html"));
		models.add(WebParser.createPageModelFromCode("<p></p>", "/s/blocked.html"));
		String root = folder.getRoot() + "/";
		// A directory named blocked.umlclass takes the path of the diagram file for blocked.html,
		// so writing that diagram fails.
		folder.newFolder("blocked.umlclass");
		PrintStream err = System.err;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.err is swapped for a buffer so the failure report can be checked; the finally
		// block puts the real stream back even if generate throws.
		System.setErr(new PrintStream(printed));

		try {
			CalroRen.generate(models, root);
		} finally {
			System.setErr(err);
		}

		// a diagram file that cannot be written is reported, and the other models are still written
		assertTrue(printed.toString().contains("blocked.umlclass"));

		// The profile is written once into the output folder, next to the .uml files.
		Profile profile = (Profile) CalroRenDal.load(URI.createFileURI(root + "phpModelerProfile.profile.uml"));
		assertEquals(ClassStereotype.values().length, profile.getOwnedStereotypes().size());

		org.eclipse.uml2.uml.Model save = (org.eclipse.uml2.uml.Model) CalroRenDal.load(URI.createFileURI(root + "save.uml"));
		// The helper prints each class as name, first applied stereotype, attributes as name:type
		// and operations with (); the script class is named save and carries the operation save().
		assertEquals("[logs: databaseTable, save: serverScript save(), save: clientPage]", classes(save));
		assertEquals("[builds, DELETE]", associations(save));
		// The model's URI fragment in its resource is its XMI id, which the diagram must reference
		// as save.uml#id.
		String xmiId = save.eResource().getURIFragment(save);
		assertTrue(Files.readString(Path.of(root + "save.umlclass")).contains("href=\"save.uml#" + xmiId + "\""));

		org.eclipse.uml2.uml.Model edit = (org.eclipse.uml2.uml.Model) CalroRenDal.load(URI.createFileURI(root + "edit.uml"));
		assertEquals("[f: form t:text, edit: clientPage]", classes(edit));
		// The page-to-form association has an empty name, and the form without a method attribute
		// gives an association named get.
		assertEquals("[, get]", associations(edit));
	}

	private static String classes(org.eclipse.uml2.uml.Model model) {
		List<String> classes = new ArrayList<String>();
		for (NamedElement member : model.getOwnedMembers()) {
			if (member instanceof Class) {
				Class umlClass = (Class) member;
				String text = umlClass.getName() + ": " + umlClass.getAppliedStereotypes().get(0).getName();
				for (Property attribute : umlClass.getOwnedAttributes()) {
					text += " " + attribute.getName() + ":" + attribute.getType().getName();
				}
				for (NamedElement operation : umlClass.getOwnedOperations()) {
					text += " " + operation.getName() + "()";
				}
				classes.add(text);
			}
		}
		return classes.toString();
	}

	/**
	 * Gathers the names of the model's owned associations, in their owned-member order.
	 */
	private static String associations(org.eclipse.uml2.uml.Model model) {
		List<String> associations = new ArrayList<String>();
		for (NamedElement member : model.getOwnedMembers()) {
			if (member instanceof Association) {
				associations.add(member.getName());
			}
		}
		return associations.toString();
	}
}
