/*
 * Models one scanner technology whose only own value is an integer scan strength. The strength is
 * loaded from the strength XML element and compared by isAsGood. writeContent emits the stored
 * fields and getAsData exports them as a nine-entry name/value array. getDescription generates
 * text from name and strength when no description is stored.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

public class Scanner extends Technology {

    public static final String ELEMENT_NAME = "scanner";

    // Group
    public static final String GROUP_SCANNER = "Scanner";
    /**
     * Scanners of this group can see space bubbles, which are hidden from all others.
     */
    public static final String GROUP_SPACE_BUBBLE = "SpaceBubble";

    // needed for XML
    private int strength;

    public Scanner() {
    }

    public Scanner(DomNode node) {
        super(node);
        strength = node.getNodeValueByName_Integer("strength");
    }

    public int getStrength() {
        return strength;
    }

    public void setStrength(int strength) {
        this.strength = strength;
    }

    @Override
    public String getDescription() {
        String desc = super.getDescription();
        if (desc != null)
            return desc;

        // Example: a scanner named X with strength 3 yields "Scanner X has a scan strength of 3".
        return "Scanner " + getName() + " has a scan strength of " + strength;
    }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        writer.addElement("name", getName());
        // The stored description is written, so the generated text from getDescription never
        // reaches the XML; image is not written here, though getAsData exports it.
        writer.addElement("description", super.getDescription());
        writer.addElement("strength", strength);
        writer.addElement("space", getSpace());
        writer.addElement("cost-to-build", getCostToBuild());
        writer.addElement("cost-to-research", getCostToResearch());
        writer.addElement("maintenance-cost", getMaintenanceCost());
        writer.addElement("group", getGroup());
    }

    @Override
    public NameValuePair[] getAsData() {
        NameValuePair[] pairs = new NameValuePair[9];
        pairs[0] = new NameValuePair("name", getName());
        pairs[1] = new NameValuePair("description", getDescription());
        pairs[2] = new NameValuePair("image", super.getImage());
        pairs[3] = new NameValuePair("strength", strength);
        pairs[4] = new NameValuePair("space", getSpace());
        pairs[5] = new NameValuePair("cost to build", getCostToBuild());
        pairs[6] = new NameValuePair("cost to research", getCostToResearch());
        pairs[7] = new NameValuePair("maintenance cost", getMaintenanceCost());
        pairs[8] = new NameValuePair("group", getGroup());
        return pairs;
    }

    @Override
    protected String getElementName() {
        return ELEMENT_NAME;
    }
    
    @Override
    public String getTechType() {
        return "scanner";
    }
    

    /**
     * A null rival counts as matched, and equal strength also passes: 4 against 4 returns true, 4
     * against 5 returns false.
     */
    public boolean isAsGood(Scanner scanner) {
        if (scanner==null) return true;
        return (strength >= scanner.getStrength());        
    }
    
}
