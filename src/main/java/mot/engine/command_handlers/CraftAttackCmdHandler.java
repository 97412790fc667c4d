/*
 * Orders a craft to attack a planet. The craft and planet from the request are resolved through
 * getCraftBase and getPlanet, and the requesting player is looked up. A CraftAttackCmd built from
 * all three is then run and its result returned. Nothing here returns null early.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.CraftAttackCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.CraftAttackCmd;
import mot.engine.players.UserPlayer;

public class CraftAttackCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		CraftAttackCmdDeligate r = (CraftAttackCmdDeligate)t;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		CraftAttackCmd cmd = new CraftAttackCmd(this.getCraftBase(r.getCraft()), this.getPlanet(r.getPlanet()), player);
		
		return cmd.run();
	}

}
