/*
 * Starts colonising a planet with a craft. The request's craft and planet are resolved, and the
 * player is looked up by name. A CraftColoniseCmd taking craft, planet and player in that order is
 * run, and its result is returned unchanged.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.CraftColoniseCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.CraftColoniseCmd;
import mot.engine.players.UserPlayer;

public class CraftColoniseCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		CraftColoniseCmdDeligate r = (CraftColoniseCmdDeligate)t;

		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);

		CraftColoniseCmd cmd = new CraftColoniseCmd(this.getCraftBase(r.getCraft()), this.getPlanet(r.getPlanet()), player);
		
		return cmd.run();
	}

}
