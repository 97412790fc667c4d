/*
 * Copies the seven character percentages from a request into a SetPlayerCharacterPercents command
 * for the requesting user player and runs it.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SetPlayerCharacterPercentsDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.SetPlayerCharacterPercents;
import mot.engine.players.UserPlayer;

public class SetPlayerCharacterPercentsHandler extends CommandHandler {
	@Override
	public CommandResult process(Request rqst, String ownerId, ClientEventProcessor proc) throws ApplicationError, ValidationError
	{
		// The cast expects a SetPlayerCharacterPercentsDeligate; any other Request type fails with
		// a ClassCastException.
		SetPlayerCharacterPercentsDeligate dlgt = (SetPlayerCharacterPercentsDeligate)rqst;
		
		UserPlayer usrPlr = MotEngine.instance.getPlayersNotNull().getUserPlayer(ownerId);
		
		// The values go in positionally as ecology, development, research, production, money,
		// improve ecology and improve development, which differs from the planet handlers' order,
		// so each getter must stay matched to its slot.
		SetPlayerCharacterPercents sttChrPctsCmd = new SetPlayerCharacterPercents(dlgt.getEcology(), dlgt.getDevelopment(), dlgt.getResearch(), dlgt.getProduction(),dlgt.getMoney(), dlgt.getImproveEcology(), dlgt.getImproveDevelopment(), usrPlr);
		
		return sttChrPctsCmd.run();
	}		
}
