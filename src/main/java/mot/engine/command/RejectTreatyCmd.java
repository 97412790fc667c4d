/*
 * Tells the target player that the owner has rejected the named treaty, then returns the owner's
 * player details.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.event.DiplomaticEventAllianceResponseEF;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

public class RejectTreatyCmd extends Command {

    private Player target;
    private String treatyName;

    public RejectTreatyCmd(Player owner, Player target, String treatyName) {
        super(owner);
        this.target = target;
        this.treatyName = treatyName;
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        // A computer target is told directly through its strategist. Any other target receives a
        // broadcast diplomatic response event with the acceptance flag set to false.
        if (target instanceof ComputerPlayer) {
            ((ComputerPlayer) target).getStratagist().notifyRejectTreaty(getOwner(), treatyName);
        } else {
            MotEngine.instance.broadcast(new DiplomaticEventAllianceResponseEF(getOwner(), false, treatyName), target);
        }
        // The result always carries the owner's details, whichever way the target was notified.
        return new StateUpdateCommandResult(new PlayerDetailsVOAdapter(owner));
    }

}
