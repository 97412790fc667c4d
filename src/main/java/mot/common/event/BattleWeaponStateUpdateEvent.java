package mot.common.event;

import mot.common.vo.BattleObjectWeaponStateVO;

/**********************************************************************
 * A BattleWeaponStateUpdate object is a data class used to convey weapon
 * state updates between the server and client in a battle. These objects
 * are not based on Update Events.
 * 
 */
public class BattleWeaponStateUpdateEvent implements BattleEvent
{
    private String battle;

    private String source;
    
    private BattleObjectWeaponStateVO state;
    
    public BattleWeaponStateUpdateEvent(){}
    
    /**
     * Carries the weapon state of one battle object as a value object. Listeners that handle
     * update events do not see it as one, because it implements neither update adapter.
     */
    public BattleWeaponStateUpdateEvent(String battle,
                                        String source, 
                                        BattleObjectWeaponStateVO state)
    {
        super();
        this.battle = battle;
        this.source = source;
        this.state = state;
    }
    
    public String getSource()
    {
        return source;
    }
    
    public void setSource(String source)
    {
        this.source = source;
    }

    /**
     * Only the source is printed; the battle and the weapon state are left out.
     */
    public String toString()
    {
        return "WeaponStateUpdate: source=" + source;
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

    /**
     * The state may be null when the no-argument constructor was used and no setter was called.
     */
    public BattleObjectWeaponStateVO getState()
    {
        return state;
    }

    public void setState(BattleObjectWeaponStateVO state)
    {
        this.state = state;
    }
}
