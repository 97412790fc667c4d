/*
 * Copies the leader's name and experience when the factory is built, so the event reports those
 * values even if the leader changes before createEvent runs.
 */
package mot.engine.event;

import mot.common.event.LeaderGainLevelEvent;
import mot.common.event.MotEvent;
import mot.common.leaders.Leader;
import mot.engine.players.Player;

public class LeaderGainLevelEF extends StatefulEventFactory {

	private String leaderName;
	private int experience;
	
	public LeaderGainLevelEF(Leader leader) {
		this.leaderName = leader.getName();
		this.experience = leader.getExperience();
	}

	public MotEvent createEvent(Player player) {
		return new LeaderGainLevelEvent(leaderName, experience);
	}

}
