/*
 * Defers building a research treaty request event from the stored sender and message. The player
 * passed to createEvent is not used, so every receiver gets the same content.
 */
package mot.engine.event;

import mot.common.event.DiplomaticEventResearchTreatyRequestEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventResearchTreatyRequestEF extends DiplomaticEF
		implements MotEventFactory {

	public DiplomaticEventResearchTreatyRequestEF(Player player,
			String message) {
		super(player, message);
	}

	public MotEvent createEvent(Player player) {
		return new DiplomaticEventResearchTreatyRequestEvent(getPlayer().getName(), getMessage());
	}

}
