/*
 * Validates and carries out a "deploy" order for one of the owner's movable objects. A transport
 * deploys its task onto a stellar object or a planet. A craft base deploys its payload onto an
 * enemy planet. Every rule is checked in order before the transport's task or the craft base is
 * asked to deploy, and the first failing rule throws a ValidationError. A station task aimed at a
 * stellar object other than the one the transport orbits does not deploy at once. It sets the
 * task's destination, moves the transport there and returns null.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTask;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskInvade;
import mot.engine.transports.TransportTaskMoveColonists;

public class MooDeployCmd extends Command {

    /**
     * The target and planet may each be null. For transports, a planet on its own supplies the
     * target.
     */
    private MoveableOwnedObject moo;
    private StellarObject target;
    private Planet planet;

    public MooDeployCmd(MoveableOwnedObject moo, StellarObject target, Planet planet, Player player) {
        super(player);
        this.moo = moo;
        this.target = target;
        this.planet = planet;
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {

        // Ownership is compared by reference before any type dispatch, so even an unsupported
        // object gets the "not yours" message first.
        if (moo.getOwner() != getOwner()) {
            throw new ValidationError(GameStrings.transportNotYours);
        }

        if (moo instanceof Transport) {
            return deployTransport((Transport) moo);

        } else if (moo instanceof CraftBase) {
            return deployCraftBase((CraftBase) moo);

        } else {
            throw new ValidationError(GameStrings.nothingToDeploy);
        }

    }

    /**
     * The checks run in this order: the transport has a task, it is in orbit, no enemy is present
     * (except for invasions), a target is resolved, and then the rules for each task type.
     */
    private CommandResult deployTransport(Transport transport) throws ApplicationError, ValidationError {

        TransportTask task = transport.getTask();

        if (task == null) {
            throw new ValidationError(GameStrings.nothingToDeploy);
        }

        // A transport without an orbit is between locations and cannot deploy.
        if (transport.getOrbit() == null) {
            throw new ValidationError(GameStrings.transportMustOrbit);
        }

        // Invasion tasks skip the enemy-craft check because they are meant to act against another
        // player. Every other task is blocked while any enemy craft is at the orbited stellar
        // object.
        if (!(task instanceof TransportTaskInvade)) {
            Orbit orbit = transport.getOrbit();
            if (transport.getOwner().getQtyEnemyCraftAt(orbit.getStellarObject()) > 0) {
                throw new ValidationError(GameStrings.cannotDeployNearEnemy);
            }
        }

        // With no planet, an explicit target is required and the task itself must accept it. With
        // a planet, a missing target defaults to the planet's stellar object.
        if (planet == null) {
            if (target == null) {
                throw new ValidationError(GameStrings.mustSpecifyStellar);
            }
            if (!transport.getTask().canDeployTo(target)) {
                throw new ValidationError(GameStrings.mustSpecifyDeployTarget);
            }
        } else {
            if (target == null) {
                target = planet.getStellarObject();
            }
        }

        // This can still be null here only when a planet was given but its stellar object is null.
        if (target == null) {
            throw new ValidationError(GameStrings.mustSpecifyStellar);
        }

        if (task instanceof TransportTaskDeployStation) {
            TransportTaskDeployStation deployTask = (TransportTaskDeployStation) task;

            // A station cannot go onto a stellar object that some other player owns. Otherwise, if
            // a planet was named, it must be unowned, and the planet of the task's origin must not
            // already have a mining station.
            if (target.hasOwner() && !target.isOwnedBy(getOwner())) {
                throw new ValidationError(GameStrings.ownerPreventsDeploy);
            } else if (planet != null) {
                if (planet.getOwner() != null) {
                    throw new ValidationError(GameStrings.alreadyTaken);
                } else {
                    if (deployTask.getOrigin() != null) {
                        if (deployTask.getOrigin().getPlanet().getMiningStation() != null) {
                            throw new ValidationError(deployTask.getOrigin().getPlanet().getName() +
                                    GameStrings.alreadyMiningStation);
                        }
                    }
                }
            }

            // Deploying at the stellar object itself is refused if it already has an orbital. The
            // one exception is an outpost-hull orbital that this player owns, which may be reused.
            if (planet == null) {
                if (target.getOrbital() != null) {
                    StellarObjectOrbital orbital = target.getOrbital();
                    boolean outpostReuse = orbital.getOrbital().getHullTech().isOutpost() && orbital.isOwnedBy(getOwner());
                    if (!outpostReuse) {
                        throw new ValidationError(GameStrings.alreadyTaken);
                    }
                }
            }
            // If the transport orbits a different stellar object, the order becomes a move. The
            // destination is recorded on the task and the transport travels there, so no deploy
            // happens on this call.
            if (transport.getOrbit().getStellarObject() != target) {
                Orbit dest = new Orbit(target, planet);
                ((TransportTaskDeployStation) task).setDestination(dest);
                transport.moveTo(dest);
                return null;
            }
        }

        // Colonists can only be moved to a named planet that this player owns and that is not a
        // mining colony. Each failure gives the same message.
        if (task instanceof TransportTaskMoveColonists) {
            if (planet == null) {
                throw new ValidationError(GameStrings.onlyMoveSettlersOwn);
            } else {
                if (planet.getOwner() != getOwner()) {
                    throw new ValidationError(GameStrings.onlyMoveSettlersOwn);
                }
                if (planet.isMiningColony()) {
                    throw new ValidationError(GameStrings.onlyMoveSettlersOwn);
                }
            }
        }

        // An invasion needs a planet owned by another player, a state of war with that player, and
        // no planetary defenses.
        if (task instanceof TransportTaskInvade) {
            if ((planet == null) || planet.getOwner() == null || planet.getOwner() == getOwner()) {
                throw new ValidationError(GameStrings.onlyInvadeEnemy);
            }
            if (!MotEngine.instance.getRelations().isWar(planet.getOwner(), getOwner())) {
                throw new ValidationError(GameStrings.cannotInvadeNotWar);
            }

            if (planet.hasDefenses()) {
                throw new ValidationError(GameStrings.cannotInvadeDefended);
            }
        }

        // All checks have passed, so the task performs the deploy and supplies the command's
        // result.
        return task.deploy(transport, target, planet);
    }

    /**
     * A craft base deploys onto a named planet only when all of these hold: the planet has an
     * owner, that owner is at war with this player, the planet has no weapons and no crisis, there
     * is no enemy craft in its orbit, the base has not moved yet, and it carries something that
     * deploys on a planet.
     */
    private CommandResult deployCraftBase(CraftBase craftBase) throws ApplicationError, ValidationError {


        if (planet == null) {
            throw new ValidationError(GameStrings.mustSpecifyDeployTarget);
        }

        if (planet.getOwner() == null) {
            throw new ValidationError(GameStrings.planetNoOwner);
        }

        if (!MotEngine.instance.getRelations().isWar(getOwner(), planet.getOwner())) {
            throw new ValidationError(GameStrings.notAtWarWith + planet.getOwner().getName());
        }

        if (planet.hasWeapons()) {
            throw new ValidationError(GameStrings.cannotAttackDefended);
        }

        if (planet.getCrisis() != null) {
            throw new ValidationError(GameStrings.cannotDeployCrisis);
        }

        Craft[] craft = getOwner().getEnemyCraftAt(planet.getStellarObject(), false);
        if (craft != null && craft.length > 0) {
            throw new ValidationError(GameStrings.cannotBombardEnemyOrbit);
        }


        if (craftBase.hasMoved()) {
            throw new ValidationError(GameStrings.alreadyMoved);
        }

        if (!craftBase.containsDeployOnPlanet()) {
            throw new ValidationError(GameStrings.nothingToDeploy);
        }

        // The base is marked as moved before deploying, so a second deploy order in the same turn
        // fails the hasMoved check above.
        craftBase.setHasMoved(true);
        craftBase.deploy(planet);

        // The craft base path returns no result object.
        return null;
    }

}
