/*
 * Supplies image references for selection and next-to-move markers. The two selection methods look
 * up a named animation config and pick a frame from a shared call counter.
 */
package mot.client.swing.config;

import mot.common.util.ApplicationError;

/**
 * class specifying how an animation works.
 */
public class SelectionAnimation {

	/**
	 * Both selection methods share this counter, so a call to either one moves the frame on for
	 * both.
	 */
	private static int counter = 0;

	public static String getImage() throws ApplicationError {
		ImageAnimationConfig config = AnimationConfigFactory.getInstance()
				.getImageAnimationConfig("Selection");
		counter++;
		return config.getActualImage(counter);
	}

	public static String getImageLarge() throws ApplicationError {
		ImageAnimationConfig config = AnimationConfigFactory.getInstance()
				.getImageAnimationConfig("SelectionLarge");
		counter++;
		return config.getActualImage(counter);
	}

	public static String getNextToMoveImage() throws ApplicationError {
		return ImageConfigFactory.getImageForConfig("NextToMove");
	}

}
