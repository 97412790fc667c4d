/*
 * Handles a reply to a trade treaty offer. The request is cast to its response delegate, the
 * responding user player is looked up by login name, and the other party is resolved through the
 * inherited getPlayer. A DiplomaticResponseTradeCmd carrying the accept flag and message is then
 * run, and its result is returned.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyTradeResponseCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DiplomaticResponseTradeCmd;
import mot.engine.players.UserPlayer;

/**
 * Processes a {@link TreatyTradeResponseCmdDeligate} instance.
 */
public class AcceptTradeCmdHandler extends CommandHandler {

    @Override
    public CommandResult process(Request input, String loginName, ClientEventProcessor processor) 
    		throws ApplicationError, ValidationError {
        TreatyTradeResponseCmdDeligate deligate= (TreatyTradeResponseCmdDeligate)input;

        UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
        DiplomaticResponseTradeCmd cmd = new DiplomaticResponseTradeCmd(player, 
                getPlayer(deligate.getOther()), deligate.isAccept(), deligate.getMessage());
        return cmd.run();
    }
}
