/*
 * Lets the owner demand assets from another player with whom it has diplomatic relations. execute
 * checks both players and the asset bundle, and rejects a demand that includes any technology the
 * owner has already discovered. It then asks the giver through demandAssets. Only a true answer
 * yields an asset update for the owner; otherwise the result is null.
 */
package mot.engine.command;

import mot.common.bean.PlayerAssets;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;

/**
 * Demand assets from another player
 */
public class DemandAssetsCmd
	extends Command {

	/**
	 * The player being asked to hand over the assets.
	 */
	private Player giver;
	private PlayerAssets assets;

	public DemandAssetsCmd(
		Player player,
		Player giver,
		PlayerAssets assets)
		throws ApplicationError {
		super(player);
		this.giver = giver;
		this.assets = assets;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (giver == null || owner == null) {
			throw new ValidationError("Must specify two players - Giver and receiver");
		}
		if (assets == null) {
			throw new ValidationError("Must specify a assets to demand");
		}

		if ( ! owner.hasDiplomaticRelationsWith(giver)) {
			throw new ValidationError("You do not have diplomatic relations with " + giver.getName());
		}
		giver.hasAssets(assets);
		// One already discovered technology in the list rejects the whole demand.
		if (owner.hasDiscoveredAny(assets.getTechnologList())){
			throw new ValidationError(L.techAlreadyDiscovered);
		}
		// A false answer from the giver leaves the command with a null result.
		if (giver.demandAssets(owner,assets)){
			return new StateUpdateCommandResult(
				EngineVoFactory.getPlayerAssetsUpdate(assets,owner)
			);
		}
		return null;
	}
}
