/*
 * Frame-indexed image shown when a hologram is destroyed. The config is looked up under
 * "hologram_destroyed", while the object is named "HoloGoneImage". getImage joins the config's
 * image prefix, the index and the image type, so callers animate it by stepping setIndex. The
 * direction is fixed at 270.
 */
package mot.client.swing.animation.images;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.bean.CraftState;
import mot.common.bean.ImageObject;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class HoloGoneImage extends ImageObject {
	public static final String NAME = "hologram_destroyed";
	private ImageAnimationConfig config;
	private Size size;
	private int index;

	public HoloGoneImage(BattleObjectDelegate craft, CraftState craftState) throws ApplicationError {
		// A given CraftState's location takes precedence; without one the craft's own location is
		// used. The size is always the craft's image size.
		this(craft.getImageSize(), craftState == null ? craft.getLocation():craftState.getLocation());
	}
	public HoloGoneImage(Size size, Location location) throws ApplicationError {
		super("HoloGoneImage", location);
		this.size = size;
		config = AnimationConfigFactory.getInstance().getImageAnimationConfig(NAME);
	}
	
	public String getDescription() {
		return "Hologram Destroyed";
	}

	public Size getSize() throws ApplicationError {
		return size;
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

	public String getImage() throws ApplicationError {
		// For example, index 2 yields the config image, then "2", then the config image type.
		return config.getImage() + index + config.getImageType();
	}

	public int getDirection() {
		return 270;
	}


}
