/*
 * Forwards a demand for assets from one player to another. The sender is the player whose name was
 * passed in, and the receiver is resolved from the request with getPlayer. The requested assets
 * pass unchanged into a DemandAssetsCmd whose run result is returned.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.DemandAssetsCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DemandAssetsCmd;
import mot.engine.players.UserPlayer;

public class DemandAssetsCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		DemandAssetsCmdDeligate r = (DemandAssetsCmdDeligate)t;

		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);

		DemandAssetsCmd cmd = new DemandAssetsCmd(player, this.getPlayer(r.getReceiver()), r.getAssets());
		
		return cmd.run();
	}

}
