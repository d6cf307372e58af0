package calroRen.factory;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.URIConverter;
import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.Enumeration;
import org.eclipse.uml2.uml.Extension;
import org.eclipse.uml2.uml.Generalization;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.Usage;
import org.eclipse.uml2.uml.internal.impl.UMLFactoryImpl;
import org.eclipse.uml2.uml.resource.UMLResource;

import calroRen.dal.CalroRenDal;

/**
 * Provides an util for UML Factory.
 */
public class UmlFactory {

    /**
     * Registers all relevant resource factories.
     */
    public static void registerResourceFactories() {
        // The registry is global for the JVM; repeated calls only replace the same two entries.
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("uml", UMLResource.Factory.INSTANCE);
        Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().put("profile.uml", UMLResource.Factory.INSTANCE);
    }

    /**
     * Registers all predefined resources (UML libs, profiles and metamodels).
     *
     * @param locationUri Location to resources.
     */
    public static void registerPathmaps(URI locationUri) {
        // The trailing empty segment makes each target end with "/", so pathmap-relative names
        // append as children. For example, LIBRARIES_PATHMAP + "UMLPrimitiveTypes.library.uml"
        // maps to "jar:file:/C:/e/plugins/r.jar!/libraries/UMLPrimitiveTypes.library.uml". URI_MAP
        // is static, so the mapping applies to every URI converter in the JVM.
        URIConverter.URI_MAP.put(URI.createURI(UMLResource.LIBRARIES_PATHMAP), locationUri.appendSegment("libraries").appendSegment(""));
        URIConverter.URI_MAP.put(URI.createURI(UMLResource.METAMODELS_PATHMAP), locationUri.appendSegment("metamodels").appendSegment(""));
        URIConverter.URI_MAP.put(URI.createURI(UMLResource.PROFILES_PATHMAP), locationUri.appendSegment("profiles").appendSegment(""));
    }

    /**
     * Creates and returns an UML profile with supplied name.
     *
     * @param profileName Name of the profile to be created.
     * @return Newly created profile.
     */
    public static Profile createProfile(String profileName) {
        Profile profile = UMLFactory.eINSTANCE.createProfile();
        profile.setName(profileName);
        return profile;
    }

    /**
     * Creates a UML steroetype with supplied <c>name</c> in supplied <c>ownerProfile</c> UML profile.
     *
     * @param ownerProfile The UML profile to which the stereotype should be added.
     * @param name Name of the stereotype to be added to supplied UML profile.
     * @param isAbstract Determines if the stereotype is abstract.
     * @return The newly created stereotype.
     */
    public static Stereotype createStereotype(Profile ownerProfile, String name, boolean isAbstract) {
        Stereotype stereotype = ownerProfile.createOwnedStereotype(name, isAbstract);
        return stereotype;
    }

    /**
     * Methods loads a UML Metamodel class which matches supplied <c>metamodelName</c> from UML metamodel and adds a corresponding reference to supplied <c>ownerProfile</c> UML profile.
     *
     * @param ownerProfile The UML profile to which the metaclass should be added.
     * @param metamodelName Name of the metaclass to be added to supplied UML profile.
     * @return Corresponding UML class descriptor from the UML metamodel.
     */
    public static Class referenceMetaclass(Profile ownerProfile, String metamodelName) {
        //load UML metamodel
        Model uml = (Model) CalroRenDal.load(URI.createURI(UMLResource.METAMODELS_PATHMAP + "UML.metamodel.uml"));

        //load meta class (e.g. metaclass_name = "Class" ==> '''metaclass = "Class" Metaclass''')
        Class metaclass = (Class) uml.getOwnedType(metamodelName);

        //reference metaclass
        ownerProfile.createMetaclassReference(metaclass);

        // Each call reloads the metamodel and adds one more metaclass reference. Stereotype
        // extensions are then built on the returned metaclass.
        return metaclass;
    }

    /**
     * Creates a UML model with a supplied name.
     *
     * @param name Name of the model to be created.
     * @return A newly created UML model.
     */
    public static Model createModel(String name) {
        Model model = UMLFactoryImpl.eINSTANCE.createModel();
        model.setName(name);

        return model;
    }

    /**
     * Creates a UML package with a supplied name in supplied UML package.
     *
     * @param nestingPackage UML package to which the package should be added.
     * @param name Name of the package to be created.
     * @return A newly created UML package.
     */
    public static Package createPackage(Package nestingPackage, String name) {
        return nestingPackage.createNestedPackage(name);
    }

    /**
     * Creates and returns primitive type with supplied name.
     *
     * @param ownerPackage The owner of the primitive type to be created.
     * @param name Name of the primitive type to be created.
     * @return Newly created primitive type.
     */
    public static PrimitiveType createPrimitiveType(Package ownerPackage, String name) {
        // Each call creates a new type even if the name already exists, so callers must pass
        // distinct names.
        return ownerPackage.createOwnedPrimitiveType(name);
    }

    /**
     * Creates and returns enumeration with supplied name.
     *
     * @param ownerPackage The owner of the enumeration to be created.
     * @param name Name of the enumeration to be created.
     * @return Newly created enumeration.
     */
    public static Enumeration createEnumeration(Package ownerPackage, String name) {
        return ownerPackage.createOwnedEnumeration(name);
    }

