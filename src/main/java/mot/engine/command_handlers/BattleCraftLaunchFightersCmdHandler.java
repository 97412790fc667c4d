/*
 * Launches fighters from a battle object. The request's battle is resolved first, returning null
 * if none is found. Then the requesting player and the source battle object are looked up and
 * passed to a BattleCraftLaunchFightersCmd, whose run result is returned.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.BattleCraftLaunchFightersCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.BattleCraftLaunchFightersCmd;
import mot.engine.players.UserPlayer;

public class BattleCraftLaunchFightersCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor event)throws ApplicationError, ValidationError {
		
		BattleCraftLaunchFightersCmdDeligate r =  (BattleCraftLaunchFightersCmdDeligate)t;
		
		Battle battle = this.getBattle(r.getBattle());
		if ( battle == null)
			return null;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
				
		BattleCraftLaunchFightersCmd cmd = new BattleCraftLaunchFightersCmd(player,
																			battle, 
																			this.getBattleObject(r.getBattle(), r.getSource()));
		
		return cmd.run();
	}

}
