/*
 * Handles a battle attack request for a named player. It casts the request to its attack delegate
 * and resolves the attacker, the battle, the player and the target. It converts the weapon field
 * through Technologies.getWeapon, then builds a BattleAttackCmd and returns whatever its run
 * produces. When the battle lookup gives null, the call returns null and no command is built.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.BattleAttackCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.BattleAttackCmd;
import mot.engine.common.ServerImageObject;
import mot.engine.players.UserPlayer;

public class BattleAttackCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		// The cast throws ClassCastException if this handler is handed any other Request subtype.
		BattleAttackCmdDeligate r = (BattleAttackCmdDeligate)t;

		ServerImageObject attacker = getImageObject(r.getBattle(), r.getSource());

		Battle battle = this.getBattle(r.getBattle());
		if ( battle == null)
			return null;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
		
		BattleAttackCmd cmd = new BattleAttackCmd(player,
												  battle, 
												  attacker, 
												  this.getImageObject(r.getBattle(), r.getTarget()),
												  r.isMove(),
												  r.isDischarge(),
												  r.isMissileDefence(),
												  r.getAttackFrom(),
												  Technologies.getWeapon(r.getWeapon()),
												  r.getQtyToFire(),
												  true);
		
		return cmd.run();
	}
	

	

}
