/*
 * Answers a request to swap assets. Unlike the other diplomatic answers, it stores no relation
 * here. It passes both bundles, the decision and the message to the counterparty's notify method.
 * It then returns an asset update for the owner built from the offered and requested bundles,
 * whichever way the decision went.
 */
package mot.engine.command;

import mot.common.bean.PlayerAssets;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;

public class DiplomaticResponseSwapCmd
	extends DiplomaticResponseCmd {

	private PlayerAssets offeredAssets;
	private PlayerAssets requestedAssets;

	public DiplomaticResponseSwapCmd(
		Player player,
		Player counterparty,
		PlayerAssets offeredAssets,
		PlayerAssets requestedAssets,
		boolean accepted,
		String message) {
		super(player, counterparty,accepted,message);
		this.offeredAssets=offeredAssets;
		this.requestedAssets=requestedAssets;
	}

	@Override
	protected CommandResult execute()
		throws ApplicationError, ValidationError {
		counterparty.notifyRequestSwapAssetsResponse(getOwner(),offeredAssets,requestedAssets, accepted, message);
		StateUpdateCommandResult result = new StateUpdateCommandResult();
		result.addStateUpdate(
			EngineVoFactory.getPlayerAssetsUpdate(offeredAssets,requestedAssets,owner));
		return result;
	}
}
