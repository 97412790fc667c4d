/*
 * Frame-indexed time warp image whose config, looked up under "time_warp", supplies both the file
 * name parts and the size. getImage joins the config prefix, index and image type. The direction
 * is fixed at 270, and the description and element name are null.
 */
package mot.client.swing.animation.images;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.bean.ImageObject;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class TimeWarpImage extends ImageObject {
	public static final String NAME = "time_warp";
	private ImageAnimationConfig config;
	private int index;

	/**
	 * This constructor calls the implicit no-argument superclass constructor, so no name or
	 * location is passed up; only the config is loaded.
	 */
	public TimeWarpImage() throws ApplicationError {
		config = AnimationConfigFactory.getInstance().getImageAnimationConfig(NAME);
	}

	public TimeWarpImage(Location location) throws ApplicationError {
		super(NAME, location);
		config = AnimationConfigFactory.getInstance().getImageAnimationConfig(NAME);
	}
	
	public String getImage() {
		return config.getImage() + index + config.getImageType();
	}

	public Size getSize() throws ApplicationError {
		return config.getImageSize();
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public int getDirection() {
		return 270;
	}

	public String getDescription() {
		return null;
	}

	protected String getElementName() {
		return null;
	}

}
