/*
 * Plays a numbered image sequence for a time-warp weapon fire. It is shown at the firing object's
 * old location, or at its current one when the event has no old state. The life is the configured
 * image count for time_warp. paintActive sets the image index to stage + 1 before each draw.
 * loadAllImages preloads every image of the sequence by drawing it through a window.
 * getAnimatedObjectOwner reports the source's owner.
 */
package mot.client.swing.animation;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Window;

import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.animation.images.TimeWarpImage;
import mot.client.swing.common.ImageCache;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.bean.CraftState;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class TimeWarpAnimation extends EventAnimation {
	private GraphicalAnimationContainer container;
	private BattleObjectDelegate source;
	private CraftState oldSourceState;
	private TimeWarpImage image;

	public TimeWarpAnimation(WeaponFireAnimationConfig config, BattleWeaponFireEvent event, GraphicalAnimationContainer container) throws ApplicationError {
		// The life is the time_warp image count, and no sound is passed.
		super(event, AnimationConfigFactory.getInstance().getQtyImagesAnimationConfig("time_warp"), true, 1, null);
		source = DeligateCacheManager.getBattleObject(event.getBattle(), event.getSource());
		oldSourceState = event.getOldSourceState();
		this.container = container;

		// The old source state is preferred, so the warp appears where the object was before
		// firing. The current location is used only when the event carries no old state.
		if (oldSourceState != null)
			image = new TimeWarpImage(oldSourceState.getLocation());
		else
			image = new TimeWarpImage(source.getLocation());
		if (Logger.isDebug())
			Logger.logDebug("TimeWarpAnimation.init() " + source.getName() + " @ " + image.getLocation());
	}

	@Override
	public void paintActive(Object context) throws ApplicationError {
		Graphics2D g = (Graphics2D) context;
		// Stage 0 shows image 1. If stages run from 0 to life - 1, a life of N covers images 1 to
		// N.
		image.setIndex(getStage() + 1);
		ImageUtils.drawRotatedImage(container.getContainer(), g, image);
	}

	/**
	 * Each image is forced to load by fetching it from ImageCache and drawing it 2 by 2 pixels at
	 * (1100, 1100) on the window's graphics.
	 */
	public static void loadAllImages(Window window) throws ApplicationError {
		TimeWarpImage image = new TimeWarpImage();
		// The loop runs up to and including the configured count, so every index is preloaded.
		for (int i = 1; i <= AnimationConfigFactory.getInstance().getQtyImagesAnimationConfig("time_warp"); i++) {
			image.setIndex(i);
			String name = image.getImage();
			Image gifImage = ImageCache.getImage(window.getToolkit(), name);
			// A new Graphics is taken for each image and disposed right after the draw.
			Graphics wg = window.getGraphics();
			wg.drawImage(gifImage, 1100, 1100, 2, 2, window);
			wg.dispose();
		}
	}

	@Override
	public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError {
		// Returns null when no source object was resolved.
		if (source != null)
			return source.getOwnerDelegate();
		return null;
	}

	@Override
	public void toString(StringBuffer res) {
		// Appends a label holding the source's name to the caller's buffer.
		res.append("TimeWarpAnimation(");
		res.append(source.getName());
		res.append(")");
	}
}
