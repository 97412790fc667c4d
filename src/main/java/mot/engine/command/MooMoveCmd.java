/*
 * Validates a move order for a movable object and builds the state updates that the client needs
 * afterwards. The object must be in orbit, owned by the command's owner, able to reach the
 * destination and not in a battle. Colonist transports are limited to the owner's own
 * destinations. When autoOrbit is set and no planet was given, a solar-system destination gets an
 * orbit planet chosen by CraftOrbitFactoryBasic. A route that passes a black hole is refused.
 * After the move, the result holds the affected planet, the removal of a task-less transport, or a
 * refresh of the orbit just left plus the object's detailed state.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.RemoveMooVO;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.CraftOrbitFactoryBasic;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskMoveColonists;

public class MooMoveCmd extends MooCmd {

    private StellarObject destination;
    private Planet planet;
    private boolean autoOrbit;

    public MooMoveCmd(MoveableOwnedObject p, StellarObject destination, Planet planet, boolean autoOrbit, Player player) {
        super(p, player);
        this.destination = destination;
        this.planet = planet;
        this.autoOrbit = autoOrbit;
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        // The object to move is the one held by the MooCmd base class.
        MoveableOwnedObject p = getMoo();

        // A null orbit means the object is in transit, and orders are refused until it arrives.
        if (p.getOrbit() == null) {
            throw new ValidationError(GameStrings.cannotOrderAtWarp);
        }

        if (p.getOwner() != getOwner()) {
            throw new ValidationError(GameStrings.notYoursMessage);
        }

        // An object with no engine cannot move. The command returns null without an error, so no
        // state update is sent.
        if (p.getEngine() == null) {
            return null;
        }

        if (!p.canTravelTo(destination)) {
            throw new ValidationError(GameStrings.destinationOutOfRange);
        }

        if (p.isInABattle()) {
            throw new ValidationError(GameStrings.objectUnderAttack);
        }

        // A transport carrying colonists may only head for a planet and stellar object that the
        // owner owns. Each check applies only when that part of the destination is given.
        if (p instanceof Transport && ((Transport) p).getTask() instanceof TransportTaskMoveColonists) {
            if (planet != null && !planet.isOwnedBy(owner)) {
                throw new ValidationError(GameStrings.cannotTransportColonists);
            }
            if (destination != null && !destination.isOwnedBy(owner)) {
                throw new ValidationError(GameStrings.cannotTransportColonists);
            }
        }

        // The chosen orbit planet replaces the null planet field, so the later move and the planet
        // update both use it.
        if (planet == null && autoOrbit) {
            if (destination instanceof SolarSystem) {
                SolarSystem sys = (SolarSystem) destination;
                planet = new CraftOrbitFactoryBasic().getOrbit(sys, p);
            }
        }

        // The straight path from the current location to the destination is checked for any
        // BlackHole between them.
        if (MotEngine.getInstance().getStellarObjects().hasGalacticIncumbentsBetween(p.getLocation(), destination.getLocation(), BlackHole.class)) {
            throw new ValidationError("Crew refuse to navigate through a black hole");
        }

        // The current orbit is captured before moving. If it equals the destination, deployedHere
        // is true and that stellar object's state is refreshed after the move.
        StellarObject actualOrbit = p.getActualOrbit();
        boolean deployedHere = destination == actualOrbit;
        p.moveTo(new Orbit(destination, planet));

        StateUpdateCommandResult ret = new StateUpdateCommandResult();

        if (p instanceof Transport) {

            if (planet != null) {
                ret.addStateUpdate(new PlanetVOAdapter(planet, owner));
            }

            // A transport with no task is removed from the client's list, and the result returns
            // early without the deep state update below.
            if (((Transport) p).getTask() == null) {
                ret.addStateUpdate(new RemoveMooVO(p.getName()));
                return ret;
            }

        }

        if (deployedHere) {
            ret.addStateUpdate(EngineVoFactory.getStellarObject(actualOrbit, owner));
        }

        // Appends the moved object's full state to the result.
        EngineVoFactory.addMooDeepStateUpdate(p, owner, ret);

        return ret;
    }

}
