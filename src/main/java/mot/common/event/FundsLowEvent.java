/*
 * Carries no data and is flagged as a galaxy event only.
 */
package mot.common.event;

public class FundsLowEvent implements MotEvent{
	public String toString() {
		return "FundsLowEvent";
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
