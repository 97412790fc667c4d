/*
 * Starts a colony craft design for the requesting player. The request is cast to its delegate, but
 * none of its fields are read, and the player alone goes into a DesignColonyCraftCmd whose run
 * result is returned.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.DesignColonyCraftCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DesignColonyCraftCmd;
import mot.engine.players.UserPlayer;

public class DesignColonyCraftCmdHandler extends CommandHandler {
	
	
	@Override
	public CommandResult process(Request rq, String playerName, ClientEventProcessor event) throws ApplicationError, ValidationError {
		
		DesignColonyCraftCmdDeligate r =  (DesignColonyCraftCmdDeligate)rq;

		UserPlayer p = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);

		DesignColonyCraftCmd cmd = new DesignColonyCraftCmd(p);

		return cmd.run();
	}
	
}
