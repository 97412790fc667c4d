/*
 * Decorator that makes a craft spin: it draws the craft through ImageUtils.drawBattleObject with
 * all state values passed unchanged except the direction, which is offset by an angle growing with
 * the animation clock.
 */
package mot.client.swing.animation.decorator;

import java.awt.Graphics2D;

import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.CraftState;
import mot.common.util.ApplicationError;

public class SpinCAD implements CraftAnimationDecorator {
	private int rotationRate;

	public SpinCAD(int rotationRate) {
		this.rotationRate = rotationRate;
	}

	@Override
	public void draw(GraphicalAnimationContainer cont, Graphics2D g, int clock, BattleObjectDelegate bcd, ImageObjectDelegate bmo, CraftState craftState) throws ApplicationError {
		// The offset grows linearly with the clock and is not reduced modulo a full turn here; for
		// example rate 5 at clock 10 adds 50 to the craft's direction.
		int rotation = clock * rotationRate;
		ImageUtils.drawBattleObject(cont, g, bcd, bmo, craftState.getDamagePercent(), craftState.getShieldPercent(), craftState.getLocation(), craftState.getDirection() + rotation, craftState.getMovementDamagePercent(), craftState.getPsiDamagePercent(), craftState.getCrewPercent(), craftState.getPlayerColor(), craftState.getCloakedToPlayerNames(), craftState.getDecorators(), null, false);
	}
}
