/*
 * Handles a request to add a craft design. It casts the request to its delegate, looks up the user
 * player by login name, and runs an AddCraftDesign command with the delegate's design for that
 * player, returning the command's result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.AddCraftDesignDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.AddCraftDesign;
import mot.engine.players.UserPlayer;

/**
 * ========================================================================
 * Processes a {@link AddCraftDesignDeligate} instance to add a new craftDesign.
 * ========================================================================
 */
public class AddCraftDesignHandler extends CommandHandler {    
    
    @Override
    public CommandResult process(Request input, String loginName,
                                 ClientEventProcessor processor)
        throws ApplicationError, ValidationError {
        AddCraftDesignDeligate deligate= (AddCraftDesignDeligate)input;

        UserPlayer player=
            MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
        // The command is built and run in one step, and its result goes straight back to the
        // caller.
        return new AddCraftDesign(deligate.getCraftDesign(), player).run();
    }
}