    /**
     * Creates and returns UML class with supplied name in supplied UML package.
     *
     * @param ownerPakcge UML package to which the class should be added.
     * @param name Name of the class to be created.
     * @return Newly created UML class.
     */
    public static Class createClass(Package ownerPakcge, String name) {
        // The false argument makes the class concrete, not abstract.
        return ownerPakcge.createOwnedClass(name, false);
    }

    /**
     * Creates a generalization from supplied <c>specificClassifier</c> to supplied <c>generalClassifier</c>.
     *
     * @param specificClassifier The classifier that is to be the specific classifier in the generalization.
     * @param generalClassifier The classifier that is to be the general classifier in the generalization.
     * @return Newly created generalization.
     */
    public static Generalization createGeneralization(Classifier specificClassifier, Classifier generalClassifier) {
        return specificClassifier.createGeneralization(generalClassifier);
    }

    /**
     * Creates and returns a newly created UML attribute and related member end property.
     *
     * @param attributeOwnerClass The owner of the attribute to be created.
     * @param name Name of the attribute to be created.
     * @param type Type of the attribute to be created.
     * @return The newly created UML attribute.
     */
    public static Property createAttribute(Class attributeOwnerClass, String name, Type type) {
        return attributeOwnerClass.createOwnedAttribute(name, type);
    }

    /**
     * Creates an association between two supplied types.
     *
     * @param end1Type [Type] UML type of the first association end.
     * @param end1IsNavigable [boolean] End one property isNavigable value.
     * @param end1Aggregation [AggregationKind] First end aggregation kind.
     * @param end1Name [String] First end name.
     * @param end1LowerBound [int] First end lower bound.
     * @param end1UpperBound [int] First end upper bound.
     * @param end2Type [Type] UML type of the second association end.
     * @param end2IsNavigable [boolean] End2 property isNavigable value.
     * @param end2Aggregation [AggregationKind] Second end aggregation kind.
     * @param end2Name [String] Second end name.
     * @param end2LowerBound [int] Second end lower bound.
     * @param end2UpperBound [int] Second end upper bound.
     * @return Newly created UML association descriptor object.
     */
    public static Association createAssociation(Type end1Type, boolean end1IsNavigable, AggregationKind end1Aggregation, String end1Name, int end1LowerBound, int end1UpperBound, Type end2Type, boolean end2IsNavigable, AggregationKind end2Aggregation, String end2Name, int end2LowerBound, int end2UpperBound) {
        return end1Type.createAssociation(end1IsNavigable, end1Aggregation, end1Name, end1LowerBound, end1UpperBound, end2Type, end2IsNavigable, end2Aggregation, end2Name, end2LowerBound, end2UpperBound);
    }

    /**
     * Creates an usage relationship between Type-a and Type-b.
     *
     * @param typeA Type a.
     * @param typeB Tupe b.
     * @param name Name of the usage.
     * @return Created usage.
     */
    public static Usage createUsage(Type typeA, Type typeB, String name) {
        // typeA becomes the client of the usage and typeB its supplier.
        Usage usage = typeA.createUsage(typeB);
        usage.setName(name);
        return usage;
    }

    /**
     * Creates a UML association of supplied type between two supplied classes.
     *
     * @param name Name of the association.
     * @param associationType UML association type.
     * @param fromType From UML type.
     * @param toType To UML type.
     * @return Newly created UML association between two supplied classes.
     */
    public static Association createAssociation(String name, AggregationKind associationType, Type fromType, Type toType) {
        //set a kind of aggregation for from-to and to-from relationships
        // The kind goes on the "dst" end, so fromType is the whole for composite and shared alike;
        // the "src" end is always NONE.
        AggregationKind fromTo = associationType;
        AggregationKind toFrom = AggregationKind.NONE_LITERAL;

        //create UML association
        Association association = fromType.createAssociation(false, fromTo, "dst", 1, 1, toType, false, toFrom, "src", 1, 1);
        association.setName(name);

        return association;
    }

    /**
     * Loads and imports a primitive UML type.
     *
     * @param ownerPackage Owner of the imported UML primitive type.
     * @param typeName Name of the UML primitive type to be imported.
     * @return Imported UML primitive type.
     */
    public static PrimitiveType importPrimitiveType(Package ownerPackage, String typeName) {
        //load UML primitive types library
        Model umlPrimitiveTypes = (Model) CalroRenDal.load(URI.createURI(UMLResource.LIBRARIES_PATHMAP + "UMLPrimitiveTypes.library.uml"));

        //get primitive type with supplied name
        PrimitiveType ptimitiveType = (PrimitiveType) umlPrimitiveTypes.getOwnedType(typeName);

        //import
        ownerPackage.createElementImport(ptimitiveType);

        // registerPathmaps must run first so the library pathmap resolves. The type is imported by
        // reference and stays owned by the library model.
        return ptimitiveType;
    }

    /**
     * Creates an UML extension of supplied <c>umlMetaclass</c> with supplied <c>umlStereotype</c>.
     *
     * @param umlMetaclass UML metaclass to be extended.
     * @param umlStereotype UML stereotype to be used for extension.
     * @param required Determines if the extension is required.
     * @return Newly created UML extension.
     */
    public static Extension createExtension(Class umlMetaclass, Stereotype umlStereotype, boolean required) {
        // With required set to false, applying the stereotype to a Class stays optional.
        return umlStereotype.createExtension(umlMetaclass, required);
    }
}
