/*
 * Groups the classes and connections of one diagram under a name, and reports which stereotypes
 * its classes use.
 */
package classDiagram.model;

import java.util.ArrayList;
import java.util.List;

public class ClassDiagram {

	private String _name;

	public ClassDiagram(String name, List<Class> classes, List<Connection> connections) {

		_name = name;
		_classes = classes;
		_connections = connections;
	}

	/**
	 * These initializers run before the constructor body, which then replaces both lists with its
	 * arguments, so a null argument leaves the field null.
	 */
	private List<Class> _classes = new ArrayList<Class>();
	private List<Connection> _connections = new ArrayList<Connection>();

	public String getName() {
		return _name;
	}

	public List<Class> getClasses() {
		return _classes;
	}

	public List<Connection> getConnections() {
		return _connections;
	}

	/**
	 * Returns each distinct stereotype once, in order of first use: classes tagged serverScript,
	 * clientPage, serverScript give [serverScript, clientPage].
	 */
	public List<ClassStereotype> getUsedClassStereotypes() {

		List<ClassStereotype> classSterotypes = new ArrayList<ClassStereotype>();

		for (Class currentClass : _classes) {
			if (!_exists(currentClass.getStereotype(), classSterotypes)) {
				classSterotypes.add(currentClass.getStereotype());
			}
		}

		return classSterotypes;
	}

	private boolean _exists(ClassStereotype classStereotype, List<ClassStereotype> classStereotypes) {

		for (ClassStereotype currentClassStereotype : classStereotypes) {
			if (currentClassStereotype.name().matches(classStereotype.name())) {
				return true;
			}
		}

		return false;
	}

}
