/*
 * Handles a moral choice sent by a client. It casts the request to its delegate, looks up the user
 * player by login name, and runs an AcceptMoralChoiceCmd with the choice the delegate carries,
 * returning the command's result to the caller.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.AcceptMoralChoiceCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.AcceptMoralChoiceCmd;
import mot.engine.players.UserPlayer;

/**
 * =================================================================
 * Processes a {@link AcceptMoralChoiceCmdDeligate} instance.
 * =================================================================
 */
public class AcceptMoralChoiceCmdHandler extends CommandHandler {

    @Override
    public CommandResult process(Request input, String loginName, ClientEventProcessor processor) 
    		throws ApplicationError, ValidationError {
        // A request of any other type makes this cast throw ClassCastException.
        AcceptMoralChoiceCmdDeligate deligate= (AcceptMoralChoiceCmdDeligate)input;
        UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
        AcceptMoralChoiceCmd cmd = new AcceptMoralChoiceCmd(player, deligate.getChoice());
        return cmd.run();
    }
}
