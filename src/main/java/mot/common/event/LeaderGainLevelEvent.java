/*
 * Reports a leader gaining a level, holding the leader's name and an experience value; galaxy
 * event only.
 */
package mot.common.event;

public class LeaderGainLevelEvent implements MotEvent{
	private String name;
	private int experience;

	public String toString(){
		return "LeaderGainLevelEvent name=" + name;
	}

	public LeaderGainLevelEvent() {}

	public LeaderGainLevelEvent(String name, int experience) {
		this.name = name;
		this.experience = experience;
	}

	/**
	 * The property is exposed as leader but stored in the name field, which toString prints;
	 * experience is not printed.
	 */
	public void setLeader(String leaderName) {
		this.name = leaderName;
	}

	public String getLeader() {
		return name;
	}

	public void setExperience(int experience) {
		this.experience = experience;
	}

	public int getExperience() {
		return experience;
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
