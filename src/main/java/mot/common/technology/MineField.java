/*
 * Describes a mine field as a MiscTechnology with a range and a mine count. The DomNode
 * constructor reads both after the common fields. writeContent writes them with the stored
 * description only, while getDescription and getAsData fall back to a generated text when no
 * description is stored.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class MineField extends MiscTechnology
{
    /**
     * Both are primitives, so they are 0 until read from XML or set.
     */
    private int range;
    private int qty;

    public MineField()
    {
    }

    /**
     * Reads the range and qty elements after the superclass has read the shared technology fields
     * from the same node.
     */
    public MineField(DomNode parentNode)
    {   super(parentNode);
        range = parentNode.getNodeValueByName_Integer("range");
        qty = parentNode.getNodeValueByName_Integer("qty");
    }

    /**
     * Uses super.getDescription so that only a stored description is written; the generated text
     * from getDescription never ends up in the XML.
     */
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {   writer.addElement("name", getName());
        writer.addElement("range", range);
        writer.addElement("qty", qty);
        writer.addElement("description", super.getDescription());
        writer.addElement("image", getImage());
        writer.addElement("cost-to-build", getCostToBuild());
        writer.addElement("cost-to-research", getCostToResearch());
        writer.addElement("group", getGroup());
    }

    /**
     * Nine pairs at fixed positions. The description here comes from getDescription, so it shows
     * the generated text when none is stored.
     */
    public NameValuePair[] getAsData()
    {   NameValuePair[] nvps = new NameValuePair[9];
        nvps[0] = new NameValuePair("name", getName());
        nvps[1] = new NameValuePair("description", getDescription());
        nvps[2] = new NameValuePair("image", super.getImage());
        nvps[3] = new NameValuePair("qty", qty);
        nvps[4] = new NameValuePair("range", range);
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
    protected String getElementName(){ return("mine-field"); }

    /**
     * A stored description always wins. Otherwise, for example with qty 12, the text begins "Mine
     * field of 12 mines.".
     */
    public String getDescription()
    {   String desc = super.getDescription();
        if(desc != null) return desc;
        return("Mine field of " + qty + " mines. The damage each mine produces is proportional to the engine technology discovered by its owner");
    }

    public int getRange()
    {   return range;
    }

    public void setRange(int range)
    {   this.range=range;
    }


    public int getQty()
    {   return qty;
    }

    public void setQty(int qty)
    {   this.qty=qty;
    }
}
