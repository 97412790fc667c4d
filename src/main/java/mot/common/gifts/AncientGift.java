/*
 * Holds one gift entry: which ancient gives it, in which round, and what it grants, which is a
 * setup option, a technology, both or neither, plus a text description. The node constructor fills
 * each field from a child element found by tag name. writeContent emits the same tags, so a gift
 * read from the gift data can be written back out. getName picks a display name from whatever the
 * gift grants.
 */
package mot.common.gifts;

import mot.common.setup.SetupOption;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class AncientGift extends XMLBean {

    private String giftName;
    private String ancientName;
    private int round;

    private String description;
    private SetupOption option;
    private Technology technology;




    public AncientGift() {

    }


    /**
     * Reads the six child elements by tag name. The tags match those writeContent writes, except
     * that the option is written through its own toXML.
     */
    public AncientGift(DomNode giftNode) throws ApplicationError {
        // get the gift info from the node
        giftName = giftNode.getNodeValueByName_String("gift-name");
        ancientName = giftNode.getNodeValueByName_String("ancient-name");
        round = giftNode.getNodeValueByName_Int("round");
        option = giftNode.getNodeValueByName_SetupOption("option");
        technology = giftNode.getNodeValueByName_Technology("technology");
        description = giftNode.getNodeValueByName_String("description");
    }


    @Override
    protected String getElementName() {
        return "gift-type";
    }

    @Override
    protected void writeContent(XMLWriter writer) throws ApplicationError {
        writer.addElement("gift-name", giftName);
        writer.addElement("ancient-name", ancientName);
        writer.addElement("round", round);
        if (option != null) option.toXML(writer);
        // The technology is stored as its full name text, under the same tag the node constructor
        // reads through getNodeValueByName_Technology.
        if (technology != null) {
            writer.addElement("technology", technology.getFullName());
        }
        writer.addElement("description", description);
    }


    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * Technology wins when both are set: a gift with both returns the technology's full name and
     * ignores the option. A gift with neither returns null.
     */
    public String getName() {
        if (technology != null) {
            return technology.getFullName();
        } else if (option != null) {
            return option.getName();
        } else {
            return null;
        }
    }

    public String getAncientName() {
        return ancientName;
    }

    public void setAncientName(String ancientName) {
        this.ancientName = ancientName;
    }

    public SetupOption getOption() {
        return option;
    }

    public void setOption(SetupOption option) {
        this.option = option;
    }

    public Technology getTechnology() {
        return technology;
    }

    public void setTechnology(Technology technology) {
        this.technology = technology;
    }

    /**
     * Replaces the technology with whatever Technologies.getTechnology finds for the name. Any
     * ApplicationError it raises passes straight to the caller, and the field is then left as it
     * was.
     */
    public void setTechnology(String technologyName) throws ApplicationError {
        this.technology = Technologies.getTechnology(technologyName);
    }

    @Override
    public String toString() {
        return "ancientName=" + ancientName + " option=" + option + " technology=" + technology;
    }


	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getRound() {
		return round;
	}

	public void setRound(int i) {
		round = i;
	}

}
