/*
 * Converts a parsed PHP page model into a ClassDiagram and flattens it to strings. The test checks
 * that each resource becomes a class carrying its stereotype, attributes and operations. It checks
 * that each connection keeps its kind and name between named source and destination. It checks
 * that the used stereotypes are listed once each.
 */
package classDiagram.model;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import codeProcessor.parsers.WebParser;

public class ModelConverterTest {

	@Test
	public void resourcesBecomeStereotypedClassesAndConnectionsKeepTheirKind() {
		// The code mixes a $_GET read, a function, a SELECT query, a posting form with a password
		// input and a frame, so every resource kind shows up.
		ClassDiagram diagram = ModelConverter.convertToClassDiagram(WebParser.createPageModelFromCode(
				"<?php $x = $_GET['id']; function f($a) {} $q = \"SELECT a FROM t\"; ?>"
						+ "<form name=\"fm\" action=\"s.php\" method=\"post\"><input name=\"n\" type=\"password\"/></form>"
						+ "<frame src=\"m.html\">", "/site/p.php"));

		List<String> classes = new ArrayList<String>();
		for (Class diagramClass : diagram.getClasses()) {
			String members = "";
			for (ClassAttribute attribute : diagramClass.getAttributes()) {
				members += " " + attribute.getName() + ":" + attribute.getType();
			}
			for (ClassOperation operation : diagramClass.getOperations()) {
				members += " " + operation.getName() + "()";
			}
			classes.add(diagramClass.getStereotype() + " " + diagramClass.getName() + members);
		}
		List<String> connections = new ArrayList<String>();
		for (Connection connection : diagram.getConnections()) {
			connections.add(connection.getSource().getName() + " " + connection.getType() + " "
					+ connection.getName() + " " + connection.getDestination().getName());
		}

		assertEquals("p", diagram.getName());
		// The script's id attribute prints as id: because its type is empty.
		assertEquals("[form fm n:password, serverScript s, clientPage m, clientPage p, databaseTable t, serverScript p id: f()]",
				classes.toString());
		// The double space is the empty name of the page-to-form composition; the form's post
		// submit is an Association to s.
		assertEquals("[p Association builds p, p Composition  fm, fm Association post s, p Composition frame m, "
				+ "p Composition SELECT t]", connections.toString());
		// Each stereotype appears once, in the order of its first use in the class list above.
		assertEquals("[form, serverScript, clientPage, databaseTable]", diagram.getUsedClassStereotypes().toString());
	}
}
