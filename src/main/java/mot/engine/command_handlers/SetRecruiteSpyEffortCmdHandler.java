/*
 * Sets the requesting user player's spy recruitment effort to the amount in the request by running
 * a SetRecruiteSpyEffortCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetRecruiteSpyEffortCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetRecruiteSpyEffortCmd;
import mot.engine.players.UserPlayer;

public class SetRecruiteSpyEffortCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SetRecruiteSpyEffortCmdDeligate; any other Request type fails with a
		// ClassCastException.
		SetRecruiteSpyEffortCmdDeligate rcrtSpyDlgt = (SetRecruiteSpyEffortCmdDeligate)rqst;
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		// The amount is forwarded unchanged, so checking its range is left to the command; only
		// the user player is looked up here.
		SetRecruiteSpyEffortCmd sttRcrtSpyCmd = new SetRecruiteSpyEffortCmd(usrPlr, rcrtSpyDlgt.getAmount());
		return sttRcrtSpyCmd.run();
	}		
}
