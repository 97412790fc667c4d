/*
 * Sends a diplomat's message to each recipient as a DiplomaticAnnouncementEvent that names the
 * sender and the recipient and carries no proposal.
 */
package mot.engine.event;

import mot.common.event.DiplomaticAnnouncementEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

/**
 * <code>DiplomaticAnnouncementEF</code>
 * 
 * 
 */
public class DiplomaticAnnouncementEF extends DiplomaticEF implements MotEventFactory {

	public DiplomaticAnnouncementEF(Player iDiplomate, String message) {
		super(iDiplomate, message);
	}

	/** @see mot.engine.event.MotEventFactory#createEvent(Player) */
	public MotEvent createEvent(Player player) {
		// The sender is the player given to the constructor and the recipient is the player asked
		// for; the third argument is always null here.
		DiplomaticAnnouncementEvent e = new DiplomaticAnnouncementEvent(getPlayer().getName(), player.getName(), null, getMessage());
		e.setState(getState());		
		return e;
	}

}
