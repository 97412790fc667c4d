/*
 * Marks the end of a turn, carries the inherited state, and counts as both a galaxy and a battle
 * event.
 */
package mot.common.event;

public class EndTurnEvent extends StateUpdateContainerEvent{
	public String toString() {
		return "EndTurnEvent [" + getStateString() + "]";
	}

	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return true;
	}
}
