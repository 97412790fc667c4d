/*
 * Image object whose name, image and size all come from a single ImageConfig. Its description is
 * the image string itself and its direction is fixed at 270.
 */
package mot.client.swing.animation.images;

import mot.client.swing.config.ImageConfig;
import mot.common.bean.ImageObject;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class FearImage extends ImageObject {
	private ImageConfig config;

	public FearImage(ImageConfig config, Location location) {
		super(config.getName(), location);
		this.config = config;
	}

	/**
	 * The direction argument is ignored; both getImage variants return the same config image.
	 */
	public String getImage(boolean direction) {
		return config.getImage();
	}

	public Size getSize() throws ApplicationError {
		return config.getImageSize();
	}

	public String getDescription() {
		return getImage(true);
	}

	public String getElementName() {
		return null;
	}

	public String getImage() throws ApplicationError {
		return config.getImage();
	}

	public int getDirection() {
		return 270;
	}
	
}
