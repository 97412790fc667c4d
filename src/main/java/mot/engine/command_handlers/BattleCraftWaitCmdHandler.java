/*
 * Forwards a wait order for a battle craft. The request's battle is resolved, and a null battle
 * ends the call with null. Otherwise the player and the source craft, fetched with getBattleCraft,
 * are wrapped in a BattleCraftWaitCmd whose run result is returned.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.BattleCraftWaitCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.BattleCraftWaitCmd;
import mot.engine.players.UserPlayer;

public class BattleCraftWaitCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		// A Request of any other subtype makes this cast throw ClassCastException.
		BattleCraftWaitCmdDeligate r = (BattleCraftWaitCmdDeligate)t;
		
		Battle battle = this.getBattle(r.getBattle());
		if ( battle == null)
			return null;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
				
		BattleCraftWaitCmd cmd = new BattleCraftWaitCmd(player,
														battle, 
														this.getBattleCraft(r.getBattle(), r.getSource()));
		
		return cmd.run();
	}
	

	

}
