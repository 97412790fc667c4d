/*
 * Carries a proposed exchange between two players: the assets the sender gives and the assets it
 * asks for in return, while sender and receiver names are passed up to DiplomaticEvent.
 */
package mot.common.event;

import mot.common.bean.PlayerAssets;

public class DiplomaticEventSwapAssetsRequestEvent extends DiplomaticEvent{
	private PlayerAssets offeredAssets;
	private PlayerAssets wantedAssets;
	
	/**
	 * The no-argument constructor leaves both asset fields null until the setters fill them.
	 */
	public DiplomaticEventSwapAssetsRequestEvent() {
	}
	
	public DiplomaticEventSwapAssetsRequestEvent(String fromPlayer, PlayerAssets offeredAssets, PlayerAssets wantedAssets, String toPlayer) {
		super(fromPlayer, toPlayer);
		this.offeredAssets = offeredAssets;
		this.wantedAssets = wantedAssets;
	}
	public void setOfferedAssets(PlayerAssets offeredAssets) {
		this.offeredAssets = offeredAssets;
	}
	public PlayerAssets getOfferedAssets() {
		return offeredAssets;
	}
	public void setWantedAssets(PlayerAssets wantedPlayerAssets) {
		this.wantedAssets = wantedPlayerAssets;
	}
	public PlayerAssets getWantedAssets() {
		return wantedAssets;
	}
}
