/*
 * Base class for craft movement animations. It resolves the moving craft from the event's battle
 * and name, holds the CraftState that subclasses draw from, and marks itself exclusive. It vetoes
 * normal drawing of its own craft on top of whatever the base class vetoes, so subclasses such as
 * the shift and turn animations draw the craft themselves.
 */
package mot.client.swing.animation;

import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sound;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.util.ApplicationError;

public class CraftMoveAnimation extends EventAnimation {

	protected BattleCraftDelegate craft;
	protected GraphicalAnimationContainer container;
	/**
	 * The state at the start of the move; subclasses read location and direction from it.
	 */
	protected CraftState state;

	public CraftMoveAnimation(BattleCraftMoveEvent aEvent, CraftState aState,
			int aStageCount, GraphicalAnimationContainer aContainer,
			Sound aSound) throws ApplicationError {
		super(aEvent, aStageCount, true, 0, aContainer, aSound);

		craft = DeligateCacheManager.getBattleCraft(aEvent.getBattle(), aEvent
				.getName());
		state = aState;
		container = aContainer;

	}

	public boolean isExclusive() {
		return true;
	}

	public boolean vetoDrawObject(BattleObjectDelegate aBattleObject) {
		return (aBattleObject.equals(craft) || super
				.vetoDrawObject(aBattleObject));
	}

	public CraftState getState() {
		return state;
	}

	public void setState(CraftState aState) {
		state = aState;
	}

	public void toString(StringBuffer aStringBuffer) {
		aStringBuffer.append("CraftMoveAnimation(");
		aStringBuffer.append(craft.getName());
		linkedAnimationsToString(aStringBuffer);
		aStringBuffer.append(")");
	}

	public Area getArea() throws ApplicationError {
		// The area is taken from the state's location, not from the position a subclass is
		// animating.
		Location location = state.getLocation();
		Size imgSize = craft.getImageSize();
		return new Area(location, imgSize.getX(), imgSize.getY());
	}

	public BattleCraftDelegate getCraft() {
		return craft;
	}

	public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError {
		// Null when craft is null; otherwise the player is taken from the delegate cache.
		PlayerDelegate owner = null;
		if (craft != null) {
			owner = DeligateCacheManager.getPlayer(craft.getOwner());
		}
		return owner;
	}
	
	

}
