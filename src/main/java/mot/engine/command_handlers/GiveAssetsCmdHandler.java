/*
 * Turns a give-assets request into a GiveAssetsCmd from the requesting user's player to the
 * receiver named in the request, and runs it.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.GiveAssetsCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.GiveAssetsCmd;
import mot.engine.players.UserPlayer;

public class GiveAssetsCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request delegate, String userName,
			ClientEventProcessor evProcessor) throws ApplicationError,
			ValidationError {
		GiveAssetsCmdDeligate realDelegate = (GiveAssetsCmdDeligate) delegate;
		
		UserPlayer up = MotEngine.instance.getPlayersNotNull().
			getUserPlayer(userName);
		
		// The receiver is resolved by the inherited getPlayer helper; the gift is passed on as it
		// arrived.
		return new GiveAssetsCmd( up,  
				getPlayer( realDelegate.getReceiver() ),
				realDelegate.getGift()).run();
	}

}
