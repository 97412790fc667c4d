/*
 * Moves a craft in a straight line from its state's location to a destination, spread over a frame
 * count derived from the turn's frame budget. Each tick moves the craft's own Location, built from
 * the source, by a fair share of the remaining distance. The active paint draws the craft there
 * with the state's direction, and the non-active paint draws it at the source.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.Location;
import mot.common.bean.ObjectShift;
import mot.common.bean.Settings;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class CraftShiftAnimation extends CraftMoveAnimation {
	private Location location;
	private Location source;
	private Location destination;

	@SuppressWarnings("unused")
	private int distance;

	private static final String craftShiftKey = "CraftShift";

	public CraftShiftAnimation(BattleCraftMoveEvent aEvent,
			ObjectShift aObjectShift, GraphicalAnimationContainer aContainer)
			throws ApplicationError {
		super(aEvent, aObjectShift.getState(), calcFrameCount(aEvent,
				aObjectShift), aContainer, Sounds.getSound(craftShiftKey));

		source = aObjectShift.getState().getLocation();
		destination = aObjectShift.getDestination();
		location = source == null ? null : new Location(source);
		distance = source.getDistanceTo(destination);

		if (Logger.isDebug())
			Logger.logDebug("CraftShiftAnimation.init() "
					+ getCraft().getName() + " [" + source.toString() + "=>"
					+ destination.toString() + "]");
	}

	private static int calcFrameCount(BattleCraftMoveEvent aEvent,
			ObjectShift aObjectShift) throws ApplicationError {
		// Frames are the per-turn frame count times the share of the turn this move takes,
		// truncated and floored at 1. For example, 20 frames * 0.3 gives 6, while 20 * 0.04 = 0.8
		// truncates to 0 and becomes 1.
		int stageCount = (int) (Settings.getInstance().getQtyFramesPerTurn() * aObjectShift
				.getMovePercent());

		if (stageCount < 1) {
			stageCount = 1;
		}
		return stageCount;
	}

	public void tick() throws ApplicationError {
		super.tick();
		int distance = location.getDistanceTo(destination);
		// Each tick covers the remaining distance divided by the frames left; 60 left with 3
		// frames gives 20. Integer division pushes any remainder to later ticks, and at zero
		// frames left the whole rest is covered, so the craft ends exactly on the destination.
		int framesRemaining = getLife() - getStage();

		if (framesRemaining <= 0) {
			location.shift(destination, distance);
		} else {
			location.shift(destination, distance / framesRemaining);
		}

	}

	public void paintActive(Object aGraphics) throws ApplicationError {
		Graphics2D g = (Graphics2D) aGraphics;
		ImageUtils.drawBattleCraft(container, g, getCraft(), container
				.getImageSelection(), location, state.getDirection(), state,
				false);
		super.paintActive(g);
	}

	public void paintNonActive(Object aGraphics,
			BattleAnimationList aBattleAnimationList) throws ApplicationError {
		Graphics2D g = (Graphics2D) aGraphics;
		if (!aBattleAnimationList.vetoDrawObject(getCraft(), this)) {
			ImageUtils.drawBattleCraft(container, g, getCraft(), container
					.getImageSelection(), source, state.getDirection(), state,
					false);
		}
		super.paintNonActive(g, aBattleAnimationList);
	}

	public Location getLocation() {
		return location;
	}

	public Location getSource() {
		return source;
	}

	public void setSource(Location source) {
		this.source = source;
	}

	public Location getDestination() {
		return destination;
	}

	public void setDestination(Location destination) {
		this.destination = destination;
	}

}
