/*
 * Handles a reply to a proposed swap. It casts the request to its response delegate, looks up the
 * responding user player by login name, and resolves the receiver through the inherited getPlayer.
 * It then runs a DiplomaticResponseSwapCmd with the offered and wanted assets, the accept flag and
 * the message, returning its result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.SwapResponseCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DiplomaticResponseSwapCmd;
import mot.engine.players.UserPlayer;

/**
 * Processes a {@link SwapResponseCmdDeligate} instance.
 */
public class AcceptSwapCmdHandler extends CommandHandler {

    @Override
    public CommandResult process(Request input, String loginName, ClientEventProcessor processor) 
    		throws ApplicationError, ValidationError {
        SwapResponseCmdDeligate deligate= (SwapResponseCmdDeligate)input;

        UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
        DiplomaticResponseSwapCmd cmd = new DiplomaticResponseSwapCmd(player, 
                getPlayer(deligate.getReceiver()), deligate.getOffered(),
                deligate.getWanted(), deligate.isAccept(), deligate.getMessage());
        return cmd.run();
    }
}
