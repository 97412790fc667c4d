/*
 * Orders a craft to bombard a planet. It looks up the player, resolves the craft with getCraftBase
 * and the planet with getPlanet from the request, and runs a CraftBombardPlanetCmd, returning its
 * result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.CraftBombardPlanetCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.CraftBombardPlanetCmd;
import mot.engine.players.UserPlayer;

public class CraftBombardPlanetCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		CraftBombardPlanetCmdDeligate r = (CraftBombardPlanetCmdDeligate)t;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		// The argument order is craft, planet, player, as in the craft attack and colonise
		// handlers.
		CraftBombardPlanetCmd cmd = new CraftBombardPlanetCmd(this.getCraftBase(r.getCraft()), this.getPlanet(r.getPlanet()), player);
		
		return cmd.run();
	}

}
