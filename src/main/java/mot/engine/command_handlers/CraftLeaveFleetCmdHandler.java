/*
 * Handles a leave-fleet request for a craft. The craft is resolved with getCraft, not the
 * getCraftBase lookup the other craft handlers use. A CraftLeaveFleetCommand holding that craft
 * and the player is then run, and its result returned.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.CraftLeaveFleetCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.CraftLeaveFleetCommand;
import mot.engine.players.UserPlayer;

public class CraftLeaveFleetCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request rq, String playerName, ClientEventProcessor event) throws ApplicationError, ValidationError {
		
		CraftLeaveFleetCmdDeligate r = (CraftLeaveFleetCmdDeligate) rq;
		
		UserPlayer p = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		CraftLeaveFleetCommand cmd = new CraftLeaveFleetCommand(this.getCraft(r.getCraft()), p);
			
		return cmd.run();
		
	}	
	
}
