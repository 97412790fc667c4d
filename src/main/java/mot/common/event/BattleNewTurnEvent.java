/*
 * Marks a new turn in a named battle and reuses the inherited state container. toString joins the
 * battle name directly to the container's state string.
 */
package mot.common.event;

public class BattleNewTurnEvent
    extends BattleStateUpdateContainerEvent
{

    public BattleNewTurnEvent()
    {}

    public BattleNewTurnEvent(String battle)
    {
        super(battle);
    }

    public String toString()
    {
        return "NewBattleTurnEvent battle=" + getBattle() + getStateString();
    }

    public boolean isGalaxyEvent()
    {
        return false;
    }

    public boolean isBattleEvent()
    {
        return true;
    }

}
