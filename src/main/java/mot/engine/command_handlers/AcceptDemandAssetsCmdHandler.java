/*
 * Handles a reply to a demand for assets. It casts the request to its response delegate, looks up
 * the responding user player by login name, and resolves the receiver through the inherited
 * getPlayer. It then runs a DemandAssetsResponseCmd with the demanded assets and the accept flag,
 * returning the command's result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.DemandAssetsResponseCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.DemandAssetsResponseCmd;
import mot.engine.players.UserPlayer;

/**
 * Processes a {@link DemandAssetsResponseCmdDeligate} instance.
 */
public class AcceptDemandAssetsCmdHandler extends CommandHandler {

    @Override
    public CommandResult process(Request input, String loginName, ClientEventProcessor processor) 
            throws ApplicationError, ValidationError {
        // A request of any other type makes this cast throw ClassCastException.
        DemandAssetsResponseCmdDeligate deligate= (DemandAssetsResponseCmdDeligate)input;

        UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
        DemandAssetsResponseCmd cmd = new DemandAssetsResponseCmd(player, 
                getPlayer(deligate.getReceiver()), deligate.getAssets(), deligate.isAccept());
        return cmd.run();
    }
}
