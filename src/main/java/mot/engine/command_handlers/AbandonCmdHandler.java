/*
 * Handles an abandon request from a client. It casts the request to its abandon delegate, finds
 * the user player for the login name, resolves the delegate's planet through the inherited
 * getPlanet, and runs an AbandonCmd for that planet and player, returning its result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.AbandonCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.AbandonCmd;
import mot.engine.players.UserPlayer;

/**
 * Processes a {@link AbandonCmdDeligate} instance.
 */
public class AbandonCmdHandler extends CommandHandler {

    @Override
    public CommandResult process(Request input, String loginName, ClientEventProcessor processor) 
    		throws ApplicationError, ValidationError {
        AbandonCmdDeligate deligate= (AbandonCmdDeligate)input;
        UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
        AbandonCmd cmd = new AbandonCmd(
                getPlanet(deligate.getPlanet()), player);
        return cmd.run();
    }
}
