/*
 * Result carrying one name, held in a plain field with a getter and setter, together with the
 * inherited state update list; its XML tag is name-cr.
 */
package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class NameCR extends StateUpdateCommandResult {
    private String name;

    public NameCR () {
    }

    public NameCR (String name) {
        this.name = name;
    }

    @Override
    protected String getXmlTag() {
        return "name-cr";
    }

    @Override
    protected void writeXmlContent (XMLWriter w) throws ApplicationError {
    }
    
    public String getName () {
        return name;
    }

    public void setName (String name) {
        this.name = name;
    }


    public String toString() { return "NameCR " + getSequence() + " [" + name + "]"; }
}
