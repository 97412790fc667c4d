/*
 * Holds a star type, a planet index and an optional terraform value, and writes them to XML under
 * the element planet-factory-bean. The DomNode constructor reads the same three child elements
 * that encode writes after the output of super.encode.
 */
package mot.engine.setup;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class PlanetFactoryBean extends NamedObject {
    
    private String starType;
    private int planetIndex;
    /**
     * A boxed Double, so unlike planetIndex it can hold null.
     */
    private Double terraform;
    
    //----------------------------------------------------------------------------------
    public PlanetFactoryBean() {
    }

    //----------------------------------------------------------------------------------
    public PlanetFactoryBean(DomNode node) {

        starType = node.getNodeValueByName_String("star-type");
        planetIndex = node.getNodeValueByName_Int("planet-index");
        terraform = node.getNodeValueByName_Double("terraform");
    }

    //----------------------------------------------------------------------------------
    @Override
    protected String getElementName() {
        return "planet-factory-bean";
    }
    
    //----------------------------------------------------------------------------------
    @Override
    protected void encode(XMLWriter w) throws ApplicationError {
        
        // The inherited output comes first, then the three fields in a fixed order.
        super.encode(w);
        w.addElement("star-type", this.starType);
        w.addElement("planet-index", this.planetIndex);
        w.addElement("terraform", this.terraform);
    }
    
}
