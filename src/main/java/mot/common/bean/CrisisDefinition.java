package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * A kind of planet crisis as defined in the crises XML: its name, description, duration in years
 * and the image config that pictures it.
 */
public class CrisisDefinition extends NamedObject implements Serializable {

	private String description;

	private int duration;

	private String imageName;

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public String getImageName() {
		return imageName;
	}

	public void setImageName(String imageName) {
		this.imageName = imageName;
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError {
		super.writeContent(writer);
		writer.addElement("description", description);
		writer.addElement("duration", duration);
		writer.addElement("image-name", imageName);
	}

	@Override
	protected String getElementName() {
		return "crisis";
	}
}
