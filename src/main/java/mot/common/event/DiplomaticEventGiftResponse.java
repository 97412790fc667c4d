/*
 * Answers a gift with an explicit recipient and the gift's assets. The verb is always the accepted
 * word from the game strings, since there is no reject flag, and toString appends the parent's
 * text after the gift.
 */
package mot.common.event;

import mot.common.bean.PlayerAssets;
import mot.common.lang.GameStrings;

public class DiplomaticEventGiftResponse extends DiplomaticResponseEvent
        implements MotEvent
{
    public DiplomaticEventGiftResponse()
    {
    }

    public DiplomaticEventGiftResponse(String sender, PlayerAssets gift,
            String recipient)
    {
        super(sender, recipient);
        this.gift = gift;
    }

    public void setGift(PlayerAssets gift)
    {
        this.gift = gift;
    }

    private PlayerAssets gift;

    public PlayerAssets getGift()
    {
        return gift;
    }

    public String getResponseVerb()
    {
        return GameStrings.acceptedWord;
    }
    
    public String toString()
    {
        return "GiftResponseNotificationEvent gift=" + gift
                + super.toString();
    }
}
