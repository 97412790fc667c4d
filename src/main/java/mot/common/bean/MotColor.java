package mot.common.bean;

import java.awt.Color;

import mot.common.xml.DomNode;
import mot.common.xml.XMLInput;

/**
 * RGB triple lazily turned into an AWT Color; each component must be 0..255 or Color creation
 * throws.
 */
public class MotColor implements XMLInput {

	private int red;
	private int green;
	private int blue;
	
	private Color color;
	
	public MotColor() {
	}

	public MotColor(int red, int green, int blue) {
		this.red = red;
		this.green = green;
		this.blue = blue;
	}

	public MotColor(DomNode node) {
		red = node.getNodeValueByName_Int("red");
		green = node.getNodeValueByName_Int("green");
		blue = node.getNodeValueByName_Int("blue");
	}

	public Color getColor() {
		// Cached once built; every setter clears the cache so a changed component is picked up.
		if (color == null) color = new Color(red, green, blue);
		return color;
	}

	public int getBlue() {
		return blue;
	}

	public void setBlue(int blue) {
		this.blue = blue;
		color = null; // it's time to clear cached color - next get will create a new one with changes
	}

	public int getGreen() {
		return green;
	}

	public void setGreen(int green) {
		this.green = green;
		color = null; // it's time to clear cached color - next get will create a new one with changes
	}

	public int getRed() {
		return red;
	}

	public void setRed(int red) {
		this.red = red;
		color = null; // it's time to clear cached color - next get will create a new one with changes
	}
}
