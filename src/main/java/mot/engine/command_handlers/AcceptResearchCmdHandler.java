/*
 * Handles a reply to a research treaty offer. It casts the request to its response delegate, looks
 * up the responding user player by login name, and resolves the other party through the inherited
 * getPlayer. It then runs a DiplomaticResponseResearchCmd with the accept flag and message,
 * returning the command's result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.Request;
import mot.common.command_delegates.TreatyResearchResponseCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DiplomaticResponseResearchCmd;
import mot.engine.players.UserPlayer;

/**
 * Processes a {@link TreatyResearchResponseCmdDeligate} instance.
 */
public class AcceptResearchCmdHandler extends CommandHandler {

    @Override
    public CommandResult process(Request input, String loginName, ClientEventProcessor processor) 
    		throws ApplicationError, ValidationError {
        TreatyResearchResponseCmdDeligate deligate= (TreatyResearchResponseCmdDeligate)input;

        UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
        DiplomaticResponseResearchCmd cmd = new DiplomaticResponseResearchCmd(player, 
                getPlayer(deligate.getOther()), deligate.isAccept(), deligate.getMessage());
        return cmd.run();
    }
}
