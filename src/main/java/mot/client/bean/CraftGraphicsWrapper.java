/*
 * Resolves craft hull graphics to image resource paths under images/crafts. Each method looks the
 * hull up in the race graphics list, tries the most specific file first (a player-coloured or
 * thumbnail variant) on the classpath, then falls back to a plainer name. The NoError variants use
 * the Monster race and log a failure and return null instead of throwing.
 */
package mot.client.bean;

import java.io.File;
import java.net.URL;

import mot.common.bean.CraftGraphics;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class CraftGraphicsWrapper {

	/**
	 * Returns the uncoloured normal image path for the hull.
	 */
	public static String getDefaultImageNoError(String hull) {
		try {
			return getImage(GraphicsFactory.getRaceGraphicsList().getHullGraphics("Monster", hull), null);
		} catch (ApplicationError e) {
			Logger.logError("Unable to get Thumb Image", e);
			return null;
		}
	}

	/**
	 * Prefers a thumbnail found on the classpath; otherwise returns the uncoloured normal image.
	 */
	public static String getImageThumbNoError(String hull) {
		try {
			CraftGraphics craftGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics("Monster", hull);
			String imgFile = "images/crafts/"+craftGraphics.getPictureNormal()+"_thumb"+craftGraphics.getFileExtension();
			URL imgURL = ClassLoader.getSystemResource(imgFile);
			if (imgURL != null) {
				return imgFile;
			}
			return getImage(craftGraphics, null);
		} catch (ApplicationError e) {
			Logger.logError("Unable to get Thumb Image", e);
			return null;
		}
	}

	public static String getImage(String raceName, String hull, PlayerColor color) throws ApplicationError {
		return getImage(GraphicsFactory.getRaceGraphicsList().getHullGraphics(raceName, hull), color);
	}

	/**
	 * Checks for image with player color.  If not available get the base picture.
	 * @return complete string name of the image.
	 */
	public static String getImage(CraftGraphics craftGraphics, PlayerColor color) throws ApplicationError {
		// A null color leaves the colour part empty, so the first candidate still carries the
		// underscore before the extension.
		String colorString = "";
		if (color != null) {
			colorString = color.getName();
		}
		String imgFile = "images/crafts/"+craftGraphics.getPictureNormal()+"_"+colorString+craftGraphics.getFileExtension();
		URL imgURL = ClassLoader.getSystemResource(imgFile);
		// The plain name is returned without a further existence check.
		if (imgURL == null) {
			imgFile = "images/crafts/"+craftGraphics.getPictureNormal()+craftGraphics.getFileExtension();
		}
		return imgFile;
	}

	/**
	 * Order of lookup: colored small image, plain small image on disk or classpath, then the normal image from
	 * getImage.
	 */
	public static String getSmallImage(String raceName, String hull, PlayerColor color) throws ApplicationError {
		CraftGraphics craftGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(raceName, hull);
		String colorString = "";
		if (color != null) {
			colorString = color.getName();
		}
		String imgFile = "images/crafts/"+craftGraphics.getPictureSmall()+"_"+colorString+craftGraphics.getFileExtension();
		URL imgURL = ClassLoader.getSystemResource(imgFile);
		if (imgURL == null) {
			imgFile = "images/crafts/"+craftGraphics.getPictureSmall()+craftGraphics.getFileExtension();
			// If the small image file is not found, fall back to the normal image.
			if (!new File(imgFile).exists() && ClassLoader.getSystemResource(imgFile) == null) {
				// Reached only when the plain small name is missing both as a file relative to the
				// working directory and on the classpath; the colour is passed on so getImage can
				// still try its coloured variant.
				imgFile = CraftGraphicsWrapper.getImage(craftGraphics, color);
			}
		}
		return imgFile;
	}

	/**
	 * Size of the largest craft graphic, or 80 by 80 when the race graphics list reports none.
	 */
	public static Size getBiggestImage() throws ApplicationError {
		CraftGraphics biggest = GraphicsFactory.getRaceGraphicsList().getBiggestCraft();
		if (biggest == null) {
			return new Size(80, 80);
		} else {
			return biggest.getSize();
		}
	}
}
