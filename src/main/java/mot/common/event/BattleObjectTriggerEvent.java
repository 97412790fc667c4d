/*
 * Records that something of a given type was triggered on one battle object, keeping the object's
 * state before and after along with a free-text description. As a single-object battle update, it
 * names the battle object as the updated object and supplies the after state as the update, never
 * a value object. The constructor's sourceState and targetState parameters land in originalState
 * and newState, so callers pass the before state first.
 */
package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.vo.ValueObject;

public class BattleObjectTriggerEvent
implements BattleStateUpdateSingleEventAdapter
{

    private String battle;

    private String battleObject;

    private String type;

    private CraftState originalState;

    private CraftState newState;

    private String description;

    public BattleObjectTriggerEvent(String battle, String battleObject,
            String type, CraftState sourceState, CraftState targetState,
            String description)
    {
        this.battle = battle;
        this.battleObject = battleObject;
        this.type = type;
        this.originalState = sourceState;
        this.newState = targetState;
        this.description = description;
    }

    public String getBattleObject()
    {
        return battleObject;
    }

    /**
     * The parameter name differs from the field, but the value becomes the battle object name that
     * getUpdatedObjectName later returns.
     */
    public void setBattleObject(String casterName)
    {
        this.battleObject = casterName;
    }

    public String getDescription()
    {
        return description;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public CraftState getNewState()
    {
        return newState;
    }

    public void setNewState(CraftState newSourceState)
    {
        this.newState = newSourceState;
    }

    public CraftState getOriginalState()
    {
        return originalState;
    }

    public void setOriginalState(CraftState oldSourceState)
    {
        this.originalState = oldSourceState;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    /**
     * Only the object name and type are printed. When the object name is null, the whole text
     * after bo= is just none, so the type is dropped as well.
     */
    public String toString()
    {
        return "BattleObjectTriggerEvent: bo="
            + (battleObject == null ? "none" : battleObject + " type="
                + type);
    }

    public boolean isGalaxyEvent()
    {
        return false;
    }

    public boolean isBattleEvent()
    {
        return true;
    }

    public String getUpdatedObjectName()
    {
        return battleObject;
    }

    public CraftState fetchStateUpdate()
    {
        return newState;
    }

    public ValueObject fetchValueObjectUpdate()
    {
        return null;
    }

    public String getBattle()
    {
        return battle;
    }

    public void setBattle(String battle)
    {
        this.battle = battle;
    }
}
