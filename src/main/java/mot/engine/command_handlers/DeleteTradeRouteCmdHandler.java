/*
 * Turns a delete-trade-route request into a DeleteTradeRouteCmd for the calling user and returns
 * its result. The two solar system names come straight from the request, the user is found by id
 * in the engine's players, and the connection is not used.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.DeleteTradeRouteCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DeleteTradeRouteCmd;
import mot.engine.players.UserPlayer;

public class DeleteTradeRouteCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request msg, String userId, ClientEventProcessor connection) throws ApplicationError, ValidationError {
		// The request must be this delegate type; any other request fails with a
		// ClassCastException.
		DeleteTradeRouteCmdDeligate d = (DeleteTradeRouteCmdDeligate) msg;
		String pId1 = d.getSolarSystemName1();
		String pId2 = d.getSolarSystemName2();
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(userId);
		return new DeleteTradeRouteCmd(pId1, pId2, player).run();
	}

}
