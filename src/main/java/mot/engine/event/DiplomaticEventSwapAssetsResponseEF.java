/*
 * Defers building an asset swap response event that echoes both asset sets of the offer, whether
 * it was accepted and the message. The factory's state is copied onto it.
 */
package mot.engine.event;

import mot.common.bean.PlayerAssets;
import mot.common.event.DiplomaticEventSwapAssetsResponseEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventSwapAssetsResponseEF extends DiplomaticEF implements
		MotEventFactory {

	private PlayerAssets offeredAssets;
	private PlayerAssets wantedAssets;
	/**
	 * Passed straight through to the event; both asset sets are sent as given whether the answer
	 * is yes or no.
	 */
	private boolean accepted;
	
	public DiplomaticEventSwapAssetsResponseEF(Player player,
			PlayerAssets offeredAssets, PlayerAssets wantedAssets,
			boolean accepted, String message) {
		super(player, message);
		this.offeredAssets = offeredAssets;
		this.wantedAssets = wantedAssets;
		this.accepted = accepted;
	}

	public MotEvent createEvent(Player player) {
		DiplomaticEventSwapAssetsResponseEvent event = new DiplomaticEventSwapAssetsResponseEvent(getPlayer().getName(), offeredAssets, wantedAssets, accepted, getMessage());
		event.setState(getState());
		return event;
	}

}
