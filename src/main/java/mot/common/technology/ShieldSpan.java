/*
 * A small serializable XML bean that pairs a span percentage with an integer range. It is read
 * from and written to a shield-span element with span-percent and range children.
 */
package mot.common.technology;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class ShieldSpan extends XMLBean implements Serializable {

    private double spanPercent;
    private int range;

    public ShieldSpan() {
    }

    /**
     * Both arguments are stored as given, with no range checks.
     */
    public ShieldSpan(double percent, int range) {
        this.spanPercent = percent;
        this.range = range;
    }

    public ShieldSpan(DomNode node) {
        spanPercent = node.getNodeValueByName_Double("span-percent");
        // Reads the same element names that writeContent writes.
        range = node.getNodeValueByName_Int("range");
    }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        writer.addElement("span-percent", getSpanPercent());
        writer.addElement("range", getRange());
    }

    @Override
    protected String getElementName() {
        return "shield-span";
    }

    public void setSpanPercent(double spanPercent) {
        this.spanPercent = spanPercent;
    }

    public double getSpanPercent() {
        return spanPercent;
    }

    public void setRange(int range) {
        this.range = range;
    }

    public int getRange() {
        return range;
    }

    @Override
    public String toString() {
        // Example: percent 0.5 and range 3 give "Span Percent=0.5 Range=3".
        return "Span Percent=" + spanPercent + " Range=" + range;
    }
}
