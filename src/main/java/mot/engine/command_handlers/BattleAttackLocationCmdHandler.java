/*
 * Turns a request to fire at a battle location into a BattleAttackLocationCmd. The battle is
 * resolved first, and a null battle returns null. Then the player and the firing battle object are
 * looked up, and the command is run with its result passed straight back.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.BattleAttackLocationCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.BattleAttackLocationCmd;
import mot.engine.players.UserPlayer;

public class BattleAttackLocationCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		BattleAttackLocationCmdDeligate r = (BattleAttackLocationCmdDeligate)t;

		Battle battle = this.getBattle(r.getBattle());
		if ( battle == null)
			return null;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		// Unlike the object attack, the target is passed as the raw value from the request rather
		// than resolved to an object. The fifth argument is a fixed false.
		BattleAttackLocationCmd cmd = new BattleAttackLocationCmd(player,
															      battle, 
															      this.getBattleObject(r.getBattle(), r.getSource()),
															      r.getTarget(),
															      false,
															      Technologies.getWeapon(r.getWeapon()),
															      r.getQtyToFire());
		
		return cmd.run();
	}
	

	

}
