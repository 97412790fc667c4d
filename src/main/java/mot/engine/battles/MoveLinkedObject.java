/*
 * Contract for objects whose movement is split into fractions of a turn and which strike at some
 * point along that movement, reporting both through a linked event factory.
 */
package mot.engine.battles;

import mot.common.util.ApplicationError;
import mot.engine.event.MotLinkedEventFactory;

public interface MoveLinkedObject
{
	public void              move(double percent, MotLinkedEventFactory factory) throws ApplicationError;
	
	public void              strike(MotLinkedEventFactory factory) throws ApplicationError;
	
	public double getPercentMoveBeforeStrike() throws ApplicationError;
	
	public boolean isDestroyed();
}
