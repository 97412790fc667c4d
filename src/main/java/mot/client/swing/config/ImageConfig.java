package mot.client.swing.config;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;

/**
 * A named image with its size, as a menu image config has, plus a life and a description.
 */
public class ImageConfig extends MenuImageConfig {

	private int life;

	private String description;

	public ImageConfig(DomNode node) throws ApplicationError {
		super(node);
		life = node.getNodeValueByName_Int("life");
		description = node.getNodeValueByName_String("description");
	}

	public ImageConfig() {
		super();
	}

	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		this.life = life;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
