/*
 * Sends the weapon state of one battle object within a given battle, wrapped in a
 * BattleObjectWeaponStateVOAdapter.
 */
package mot.engine.event;

import mot.common.event.BattleWeaponStateUpdateEvent;
import mot.common.event.MotEvent;
import mot.engine.adapter.BattleObjectWeaponStateVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.players.Player;

public class BattleWeaponStateUpdateEF implements MotEventFactory
{
    private Battle battle;

    private BattleObject battleObject;

    public BattleWeaponStateUpdateEF(Battle battle, BattleObject battleObject)
    {
        this.battle = battle;
        this.battleObject = battleObject;
    }
    
    public MotEvent createEvent(Player player)
    {
        // The adapter takes only the battle object, so every player gets the same weapon state.
        // The battle name comes from the separately passed battle.
        BattleObjectWeaponStateVOAdapter adapter = new BattleObjectWeaponStateVOAdapter(battleObject);
        return new BattleWeaponStateUpdateEvent(battle.getName(), battleObject.getName(), adapter);
    }
    
}
