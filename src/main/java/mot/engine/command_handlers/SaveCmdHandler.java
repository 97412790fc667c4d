/*
 * Passes the file named in a save request to a SaveCmd and returns what running it yields.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SaveCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.command.SaveCmd;

public class SaveCmdHandler extends CommandHandler
{
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc)	throws ApplicationError, ValidationError
	{
		SaveCmdDeligate saveDlgt = (SaveCmdDeligate)rqst;
				
		// No player is looked up here, so ownerId and proc play no part in the save; only the
		// delegate's file value reaches the command.
		SaveCmd saveCmd = new SaveCmd(saveDlgt.getFile());
		return saveCmd.run();
	}		
}
