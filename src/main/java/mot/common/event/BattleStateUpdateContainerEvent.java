/*
 * Ties the inherited state-update container to a named battle. The no-argument constructor leaves
 * the battle null until setBattle is called, and toString prints only the inherited state string,
 * not the battle name.
 */
package mot.common.event;

public class BattleStateUpdateContainerEvent
    extends StateUpdateContainerEvent
    implements BattleEvent
{

    private String battle;

    public BattleStateUpdateContainerEvent()
    {
        super();
    }

    public BattleStateUpdateContainerEvent(String battle)
    {
        super();
        this.battle = battle;
    }

    public boolean isGalaxyEvent()
    {
        return false;
    }

    public boolean isBattleEvent()
    {
        return true;
    }

    public String getBattle()
    {
        return battle;
    }

    public void setBattle(String battle)
    {
        this.battle = battle;
    }
    
    public String toString()
    {
        return "BattleStateUpdate [" + getStateString() + "]";
    }

}
