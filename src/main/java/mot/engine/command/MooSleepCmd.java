/*
 * Toggles sleep on the owner's moveable owned objects. Given one object, it flips that object's
 * flag after an ownership check. Given none, it acts on all of the owner's objects at once: if
 * every one is already asleep it wakes them all, otherwise it puts to sleep every one that has no
 * navigator. In both cases the result carries deep state updates for the objects it covered.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.players.Player;

public class MooSleepCmd extends Command {

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Members //////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    private MoveableOwnedObject moo;

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Setup ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    public MooSleepCmd(MoveableOwnedObject moo, Player owner) {
        super(owner);
        this.moo = moo;
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Execute //////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        StateUpdateCommandResult result = new StateUpdateCommandResult();

        // A null moo selects the bulk mode, where no ownership check is made because the list
        // comes from the objects owned by this.owner.
        if (moo == null) {
            MoveableOwnedObject[] moos = MotEngine.instance.getMoveableOwnedObjects().getMOOsOwnedBy(this.owner, false);
            if (moos != null) {
                // For example, three objects that are all asleep wake together. If even one is
                // awake, every object without a navigator goes to sleep and the moving ones keep
                // their flag.
                if (allSleeping(moos)) {
                    // All sleeping. Wake all up
                    for (int i = 0; i < moos.length; i++) {
                        moos[i].setSleeping(false);
                    }
                } else {
                    // OK, go ahead and zzz
                    for (int i = 0; i < moos.length; i++) {
                        // Objects with a navigator are skipped, so they keep whatever sleep flag
                        // they had.
                        if (moos[i].getNavigator() != null) {
                            continue;
                        }
                        moos[i].setSleeping(true);
                    }
                }
                // The update covers the whole array, skipped objects included.
                EngineVoFactory.addMooDeepStateUpdate(moos, this.owner, result);
            }
            // A null list leaves the result empty.
            return result;
        }
        if (moo.getOwner() != getOwner()) {
            throw new ValidationError(L.THIS_DOES_NOT_BELONG_TO_YOU);
        }

        // A single object flips whether or not it has a navigator, unlike the bulk case.
        moo.setSleeping(!moo.isSleeping());
        EngineVoFactory.addMooDeepStateUpdate(moo, this.owner, result);


        return result;
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Implement ////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    private boolean allSleeping(MoveableOwnedObject[] moos) {
        // An empty array yields true, so bulk mode then runs the wake loop over nothing.
        for (int i = 0; i < moos.length; i++) {
            if (!moos[i].isSleeping()) {
                return false;
            }
        }
        return true;
    }
}
