/*
 * Handles acceptance of a leader. It casts the request to its delegate, looks up the user player
 * by login name, and runs an AcceptLeaderCmd with the leader the delegate carries, returning its
 * result.
 */
package mot.engine.command_handlers;

import mot.common.command_delegates.AcceptLeaderCmdDeligate;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.AcceptLeaderCmd;
import mot.engine.players.UserPlayer;

public class AcceptLeaderCmdHandler extends CommandHandler {

    @Override
    public CommandResult process(Request input, String loginName,
                                 ClientEventProcessor processor)
        throws ApplicationError, ValidationError {
        // The cast throws ClassCastException if the request is of another type.
        AcceptLeaderCmdDeligate deligate = (AcceptLeaderCmdDeligate)input;

        UserPlayer player = MotEngine.instance.getPlayersNotNull().getUserPlayer(loginName);
        AcceptLeaderCmd cmd = new AcceptLeaderCmd(player, deligate.getLeader());
        return cmd.run();
    }
}
