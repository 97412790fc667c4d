/*
 * Carries the gifted assets from a sender with no recipient set, since the constructor passes null
 * to DiplomaticEvent. toString shows only the gift, not the sender or recipient.
 */
package mot.common.event;

import mot.common.bean.PlayerAssets;

public class DiplomaticEventGift extends DiplomaticEvent
{
    private PlayerAssets gift;

    public DiplomaticEventGift()
    {}

    public DiplomaticEventGift(String sender, PlayerAssets gift)
    {
        super(sender, null);
        this.gift = gift;
    }

    public void setGift(PlayerAssets gift)
    {
        this.gift = gift;
    }

    public PlayerAssets getGift()
    {
        return gift;
    }

    public String toString()
    {
        return "DiplomaticEventGift gift=" + gift;
    }
}
