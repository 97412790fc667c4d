/*
 * Deals a fixed damage to its object on each execution. It wraps the hit in one event that is
 * scheduled for the battle's starting user players with the old craft state, then filled in with
 * the new state and a description and sent once the damage is applied. Its life counts down
 * through the base stage.
 */
package mot.engine.battles.triggers;

import mot.common.bean.Decorator;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.event.BattleObjectTriggerEF;
import mot.engine.players.Player;

public class DamageBot extends CraftTriggerBase
{
    private int damage;

    public DamageBot(Player player, Battle battle, BattleObject battleObject, int life, int damage)
    {
        super(player, battle, battleObject, life);
        this.damage = damage;
    }

    public void execute() throws ApplicationError
    {
        // A missing or destroyed object gets no event, no damage and no stage advance, so stage
        // counts only turns on which the craft could be hit.
        if (battleObject == null || battleObject.isDestroyed()) {
            return;
        }

        CraftStateFactory oldState = battleObject.getCraftState();
        
        // send out start event
        BattleObjectTriggerEF event = new BattleObjectTriggerEF(battleObject, "DamageBot", oldState, null, null);
        MotEngine.instance.getProxyManager().scheduleMulticast(event, battle.getStartingUserPlayers());
        
        // execute trigger
        if (damage > 0)
            battleObject.damage(damage, owner, oldState, null);

        if (Logger.isDebug()) {
            Logger.logDebug("DamageBot.execute() on craft " + battleObject.getName());
        }

        // The stage advances before Triggers checks isComplete after this call, so this turn
        // already counts toward life.
        super.execute();
        
        // send out result event
        event.setNewState(battleObject.getCraftState());
        // L.damageBotPlus with the damage number appended; a damage of 0 still sends both events
        // and uses up a stage.
        event.setDescription(L.damageBotPlus + damage);
        MotEngine.instance.getProxyManager().sendScheduledEvent(event);
    }

    public void postExecute() {}

    public String toString()
    {
        return "Damage Bots on craft " + battleObject.getName();
    }

    public int getDamage()
    {
        return damage;
    }

    public void setDamage(int damage)
    {
        this.damage = damage;
    }

    public Decorator getDecotator()
    {
        return null;
    }
}
