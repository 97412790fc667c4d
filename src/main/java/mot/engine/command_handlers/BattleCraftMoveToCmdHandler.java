/*
 * Orders a battle craft to move. It resolves the battle (a missing battle returns null) and the
 * player. It then builds a BattleCraftMoveToCmd from the source craft, the destination, a target
 * object and the two missile flags carried by the request, and returns the command's run result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.BattleCraftMoveToCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.BattleCraftMoveToCmd;
import mot.engine.players.UserPlayer;

public class BattleCraftMoveToCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		BattleCraftMoveToCmdDeligate r = (BattleCraftMoveToCmdDeligate)t;
		
		Battle battle = this.getBattle(r.getBattle());
		if ( battle == null)
			return null;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		BattleCraftMoveToCmd cmd = new BattleCraftMoveToCmd(player,
															battle, 
															this.getBattleCraft(r.getBattle(), r.getSource()),
															r.getMoveToDest(),
															this.findImageObject(r.getBattle(),r.getTarget()),
															r.isStopOnMissileAttack(),
															r.isMissileDefence(),
															true);
		
		return cmd.run();
	}
}
