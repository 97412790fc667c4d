/*
 * Frame-indexed image for a space distortion effect, with its config looked up under
 * "space_distortion" when the image is built. getImage joins the config prefix, index and image
 * type, so callers advance frames through setIndex. Unlike the other effect images here, its fixed
 * direction is 90, and no player owns it.
 */
package mot.client.swing.animation.images;

import mot.client.deligates.PlayerDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.bean.ImageObject;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class SpaceDistortionImage extends ImageObject {
	public static final String NAME = "space_distortion";
	private ImageAnimationConfig config;
	private Size size;
	private int index;

	/**
	 * The two ints are wrapped into a Size in the same order they are passed.
	 */
	public SpaceDistortionImage(int size, int srcBit, Location location) throws ApplicationError {
		this(new Size(size, srcBit), location);
	}

	public SpaceDistortionImage(Size size, Location location) throws ApplicationError {
		super(NAME, location);
		this.size = size;
		config = AnimationConfigFactory.getInstance().getImageAnimationConfig(NAME);
	}
	
	public String getImage() {
		return config.getImage() + index + config.getImageType();
	}

	public String getDescription() {
		return "SpaceDistortion";
	}

	public Size getSize() throws ApplicationError {
		return size;
	}

	public boolean isOwnedBy(PlayerDelegate player) throws ApplicationError {
		return false;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public int getIndex() {
		return index;
	}

	public String getElementName() {
		return null;
	}

	public int getDirection() {
		return 90;
	}

}
