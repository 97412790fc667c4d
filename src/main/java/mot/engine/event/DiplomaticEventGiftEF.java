/*
 * Builds a gift event with the sender's name and the assets given, and attaches the state from
 * StatefulEventFactory; no message is kept, since the superclass gets null.
 */
package mot.engine.event;

import mot.common.bean.PlayerAssets;
import mot.common.event.DiplomaticEventGift;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventGiftEF  extends DiplomaticEF  implements MotEventFactory
{
    private PlayerAssets assets;
    public DiplomaticEventGiftEF(Player sourcePlayer, PlayerAssets assets)
	{
		super(sourcePlayer, null);
		this.assets = assets;
	}

	public MotEvent createEvent(Player targetPlayer)
	{
	    DiplomaticEventGift giftEvent = new DiplomaticEventGift(sourcePlayer.getName(), assets);
	    giftEvent.setState(getState());
	    return giftEvent;
	}
}
