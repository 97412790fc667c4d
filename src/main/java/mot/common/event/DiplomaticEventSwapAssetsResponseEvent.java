/*
 * Carries the answer to an asset swap: the same offered and wanted assets as the request, plus an
 * accept flag. getResponseVerb turns that flag into the accepted or rejected word from
 * GameStrings, and the sender and receiver names go to DiplomaticResponseEvent.
 */
package mot.common.event;

import mot.common.bean.PlayerAssets;
import mot.common.lang.GameStrings;

public class DiplomaticEventSwapAssetsResponseEvent extends DiplomaticResponseEvent implements MotEvent{
	private PlayerAssets offeredAssets;
	private PlayerAssets wantedAssets;
	private boolean accept;
	
	public DiplomaticEventSwapAssetsResponseEvent() {
	}
	
	public DiplomaticEventSwapAssetsResponseEvent(String fromPlayer, PlayerAssets offeredAssets, PlayerAssets wantedAssets, boolean accept, String toPlayer) {
		super(fromPlayer, toPlayer);
		this.offeredAssets = offeredAssets;
		this.wantedAssets = wantedAssets;
		this.accept = accept;
	}
	public boolean isAccept() {
		return accept;
	}

	public void setAccept(boolean accept) {
		this.accept = accept;
	}
	
	/**
	 * Reads accept on each call, so a later setAccept changes the verb returned.
	 */
	@Override
	public String getResponseVerb() {
		if (accept)
			return GameStrings.acceptedWord;
		return GameStrings.rejectedWord;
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
