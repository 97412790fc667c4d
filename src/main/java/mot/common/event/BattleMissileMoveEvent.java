/*
 * Carries one missile's move in a named battle, from one location to another, together with the
 * missile's craft state and a target state. As a single-object battle update, it names the missile
 * as the updated object and returns the missile's own state as the update. It never supplies a
 * value object, so the adapter reports only the missile. The target state is kept and exposed
 * through accessors but is not part of the adapter update.
 */
package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.vo.ValueObject;

public class BattleMissileMoveEvent
implements BattleStateUpdateSingleEventAdapter
{

    private String battle;

    private String missile;

    private Location from;

    private Location to;

    private CraftState state;

    private CraftState targetState;

    public BattleMissileMoveEvent()
    {}

    public BattleMissileMoveEvent(String battle, String missile, Location from,
            Location to, CraftState state, CraftState targetState)
    {
        super();
        this.battle = battle;
        this.missile = missile;
        this.from = from;
        this.to = to;
        this.state = state;
        this.targetState = targetState;
    }

    /**
     * The text leaves out the battle name and both craft states, so two events that differ only in
     * state print alike.
     */
    public String toString()
    {
        return "MissileMoveEvent missile=" + missile
            + " from=" + from
            + " to=" + to;
    }

    public void setMissile(String missile)
    {
        this.missile = missile;
    }

    public String getMissile()
    {
        return missile;
    }

    public void setFrom(Location from)
    {
        this.from = from;
    }

    public Location getFrom()
    {
        return from;
    }

    public void setTo(Location to)
    {
        this.to = to;
    }

    public Location getTo()
    {
        return to;
    }

    public void setState(CraftState state)
    {
        this.state = state;
    }

    public CraftState getState()
    {
        return state;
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
        return missile;
    }

    public CraftState fetchStateUpdate()
    {
        return state;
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

    public CraftState getTargetState()
    {
        return targetState;
    }

    public void setTargetState(CraftState targetState)
    {
        this.targetState = targetState;
    }
}
