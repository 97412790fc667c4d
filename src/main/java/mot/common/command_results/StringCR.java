/*
 * Result carrying one string value beside the inherited state update list; the value is set
 * through the constructor or setter and shown in the log text with the sequence.
 */
package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class StringCR extends StateUpdateCommandResult {
    private String value;

    public StringCR () {
    }

    public StringCR (String value) {
        this.value = value;
    }

    @Override
    protected String getXmlTag() {
        return "string-cr";
    }

    @Override
    protected void writeXmlContent(XMLWriter writer) throws ApplicationError {
    }

    public String toString() {
        return "StringCR " + getSequence() + " [" + value + "]";
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
