/*
 * Contract for game events: a toString text plus the flags isGalaxyEvent and isBattleEvent.
 */
package mot.common.event;

import mot.common.vo.ValueObject;

public interface MotEvent extends ValueObject{
	public abstract String toString();

	public boolean isGalaxyEvent();
	public boolean isBattleEvent(); 
}
