/*
 * Describes a news system as a MiscTechnology with a single influence value. It is read from and
 * written to XML with the common fields, and it falls back to a generated description when none is
 * stored. MiscTechnologies.getInfluence reads this value from the first news system in a list.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class NewsSystem extends MiscTechnology
{

    /**
     * A primitive, so it is 0.0 until read from the influence element or set.
     */
    private double influence;

    public NewsSystem()
    {
    }

    /**
     * Reads influence after the superclass has read the common technology fields from the same
     * node.
     */
    public NewsSystem(DomNode parentNode)
    {   super(parentNode);
        influence = parentNode.getNodeValueByName_Double("influence");
    }

    /**
     * Writes only a stored description, so the generated text from getDescription is never saved.
     */
    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError
    {   writer.addElement("name", getName());
        writer.addElement("influence", influence);
        writer.addElement("description", super.getDescription());
        writer.addElement("image", getImage());
        writer.addElement("cost-to-build", getCostToBuild());
        writer.addElement("cost-to-research", getCostToResearch());
        writer.addElement("group", getGroup());
    }

    /**
     * Returns six pairs, fewer than the other technologies. There is no maintenance cost or group
     * entry, so index positions differ from theirs.
     */
    public NameValuePair[] getAsData()
    {   NameValuePair[] nvps = new NameValuePair[6];
        nvps[0] = new NameValuePair("name", getName());
        nvps[1] = new NameValuePair("description", getDescription());
        nvps[2] = new NameValuePair("image", super.getImage());
        nvps[3] = new NameValuePair("influence", influence);
        nvps[4] = new NameValuePair("cost to build", getCostToBuild());
        nvps[5] = new NameValuePair("cost to research", getCostToResearch());
        return nvps;
    }

    /**
     * getElementName
     *
     * @return String
     */
    protected String getElementName(){ return("news-system"); }

    /**
     * A stored description wins. Otherwise, for example with influence 0.5, the result is "News
     * System providing influence of 0.5".
     */
    public String getDescription()
    {   String desc = super.getDescription();
        if(desc != null) return desc;
        return("News System providing influence of " + influence);
    }

    public double getInfluence()
    {   return this.influence;
    }
    public void setInfluence(double number)
    {   this.influence = number;
    }
}
