/*
 * The response is built with an explicit recipient and carries the demanded assets together with
 * the accept flag.
 */
package mot.common.event;

import mot.common.bean.PlayerAssets;

/**
 * A response to a demand for assets, telling whether
 * the demand was accepted or rejected.
 **/
public class DiplomaticEventDemandAssetsResponseEvent extends DiplomaticResponseEvent
        implements MotEvent
{
    private PlayerAssets wantedAssets;

    /**
     * True when the demand was accepted; this flag alone picks the verb.
     */
    private boolean accept;

    public DiplomaticEventDemandAssetsResponseEvent()
    {
    }

    public DiplomaticEventDemandAssetsResponseEvent(String sender,
            PlayerAssets wantedAssets, boolean accept, String recipient)
    {
        super(sender, recipient);
        this.wantedAssets = wantedAssets;
        this.accept = accept;
    }

    public boolean isAccept()
    {
        return accept;
    }
    
    public void setAccept(boolean accept)
    {
        this.accept = accept;
    }
    
    /**
     * Maps the accept flag to the literal words accepted or rejected. A default-constructed event
     * reports rejected because the flag starts false.
     */
    public String getResponseVerb()
    {
        if(accept)
            return "accepted";
        else
            return "rejected";
    }

    public void setWantedAssets(PlayerAssets wantedAssets)
    {
        this.wantedAssets = wantedAssets;
    }

    public PlayerAssets getWantedAssets()
    {
        return wantedAssets;
    }
}
