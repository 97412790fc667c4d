/*
 * Applies a request's four planet percentages to one planet by running a SetPlanetPercentsCmd for
 * the requesting user player.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetPlanetPercentsCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetPlanetPercentsCmd;
import mot.engine.players.UserPlayer;

public class SetPlanetPercentsCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SetPlanetPercentsCmdDeligate; any other Request type fails with a
		// ClassCastException.
		SetPlanetPercentsCmdDeligate dlgt = (SetPlanetPercentsCmdDeligate)rqst;
		
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		
		// The constructor takes the percentages in the order development, ecology, production,
		// research, and the handler relies on that order; the planet is resolved by the inherited
		// getPlanet.
		SetPlanetPercentsCmd sttPlntPctsCmd = new SetPlanetPercentsCmd(getPlanet(dlgt.getPlanet()), dlgt.getDevelopmentPercent(), dlgt.getEcologyPercent(), dlgt.getProductionPercent(), dlgt.getResearchPercent(), usrPlr);
		
		return sttPlntPctsCmd.run();
	}
}
