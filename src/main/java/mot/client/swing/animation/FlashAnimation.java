/*
 * Redraws one battle object in place, switching between two drawing calls every few stages so that
 * it flashes. While active it vetoes the normal drawing of that object, and it draws nothing once
 * inactive. The flash period comes from the animation config and is cached in a static field
 * shared by all instances.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.animation.BattleAnimationList;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfig;
import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class FlashAnimation extends BattleAnimation {

	
	private GraphicalAnimationContainer container;
	private Location location;
	private BattleObjectDelegate target;
	private int rotation;
	/**
	 * -1 marks the period as not yet loaded; any value below 1 is fetched from the config again on
	 * the next call.
	 */
	private static int flashInterval=-1;
	
	private static int getFlashInterval() throws ApplicationError{
		if (flashInterval<1){
			flashInterval = AnimationConfig.flashInterval();
		}
		return flashInterval;
	}
	
	public FlashAnimation(GraphicalAnimationContainer container, BattleObjectDelegate target, Location location,  int rotation, int life) throws ApplicationError {
		super(life, true, 0, null);
		this.container = container;
		this.target = target;
		this.location = location;
		this.rotation=rotation;
		if (Logger.isDebug()){
			Logger.logDebug("FlashAnimation.init() " + target.getName());
		}
	}

	
	public void paintActive(Object graphics)  throws ApplicationError {
		Graphics2D g = (Graphics2D) graphics;
		
		getFlashInterval();
		// With an interval of 3, stages 0 to 2 draw with the extra 2.0 argument, stages 3 to 5
		// draw normally, and stage 6 starts the cycle over.
		boolean flash = getStage()%(2*flashInterval)<flashInterval;
		if (flash){
			ImageUtils.drawRotatedImageDeligate(container.getContainer(), g, target, location, rotation, 2.0);
		} else {
			ImageUtils.drawRotatedImageDeligate(container.getContainer(), g, target, location, rotation);
		}
	}
	
	public void paintNonActive(Object graphics, BattleAnimationList core)  throws ApplicationError {
	}

	public boolean vetoDrawObject(BattleObjectDelegate candidate){
		return candidate.equals(target);
	}


	public boolean isExclusive() {
		return true;
	}

	
	public void toString(StringBuffer s) {
		s.append("FlashAnimation(");
		s.append(target.getName());
		s.append(")");
	}
	
	/**
	 * The area is the target's image size placed at the location given to the constructor.
	 */
	public Area getArea() throws ApplicationError {
		Size size = target.getImageSize();
		return new Area(location, size.getX(), size.getY());
	
	}
	
	public BattleObjectDelegate getTarget(){ return target;}
}
