/*
 * Offers a leader by name; galaxy event only.
 */
package mot.common.event;

public class OfferLeaderEvent implements MotEvent{
	private String name;
	
	public OfferLeaderEvent(){
	}

	public String toString(){
		return "OfferLeaderEvent name=" + name;
	}

	public OfferLeaderEvent(String name) {
		this.name = name;
	}
	
	/**
	 * The leader property maps to the name field that toString prints.
	 */
	public void setLeader(String leaderName) {
		this.name = leaderName;
	}
	
	public String getLeader() {
		return name;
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
