/*
 * Produces the battle-end event for a player. It names the battle and the crafts destroyed in it,
 * and attaches the state held by the StatefulEventFactory base.
 */
package mot.engine.event;

import mot.common.event.BattleEndEvent;
import mot.common.event.MotEvent;
import mot.common.util.Comp;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.players.Player;

public class BattleEndEF extends StatefulEventFactory
{
    public BattleEndEF(Battle battle, BattleCraft[] craftsDestroyed)
    {
        this.battle = battle;
        this.craftsDestroyed = craftsDestroyed;
    }
    
    public MotEvent createEvent(Player player)
    {
        // The destroyed crafts go out as the strings that Comp.toStrings gives for the array, not
        // as the craft objects.
        BattleEndEvent bee = new BattleEndEvent(battle.getName(), Comp.toStrings(craftsDestroyed));
        bee.setState(getState());
        return bee;
    }
    
    public Battle getBattle()
    {
        return battle;
    }
    
    /**
     * Returns the array the factory holds, so changes made to it show up in events built
     * afterwards.
     */
    public BattleCraft[] getCraftDestroyed()
    {
        return craftsDestroyed;
    }
    
    public String toString()
    {
        return "BattleEndEF: battle=" + battle;
    }
    
    private Battle battle;
    private BattleCraft[] craftsDestroyed;

}
