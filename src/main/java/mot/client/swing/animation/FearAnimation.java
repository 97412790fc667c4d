/*
 * Plays the fear effect for a battle craft with the Fear sound. It takes its life from the image
 * config named FearAnimation and draws a rotated fear image placed at the event's location. The
 * craft looked up in the delegate cache is the event's source, and it is used for logging, for
 * naming and for finding the owning player.
 */
package mot.client.swing.animation;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.animation.EventAnimation;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.animation.images.FearImage;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfig;
import mot.common.bean.Area;
import mot.common.event.BattleFearEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class FearAnimation extends EventAnimation {

	
	private Container container;
	private BattleCraftDelegate target;
	private FearImage image;
	private static final String soundName = "Fear";


	/**
	 * Uses the shared animation config; the second constructor accepts any image config for both
	 * the life and the image.
	 */
	public FearAnimation(BattleFearEvent event, Container container) throws ApplicationError {
		this(event, container, AnimationConfigFactory.getInstance().getImageConfig("FearAnimation"));
	}
	
	public FearAnimation(BattleFearEvent event, Container container, ImageConfig ic) throws ApplicationError {
		super(event, ic.getLife(), true, 1, Sounds.getSound(soundName));
		this.container = container;
		this.target = DeligateCacheManager.getBattleCraft(event.getBattle(), event.getSource());
		image = new FearImage(ic, event.getLocation());
		if (Logger.isDebug()){
			Logger.logDebug("FearAnimation.init() " + target.getName());
		}
	}

	
	public void paintActive(Object graphics)  throws ApplicationError {
		Graphics2D g = (Graphics2D) graphics;
		ImageUtils.drawRotatedImage(container, g, image);
	}



	public boolean isExclusive() {
		return true;
	}

	
	public void toString(StringBuffer s) {
		s.append("FearAnimation(");
		s.append(target.getName());
		s.append(")");
	}
	
	/**
	 * The repaint area is the fear image's own location and size, not the craft's.
	 */
	public Area getArea() throws ApplicationError {
		return new Area(image.getLocation(), image.getWidth(), image.getHeight());
	}
	
	public FearImage getImage() {return image;}
	public BattleCraftDelegate getTarget(){ return target;}

	/**
	 * Returns null when no craft was found, rather than failing.
	 */
	public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError {
		return target != null ? target.getOwnerDelegate() : null;
	}

}
