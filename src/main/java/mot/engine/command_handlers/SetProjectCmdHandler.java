/*
 * Assigns a project design to a set of planets by running a SetProjectCmd that is built from the
 * request's planets, design, repeat count and flags for the requesting user player.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetProjectCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.designs.ProjectDesign;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetProjectCmd;
import mot.engine.players.UserPlayer;

public class SetProjectCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SetProjectCmdDeligate; any other Request type fails with a
		// ClassCastException.
		SetProjectCmdDeligate dlgt = (SetProjectCmdDeligate)rqst;
		
		ProjectDesign prjd = dlgt.getProject();
		
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		
		// The planet ids are resolved together by the inherited getPlanets, and the allIdle and
		// useSalvage flags follow the player in the constructor, so the argument order must be
		// kept.
		SetProjectCmd sttPrjCmd = new SetProjectCmd(getPlanets(dlgt.getPlanets()), prjd, dlgt.getRepeat(), usrPlr, dlgt.isAllIdle(), dlgt.isUseSalvage());
		
		return sttPrjCmd.run();
	}
}
