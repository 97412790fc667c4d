/*
 * Hands one of the owner's fleets to the monster player as a privateer, aimed at the fleet's
 * current navigation destination. The fleet must belong to the owner, have a navigator with a
 * destination and be in orbit, and all of this is checked before anything changes. The reply
 * flushes the client's craft cache, then resends the owner's moveable objects and the player view.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.FlushCraftCacheVO;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.crafts.Fleet;
import mot.engine.players.Player;

public class FleetPrivatiseCmd extends Command {

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Members //////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    private Fleet fleet;

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Setup ////////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    public FleetPrivatiseCmd(Fleet fleet, Player owner) {
        super(owner);
        this.fleet = fleet;
    }

    ////////////////////////////////////////////////////////////////////////
    ///////////////////////////// Execute //////////////////////////////////
    ////////////////////////////////////////////////////////////////////////
    @Override
    public CommandResult execute() throws ApplicationError, ValidationError {

        // Ownership is compared by reference, so the fleet's owner must be the very same Player
        // object.
        if (fleet.getOwner() != getOwner()) {
            throw new ValidationError(L.THIS_DOES_NOT_BELONG_TO_YOU);
        }

        // The destination becomes the privateer's target, so a fleet with no navigator or no
        // destination is refused.
        if ((fleet.getNavigator() == null) || fleet.getNavigator().getDestination() == null) {
            throw new ValidationError(L.NO_TARGET_FOR_PRIVATEER);
        }
        if (fleet.getOrbit() == null) {
            throw new ValidationError(L.INVALID_COMMAND_CRAFT_MUST_BE_IN_ORBIT_OF_A_SOLAR_SYSTEM);
        }

        // The destination is read again here; the checks above have already made sure it is
        // non-null.
        MotEngine.instance.getMonsterPlayer().privatiseFleet(fleet, fleet.getNavigator().getDestination());

        StateUpdateCommandResult result = new StateUpdateCommandResult();
        // The cache flush goes into the result first, before the fresh list of moveable objects.
        result.addStateUpdate(new FlushCraftCacheVO());
        result.addStateUpdate(EngineVoFactory.getMoos(MotEngine.instance.getMoveableOwnedObjects().getMOOs(owner, true, true), owner));
        result.addStateUpdate(EngineVoFactory.getPlayer(owner));

        return result;
    }
}
