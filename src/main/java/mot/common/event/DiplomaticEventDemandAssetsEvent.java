/*
 * The two-argument constructor passes a null recipient to DiplomaticEvent, so only the sender and
 * the demanded assets are set on creation.
 */
package mot.common.event;

import mot.common.bean.PlayerAssets;
import mot.common.lang.GameStrings;

/**
 * A DiplomaticEventDemandAssetsEvent instance contains assets
 * which one player is demanding another player to give him.
 **/
public class DiplomaticEventDemandAssetsEvent extends DiplomaticEvent implements
        MotEvent
{
    private PlayerAssets wantedAssets;

    public DiplomaticEventDemandAssetsEvent()
    {}

    public DiplomaticEventDemandAssetsEvent(String sender, PlayerAssets wantedAssets)
    {
        super(sender, null);
        this.wantedAssets = wantedAssets;
    }

    public void setWantedAssets(PlayerAssets wantedAssets)
    {
        this.wantedAssets = wantedAssets;
    }

    public PlayerAssets getWantedAssets()
    {
        return wantedAssets;
    }

    /**
     * A null asset set yields the game's nothing label instead of an empty or null string.
     * Otherwise the text comes from the assets' own name list.
     */
    public String getWantedAssetsAsString()
    {
        if (wantedAssets == null)
            return GameStrings.nothingLabel;
        else
            return wantedAssets.getNameList();
    }
}
