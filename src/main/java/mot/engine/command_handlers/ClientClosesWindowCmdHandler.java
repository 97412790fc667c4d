/*
 * Reacts to a client closing a battle window. It checks that the engine instance exists and that
 * the battle in the request is still present, and only then runs a ClientCloseWindowCmd for the
 * player. In every other case it returns null.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.ClientClosesWindowCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.ClientCloseWindowCmd;
import mot.engine.players.UserPlayer;

public class ClientClosesWindowCmdHandler extends CommandHandler {
	
	public ClientClosesWindowCmdHandler() {	}
	
	
	public CommandResult process(Request command, String playerName, ClientEventProcessor eventProcessor) throws ApplicationError, ValidationError {
		
		ClientClosesWindowCmdDeligate r =  (ClientClosesWindowCmdDeligate)command;
		
		// Checking the engine instance first means a close that arrives while no engine instance
		// is set returns null instead of throwing.
		if ( MotEngine.instance != null)
		{
			Battle battle = MotEngine.instance.getBattlesNotNull().getBattle(r.getBattle());
			if ( battle != null ){
				UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName);
				ClientCloseWindowCmd ccw = new ClientCloseWindowCmd(player,battle);
				return ccw.run();
			}	
		}	
		// if battle is no  longer present, do nothing, nothing to do here
		return null;
	}

		
		
	

}
