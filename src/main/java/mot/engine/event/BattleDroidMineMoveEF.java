/*
 * Builds, for each receiving player, the event that tells how a droid mine moved between two
 * locations in its battle. The constructor keeps the mine, both endpoints and an optional state
 * factory. createEvent then joins the mine's player-independent state with a player-specific state
 * drawn from that factory.
 */
package mot.engine.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.battles.CraftStateFactory;
import mot.engine.battles.DroidMine;
import mot.engine.players.Player;

public class BattleDroidMineMoveEF implements MotEventFactory
{
    private DroidMine droidMine;
    private Location origin;
    private Location destination;
    private CraftStateFactory stateFactory;
    
    public BattleDroidMineMoveEF(DroidMine droidMine, Location origin, Location destination, CraftStateFactory stateFactory)
    {
        this.droidMine = droidMine;
        this.origin = origin;
        this.destination = destination;
        this.stateFactory = stateFactory;
        if (Logger.isDebug())
            Logger.logDebug("BattleDroidMineMoveEF() " + droidMine + " " + origin + "->" + destination);
    }
    
    public MotEvent createEvent(Player player)
                                          throws ApplicationError
    {
        CraftState cs = null;
        // With no factory the player-specific state stays null, while the event still carries the
        // generic state.
        if (stateFactory != null)
            cs = stateFactory.getCraftState(player);
        return new BattleDroidMineMoveEvent(droidMine.getBattle().getName(), droidMine.getName(), new Location(origin),
                    new Location(destination), droidMine.getCraftStateForGenericPlayer(), cs);
    }
    
}
