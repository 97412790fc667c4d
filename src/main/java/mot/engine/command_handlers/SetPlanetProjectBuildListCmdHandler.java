/*
 * Handles a request to assign a named project build list to a planet. It casts the request, finds
 * the user player by name, resolves the planet through the inherited getPlanet lookup, and runs
 * SetPlanetProjectBuildListCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetPlanetProjectBuildListCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetPlanetProjectBuildListCmd;
import mot.engine.players.UserPlayer;

/**
 * The <code>SetPlanetProjectBuildListCmdHandler</code> class
 * 
 * 
 */
public class SetPlanetProjectBuildListCmdHandler extends CommandHandler {

	public CommandResult process(Request request, String userName, ClientEventProcessor cep) throws ApplicationError, ValidationError {

		SetPlanetProjectBuildListCmdDeligate deligate = (SetPlanetProjectBuildListCmdDeligate) request;
		UserPlayer userPlayer = MotEngine.instance.getPlayersNotNull().getUserPlayer(userName);

		// The argument order here is planet, build list name, then player, unlike the sibling
		// handlers, which pass the player first.
		return (new SetPlanetProjectBuildListCmd(getPlanet(deligate.getPlanet()), deligate.getBuildListName(), userPlayer)).run();
	}

}
