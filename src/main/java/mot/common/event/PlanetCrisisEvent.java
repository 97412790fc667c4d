/*
 * Reports a crisis on a target planet, carrying its name and the inherited state; galaxy event
 * only.
 */
package mot.common.event;

public class PlanetCrisisEvent extends StateUpdateContainerEvent{
	private String target;
	
	public PlanetCrisisEvent() {
	}
	
	public PlanetCrisisEvent(String target) {
		this.target = target;
	}

	/**
	 * Prints the target, then the state string in brackets.
	 */
	@Override 
	public String toString() {
		return "PlanetCrisisEvent target="+target + " [" + getStateString() + "]";
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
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
