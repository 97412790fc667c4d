/*
 * Holds one named menu image entry: a name, an image reference and an optional size. It is filled
 * either from a configuration DOM node or from plain values.
 */
package mot.client.swing.config;

import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;

public class MenuImageConfig {

	private String name;

	private String image;

	private Size imageSize;

	/**
	 * Reads the child elements "name", "image" and "image-size" from the node.
	 */
	public MenuImageConfig(DomNode node) throws ApplicationError {
		super();
		name = node.getNodeValueByName_String("name");
		image = node.getNodeValueByName_String("image");
		imageSize = node.getNodeValueByName_Size("image-size");
	}

	/**
	 * Leaves imageSize null, so callers must handle a missing size.
	 */
	public MenuImageConfig(String name, String image) {
		super();
		this.name = name;
		this.image = image;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Size getImageSize() {
		return imageSize;
	}

	public void setImageSize(Size imageSize) {
		this.imageSize = imageSize;
	}

	public MenuImageConfig() {
		super();
	}
}
