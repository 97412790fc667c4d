package mot.common.leaders;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * The fixed details of a famous leader shared by generals and governors: name, description and
 * picture file, read from and written to the leader XML.
 */
public abstract class LeaderDetails extends NamedObject {

	private String description;

	private String picture;

	public LeaderDetails() {
	}

	public LeaderDetails(DomNode node) {
		super(node.getNodeValueByName_String("name"));
		description = node.getNodeValueByName_String("description");
		picture = node.getNodeValueByName_String("picture");
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError {
		super.writeContent(writer);
		writer.addElement("description", description);
		writer.addElement("picture", picture);
	}

	/**
	 * Label and value of each bonus this leader has, scaled by the level; null when it has none.
	 */
	public abstract NameValuePair[] getAbilities(int level) throws ApplicationError;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}
}
