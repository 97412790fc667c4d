/*
 * Holds a pending asset swap offer, made up of what the sender gives and what it wants in return,
 * and builds the matching request event on demand.
 */
package mot.engine.event;

import mot.common.bean.PlayerAssets;
import mot.common.event.DiplomaticEventSwapAssetsRequestEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventSwapAssetsRequestEF extends DiplomaticEF implements
		MotEventFactory {

	private PlayerAssets offeredAssets;
	private PlayerAssets wantedAssets;
	
	public DiplomaticEventSwapAssetsRequestEF(Player player,
			PlayerAssets offeredAssets, PlayerAssets wantedAssets) {
		// No message is taken here, so the event later gets whatever getMessage returns from the
		// base factory.
		super(player, null);
		this.offeredAssets = offeredAssets;
		this.wantedAssets = wantedAssets;
	}

	public MotEvent createEvent(Player player) {
		return new DiplomaticEventSwapAssetsRequestEvent(getPlayer().getName(), offeredAssets, wantedAssets, getMessage());
	}

	/**
	 * @return the offeredAssets
	 */
	public PlayerAssets getOfferedAssets() {
		return offeredAssets;
	}

	/**
	 * @return the wantedAssets
	 */
	public PlayerAssets getWantedAssets() {
		return wantedAssets;
	}
}
