/*
 * Holds a global tick counter and turns it into periodic shield effects: a pulsing shield colour,
 * a shield image chosen by remaining strength plus a small pulse, and a rotation angle. tick must
 * be called once per animation frame for the effects to move; the other methods only read the
 * counter.
 */
package mot.client.animation;

import java.awt.Color;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class MovementRegister {

	/**
	 * The image pulse moves one frame every this many ticks.
	 */
	private static final int FRAME_DIVISOR = 2;
	/**
	 * Ticks per colour step; one full colour cycle is ten steps.
	 */
	private static final int COLOR_STEP = 5;

	private static int tickCount = 0;

	private final static Color shieldColorBrightest = new Color(50, 200, 200);
	private final static Color shieldColorBright = new Color(55, 180, 180);
	private final static Color shieldColorMid = new Color(60, 160, 160);
	private final static Color shieldColorDim = new Color(65, 150, 150);
	private final static Color shieldColorDimmest = new Color(70, 140, 140);


	public static void tick() {
		tickCount++;
	}

	public static Color getShieldColor() {
		// Folds the counter into a triangle wave from 0 up to 25 and back down; e.g. tick 37
		// reflects to 50 - 37 = 13 and picks the mid colour.
		int colorStep = tickCount % (COLOR_STEP * 10);
		if (colorStep > (COLOR_STEP * 5)) {
			colorStep = (COLOR_STEP * 5) - (colorStep - (COLOR_STEP * 5));
		}
		if (colorStep < COLOR_STEP) {
			return shieldColorBrightest;
		} else if (colorStep < (COLOR_STEP * 2)) {
			return shieldColorBright;
		} else if (colorStep < (COLOR_STEP * 3)) {
			return shieldColorMid;
		} else if (colorStep < (COLOR_STEP * 4)) {
			return shieldColorDim;
		} else if (colorStep <= (COLOR_STEP * 5)) {
			return shieldColorDimmest;
		} else {
			return shieldColorBrightest;
		}
	}

	public static String getShieldImage(double percentageRemaining) throws ApplicationError {
		ImageAnimationConfig imageAnimationConfig = AnimationConfigFactory.getInstance().getShieldsAnimationConfig();
		String[] shieldImages = imageAnimationConfig.getActualImages();

		int imageColor = 0;

		// The image set is split into ten strength bands, each a tenth of the images long.
		double divisionImgs = (imageAnimationConfig.getQtyImages() / 10d);

		// Each lower tenth of remaining strength starts one band further in; e.g. with 20 images a
		// value of 0.55 lands in band 4, index 8. Zero or less leaves the index at 0.
		if (percentageRemaining > 0.90) {
			imageColor = 0;
		} else if (percentageRemaining > 0.80) {
			imageColor = (int) (divisionImgs);
		} else if (percentageRemaining > 0.70) {
			imageColor = (int) (divisionImgs * 2d);
		} else if (percentageRemaining > 0.60) {
			imageColor = (int) (divisionImgs * 3d);
		} else if (percentageRemaining > 0.50) {
			imageColor = (int) (divisionImgs * 4d);
		} else if (percentageRemaining > 0.40) {
			imageColor = (int) (divisionImgs * 5d);
		} else if (percentageRemaining > 0.30) {
			imageColor = (int) (divisionImgs * 6d);
		} else if (percentageRemaining > 0.20) {
			imageColor = (int) (divisionImgs * 7d);
		} else if (percentageRemaining > 0.10) {
			imageColor = (int) (divisionImgs * 8d);
		} else if (percentageRemaining > 0d) {
			imageColor = (int) (divisionImgs * 9d);
		}

		// pulse back and forth over five neighbouring frames
		int colorStep = tickCount / FRAME_DIVISOR % 9;
		// The pulse offset runs 0,1,2,3,4,4,3,2,1 as the counter advances, so the image rocks
		// within five neighbours of its band start.
		if (colorStep >= 5) {
			colorStep = 9 - colorStep;
		}
		// Clamped to the last image so a late band plus the pulse cannot run past the array.
		return shieldImages[Comp.min(imageColor + colorStep, shieldImages.length - 1)];
	}

	/**
	 * One degree per tick, wrapping at 360.
	 */
	public static int getRotation() {
		return tickCount % 360;
	}

	public static int getTickNo() {
		return tickCount;
	}


}
