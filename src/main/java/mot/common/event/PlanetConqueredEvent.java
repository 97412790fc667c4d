/*
 * Reports a conquest, holding source, target and oldOwner names plus the inherited state; galaxy
 * event only.
 */
package mot.common.event;

public class PlanetConqueredEvent extends StateUpdateContainerEvent{
	private String source;
	private String target;
	private String oldOwner;
	
	public PlanetConqueredEvent() {
	}
	
	/**
	 * Arguments are stored as given with no null checks, and the no-argument constructor leaves
	 * all three null.
	 */
	public PlanetConqueredEvent(String source, String target, String oldOwner) {
		this.source = source;
		this.target = target;
		this.oldOwner = oldOwner;
	}
	
	/**
	 * Unlike the other planet events here, the state string and oldOwner are not printed.
	 */
	@Override
	public String toString(){
		return "PlanetConqueredEvent source="+source+" target="+target;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getSource() {
		return source;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public String getTarget() {
		return target;
	}

	public void setOldOwner(String oldOwner) {
		this.oldOwner = oldOwner;
	}

	public String getOldOwner() {
		return oldOwner;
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
