package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.NameCR;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.event.MessageEF;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportManager;
import mot.engine.transports.TransportTask;
import mot.engine.transports.TransportTaskInvade;
import mot.engine.transports.TransportTaskMoveColonists;

/**
 * =======================================================
 * Command to load colonists or troops on to a transport.
 * =======================================================
 */
public class TransportLoadCmd extends Command {
    private Planet origin = null;
    private int quantity = 0;
    private Planet destination = null;
    private boolean invade = false;

    /**
     * Command to load colonists or troops onto transports
     * @param origin The originating Planet
     * @param quantity The number of colonists to move
     * @param owner The player
     * @param invade Whether we are invading
     * @param destination The destination planet, which may be null
     */
    public TransportLoadCmd(Planet origin, Planet destination, int quantity, Player owner, boolean invade) {
        super(owner);
        this.origin = origin;
        this.destination = destination;
        this.quantity = quantity;
        this.invade = invade;
    }

    @Override
    protected CommandResult execute() throws ApplicationError, ValidationError {
        //get a transport with spare capacity at the origin, else a free one
        TransportManager transportManager = owner.getTransportManagerNotNull();
        // Prefers a transport already loading at this origin with room left, so loads of the same
        // kind are merged before a new transport is used.
        Transport transport = transportManager.getMoveColonistsTransportWithSpareCapacityAt(origin, invade);
        if (transport == null) {
            transport = transportManager.getFreeTransport();
        }
        if (transport==null) {
            throw new ValidationError(GameStrings.noTransportsAvailable);
        }
        // Ownership is checked after picking a transport; lookups do not change state, so the
        // order causes no side effects.
        if (origin.getOwner()!=owner) {
            throw new ValidationError(GameStrings.originNotYours);
        }
        if (destination != null && destination.getOwner()!=owner) {
            throw new ValidationError(GameStrings.destinationNotYours);
        }
        // We need to make sure the Planet can carry the population
        if (origin.getPopulation() <= quantity + 5) {
            throw new ValidationError(GameStrings.originNotEnoughPop +
                    quantity + GameStrings.peopleSuffix);
        }
        
        // the last transport that was loaded
        Transport lastLoaded = null;
        // Spreads the load across transports until all are placed or none are free. Example: 30 to
        // move with 10 spaces each uses three transports.
        while (transport != null && quantity > 0) {
        	int loadPassengers = Comp.min(quantity, transport.getSpaceAvailable());
            TransportTask currentTask = transport.getTask();
            if (invade) {
                // check that the planet has enough ground defense for the troops
                if(quantity > (origin.getQtyGroundDefense() - 1)) {
                    throw new ValidationError(GameStrings.planetNotEnoughTroops);
                }
                //add to the Transport's task
                if (currentTask != null && currentTask instanceof TransportTaskInvade) {
                    TransportTaskInvade invadeMoveTask = (TransportTaskInvade) currentTask;
                    invadeMoveTask.addTroops(transport, origin, loadPassengers);
                }
                else if (currentTask != null && currentTask instanceof TransportTaskMoveColonists) {
                    throw new ValidationError(GameStrings.transportHasColonists);
                }
                else {
                    //create a new task
                    new TransportTaskInvade(transport, origin, destination, loadPassengers);
                }
            }
            else {
                //check that the planet has enough population for the colonists
                if (quantity > (origin.getPopulation() - 1.0)) {
                    throw new ValidationError(GameStrings.planetNotEnoughColonists);
                }
                //add to the Transport's task
                if (currentTask != null && currentTask instanceof TransportTaskMoveColonists) {
                    TransportTaskMoveColonists task= (TransportTaskMoveColonists) currentTask;
                    task.addColonists(transport, origin, loadPassengers);
                }
                else if (currentTask != null && currentTask instanceof TransportTaskInvade) {
                    throw new ValidationError(GameStrings.transportHasTroops);
                }
                else {
                    new TransportTaskMoveColonists(transport, origin, destination, loadPassengers);
                }
            }
            lastLoaded = transport;
            // Only the amount that fit is subtracted; the rest goes to the next free transport.
            quantity -= loadPassengers;
            //get the next free Transport for the next iteration
            transport = transportManager.getFreeTransport();
        }
        
        // if there are still colonists left to move, tell the user that they were left behind
        if (quantity > 0) {
            MotEngine.instance.broadcast(new MessageEF(GameStrings.colonistsLeftBehind), owner);
        }

        //return a response
        NameCR cr = new NameCR((lastLoaded == null) ? null : lastLoaded.getName());
        cr.addStateUpdate(new PlanetVOAdapter(origin, owner));
        if(destination != null) {
            cr.addStateUpdate(new PlanetVOAdapter(destination, owner));
        }
        cr.addStateUpdate(EngineVoFactory.getPlayer(owner));
        Transport transports[] = transportManager.getTransportsInUse();
        if (transports != null) {
            cr.addStateUpdate(EngineVoFactory.getMoos(transports, owner));
        }
        return cr;
    }
}
