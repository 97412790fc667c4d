/*
 * Animates a craft flying off the battlefield over 14 stages. Each tick moves the drawn position
 * further along the current heading with a growing step, shrinks the image, and turns the heading
 * toward a fixed exit direction. The animation works on its own Location built from the craft's
 * location, so moving it does not move the delegate. When not active, the craft is drawn normally
 * unless another animation vetoes it.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class CraftLeaveBattleAnimation extends EventAnimation {

	private BattleCraftDelegate craft;
	private Location location;

	private int remainingDistance;
	private float scale;

	private GraphicalAnimationContainer container;
	private int direction;
	private int targetDirection;

	private static final int ANGLE_STEP = 45;
	private static final int LEAVE_STAGES = 14;
	private static final String leaveBattleKey = "LeaveBattle";
	

	public CraftLeaveBattleAnimation(BattleCraftLeaveEvent craftLeaveEvent,
			GraphicalAnimationContainer aContainer) throws ApplicationError {
		super(craftLeaveEvent, LEAVE_STAGES, true, 0, aContainer, Sounds
				.getSound(leaveBattleKey));
		craft = DeligateCacheManager.getBattleCraft(craftLeaveEvent.getBattle(),
				craftLeaveEvent.getCraft());
		location = new Location(craft.getLocation());
		// The first step is 10. Each tick multiplies it by 1.5 with int truncation, giving 10, 15,
		// 22, 33, 49 and so on.
		remainingDistance = 10;

		scale = 1;

		container = aContainer;

		direction = craft.getDirection();

		// Crafts facing past 180 degrees head for 90; all others head for 270.
		if (direction > 180) {
			targetDirection = 90;
		} else {
			targetDirection = 270;
		}

		if (Logger.isDebug())
			Logger.logDebug("LeaveBattleAnimation.init() " + craft.getName()
					+ " [" + location + ":" + craft.getDirection() + "]");

	}

	public void tick() throws ApplicationError {
		super.tick();

		// The shift uses the step before it grows, so the first tick moves exactly 10.
		location.shiftInDirection(direction, remainingDistance);
		remainingDistance *= 1.5;
        // After all 14 ticks the scale is 1 - 14 * 0.07 = 0.02, so the craft has nearly vanished.
        scale -= 0.07f;
        
        if (direction != targetDirection) {
        	
        	int diff = direction - targetDirection;
        	// Within one ANGLE_STEP of the target on either side, the heading snaps to it;
        	// otherwise it changes by a whole 45-degree step.
        	if (diff > 0 && diff < ANGLE_STEP) {
        		direction = targetDirection;
        	} else if (diff < 0 && diff > -ANGLE_STEP) {
        		direction = targetDirection;
        	} else if (diff < 0) 
        		direction-= ANGLE_STEP;
        	else 
        		direction += ANGLE_STEP;
        }
		
	}

	public void paintActive(Object aGraphics) throws ApplicationError {
		Graphics2D g = (Graphics2D) aGraphics;
		Size imgSize = craft.getImageSize();
		// The scaled size is truncated to int, and the image is centred on location by offsetting
		// it by half its size.
		int width = (int) (imgSize.getX() * scale);
		int height = (int) (imgSize.getY() * scale);
		int x = location.getX() - (width / 2);
		int y = location.getY() - (height / 2);

		ImageUtils.drawRotatedImage(container.getContainer(), g,
				craft.getImage(), x, y, width, height, location, direction);

	}

	public void paintNonActive(Object aGraphics,
			BattleAnimationList aBattleAnimationList) throws ApplicationError {

		Graphics2D g = (Graphics2D) aGraphics;
		if (!aBattleAnimationList.vetoDrawObject(craft, this)) {
			ImageUtils.drawBattleCraft(container, g, craft, container
					.getImageSelection(), craft.getState(), false);
		}
		super.paintNonActive(g, aBattleAnimationList);
	}

	public void toString(StringBuffer aStringBuffer) {
		aStringBuffer.append("LeaveBattleAnimation(");
		aStringBuffer.append(craft.getName());
		aStringBuffer.append(")");
	}

	@Override
	public Area getArea() throws ApplicationError {
		Size imgSize = craft.getImageSize();
		// The area uses the full, unscaled image size at the moving location.
		return new Area(location, imgSize.getX(), imgSize.getY());
	}

}
