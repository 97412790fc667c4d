/*
 * Makes its craft lose its remaining movement for a set number of turns. It counts each turn the
 * loss was applied and ends when that count reaches the target. It keeps its own counter instead
 * of the base stage and life, which stay 0 and UNLIMITED_LIFE.
 */
package mot.engine.battles.triggers;

import mot.common.bean.Decorator;
import mot.common.bean.DecoratorSleep;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.CraftStateFactory;
import mot.engine.event.BattleObjectTriggerEF;
import mot.engine.players.Player;

/**
 * The craft misses turns until the requested number of turns has been missed
 * 
 */
public class Sleep extends CraftTriggerBase
{
    /**
     * Turns actually enforced; only execute on an operating craft and increaseQtyTurnsMissed raise
     * it.
     */
    private int qtyTurnsMissed;
    private int qtyTurnsToMiss;

    public Sleep(Player player, Battle battle, BattleCraft battleObject, int qtyTurnsToMiss)
    {
        super(player, battle, battleObject, CraftTriggerBase.UNLIMITED_LIFE);

        this.qtyTurnsToMiss = qtyTurnsToMiss;
    }

    public void execute() throws ApplicationError
    {
        // A missing, destroyed or non-operating craft does not count as a missed turn, so the
        // sleep waits.
        if (battleObject == null || battleObject.isDestroyed() || !battleObject.isOperating()) {
            return;
        }

        CraftStateFactory oldState = battleObject.getCraftState();

        if (Logger.isDebug()) {
            Logger.logDebug("Sleep.execute() on craft " + battleObject.getName());
        }

        // increase qtyTurnsMissed
        qtyTurnsMissed++;

        // kill remaining movement that will keep it from doing all actions
        ((BattleCraft) battleObject).setMoveRemaining(0);

        // get new craft state
        CraftStateFactory newState = battleObject.getCraftState();
        
        // notify user
        BattleObjectTriggerEF event = new BattleObjectTriggerEF(battleObject, "Sleep", oldState, newState,
                "Sleep : Miss Turn");
        MotEngine.instance.multicast(event, battle.getStartingUserPlayers());           
    }
    
    public void postExecute()
    {}
    
    /**
     * Destruction is not checked here. With qtyTurnsToMiss 2, the trigger is removed after its
     * second enforced turn; a value of 0 or less ends it at the first check after execute.
     */
    public boolean isComplete() throws ApplicationError
    {
        return qtyTurnsMissed >= qtyTurnsToMiss;
    }

    public String toString()
    {
        return "Sleep on craft " + battleObject.getName();
    }

    public int getQtyTurnsToMiss()
    {
        return qtyTurnsToMiss;
    }

    public void setQtyTurnsToMiss(int qtyTurnsToMiss)
    {
        this.qtyTurnsToMiss = qtyTurnsToMiss;
    }

    /**
     * Counts extra turns as missed and brings completion forward: 1 missed plus 1 added, against a
     * target of 2, completes at the next check.
     */
    public void increaseQtyTurnsMissed(int turns)
    {
        this.qtyTurnsMissed += turns;
    }

    public Decorator getDecotator()
    {
        return DecoratorSleep.getInstance();
    }
}
