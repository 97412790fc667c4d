/*
 * Transfers assets from the owner to a receiver with whom it has diplomatic relations. execute
 * checks that both players are present and that the relation exists, and calls hasAssets on the
 * owner. It then moves the bundle with giveTo. The owner gets back an asset update for the given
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
 * The owner gives assets to the receiver
 */
public class GiveAssetsCmd
	extends Command {

	private Player receiver;
	private PlayerAssets assets;

	public GiveAssetsCmd(
		Player player,
		Player receiver,
		PlayerAssets assets)
		throws ApplicationError {
		super(player);
		this.receiver = receiver;
		this.assets = assets;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		if (receiver == null || owner == null) {
			throw new ValidationError("Must specify two players - Giver and receiver");
		}
		if ( ! owner.hasDiplomaticRelationsWith(receiver)) {
			throw new ValidationError("You do not have diplomatic relations with " + receiver.getName());
		}
		owner.hasAssets(assets);
		// The transfer runs only after every check above has passed, so a rejected command moves
		// nothing.
		owner.giveTo(receiver,assets);

		return new StateUpdateCommandResult(
			EngineVoFactory.getPlayerAssetsUpdate(assets, owner)
		);
	}
}
