/*
 * Signals that no research project is set; it carries only inherited state and counts as a galaxy
 * event.
 */
package mot.common.event;

public class NoResearchProjectEvent extends StateUpdateContainerEvent {
	
	public String toString() {
		return "NoResearchProjectEvent ";
	}

	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return false;
	}
}
