/*
 * Turns a parsed web application model into a class diagram. convertToClassDiagram converts each
 * resource to a Class by its runtime type, each script function to an operation, and each script
 * attribute or form item to an attribute, then converts every connection. Nothing is cached, and a
 * resource is converted afresh each time it is met. A connection's ends are therefore new Class
 * objects, equal in content to those in the diagram's class list but not the same instances.
 */
package classDiagram.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import model.Attribute;
import model.ClientPage;
import model.ClientScript;
import model.DatabaseTable;
import model.Form;
import model.FormItem;
import model.Frame;
import model.Function;
import model.HtmlElement;
import model.Model;
import model.Resource;
import model.Script;
import model.ServerScript;

public class ModelConverter {

	public static ClassDiagram convertToClassDiagram(Model sourceModel) {

		return new ClassDiagram(sourceModel.getName(), _convertResources(sourceModel.getResources()),
				_convertConnections(sourceModel.getConnections()));
	}

	private static List<Class> _convertResources(List<Resource> resources) {

		List<Class> classes = new ArrayList<Class>();

		for (Resource resource : resources) {
			classes.add(_convertResource(resource));
		}

		return classes;
	}

	/**
	 * Checks run in the order Script, ClientPage, DatabaseTable, HtmlElement, and the first match
	 * decides. A resource of none of these types yields null, which is then stored as is in the
	 * class list or the connection.
	 */
	private static Class _convertResource(Resource resource) {

		if (resource instanceof Script) {
			return _convertScript((Script) resource);
		}

		if(resource instanceof ClientPage){
			return _convertClientPage((ClientPage) resource);
		}

		if(resource instanceof DatabaseTable){
			return _convertDatabaseTable((DatabaseTable)resource);
		}

		if(resource instanceof HtmlElement){
			return _convertHtmlElement((HtmlElement)resource);
		}

		return null;
	}

	private static Class _convertScript(Script script) {

		return new Class(script.getName(), _getClassStereotype(script), _convertAttributes(script.getAttributes()),
				_convertFunctions(script.getFunctions()));
	}

	/**
	 * ClientScript is tested before ServerScript and the page and markup kinds. A Script that is
	 * neither, or an HtmlElement other than a Form or Frame, gets unknown.
	 */
	private static ClassStereotype _getClassStereotype(Resource resource) {

		if(resource instanceof ClientScript){
			return ClassStereotype.clientScript;
		}

		if(resource instanceof ServerScript){
			return ClassStereotype.serverScript;
		}

		if(resource instanceof ClientPage){
			return ClassStereotype.clientPage;
		}

		if(resource instanceof DatabaseTable){
			return ClassStereotype.databaseTable;
		}

		if(resource instanceof Form){
			return ClassStereotype.form;
		}

		if(resource instanceof Frame){
			return ClassStereotype.frame;
		}

		return ClassStereotype.unknown;
	}

	private static List<ClassAttribute> _convertAttributes(List<Attribute> attributes) {

		List<ClassAttribute> classAttributes = new ArrayList<ClassAttribute>();

		// A null attribute list gives an empty result rather than an exception.
		if (attributes != null) {
			for (Attribute attribute : attributes) {
				classAttributes.add(new ClassAttribute(attribute.getName(), attribute.getType()));
			}
		}

		return classAttributes;
	}

	private static List<ClassOperation> _convertFunctions(List<Function> functions) {

		List<ClassOperation> operations = new ArrayList<ClassOperation>();

		for (Function function : functions) {
			operations.add(new ClassOperation(function.getName()));
		}

		return operations;
	}

	private static Class _convertClientPage(ClientPage clientPage) {

		return new Class(clientPage.getName(), _getClassStereotype(clientPage), new ArrayList<ClassAttribute>(), new ArrayList<ClassOperation>());
	}

	private static Class _convertDatabaseTable(DatabaseTable databaseTable) {

		return new Class(databaseTable.getName(), _getClassStereotype(databaseTable), new ArrayList<ClassAttribute>(), new ArrayList<ClassOperation>());
	}

	private static Class _convertHtmlElement(HtmlElement htmlElement) {

		List<ClassAttribute> attributes = new ArrayList<ClassAttribute>();

		// Only forms get attributes, one per form item; frames and other elements get none.
		if(htmlElement instanceof Form){
			attributes.addAll(_convertToAttributes(((Form) htmlElement).getFormItems()));
		}

		return new Class(htmlElement.getName(), _getClassStereotype(htmlElement), attributes, new ArrayList<ClassOperation>());
	}

	private static Collection<ClassAttribute> _convertToAttributes(List<FormItem> formItems) {

		List<ClassAttribute> attributes = new ArrayList<ClassAttribute>();

		for (FormItem formItem : formItems) {
			// The item's type becomes the attribute type by its enum name, e.g. a text input named
			// user gives attribute user of type text.
			attributes.add(new ClassAttribute(formItem.getName(), formItem.getType().name()));
		}

		return attributes;
	}

	private static List<Connection> _convertConnections(List<model.Connection> connections) {

		List<Connection> convertedConnections = new ArrayList<Connection>();

		for(model.Connection connection : connections){
			convertedConnections.add(_convertConnection(connection));
		}

		return convertedConnections;
	}

	private static Connection _convertConnection(model.Connection connection) {

		// Both ends go through _convertResource again, so either may be null for an unsupported
		// resource type.
		return new Connection(connection.getName(), _convertResource(connection.getSource()),
				_convertResource(connection.getDestination()), _convertType(connection.getType()));
	}

	private static ConnectionType _convertType(model.ConnectionType type){

		// Only Composition maps across; every other value, null included, becomes Association.
		if(type == model.ConnectionType.Composition){
			return ConnectionType.Composition;
		}

		return ConnectionType.Association;
	}

}
