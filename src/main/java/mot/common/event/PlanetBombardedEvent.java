/*
 * Reports a bombardment: the target name and how much population and how many factories were
 * destroyed, plus the inherited state; galaxy event only.
 */
package mot.common.event;

public class PlanetBombardedEvent extends StateUpdateContainerEvent{
	private String target;
	/**
	 * Both amounts are doubles, so fractional losses survive, and toString prints them in Java's
	 * default double form, such as 2.5 or 3.0.
	 */
	private double populationDestroyed;
	private double factoriesDestroyed;

	public PlanetBombardedEvent() {
	}

	public PlanetBombardedEvent(String target, double populationDestroyed, double factoriesDestroyed) {
		// Calls the parent's no-argument constructor explicitly; the other constructor makes the
		// same call implicitly.
		super();
		this.target = target;
		this.populationDestroyed = populationDestroyed;
		this.factoriesDestroyed = factoriesDestroyed;
	}
	
    public String toString() {
        return "PlanetBombardedEvent target="+target+" populationDestroyed="+populationDestroyed+" factoriesDestroyed="+factoriesDestroyed+" [" + getStateString() + "]";
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setPopulationDestroyed(double populationDestroyed) {
        this.populationDestroyed = populationDestroyed;
    }

    public double getPopulationDestroyed() {
        return populationDestroyed;
    }

    public void setFactoriesDestroyed(double factoriesDestroyed) {
        this.factoriesDestroyed = factoriesDestroyed;
    }

    public double getFactoriesDestroyed() {
        return factoriesDestroyed;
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
