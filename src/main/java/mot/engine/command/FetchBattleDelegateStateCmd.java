/*
 * Builds a state-update result that describes one battle as the owning player sees it. The command
 * changes nothing itself. It creates an empty result, lets the battle write its own updates into
 * it for this.owner, and returns it.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.battles.Battle;
import mot.engine.players.Player;

public class FetchBattleDelegateStateCmd extends Command {

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Members  /////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    private Battle battle;

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Setup  ///////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    public FetchBattleDelegateStateCmd(Battle battle, Player owner) throws ApplicationError {
        super(owner);
        this.battle = battle;
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Execute  /////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        StateUpdateCommandResult result = new StateUpdateCommandResult();
        // The battle decides which updates to add for this owner. This command asks for the
        // crafts, automatons and animated areas alike.
        this.battle.addStateUpdate(result, this.owner, true, true, true);

        return result;
    }

}
