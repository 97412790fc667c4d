package mot.client.swing.config;

import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLInput;

/**
 * Holds the settings of an image stroke animation, read from the child elements of one config
 * node. The no-argument constructor leaves every field null or zero until the setters fill it in.
 */
public class ImageStrokeAnimationConfig implements XMLInput {
	
	private String name;

	private String strokeImage;

	private Size strokeSize;

	private int strokeGap;

	private int strokeStep;

	private int life;

	private int interval;

	/**
	 * Each value comes from the child element of the same name. Only the node helpers decide what
	 * a missing element gives back, so a missing number may come back as zero rather than fail.
	 */
	public ImageStrokeAnimationConfig(DomNode node) throws ApplicationError {
		name = node.getNodeValueByName_String("name");
		life = node.getNodeValueByName_Int("life");
		interval = node.getNodeValueByName_Int("interval");
		strokeImage = node.getNodeValueByName_String("stroke-image");
		strokeSize = node.getNodeValueByName_Size("stroke-size");
		strokeGap = node.getNodeValueByName_Int("stroke-gap");
		strokeStep = node.getNodeValueByName_Int("stroke-step");
	}

	public ImageStrokeAnimationConfig() {
		super();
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
	public Size getStrokeSize() {
		return strokeSize;
	}

	/**
	 * @param strokeSize
	 *            the strokeSize to set
	 */
	public void setStrokeSize(Size strokeSize) {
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
}
