/*
 * Collects what a routed event reports: the player, the orbit and the names of the craft involved.
 * createEvent turns them into a RoutedEvent on demand.
 */
package mot.engine.event;

import mot.common.bean.NameList;
import mot.common.event.MotEvent;
import mot.common.event.RoutedEvent;
import mot.engine.common.Orbit;
import mot.engine.players.Player;

public class RoutedEF implements MotEventFactory
{
    private Player player;
    private Orbit orbit;
    private NameList craftNames;

    public RoutedEF( Player player, Orbit orbit, NameList craftNames )
    {
        this.player = player;
        this.orbit = orbit;
        this.craftNames = craftNames;
    }

    public RoutedEF( Player player, Orbit orbit )
    {
        this.player = player;
        this.orbit = orbit;
        // Starts empty so callers can add names one at a time through addCraftName.
        this.craftNames = new NameList();
    }

    public void addCraftName( String craftName )
    {
        craftNames.add( craftName );
    }

    public MotEvent createEvent( Player player )
    {
        // Reports the player given at construction, whatever player the caller passes.
        return new RoutedEvent( this.player.getName(), orbit.getShortDescription(), craftNames
                .getNamesAsArray() );
    }
}
