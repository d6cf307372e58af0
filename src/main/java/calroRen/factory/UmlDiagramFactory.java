package calroRen.factory;

import classDiagram.model.Class;
import classDiagram.model.ClassAttribute;
import classDiagram.model.ClassDiagram;
import classDiagram.model.ClassOperation;
import classDiagram.model.ClassStereotype;
import classDiagram.model.Connection;
import classDiagram.model.ConnectionType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kamis.dataAccess.FileAccess;

import org.eclipse.core.runtime.Platform;
import org.eclipse.emf.common.util.URI;
import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Provides an util for creation of UML class diagram descriptor structures.
 */
public class UmlDiagramFactory {
    // <editor-fold defaultstate="collapsed" desc="Public interface">
    /**
     * Creates and returns UML2.1 profile.
     *
     * @return Created UML2.1 profile.
     */
    public static Profile createProfile() {
        //register resources for uml
        UmlFactory.registerResourceFactories();
        // Pathmaps must be registered before _addAllStereotypes, because referenceMetaclass loads
        // the UML metamodel through the metamodels pathmap.
        UmlFactory.registerPathmaps(URI.createURI(_getJarLocation("uml2.uml.resources")));

        //create a profile and add a stereotype for each class stereotype
        Profile profile = UmlFactory.createProfile("phpModelerProfile");
        // One stereotype is created per ClassStereotype constant and named by name(). Class
        // creation later looks stereotypes up by that same name.
        _addAllStereotypes(profile);

        return profile;
    }

    /**
     * Creates UML2.1 model from supplied model descriptor with corresponding stereotypes from applied profile.
     *
     * @param profile Applied UML2.1 profile.
     * @param classDiagram Class diagram descriptor for a model diagram.
     * @return Created UML2.1 model.
     */
    public static Model createUmlDiagram(Profile profile, ClassDiagram classDiagram) {
        //set up environment
        UmlFactory.registerResourceFactories();

        //create UML2.1 model
        Model umlModel = UmlFactory.createModel(classDiagram.getName());
        // The profile is applied before classes are created, because applyStereotype only accepts
        // stereotypes of a profile applied to an enclosing package. Classes are also created
        // before connections, since connections find their UML classes through the mapper.
        umlModel.applyProfile(profile);

        //create UML classes and define mapping class ==> UML Class
        HashMap<Class, org.eclipse.uml2.uml.Class> classDescriptorClassMapper = _createClassDescriptorClassMapper(umlModel, profile, classDiagram);

        //create connections
        _createConnections(umlModel, classDiagram, classDescriptorClassMapper);

        return umlModel;
    }

    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Profile creation helpers">
    /**
     * Returns a location of a jar file with a required resource.
     *
     * @param resourceName Name of the required resource.
     * @return Location of a jar file with a required resource.
     */
    private static String _getJarLocation(String resourceName) {
        // Worked example: on Windows an install path "/C:/e/" becomes "\C:\e\", and the jar is
        // searched in "\C:\e\plugins\". A found "C:\e\plugins\r.jar" ends as
        // "jar:file:/C:/e/plugins/r.jar!/". On Linux "/e/" is searched as it is, and a found
        // "/e/plugins/r.jar" ends as "jar:file:/e/plugins/r.jar!/".
        String eclipseInstallPath = Platform.getInstallLocation().getURL().getPath();
        // The system's separator is used so the plugins folder path is built in the same form as
        // the appended "plugins" segment.
        eclipseInstallPath = eclipseInstallPath.replace('/', File.separatorChar); //replace slashes with the system's separator
        String pathToFile;

        pathToFile = FileAccess.getFilePath(eclipseInstallPath + "plugins" + File.separator, resourceName, "jar"); //search for a jar file in the given folder

        //file: changed with jar:file: for getting file from jar; a path that starts with a drive gets a separator before it
        pathToFile = "jar:file:" + (pathToFile.startsWith(File.separator) ? "" : File.separator) + pathToFile;
        // Slashes are restored because URI segments must be separated by "/".
        pathToFile = pathToFile.replace('\\', '/'); //replace backslashes with slashes
        // The "!/" suffix points at the archive root, so the libraries, metamodels and profiles
        // segments appended later resolve inside the jar.
        pathToFile += "!/";
        return pathToFile;
    }

