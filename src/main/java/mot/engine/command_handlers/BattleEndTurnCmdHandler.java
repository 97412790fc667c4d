/*
 * Ends a battle object's turn. The battle and then the source object are resolved, and the call
 * returns null as soon as either is missing. Only when both exist does it look up the player and
 * run a BattleEndTurnCmd carrying the move, weapon-discharge, weapon-technology and quantity
 * fields of the request.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.BattleEndTurnCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.command.BattleEndTurnCmd;
import mot.engine.players.UserPlayer;

public class BattleEndTurnCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request t, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		BattleEndTurnCmdDeligate r = (BattleEndTurnCmdDeligate)t;

		Battle battle = this.getBattle(r.getBattle());
		if ( battle == null)
			return null;
		
		// The source comes from findBattleObject, and its null result is checked here before any
		// command is built.
		BattleObject source = this.findBattleObject(r.getBattle(), r.getSource());
		if (source == null)
			return null;
		
		UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);

		BattleEndTurnCmd cmd = new BattleEndTurnCmd(battle, source, player, r.isEndMove(), r.isDischargeWeapons(), r.getWeaponTechnology(), r.getQtyWeapons());
		
		return cmd.run();
	}
	

	

}
