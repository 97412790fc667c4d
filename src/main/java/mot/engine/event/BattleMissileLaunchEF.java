/*
 * Announces a missile launch in its battle, with the missiles reaching each player through a
 * MissilesVOAdapter built with that player.
 */
package mot.engine.event;

import mot.common.event.BattleMissileLaunchEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.engine.adapter.MissilesVOAdapter;
import mot.engine.battles.Missiles;
import mot.engine.players.Player;

public class BattleMissileLaunchEF implements MotEventFactory
{
    private Missiles missiles;
    
    public BattleMissileLaunchEF(Missiles missiles)
    {
        this.missiles = missiles;
    }
    
    public MotEvent createEvent(Player player) 
                          throws ApplicationError
    {
        // A new adapter is made on each call, and nothing is kept between players.
        return new BattleMissileLaunchEvent(missiles.getBattle().getName(),
                        new MissilesVOAdapter(missiles, player));
    }
}
