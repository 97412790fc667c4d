/*
 * Applies a request's automatic development and ecology settings to one planet by running a
 * SetPlanetAutoPercentsCmd for the requesting user player.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetPlanetAutoPercentsCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetPlanetAutoPercentsCmd;
import mot.engine.players.UserPlayer;

public class SetPlanetAutoPercentsCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SetPlanetAutoPercentsCmdDeligate; any other Request type fails with a
		// ClassCastException.
		SetPlanetAutoPercentsCmdDeligate dlgt = (SetPlanetAutoPercentsCmdDeligate)rqst;
		
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		
		// The planet is resolved from the delegate by the inherited getPlanet, and development
		// precedes ecology in the constructor, so swapping the argument order would swap the two
		// settings.
		SetPlanetAutoPercentsCmd sttPlntPctsCmd = new SetPlanetAutoPercentsCmd(getPlanet(dlgt.getPlanet()), dlgt.getDevelopment(), dlgt.getEcology(), usrPlr);
		
		return sttPlntPctsCmd.run();
	}
}
