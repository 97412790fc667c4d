/*
 * Builds a demand for assets from the sending player. It carries only the sender's name and the
 * wanted assets, with no message and no state set. getWantedAssets returns the same object the
 * factory holds.
 */
package mot.engine.event;

import mot.common.bean.PlayerAssets;
import mot.common.event.DiplomaticEventDemandAssetsEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

public class DiplomaticEventDemandAssetsEF  extends DiplomaticEF  implements MotEventFactory
{
    private PlayerAssets wantedAssets;
	public DiplomaticEventDemandAssetsEF(Player sourcePlayer, PlayerAssets wantedAssets)
	{
		super(sourcePlayer, null);
		this.wantedAssets = wantedAssets;
	}

	public MotEvent createEvent(Player targetPlayer)
	{
		return new DiplomaticEventDemandAssetsEvent(sourcePlayer.getName(), wantedAssets);
	}
	
	public PlayerAssets getWantedAssets()
	{
	    return wantedAssets;
	}
}
