/*
 * Tiles a strip image along the straight line from a start point to an end point. paint rotates
 * the graphics about the start point towards the end point, draws slices of the image one after
 * another towards decreasing y in that rotated space until the whole distance is covered, and then
 * undoes the rotation. The position argument shifts the first slice within the image, so painting
 * with a growing position makes the pattern appear to scroll along the line.
 */
package mot.client.swing.animation.scroll;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;

import mot.client.swing.common.ImageCache;
import mot.client.swing.config.ImageScrollAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Class that handles scrolling a image between two points.
 * 
 */
public class ImageScroll {

	/** Image used for drawing beam */
	private String imageName;

	/** Image width */
	private int imageWidth;

	/** Image height */
	private int imageHeight;

	/** Create new object */
	public ImageScroll(ImageScrollAnimationConfig image) {
		// The image name and size are read once from the config, and painting uses only these
		// copies.
		this.imageName = image.getImage();
		this.imageWidth = image.getSize().getX();
		this.imageHeight = image.getSize().getY();
	}

	/**
	 * Paint the scroll.
	 * 
	 * @param container
	 * @param g
	 * @param position
	 * @param startPoint
	 * @param endPoint
	 * @throws ApplicationError
	 */
	public void paint(
			Container container,
			Graphics2D g,
			int position,
			Location startPoint,
			Location endPoint
			) throws ApplicationError {

		if (Logger.isFull()) {
			Logger.logDebug("PAINT [imageScroll " + imageName + " scroll " + position + "]");
		}

		Image image = ImageCache.getImage(
			container.getToolkit(),
			imageName
			);

		double radians = Math.toRadians(startPoint.getAccurateDirectionFor(endPoint));
		int distance = startPoint.getDistanceTo(endPoint);

		// Returning before the rotation leaves the graphics transform untouched for this case.
		if (distance < 1) {
			Logger.logWarning("ImageScroll.paint() with zero distance " + startPoint + "=>" + endPoint + " scroll " + position);
			return;
		}

		if (radians != 0) {
			g.rotate(radians, startPoint.getX(), startPoint.getY());
		}

		// adjust the position based on direction
		int startX = startPoint.getX() - (imageWidth / 2);
		// The tile is centred across the path, spanning half the image width on either side of the
		// start point.
		int targetX = startPoint.getX() + (imageWidth / 2);
		int startY = startPoint.getY();
		int targetY = startPoint.getY();

		// convenience offset to start scrolling...
		int sourceY = position % imageHeight;

		// now tile along path
		while (distance > 0) {

			// For example, with imageHeight 32, position 40 and distance 50, sourceY starts at 8.
			// The first slice draws rows 8 to 32 (24 pixels) and leaves 26; the second starts at
			// row 0 and draws 26 rows, ending exactly at the distance.
			int pixels = imageHeight;
			if (distance < imageHeight - sourceY) {
				pixels = sourceY + distance;
			}

			// how much are we drawing
			int pixelSize = pixels - sourceY;

			// finally determine the target x,y
			targetY -= pixelSize;

			g.drawImage(image,
				// target
				startX, startY, targetX, targetY,
				// source
				0, sourceY, imageWidth, pixels,
				container
				);

			startY -= pixelSize;
			distance -= pixelSize;

			// Every slice after the first starts at the top row of the image.
			sourceY = 0;
		}

		// restore rotation
		if (radians != 0) {
			// Rotating back by the same angle about the same point restores the caller's
			// transform.
			g.rotate(-radians, startPoint.getX(), startPoint.getY());
		}
	}
}
