/*
 * Contract for drawing a battle craft with some per-frame effect, given the animation clock, the
 * craft's delegates and its current CraftState.
 */
package mot.client.swing.animation.decorator;

import java.awt.Graphics2D;

import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.common.bean.CraftState;
import mot.common.util.ApplicationError;

public interface CraftAnimationDecorator {
	public void draw(GraphicalAnimationContainer cont, Graphics2D g, int clock, BattleObjectDelegate bcd, ImageObjectDelegate bmo, CraftState craftState) throws ApplicationError;
}
