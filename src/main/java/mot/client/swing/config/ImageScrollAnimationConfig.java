/*
 * Holds an animation's settings, read either from an XML node or filled through the setters after
 * the empty constructor. Both ways yield the same fields, which the getters expose unchanged.
 */
package mot.client.swing.config;

import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLInput;

/**
 * Settings of an image scrolled along a line: the image and its size, the life and interval of the
 * animation, and the pixels scrolled per stage.
 */
public class ImageScrollAnimationConfig implements XMLInput {

	private String name;

	private String image;

	private Size size;

	private int life;

	private int interval;

	private int speed;

	/**
	 * Each field is read from the child element of the same name, and a read that fails surfaces
	 * as the declared ApplicationError.
	 */
	public ImageScrollAnimationConfig(DomNode node) throws ApplicationError {
		name = node.getNodeValueByName_String("name");
		image = node.getNodeValueByName_String("image");
		size = node.getNodeValueByName_Size("size");
		life = node.getNodeValueByName_Int("life");
		interval = node.getNodeValueByName_Int("interval");
		speed = node.getNodeValueByName_Int("speed");
	}

	/**
	 * Leaves every field at its default, null or 0, for the setters to fill.
	 */
	public ImageScrollAnimationConfig() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Size getSize() {
		return size;
	}

	public void setSize(Size size) {
		this.size = size;
	}

	public int getLife() {
		return life;
	}

	public void setLife(int life) {
		this.life = life;
	}

	public int getInterval() {
		return interval;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
}
