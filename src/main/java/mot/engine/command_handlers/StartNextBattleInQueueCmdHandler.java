/*
 * Starts the next queued battle by running a StartNextBattleInQueueCmd. The request, the owner id
 * and the event processor are not read.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.command.StartNextBattleInQueueCmd;

public class StartNextBattleInQueueCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The command is built without any arguments, so which battle runs is decided entirely by
		// the command and the engine.
		StartNextBattleInQueueCmd strtNxtBtlCmd = new StartNextBattleInQueueCmd();
		return strtNxtBtlCmd.run();
	}		
}
