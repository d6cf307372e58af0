package calroRen.dal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Package;
import org.eclipse.uml2.uml.UMLPackage;

/**
 * Stores and loads UML2 packages as files.
 */
public class CalroRenDal {

    /**
     * Saves the package, with the stereotype applications of its elements, to the supplied file.
     *
     * @param umlPackage The package to be saved.
     * @param uri Location of the file.
     */
    public static void save(Package umlPackage, URI uri) {
        Resource resource = new ResourceSetImpl().createResource(uri);
        resource.getContents().add(umlPackage);

        //stereotypes applied before the package had a resource belong to no resource yet
        List<EObject> stereotypeApplications = new ArrayList<EObject>(umlPackage.getStereotypeApplications());
        for (Iterator<EObject> contents = umlPackage.eAllContents(); contents.hasNext();) {
            EObject content = contents.next();
            if (content instanceof Element) {
                stereotypeApplications.addAll(((Element) content).getStereotypeApplications());
            }
        }
        resource.getContents().addAll(stereotypeApplications);

        try {
            resource.save(null);
        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the package held by the supplied file.
     *
     * @param uri Location of the file.
     * @return The package the file holds, or null if it holds none.
     */
    public static Package load(URI uri) {
        Resource resource = new ResourceSetImpl().getResource(uri, true);

        return (Package) EcoreUtil.getObjectByType(resource.getContents(), UMLPackage.Literals.PACKAGE);
    }
}
