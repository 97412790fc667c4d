/*
 * Turns a sleep request for a moveable owned object into a MooSleepCmd for the calling user and
 * returns the command's result. The object is resolved from the request through the inherited
 * lookup, and the handler performs no checks of its own.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.MooSleepCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooSleepCmd;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.players.UserPlayer;

public class MooSleepCmdDeligateHandler extends CommandHandler {

	@Override
	public CommandResult process(Request msg, String userId, ClientEventProcessor connection) throws ApplicationError, ValidationError {
		MooSleepCmdDeligate d = (MooSleepCmdDeligate) msg;
		UserPlayer user = MotEngine.instance.getPlayersNotNull().getUserPlayer(userId);
		MoveableOwnedObject moo = getMoveableOwnedObject(d.getMoo());
		
		return new MooSleepCmd(moo, user).run();
	}
}
