/*
 * Sends the owner's answer to a counterparty's asset demand. Only an acceptance needs an asset
 * bundle and runs the owner's hasAssets check. Either way, the counterparty is notified with the
 * decision and the message field, and the owner receives an asset update built from the same
 * bundle.
 */
package mot.engine.command;

import mot.common.bean.PlayerAssets;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;

/**
 * Respond to a demand for assets from another player
 */
public class DemandAssetsResponseCmd
	extends Command {

	private Player counterparty;
	private PlayerAssets assets;
	private String message;
	private boolean accepted;


	public DemandAssetsResponseCmd(
		Player player,
		Player counterparty,
		PlayerAssets assets,
		boolean accepted)
		throws ApplicationError {
		super(player);
		this.counterparty=counterparty;
		this.assets=assets;
		this.accepted=accepted;
	}

	@Override
	protected CommandResult execute()
		throws ApplicationError, ValidationError {
		if (counterparty == null || owner == null) {
			throw new ValidationError("Must specify two players - Giver and receiver");
		}
		// A refusal needs no bundle; the assets value, null or not, is passed on unchanged to the
		// notification and the update.
		if (accepted) {
			if (assets == null) {
				throw new ValidationError("Must specify a assets to demand");
			}
			owner.hasAssets(assets);
		}
		counterparty.notifyDemandAssetsResponse(owner,assets,accepted,message);
		StateUpdateCommandResult result = new StateUpdateCommandResult();
		result.addStateUpdate(
			EngineVoFactory.getPlayerAssetsUpdate(assets,owner));
		return result;
	}

}