    /**
     * Adds all stereotypes to <c>Profile</c> object.
     *
     * @param umlProfile The UML2.1 profile for which to add stereotypes.
     */
    private static void _addAllStereotypes(Profile umlProfile) {
        // The metaclass is referenced once, and every stereotype below extends this same
        // reference.
        org.eclipse.uml2.uml.Class classMetaclass = UmlFactory.referenceMetaclass(umlProfile, UMLPackage.Literals.CLASS.getName());

        //for all stereotypes
        for (ClassStereotype classStereotype : ClassStereotype.values()) {
            //create a stereotype
            Stereotype stereotype = UmlFactory.createStereotype(umlProfile, classStereotype.name(), false);

            //extend a class with a stereotype
            UmlFactory.createExtension(classMetaclass, stereotype, false);
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Class creation helpers">
    /**
     * Creates UML classes in UML2.1 model based on supplied ClassDiagram object and returns mapper from class descriptor objects to class objects in generated model.
     *
     * @param umlModel The destination model to where to add the UML classes.
     * @param profile UML2.1 profile containing the stereotypes to be applied.
     * @param classDiagram Class diagram descriptor from which the UML classes should be generated.
     * @return Mapper from class descriptor objects to class objects in generated model.
     */
    private static HashMap<Class, org.eclipse.uml2.uml.Class> _createClassDescriptorClassMapper(Model umlModel, Profile profile, ClassDiagram classDiagram) {
        //define the class descriptor object ==> class object mapper
        HashMap<Class, org.eclipse.uml2.uml.Class> map = new HashMap<Class, org.eclipse.uml2.uml.Class>();
        // Primitive types are created once per distinct type name before any class, so attributes
        // with the same type share one PrimitiveType.
        HashMap<String, PrimitiveType> attributeTypes = UmlDiagramFactory._getAttributeTypeToPrimitiveMapper(classDiagram, umlModel);

        //for all conveted classes
        for (Class currentClass : classDiagram.getClasses()) {
            //create class
            org.eclipse.uml2.uml.Class umlClass = UmlFactory.createClass(umlModel, currentClass.getName());
            // Every class needs a stereotype; a null one throws here. The lookup by enum name
            // always finds a stereotype created in createProfile.
            umlClass.applyStereotype(profile.getOwnedStereotype(currentClass.getStereotype().name()));

            //add attributes
            for (ClassAttribute attribute : currentClass.getAttributes()) {
                // The map holds every attribute type found in this diagram, so this lookup covers
                // all attributes of its classes.
                UmlFactory.createAttribute(umlClass, attribute.getName(), attributeTypes.get(attribute.getType()));
            }

             // add operations
            for (ClassOperation operation : currentClass.getOperations()) {
                // Operations are created with a name only, without parameters or a return type.
                _createOperation(umlClass, operation.getName());
            }

            //define class descriptor object ==> class object mapping
            map.put(currentClass, umlClass);
        }

        return map;
    }

    /**
     * Creates a mapping from the attribute type to corresponding primitive type.
     *
     * @param classDiagram The source class digram for which to create mapping.
     * @param umlModel The destination model in which to define primitive types.
     * @return Mapping from the attribute type to corresponding primitive type.
     */
    private static HashMap<String, PrimitiveType> _getAttributeTypeToPrimitiveMapper(ClassDiagram classDiagram, Model umlModel) {
        HashMap<String, PrimitiveType> map = new HashMap<String, PrimitiveType>();
        // Types are listed in order of first appearance, and duplicates are dropped.
        List<String> uniqueAttributeTypes = _getUniqueAttributeTypes(classDiagram);

        //for each unique attribute type
        for (String attributeType : uniqueAttributeTypes) {
            //create primitive type
            PrimitiveType primitiveType = UmlFactory.createPrimitiveType(umlModel, attributeType);

            //put primitive type to mapper
            map.put(attributeType, primitiveType);
        }

        return map;
    }

    /**
     * Returns a list of unique attribute types used in specified class diagram.
     *
     * @param classDiagram Class diagram for which to list unique attribute types.
     * @return list of unique attribute types used in specified class diagram.
     */
    private static List<String> _getUniqueAttributeTypes(ClassDiagram classDiagram) {
        List<String> uniqueAttributeTypes = new ArrayList<String>();

        //for each class
        for (Class currentClass : classDiagram.getClasses()) {
            //for each attribute in the currens class
            for (ClassAttribute classAttribute : currentClass.getAttributes()) {
                //if it is not previously defined
                if (!_exsistsIn(uniqueAttributeTypes, classAttribute.getType())) {
                    //add it to list
                    uniqueAttributeTypes.add(classAttribute.getType());
                }
            }
        }

        return uniqueAttributeTypes;
    }

    /**
     * Determines if the specified type exsists in the specified strings array list.
     *
     * @param list Array list in which to search for specified type.
     * @param type The type to be searched in the array list.
     * @return true If specified type exists in specified strings array list, false otherwise.
     */
    private static boolean _exsistsIn(List<String> list, String type) {
        // The comparison is case sensitive, so "int" and "Int" become two primitive types.
        for (String currentType : list) {
            if (currentType.equals(type)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Creates connections between classes in UML2.1 model based on supplied ClassDiagram object and class descriptor objects ==> class objects mapper.
     *
     * @param umlModel The destination model to where to create the connections.
     * @param classDiagramModel Class diagram descriptor from which the connections should be generated.
     * @param classDescriptorClassMapper The class descriptor objects ==> class objects mapper.
     */
    private static void _createConnections(Model umlModel, ClassDiagram classDiagramModel, HashMap<Class, org.eclipse.uml2.uml.Class> classDescriptorClassMapper) {
        //for all class diagram model connections
        for (Connection connection : classDiagramModel.getConnections()) {
            // A connection that throws is printed and skipped, and the remaining connections are
            // still created.
            try {
                //get source and destination class
                Class source = _getClass(classDiagramModel, connection.getSource());
                // Ends are matched to the diagram's classes by name and stereotype, not by
                // reference, so the ends may be separate descriptor objects.
                Class destination = _getClass(classDiagramModel, connection.getDestination());

                //if source and destination exists
                if (source != null && destination != null) {
                    //get source and destination uml classes
                    Type sourceuml = classDescriptorClassMapper.get(source);
                    // Both matched descriptors come from getClasses(), so both are keys of the
                    // mapper.
                    Type destinationuml = classDescriptorClassMapper.get(destination);

                    //create connection
                    if (connection.getType() == ConnectionType.Composition) {
                        UmlFactory.createAssociation(connection.getName(), AggregationKind.COMPOSITE_LITERAL, sourceuml, destinationuml);
                    } else {
                        // Every connection type other than Composition becomes a plain association
                        // without aggregation.
                        UmlFactory.createAssociation(connection.getName(), AggregationKind.NONE_LITERAL, sourceuml, destinationuml);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Returns class which matches specified one from the specified class diagram.
     *
     * @param classDiagram Class diagram in which to search for class.
     * @param modelClass The class descriptor object for which to search the class.
     * @return Class which matches specified one, or null if match does not exists in specified class diagram.
     */
    private static Class _getClass(ClassDiagram classDiagram, Class modelClass) {
        //foreach class in class diargam
        for (Class currentClass : classDiagram.getClasses()) {
            //if an instance of the specified class if found
            if (currentClass.getName().equals(modelClass.getName())
                    && currentClass.getStereotype() == modelClass.getStereotype()) {
                // If several classes share a name and stereotype, the first one listed is used.
                return currentClass;
            }
        }

        // A null result makes _createConnections skip that connection.
        return null;
    }

    /**
     * Creates a method with supplied name for the given class.
     *
     * @param ownerClass UML class to which to add method.
     * @param operationName Name of the method to be added to the supplied class.
     */
    private static void _createOperation(org.eclipse.uml2.uml.Class ownerClass, String operationName) {
        // The null parameter names and types give an operation without parameters.
        ownerClass.createOwnedOperation(operationName, null, null);
    }
    // </editor-fold>
}
