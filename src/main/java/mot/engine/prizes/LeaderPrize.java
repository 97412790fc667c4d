/*
 * Models a prize that hands a leader to a player when it is released. The leader is either the one
 * named by leaderName or one chosen by the factory, and the name is written under a leader-name
 * element.
 */
package mot.engine.prizes;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.leaders.LeaderFactory;
import mot.engine.players.Player;

/**
 * A prize of a leader with a particular name.
 */
public class LeaderPrize extends Prize
{
    /**
     * Null means no specific leader was named; release then leaves the choice to LeaderFactory.
     */
    private String leaderName;

    public LeaderPrize()
    {
    }

    public LeaderPrize(String leaderName)
    {
        setLeaderName( leaderName );
    }

    /**
     * When this prize is released, it gives the player the specific leader it is storing.
     * If no specific leader is given, the LeaderFactory offers a leader to the player.
     */
    public void release(Player player, StellarObject celestialObject) throws ApplicationError
    {
        if (Logger.isDebug()) Logger.logDebug("LeaderPrize.release() player " + player.getName() + " given " + leaderName);
        // A set name gives the player that exact leader from the factory. A null name, as left by
        // the no-argument constructor, lets the factory decide what to offer.
        if (leaderName != null)
        {
            player.offerLeaderTo( LeaderFactory.getLeader(leaderName) );
        } else {
            LeaderFactory.offerLeaderTo( player );
        }
    }

    protected void encode(XMLWriter writer) throws ApplicationError
    {
        writer.addElement("leader-name", leaderName);
    }

    protected String getElementName()
    {
        return "leader-prize";
    }

    public String getLeaderName()
    {
        return leaderName;
    }

    public void setLeaderName(String leaderName)
    {
        this.leaderName = leaderName;
    }
}
