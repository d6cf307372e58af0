/*
 * Builds a UML profile, with a referenced metaclass, a stereotype and an extension, through
 * UmlFactory. It then builds a model, with nested packages, classes, primitive types, attributes,
 * generalization, usage and associations, and checks each result's links. A second test shows the
 * short createAssociation form, where the aggregation kind is put on the destination end only.
 */
package calroRen.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.eclipse.uml2.uml.AggregationKind;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Extension;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.PrimitiveType;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Usage;
import org.junit.Test;

public class UmlFactoryTest {

	@Test
	public void profilesAndModelsAreBuiltFromUmlElements() {
		// This call comes first so that importing Integer below can resolve the standard
		// UMLPrimitiveTypes library.
		UmlDiagramFactory.createProfile(); // registers the resource factories and the pathmaps
		Profile profile = UmlFactory.createProfile("web");
		Class metaclass = UmlFactory.referenceMetaclass(profile, "Class");
		// The third argument sets the stereotype abstract, as the isAbstract assertion shows.
		Stereotype stereotype = UmlFactory.createStereotype(profile, "page", true);
		// The last argument makes the extension required.
		Extension extension = UmlFactory.createExtension(metaclass, stereotype, true);

		assertEquals("web", profile.getName());
		assertSame(metaclass, profile.getReferencedMetaclasses().get(0));
		assertTrue(stereotype.isAbstract());
		assertSame(metaclass, extension.getMetaclass());
		assertTrue(extension.isRequired());

		Model model = UmlFactory.createModel("site");
		Package pages = UmlFactory.createPackage(model, "pages");
		Class page = UmlFactory.createClass(pages, "page");
		Class form = UmlFactory.createClass(pages, "form");
		PrimitiveType text = UmlFactory.createPrimitiveType(pages, "text");
		// Unlike createPrimitiveType, this adds an element import to the model for a type owned by
		// the UMLPrimitiveTypes library.
		PrimitiveType integer = UmlFactory.importPrimitiveType(model, "Integer");
		Property title = UmlFactory.createAttribute(form, "title", text);
		Property count = UmlFactory.createAttribute(form, "count", integer);

		assertSame(model, pages.getNestingPackage());
		assertSame(integer, model.getElementImports().get(0).getImportedElement());
		assertEquals("UMLPrimitiveTypes", integer.getModel().getName());
		assertSame(text, title.getType());
		assertSame(integer, count.getType());
		assertSame(pages, UmlFactory.createEnumeration(pages, "method").getPackage());
		assertSame(page, UmlFactory.createGeneralization(form, page).getGeneral());

		// The first class becomes the usage's client and the second its supplier.
		Usage usage = UmlFactory.createUsage(page, form, "uses");
		assertEquals("uses", usage.getName());
		assertSame(page, usage.getClients().get(0));
		assertSame(form, usage.getSuppliers().get(0));

		// Each end takes its type, navigability, aggregation kind, name, lower and upper bound in
		// that order; an upper bound of -1 is UML's unlimited multiplicity.
		Association full = UmlFactory.createAssociation(page, true, AggregationKind.NONE_LITERAL, "to", 0, 1,
				form, false, AggregationKind.SHARED_LITERAL, "from", 1, -1);
		assertEquals(2, full.getMemberEnds().size());
		// Looking an end up with a null type matches on its name alone.
		assertEquals(-1, full.getMemberEnd("from", null).getUpper());
	}

	@Test
	public void compositeAndSharedBothMakeTheFromTypeTheWhole() {
		// No profile setup is needed here, since only classes and associations are built.
		Model model = UmlFactory.createModel("site");
		Class page = UmlFactory.createClass(model, "page");
		Class form = UmlFactory.createClass(model, "form");

		// The short form names its ends src, typed by the first class, and dst, typed by the
		// second.
		Association composite = UmlFactory.createAssociation("has", AggregationKind.COMPOSITE_LITERAL, page, form);
		Association shared = UmlFactory.createAssociation("shares", AggregationKind.SHARED_LITERAL, page, form);
		Association plain = UmlFactory.createAssociation("link", AggregationKind.NONE_LITERAL, page, form);

		assertEquals("has", composite.getName());
		// The kind lands on the dst end, so page at the opposite end is the whole; the src end
		// stays NONE.
		assertEquals(AggregationKind.COMPOSITE_LITERAL, composite.getMemberEnd("dst", form).getAggregation());
		assertEquals(AggregationKind.NONE_LITERAL, composite.getMemberEnd("src", page).getAggregation());
		assertEquals(AggregationKind.SHARED_LITERAL, shared.getMemberEnd("dst", form).getAggregation());
		assertEquals(AggregationKind.NONE_LITERAL, shared.getMemberEnd("src", page).getAggregation());
		// With NONE neither end carries an aggregation.
		assertEquals(AggregationKind.NONE_LITERAL, plain.getMemberEnd("dst", form).getAggregation());
		assertEquals(AggregationKind.NONE_LITERAL, plain.getMemberEnd("src", page).getAggregation());
	}
}
