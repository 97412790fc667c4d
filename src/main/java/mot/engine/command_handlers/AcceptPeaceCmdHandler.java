/*
 * Handles a reply to a peace treaty offer. The request is cast to its response delegate, the
 * responding user player is looked up by login name, and the other party is resolved through the
 * inherited getPlayer. A DiplomaticResponsePeaceCmd carrying the accept flag and message is then
 * run, and its result is returned.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyPeaceResponseCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DiplomaticResponsePeaceCmd;
import mot.engine.players.UserPlayer;

/**
 * Processes a {@link TreatyPeaceResponseCmdDeligate} instance.
 */
public class AcceptPeaceCmdHandler extends CommandHandler {

    @Override
    public CommandResult process(Request input, String loginName, ClientEventProcessor processor) 
    		throws ApplicationError, ValidationError {
        TreatyPeaceResponseCmdDeligate deligate= (TreatyPeaceResponseCmdDeligate)input;

        UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
        DiplomaticResponsePeaceCmd cmd = new DiplomaticResponsePeaceCmd(player, 
                getPlayer(deligate.getOther()), deligate.isAccept(), deligate.getMessage());
        return cmd.run();
    }
}
