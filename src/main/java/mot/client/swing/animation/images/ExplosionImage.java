/*
 * Image object for one frame of an explosion. The config is looked up under "explosion" when the
 * image is built, and getImage joins the config's image prefix, the current index and the image
 * type. Callers step setIndex to move through frames. The size comes from the craft's graphics or
 * is given directly, the direction is fixed at 270, and no player owns it.
 */
package mot.client.swing.animation.images;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.bean.ImageObject;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class ExplosionImage extends ImageObject {
	public static final String NAME = "explosion";
	private ImageAnimationConfig config;
	private Size size;
	private int index;

	/**
	 * Sizes the explosion to the craft's own graphics and places it at the craft's location.
	 */
	public ExplosionImage(BattleCraftDelegate craft) throws ApplicationError {
		this(craft.getCraftGraphics().getSize(), craft.getLocation());
	}
	public ExplosionImage(int size, int srcBit, Location location) throws ApplicationError {
		this(new Size(size, srcBit), location);
	}

	public ExplosionImage(Size size, Location location) throws ApplicationError {
		super(NAME, location);
		this.size = size;
		config = AnimationConfigFactory.getInstance().getImageAnimationConfig(NAME);
	}
	
	public String getImage() {
		// With index 3 the name is the config image, then "3", then the config image type,
		// concatenated with no separator.
		return config.getImage() + index + config.getImageType();
	}

	public String getDescription() {
		return "Explosion";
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
		return 270;
	}

}
