package mot.engine.command_handlers;

import mot.common.command_delegates.RegisterProxyCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.RegisterProxyCmd;
import mot.engine.players.UserPlayer;

/**
 * The proxy is registered for the player named in the request: a client joining a loaded game
 * has no loginId until this command sets it.
 */
public class RegisterProxyCmdHandler extends CommandHandler {

	@Override
	public CommandResult process(Request request, String loginId, ClientEventProcessor cep) throws ApplicationError, ValidationError {
		RegisterProxyCmdDeligate data = (RegisterProxyCmdDeligate)request;
		
		// The debug check avoids building the log string when debug output is off.
		if (Logger.isDebug()) Logger.logDebug("RegisterProxyCmd.execute() player=" + data.getPlayerName());
		
		final UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(data.getPlayerName());
		
		// cep is passed on so the command can reach the client's event processor.
		return new RegisterProxyCmd(player, data.isUpdateClient(), cep).run();
	}

	
}
