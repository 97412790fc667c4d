package mot.client.swing.config;

import java.awt.Color;

import mot.common.xml.DomNode;
import mot.common.xml.XMLInput;

/**
 * class specifying the stroke animation, that draws lines.
 * 
 */
public class WeaponFireAnimationConfig implements XMLInput {

	private String name;
	
	private String group;

	private String strokeImage;
	
	private Color strokeColor;

	private StrokeSize strokeSize;

	private int strokeGap;

	private int strokeStep;

	private int life;

	private int interval;

	/**
	 * @return the interval
	 */
	public int getInterval() {
		return interval;
	}

	/**
	 * @param interval
	 *            the interval to set
	 */
	public void setInterval(int interval) {
		this.interval = interval;
	}

	/**
	 * @return the life
	 */
	public int getLife() {
		return life;
	}

	/**
	 * @param life
	 *            the life to set
	 */
	public void setLife(int life) {
		this.life = life;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the strokeGap
	 */
	public int getStrokeGap() {
		return strokeGap;
	}

	/**
	 * @param strokeGap
	 *            the strokeGap to set
	 */
	public void setStrokeGap(int strokeGap) {
		this.strokeGap = strokeGap;
	}

	/**
	 * @return the strokeImage
	 */
	public String getStrokeImage() {
		return strokeImage;
	}

	/**
	 * @param strokeImage
	 *            the strokeImage to set
	 */
	public void setStrokeImage(String strokeImage) {
		this.strokeImage = strokeImage;
	}

	/**
	 * @return the strokeSize
	 */
	public StrokeSize getStrokeSize() {
		return strokeSize;
	}

	/**
	 * @param strokeSize
	 *            the strokeSize to set
	 */
	public void setStrokeSize(StrokeSize strokeSize) {
		this.strokeSize = strokeSize;
	}

	/**
	 * @return the strokeStep
	 */
	public int getStrokeStep() {
		return strokeStep;
	}

	/**
	 * @param strokeStep
	 *            the strokeStep to set
	 */
	public void setStrokeStep(int strokeStep) {
		this.strokeStep = strokeStep;
	}

	/**
	 * stroke-size and stroke-color are optional. When they are missing, strokeSize and strokeColor
	 * stay null. The other values come straight from the node helpers.
	 */
	public WeaponFireAnimationConfig(DomNode node) {
		name = node.getNodeValueByName_String("name");
		group = node.getNodeValueByName_String("group");
		life = node.getNodeValueByName_Int("life");
		interval = node.getNodeValueByName_Int("interval");
		strokeImage = node.getNodeValueByName_String("stroke-image");

		strokeGap = node.getNodeValueByName_Int("stroke-gap");
		strokeStep = node.getNodeValueByName_Int("stroke-step");
		DomNode strokeSizeNode = node.getNodeByName("stroke-size");
		if (strokeSizeNode != null) {
			this.strokeSize = new StrokeSize(strokeSizeNode);
		}
		String strokeColour = node.getNodeValueByName_String("stroke-color");
		// The stroke-color text must have the form "r,g,b", for example "255,0,0" for red. A
		// malformed value throws while the config is being built.
		if (strokeColour != null) {
			this.setStrokeColor(strokeColour);
		}
	}

	public WeaponFireAnimationConfig() {
		super();
	}
	
	/**
	 * This constructor leaves group and strokeColor null.
	 */
	public WeaponFireAnimationConfig(String name, int life, int interval,
			String strokeImage, StrokeSize strokeSize, int strokeGap, int strokeStep) {
		this.name = name;
		this.life = life;
		this.interval = interval;
		this.strokeImage = strokeImage;
		this.strokeSize = strokeSize;
		this.strokeGap = strokeGap;
		this.strokeStep = strokeStep;
	}

	/**
	 * @return the group
	 */
	public String getGroup() {
		return group;
	}

	/**
	 * @param group the group to set
	 */
	public void setGroup(String group) {
		this.group = group;
	}

	/**
	 * @return the strokeColour
	 */
	public Color getStrokeColorColor() {
		return strokeColor;
	}

	/**
	 * @param strokeColour the strokeColour to set
	 */
	public void setStrokeColor(Color strokeColour) {
		this.strokeColor = strokeColour;
	}
	
	/**
	 * @param colorText r,g,b
	 */
	public void setStrokeColor(String colorText) {
		String[] color = colorText.split(",");
		strokeColor = new Color(Integer.parseInt(color[0]),Integer.parseInt(color[1]),Integer.parseInt(color[2]));
	}
}
