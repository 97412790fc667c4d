/*
 * Represents a technology of the theory kind, written as a theory element with name, description,
 * image, research cost and group, plus a restriction when one exists.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class Theory extends Technology {
    public static final String ELEMENT_NAME = "theory";

    public Theory() {
        // Empty
    }

    public Theory(DomNode node) {
        super(node);
    }

    @Override
    protected void writeContent(XMLWriter ret) throws ApplicationError {
        ret.addElement("name", getName());
        ret.addElement("description", getDescription());
        ret.addElement("image", getImage());
        ret.addElement("cost-to-research", getCostToResearch());
        ret.addElement("group", getGroup());
        Restriction r  = getRestriction();
        // A restriction is written only when it can serialise itself as XML; other restriction
        // kinds are left out.
        if (r != null && r instanceof XMLBean) {
            ((XMLBean) r).toXML(ret);
        }
    }

    @Override
    public NameValuePair[] getAsData() {
        // Gives the same five fields as the XML output, in the same order, with a spaced label for
        // the research cost.
        NameValuePair[] ret = new NameValuePair[5];
        ret[0] = new NameValuePair("name", getName());
        ret[1] = new NameValuePair("description", getDescription());
        ret[2] = new NameValuePair("image", super.getImage());
        ret[3] = new NameValuePair("cost to research", getCostToResearch());
        ret[4] = new NameValuePair("group", getGroup());
        return ret;
    }

    @Override
    protected String getElementName() {
        return ELEMENT_NAME;
    }

    @Override
    public String getTechType() {
        return ELEMENT_NAME;
    }
}
