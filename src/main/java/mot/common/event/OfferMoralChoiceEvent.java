package mot.common.event;

/**
 * The civil servants recommend the moral choice with this name to the player.
 */
public class OfferMoralChoiceEvent implements MotEvent {

	private String name;

	public OfferMoralChoiceEvent() {
	}

	public OfferMoralChoiceEvent(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String toString() {
		return "OfferMoralChoiceEvent [" + name + "]";
	}

	public boolean isGalaxyEvent() {
		return true;
	}

	public boolean isBattleEvent() {
		return false;
	}
}
