/*
 * Sets or clears a planet's wants-no-project flag by running a SetPlanetWantsNoProjectCmd for the
 * requesting user player.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetPlanetWantsNoProjectCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetPlanetWantsNoProjectCmd;
import mot.engine.players.UserPlayer;

public class SetPlanetWantsNoProjectCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SetPlanetWantsNoProjectCmdDeligate; any other Request type fails with
		// a ClassCastException.
		SetPlanetWantsNoProjectCmdDeligate dlgt = (SetPlanetWantsNoProjectCmdDeligate)rqst;
		
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		
		// The planet comes from the delegate through the inherited getPlanet, and the boolean from
		// isWantsNoProject is passed through as is, so both setting and clearing the flag go
		// through this path.
		SetPlanetWantsNoProjectCmd sttPlntWntsNoPrjCmd = new SetPlanetWantsNoProjectCmd(getPlanet(dlgt.getPlanet()), dlgt.isWantsNoProject(), usrPlr);
		
		return sttPlntWntsNoPrjCmd.run();
	}
}
