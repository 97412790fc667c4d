/*
 * Reports missiles moving between two locations in a battle, building one event per recipient.
 * Each event pairs the missiles' generic state with a player-specific state from the optional
 * CraftStateFactory, which stays null when no factory was given.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.Missiles;
import mot.engine.players.Player;

public class BattleMissileMoveEF implements MotEventFactory
{
    private Missiles missiles;
    private Location origin;
    private Location destination;
    private CraftStateFactory stateFactory;
    
    public BattleMissileMoveEF(Missiles missiles, Location origin, Location destination, CraftStateFactory stateFactory)
    {
        this.missiles = missiles;
        this.origin = origin;
        this.destination = destination;
        this.stateFactory = stateFactory;
    }
    
    public MotEvent createEvent(Player player)
                                          throws ApplicationError
    {
        CraftState cs = null;
        if (stateFactory != null)
            cs = stateFactory.getCraftState(player);
        // Origin and destination are passed as new Location objects built from the stored ones,
        // not as the stored instances.
        return new BattleMissileMoveEvent(missiles.getBattle().getName(), missiles.getName(), new Location(origin),
                    new Location(destination), missiles.getCraftStateForGenericPlayer(), cs);
    }
    
}
