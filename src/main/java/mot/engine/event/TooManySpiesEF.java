/*
 * Produces a TooManySpiesEvent that carries no data, the same for whichever player is passed.
 */
package mot.engine.event;

import mot.common.event.MotEvent;
import mot.common.event.TooManySpiesEvent;
import mot.engine.players.Player;

public class TooManySpiesEF implements MotEventFactory
{
    private Player player;

    public TooManySpiesEF( Player player )
    {
        this.player = player;
    }

    public MotEvent createEvent( Player p )
    {
        return new TooManySpiesEvent();
    }
}
