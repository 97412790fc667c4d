/*
 * Builds a SellSalvageCmd from the salvage technology named in the request and the requesting user
 * player, then runs it.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SellSalvageCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SellSalvageCmd;
import mot.engine.players.UserPlayer;

public class SellSalvageCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SellSalvageCmdDeligate; any other Request type fails with a
		// ClassCastException.
		SellSalvageCmdDeligate dlgt = (SellSalvageCmdDeligate)rqst;
		
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		
		// The salvage technology comes first in the constructor and the seller second, the reverse
		// of the player-first order used by the treaty handlers.
		SellSalvageCmd sllSlvgCmd = new SellSalvageCmd(dlgt.getSalvageTech(), usrPlr);
		
		return sllSlvgCmd.run();
	}
}
