/*
 * Base for triggers that act on one battle object, counting executions in stage and finishing when
 * the count reaches life or the object is destroyed. Subclasses do their effect in execute and
 * call up to this execute to advance the stage, which isComplete then reads.
 */
package mot.engine.battles.triggers;

import mot.common.util.ApplicationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.players.Player;

public abstract class CraftTriggerBase implements Trigger
{
    protected Player owner;

    /**
     * Life value under which the count never ends the trigger, so only destruction of its object
     * does.
     */
    public static final int UNLIMITED_LIFE = -1;

    protected Battle battle;
    protected BattleObject battleObject;
    protected int life;
    /**
     * Number of execute calls that reached this class; starts at 0.
     */
    protected int stage;

    public CraftTriggerBase(Player owner, Battle battle, BattleObject battleObject, int life)
    {
        this.owner = owner;
        this.battle = battle;
        this.battleObject = battleObject;
        this.life = life;

        stage = 0;
    }

    @Override
    public void execute() throws ApplicationError
    {
        stage++;
    }

    @Override
    public boolean isComplete() throws ApplicationError
    {
        // Destruction ends the trigger however much life remains, unlimited included.
        if ( battleObject != null && battleObject.isDestroyed() ) {
            return true;
        }
        
        if (life == UNLIMITED_LIFE) {
            return false;
        }

        // With life 3, three execute calls raise stage to 3 and the trigger is complete; with life
        // 0 it is complete at its first check.
        return stage >= life;
    }

    public Battle getBattle()
    {
        return battle;
    }

    public void setBattle(Battle battle)
    {
        this.battle = battle;
    }

    public BattleObject getBattleObject()
    {
        return battleObject;
    }

    public void setBattleObject(BattleObject battleObject)
    {
        this.battleObject = battleObject;
    }

    public int getLife()
    {
        return life;
    }

    public void setLife(int life)
    {
        this.life = life;
    }

    public int getStage()
    {
        return stage;
    }

    public void setStage(int stage)
    {
        this.stage = stage;
    }

    public Player getOwner()
    {
        return owner;
    }

    public void setOwner(Player owner)
    {
        this.owner = owner;
    }

    public BattleObject getTarget()
    {
        return battleObject;
    }
}
