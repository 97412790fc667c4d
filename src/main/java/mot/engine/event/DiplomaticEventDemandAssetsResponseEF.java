package mot.engine.event;

import mot.common.bean.PlayerAssets;
import mot.common.event.DiplomaticEventDemandAssetsResponseEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

/**
 * Reply to an asset demand; the state from StatefulEventFactory is attached.
 */
public class DiplomaticEventDemandAssetsResponseEF extends DiplomaticEF implements MotEventFactory
{
    private PlayerAssets assets;
    private boolean accepted;

    /**
     * Factory for creating a response to a demand of assets.
     * 
     * @param sourcePlayer Player sending the response.
     * @param assets Assets associated with the response.
     * @param accepted True if the assets were given, false if not.
     * @param message Optional message for the response.
     */
    public DiplomaticEventDemandAssetsResponseEF(Player sourcePlayer, PlayerAssets assets, boolean accepted, String message)
    {
        super(sourcePlayer, message);
        this.assets = assets;
        this.accepted = accepted;
    }
    
    public MotEvent createEvent(Player player)
    {
        // The same assets object is passed to every event built by this factory.
        DiplomaticEventDemandAssetsResponseEvent response = new DiplomaticEventDemandAssetsResponseEvent(sourcePlayer
                        .getName(), assets, accepted, getMessage());
        response.setState(getState());
        return response;
    }
}
