/*
 * Reports a planet left without a project, with the planet name and a reason text; galaxy event
 * only.
 */
package mot.common.event;

public class NoProjectEvent implements MotEvent{
	private String reason;
	private String planet;

	public NoProjectEvent() {
	}

    /**
     * Takes planet first and then reason, the reverse of the field declarations.
     */
    public NoProjectEvent(String planet,String reason) {
           this.planet = planet;
           this.reason = reason;
    }

	/**
	 * The reason is left out of this text.
	 */
	public String toString(){
		return "NoProjectEvent planet="+planet;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	@Override
	public boolean isGalaxyEvent() {
		return true;
	}

	@Override
	public boolean isBattleEvent() {
		return false;
	}

    public String getPlanet() {
           return planet;
    }

    public void setPlanet(String planetID) {
           this.planet = planetID;
    }
}
