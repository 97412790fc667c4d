/*
 * Defers an event announcing a new spy by its id; the receiving player does not change the event.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.NewSpyEvent;
import mot.engine.players.Player;

public class NewSpyEF implements MotEventFactory {
	
	private int spyId;

	public NewSpyEF(int spyId) {
		this.spyId = spyId;
	}

	public MotEvent createEvent(Player rxPlayer) {
		return new NewSpyEvent(spyId);
	}

}
