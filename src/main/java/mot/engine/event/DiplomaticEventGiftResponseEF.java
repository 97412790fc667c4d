/*
 * Builds the reply to a gift, carrying the sender's name, the assets and the message; no state is
 * set on the event and the receiving player is not read.
 */
package mot.engine.event;

import mot.common.bean.PlayerAssets;
import mot.common.event.DiplomaticEventGiftResponse;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventGiftResponseEF extends DiplomaticEF implements MotEventFactory
{
    private PlayerAssets assets;

    public DiplomaticEventGiftResponseEF(Player sourcePlayer, PlayerAssets assets, String message)
    {
        super(sourcePlayer, message);
        this.assets = assets;
    }
    
    public MotEvent createEvent(Player player)
    {
        return new DiplomaticEventGiftResponse(sourcePlayer.getName(), assets, getMessage());
    }
}
