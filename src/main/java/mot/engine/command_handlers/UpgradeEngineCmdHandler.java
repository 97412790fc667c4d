/*
 * Resolves the craft named in an upgrade-engine request through the inherited getCraftBase, looks
 * up the requesting player by name, then runs an UpgradeEngineCmd with both and returns its
 * result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.UpgradeEngineCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.UpgradeEngineCmd;
import mot.engine.crafts.CraftBase;
import mot.engine.players.UserPlayer;

public class UpgradeEngineCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request rqt, String playerName, ClientEventProcessor clientEventProcessor) throws ApplicationError, ValidationError {

		UpgradeEngineCmdDeligate deligate = (UpgradeEngineCmdDeligate) rqt;

		// Stays null when the request names no craft, and that null is handed to UpgradeEngineCmd
		// unchanged.
		CraftBase cb = null;

		if (deligate.getCraft() != null) {
			cb = getCraftBase(deligate.getCraft());
		}

		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		return (new UpgradeEngineCmd(cb, player)).run();

	}

}
