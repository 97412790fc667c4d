/*
 * Plays a configured image sequence centred on the spot where a battle object stood when the
 * trigger event was raised. Its life equals the number of images in the config, and the image name
 * is read from the config on each paint rather than derived here from the stage. It reports itself
 * as not exclusive.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.SoundEffect;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.util.ApplicationError;

public class ImageSequenceAnimation extends EventAnimation {

	
	private GraphicalAnimationContainer container;
	private ImageAnimationConfig config;
	private BattleObjectDelegate target;
	private CraftState originalState;
	/**
	 * When null, the object's own image size is used; otherwise both sides of that size are
	 * multiplied by this factor.
	 */
	private Double scale;
	
	public ImageSequenceAnimation(BattleObjectTriggerEvent event, GraphicalAnimationContainer container, ImageAnimationConfig config, Double scale, SoundEffect e) throws ApplicationError {
		super(event, config.getQtyImages(), true, 1, e);
		this.target = DeligateCacheManager.getBattleObject(event.getBattle(), event.getBattleObject());
		this.originalState = event.getOriginalState();
		this.scale = scale;
		this.container = container;
		this.config = config;
	}

	
	public void paintActive(Object graphics)  throws ApplicationError {
		Graphics2D g = (Graphics2D) graphics;
		
		String img = config.getActualImage();
		Location l = originalState.getLocation();
	
		if (scale!=null){
			Size s = target.getImageSize();
			// The casts truncate: a 25 by 10 image at scale 1.5 is drawn 37 by 15.
			int x = (int)(s.getX() * scale.doubleValue());
			int y = (int)(s.getY() * scale.doubleValue());
			ImageUtils._drawImageCenteredAt(container.getContainer(), g, img, l.getX(), l.getY(), x, y);	
		} else {
			Size s = target.getImageSize();
			ImageUtils._drawImageCenteredAt(container.getContainer(), g, img, l.getX(), l.getY(), s.getX(), s.getY());	
		}
	}	



	public boolean isExclusive() {
		return false;
	}

	
	public void toString(StringBuffer s) {
		s.append("ImageSequenceAnimation(");
		s.append(target.getName());
		s.append(")");
	}
	
	/**
	 * The area always uses the unscaled image size, even when a scale is set.
	 */
	public Area getArea() throws ApplicationError {
		Size size = target.getImageSize();
		return new Area(originalState.getLocation(), size.getX(), size.getY());
	}
}
