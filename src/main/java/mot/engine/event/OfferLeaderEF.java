/*
 * Keeps only the offered leader's name, taken from the details when the factory is built, and
 * wraps it in an offer event on demand.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.leaders.LeaderDetails;
import mot.engine.players.Player;

public class OfferLeaderEF implements MotEventFactory {

	private String leaderName;
	
	public OfferLeaderEF(LeaderDetails details) {
		this.leaderName = details.getName();
	}

	public MotEvent createEvent(Player player) {
		return new OfferLeaderEvent(leaderName);
	}

}
