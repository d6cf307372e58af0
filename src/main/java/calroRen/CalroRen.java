package calroRen;

import classDiagram.model.ClassDiagram;
import classDiagram.model.ModelConverter;

import codeProcessor.parsers.ParserHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import kamis.dataAccess.FileAccess;

import model.Model;

import org.eclipse.emf.common.util.URI;
import org.eclipse.uml2.uml.Profile;

import calroRen.dal.CalroRenDal;
import calroRen.factory.UmlDiagramFactory;

/**
 * Generates UML2.1 model and diagram for supplied models.
 */
public class CalroRen {

    /**
     * Generates UML2.1 model and diagram for supplied models.
     *
     * @param models List of inner model to be processed.
     * @param rootFolderPath Absolute path of the root folder where the generated files are stored.
     */
    public static void generate(List<Model> models, String rootFolderPath) {
        //convert source model into class diagram descriptor
        List<ClassDiagram> classDiagrams = _convertToClassDiagrams(models);

        //create, define and save profile, or load the one already saved in the folder
        Profile profile = UmlDiagramFactory.createProfile();
        // rootFolderPath is joined without a separator, so it must end with one. For example,
        // "C:/out/" gives "file:/C:/out/phpModelerProfile.profile.uml".
        String profilePath = rootFolderPath + profile.getName() + ".profile.uml";
        URI profileUri = URI.createURI("file:/" + profilePath);
        if (new File(profilePath).exists()) {
            //models saved earlier in this folder refer to the ids of the saved profile, so it is reused
            profile = (Profile) CalroRenDal.load(profileUri);
        } else {
            // The profile is defined before it is saved and before any model applies it. Applying an
            // undefined profile to a model fails.
            profile.define();
            CalroRenDal.save(profile, profileUri);
        }

        //define UML class diagram and save it to supplied location
        for (ClassDiagram classDiagram : classDiagrams) {
            // The file stem is the folder plus the diagram name, so two diagrams with the same
            // name write the same files and the later one wins.
            _generate(classDiagram, profile, rootFolderPath + classDiagram.getName());
        }
    }

    /**
     * Creates UML2.1 descriptors for all supplied model structs.
     *
     * @param models Model structures for which to generate UML2.1 diagrams.
     * @return UML2.1 descriptors for all supplied model structs.
     */
    private static List<ClassDiagram> _convertToClassDiagrams(List<Model> models) {
        // One descriptor per model, in input order; an empty list yields no diagrams.
        List<ClassDiagram> classDiagrams = new ArrayList<ClassDiagram>();

        for(Model model : models){
            classDiagrams.add(ModelConverter.convertToClassDiagram(model));
        }

        return classDiagrams;
    }

    /**
     * Generates UML2.1 model and class diagram file for the supplied class diagram descriptor.
     *
     * @param classDiagram Class diagram descriptor with UML2.1 parameters.
     * @param profile UML profile.
     * @param outputFilePath Absolute path to the output file, without extension.
     */
    private static void _generate(ClassDiagram classDiagram, Profile profile, String outputFilePath) {
        //create UML2.1 model and save it to supplied destination
        org.eclipse.uml2.uml.Model umlModel = UmlDiagramFactory.createUmlDiagram(profile, classDiagram);
        // The model is saved before the block below because the diagram file needs the xmi:id read
        // back from this saved file.
        CalroRenDal.save(umlModel, URI.createURI("file:/" + outputFilePath).appendFileExtension("uml"));

        // If anything here throws, the .uml file is already written but no .umlclass file exists
        // for it.
        try {
            //fill up and store umlClass file
            String fileContent = FileAccess.getFileContent(outputFilePath + "." + "uml");
            // The href holds only the file name, so the .umlclass file resolves it relative to its
            // own folder; both files are written to the same folder.
            String fileName = FileAccess.getFileName(outputFilePath + "." + "uml");
            String xmiID = ParserHelper.getAttributeValue(fileContent, "xmi:id"); //get id of the model object in uml file
            String umlClassContent = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><notation:Diagram xmi:version=\"2.0\" xmlns:xmi=\"http://www.omg.org/XMI\" xmlns:notation=\"http://www.eclipse.org/gmf/runtime/1.0.1/notation\" xmlns:uml=\"http://www.eclipse.org/uml2/2.1.0/UML\" type=\"UMLClass\" measurementUnit=\"Pixel\"><element xmi:type=\"uml:Model\" href=\""
                    + fileName + "." + "uml" + "#" + xmiID + "\"/></notation:Diagram>"; //fill up content

            //store file
            FileAccess.saveToFile(umlClassContent, outputFilePath + ".umlclass");
        } catch (Exception ex) {
            // a failure while creating the diagram file is printed, as a failed save is
            ex.printStackTrace();
        }
    }
}
