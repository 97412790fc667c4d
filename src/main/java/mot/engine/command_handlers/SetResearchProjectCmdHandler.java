/*
 * Looks up the technology named in a research request and makes it the requesting user player's
 * research project through a SetResearchProjectCmd.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetResearchProjectCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetResearchProjectCmd;
import mot.engine.players.UserPlayer;

public class SetResearchProjectCmdHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SetResearchProjectCmdDeligate; any other Request type fails with a
		// ClassCastException.
		SetResearchProjectCmdDeligate dlgt = (SetResearchProjectCmdDeligate)rqst;
		// The technology id is resolved through the static Technologies registry before the player
		// lookup, and the resulting Technology goes to the command unchecked, so a lookup miss is
		// left for the command to handle.
		Technology tech = Technologies.getTechnology(dlgt.getTech());
		
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		SetResearchProjectCmd sttRschPrjCmd = new SetResearchProjectCmd(tech, usrPlr);
		return sttRschPrjCmd.run();
	}
}
