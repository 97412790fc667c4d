/*
 * Describes a laboratory technology: a Technology that adds a production value and an optional
 * salvaged-tech discovery bonus. The DomNode constructor reads both fields after the superclass
 * reads the common ones. writeContent writes them back as XML child elements, and getAsData
 * exposes them as a fixed array of name-value pairs for display.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Laboratory extends Technology
{
    public static final String ELEMENT_NAME = "laboratory";

    /**
     * Read from the production element; as a primitive int it holds 0 after the no-argument
     * constructor until set.
     */
    private int production;

    /**
     * A Double rather than a double, so it can hold null; the same value is passed unchanged to
     * both the XML writer and getAsData.
     */
    private Double chanceToDiscoverSalvagedTechBonus;



    public Laboratory()
    {

    }


    public Laboratory(DomNode parentNode)
    {   super(parentNode);
        production = parentNode.getNodeValueByName_Integer("production");
        chanceToDiscoverSalvagedTechBonus = parentNode.getNodeValueByName_Double("chance-to-discover-salvaged-tech-bonus");

    }

    /**
     * getProduction
     *
     * @return int
     */
    public int getProduction()
    {   return(production);
    }

    /**
     * setProduction
     *
     * @param production int
     */
    public void setProduction(int production)
    {   this.production = production;
    }

    /**
     * These element names must match the ones read in the DomNode constructor and by the
     * superclass, or production and the bonus will not read back.
     */
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {   writer.addElement("name", getName());
        writer.addElement("description", getDescription());
        writer.addElement("production", production);
        writer.addElement("chance-to-discover-salvaged-tech-bonus", chanceToDiscoverSalvagedTechBonus);
        writer.addElement("group", getGroup());
        writer.addElement("cost-to-build", getCostToBuild());
        writer.addElement("cost-to-research", getCostToResearch());
    }

    /**
     * Returns nine pairs at fixed positions with readable labels. Unlike writeContent, it also
     * includes image and maintenance cost, so callers that read by index depend on this order.
     */
    public NameValuePair[] getAsData()
    {   NameValuePair[] nvps = new NameValuePair[9];
        nvps[0] = new NameValuePair("name", getName());
        nvps[1] = new NameValuePair("description", getDescription());
        nvps[2] = new NameValuePair("image", super.getImage());
        nvps[3] = new NameValuePair("production", production);
        nvps[4] = new NameValuePair("chance to discover salvaged tech bonus", chanceToDiscoverSalvagedTechBonus);
        nvps[5] = new NameValuePair("cost to build", getCostToBuild());
        nvps[6] = new NameValuePair("cost to research", getCostToResearch());
        nvps[7] = new NameValuePair("maintenance cost", getMaintenanceCost());
        nvps[8] = new NameValuePair("group", getGroup());
        return nvps;
    }

    /**
     * getElementName
     *
     * @return String
     */
    protected String getElementName(){ return(ELEMENT_NAME); }

    /**
     * Returns the same text as ELEMENT_NAME, but as a separate literal, so changing one does not
     * change the other.
     */
    public String getTechType()
    {   return("laboratory");
    }

    public void setChanceToDiscoverSalvagedTechBonus(Double chanceToDiscoverSalvagedTechBonus)
    {   this.chanceToDiscoverSalvagedTechBonus = chanceToDiscoverSalvagedTechBonus;
    }
    public Double getChanceToDiscoverSalvagedTechBonus()
    {   return(chanceToDiscoverSalvagedTechBonus);
    }


}
