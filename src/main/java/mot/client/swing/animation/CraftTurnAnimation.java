/*
 * Rotates a craft in place from its state's direction to a target direction, going the shorter way
 * round, and uses the same frame-count rule as the shift animation. Each tick adds an equal slice
 * of the turn, and the final tick sets the exact target. Both paint methods draw the craft at the
 * state's location with the current direction cast to int.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.ObjectTurn;
import mot.common.bean.Settings;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class CraftTurnAnimation extends CraftMoveAnimation {
	private double currentDirection;
	private double fromDirection;
	private double toDirection;
	private double turnDelta;

	private static final String craftTurnKey = "CraftTurn";

	public CraftTurnAnimation(BattleCraftMoveEvent aEvent, ObjectTurn aObjectTurn,
			GraphicalAnimationContainer aContainer) throws ApplicationError {
		super(aEvent, aObjectTurn.getState(), calcFrameCount(aEvent,
				aObjectTurn), aContainer, Sounds.getSound(craftTurnKey));
		fromDirection = aObjectTurn.getState().getDirection();
		toDirection = aObjectTurn.getTo();
		currentDirection = fromDirection;
		turnDelta = (toDirection - fromDirection);

		// Normalises the turn to -180..180 so the craft turns the short way: 350 to 10 gives -340,
		// which becomes +20.
		if (turnDelta > 180) {
			turnDelta -= 360;
		}

		if (turnDelta < -180) {
			turnDelta += 360;
		}

		if (Logger.isDebug())
			Logger.logDebug("CraftTurnAnimation.init() " + getCraft().getName()
					+ " [" + fromDirection + "=>" + toDirection + "]");
	}

	private static int calcFrameCount(BattleCraftMoveEvent aEvent,
			ObjectTurn aObjectTurn) throws ApplicationError {
		int stageCount = (int) (Settings.getInstance().getQtyFramesPerTurn() * aObjectTurn
				.getMovePercent());

		if (stageCount < 1) {
			stageCount = 1;
		}
		return stageCount;
	}

	public void tick() throws ApplicationError {
		super.tick();

		// On the last frame the direction is set to toDirection exactly, which removes accumulated
		// floating-point drift.
		if (getLife() - getStage() <= 0) {
			currentDirection = toDirection;
		} else {
			// The step is the whole turn divided by the life, not by the frames left, so a
			// 20-degree turn over 4 frames adds 5 each tick. Starting from 350, the value can pass
			// 360 (for example 365) before the last tick sets it to 10.
			currentDirection += turnDelta / getLife();
		}

	}

	public void paintActive(Object aGraphics) throws ApplicationError {
		Graphics2D g = (Graphics2D) aGraphics;
		ImageUtils.drawBattleCraft(container, g, getCraft(), container
				.getImageSelection(), state.getLocation(),
				(int) currentDirection, state, false);
		super.paintActive(g);
	}

	public void paintNonActive(Object aGraphics,
			BattleAnimationList aBattleAnimationList) throws ApplicationError {
		Graphics2D g = (Graphics2D) aGraphics;
		if (!aBattleAnimationList.vetoDrawObject(getCraft(), this)) {
			ImageUtils.drawBattleCraft(container, g, getCraft(), container
					.getImageSelection(), state.getLocation(),
					(int) currentDirection, state, false);
		}
		super.paintNonActive(g, aBattleAnimationList);
	}

	public double getFromDirection() {
		return fromDirection;
	}

	public double getToDirection() {
		return toDirection;
	}

	public double getDirection() {
		return currentDirection;
	}

}
