/*
 * Deletes a movable owned object named in the request, acting for the user player tied to loginId.
 * A Transport gets RemoveTaskFromTransportCmd, and every other object goes to MooDeleteCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.MooDeleteCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooDeleteCmd;
import mot.engine.command.RemoveTaskFromTransportCmd;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;

public class MooDeleteCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		MooDeleteCmdDeligate data = (MooDeleteCmdDeligate)request;
		
		// An unknown name throws ValidationError here, before the player is looked up.
		MoveableOwnedObject moveableOwnedObject = getMoveableOwnedObject(data.getMoo());
		// The acting player comes from the engine's players collection, not from this class's
		// getUserPlayer helper.
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginId);

		// A null object is not a Transport, so it would go to MooDeleteCmd.
		if (moveableOwnedObject instanceof Transport)
			return new RemoveTaskFromTransportCmd((Transport)moveableOwnedObject, player).run();
		else
			return new MooDeleteCmd(moveableOwnedObject, player).run();
	}

}
