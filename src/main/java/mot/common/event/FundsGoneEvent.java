package mot.common.event;

/**
 * A commander who rebelled because there was no money left to pay him: the object he took, the
 * planet where it happened (may be null) and the money involved.
 */
public class FundsGoneEvent extends StateUpdateContainerEvent {

	private String object;

	private String planet;

	private int money;

	public FundsGoneEvent() {
	}

	public FundsGoneEvent(String object, String planet, int money) {
		this.object = object;
		this.planet = planet;
		this.money = money;
	}

	public String getObject() {
		return object;
	}

	public String getPlanet() {
		return planet;
	}

	public int getMoney() {
		return money;
	}

	public boolean isGalaxyEvent() {
		return true;
	}

	public boolean isBattleEvent() {
		return false;
	}
}
