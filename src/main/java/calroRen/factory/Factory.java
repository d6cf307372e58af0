package calroRen.factory;

/**
 * Provides references to all factories in CalroRen module.
 */
public class Factory {

    /**
     * Provides an access to UmlFactory objects.
     */
    public UmlFactory UmlFactory;

    /**
     * Provides an access to UmlDiagramFactory objects.
     */
    public UmlDiagramFactory UmlDiagramFactory;

    //creates an instance of Factory objects
    public Factory() {
        // Every method shown on both factory classes is static, so these instances carry no state.
        this.UmlFactory = new UmlFactory();
        this.UmlDiagramFactory = new UmlDiagramFactory();
    }
}
