/*
 * Turns a fleet-privatise request into a FleetPrivatiseCmd for the calling user and returns the
 * command's result as is. The fleet is resolved from the request through the inherited getFleet,
 * and the user is looked up by id in the engine's players.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.FleetPrivatiseCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.FleetPrivatiseCmd;
import mot.engine.crafts.Fleet;
import mot.engine.players.UserPlayer;

public class FleetPrivatiseCmdDeligateHandler extends CommandHandler {

	@Override
	public CommandResult process(Request msg, String userId, ClientEventProcessor connection) throws ApplicationError, ValidationError {
		FleetPrivatiseCmdDeligate d = (FleetPrivatiseCmdDeligate) msg;
		
		UserPlayer user = MotEngine.instance.getPlayersNotNull().getUserPlayer(userId); 
		Fleet fleet = getFleet(d.getFleet());
		FleetPrivatiseCmd cmd = new FleetPrivatiseCmd(fleet, user);
		
		return cmd.run();
	}
}
