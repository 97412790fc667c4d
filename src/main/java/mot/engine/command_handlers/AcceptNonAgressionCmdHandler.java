/*
 * Handles a reply to a non-aggression treaty offer. It casts the request to its response delegate,
 * looks up the responding user player by login name, and resolves the other party through the
 * inherited getPlayer. It then runs a DiplomaticResponseNonAgressionCmd with the accept flag and
 * message, returning its result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyNonAgressionResponseCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DiplomaticResponseNonAgressionCmd;
import mot.engine.players.UserPlayer;

/**
 * Processes a {@link TreatyNonAgressionResponseCmdDeligate} instance.
 */
public class AcceptNonAgressionCmdHandler extends CommandHandler {

    @Override
    public CommandResult process(Request input, String loginName, ClientEventProcessor processor) 
    		throws ApplicationError, ValidationError {
        // The cast throws ClassCastException if the request is of another type.
        TreatyNonAgressionResponseCmdDeligate deligate= (TreatyNonAgressionResponseCmdDeligate)input;

        UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
        DiplomaticResponseNonAgressionCmd cmd = new DiplomaticResponseNonAgressionCmd(player, 
                getPlayer(deligate.getOther()), deligate.isAccept(), deligate.getMessage());
        return cmd.run();
    }
}
