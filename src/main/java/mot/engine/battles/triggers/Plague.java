/*
 * Kills a set number of crew on its craft each turn and then spreads to the nearest craft of the
 * same owner. execute kills the crew and multicasts a trigger event holding the before and after
 * states. postExecute, which Triggers runs after every trigger's execute, finds the closest craft
 * and either raises a weaker plague already there or adds a new one with unlimited life. A spread
 * plague ignores the turn it was created in.
 */
package mot.engine.battles.triggers;

import mot.common.bean.Decorator;
import mot.common.bean.NamedObjectList;
import mot.common.event.BattleObjectNotificationType;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.CraftStateFactory;
import mot.engine.event.BattleObjectNotificationEF;
import mot.engine.event.BattleObjectTriggerEF;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstanceBio;

public class Plague extends CraftTriggerBase
{
    /**
     * Crew to kill each turn, also the strength compared when spreading.
     */
    private int qtyKilledPerTurn;
    /**
     * Battle turn on which execute does nothing; -1 until spreading sets it.
     */
    private int ignoreTurn;

    public Plague(Player player, Battle battle, BattleObject battleObject, int life, int qtyKilledPerTurn)
    {
        super(player, battle, battleObject, life);

        this.qtyKilledPerTurn = qtyKilledPerTurn;

        ignoreTurn = -1;
    }

    public void execute() throws ApplicationError
    {
        // A craft that is not operating is skipped without advancing the stage.
        if (battleObject == null || battleObject.isDestroyed() || !battleObject.isOperating()) {
            return;
        }

        // Matches the ignore turn set in postExecute, so a freshly spread plague does not kill in
        // the turn it arrived.
        if (battle.getTurn() == ignoreTurn) {
            return;
        }

        if (Logger.isDebug()) {
            Logger.logDebug("Plague.execute() on craft " + battleObject.getName());
        }

        CraftStateFactory oldState = battleObject.getCraftState();

        int qtyKilled = WeaponInstanceBio.killCrew(battleObject, qtyKilledPerTurn, owner);

        super.execute();

        CraftStateFactory newState = battleObject.getCraftState();

        // The text shows the requested amount, then in brackets the count killCrew returned, e.g.
        // "Crew killed 10 (7)".
        String text = "Plague : Crew killed " + qtyKilledPerTurn + " (" + qtyKilled + ")";

        BattleObjectTriggerEF event = new BattleObjectTriggerEF(battleObject, "Plague", oldState, newState,
                text);

        MotEngine.instance.multicast(event, battle.getStartingUserPlayers());
    }

    public void postExecute() throws ApplicationError
    {
        NamedObjectList startCraft = new NamedObjectList(battleObject);
        // Looks near the infected craft's location for the closest craft of its owner, passing a
        // list that holds the infected craft. postExecute runs even when execute returned early,
        // so a plague on a non-operating craft or in its ignore turn can still spread.
        BattleCraft rc = battle.getClosestCraftOwnedBy(battleObject.getLocation(), battleObject.getOwner(), startCraft);

        if (rc == null) {
            return;
        }

        if (Logger.isDebug()) {
            Logger.logDebug("Plague.execute() spread to craft " + rc.getName());
        }

        // A non-operating nearest craft receives nothing.
        if (rc.isOperating()) {
            // The lookup matches the class exactly, so the cast to Plague holds.
            Plague plague = (Plague) battle.getTriggers().getBattleObjectTriggerOn(rc, Plague.class);
            CraftStateFactory oldState = rc.getCraftState();
            
            if (plague != null) {
                // A weaker existing plague is raised to this kill rate and a notification is sent;
                // an equal or stronger one gets nothing.
                if (plague.getQtyKilledPerTurn() < qtyKilledPerTurn) {
                    plague.setQtyKilledPerTurn(qtyKilledPerTurn);
                    BattleObjectNotificationEF bone = new BattleObjectNotificationEF(rc, "Plague Spread",
                            BattleObjectNotificationType.plague, oldState, oldState);
                    MotEngine.instance.multicast(bone, battle.getStartingUserPlayers());
                }
            }
            else {
                // no current plague, add a new one
                plague = new Plague(owner, battle, rc, UNLIMITED_LIFE, qtyKilledPerTurn);
                // While battle.getTurn() still equals this turn, the new plague's execute returns
                // early.
                plague.setIgnoreTurn(battle.getTurn());
                // Triggers.execute loops over a snapshot, so the added plague is not in the
                // current pass and first runs on the next call.
                battle.getTriggers().add(plague);
                BattleObjectNotificationEF bone = new BattleObjectNotificationEF(rc, "Plague Spread",
                        BattleObjectNotificationType.plague, oldState, oldState);
                MotEngine.instance.multicast(bone, battle.getStartingUserPlayers());
            }
        }
    }

    public String toString()
    {
        return "Plague on craft " + battleObject.getName();
    }

    public int getQtyKilledPerTurn()
    {
        return qtyKilledPerTurn;
    }

    public void setQtyKilledPerTurn(int qtyKilledPerTurn)
    {
        this.qtyKilledPerTurn = qtyKilledPerTurn;
    }

    public Decorator getDecotator()
    {
        return null;
    }

    public int getIgnoreTurn()
    {
        return ignoreTurn;
    }

    public void setIgnoreTurn(int ignoreTurn)
    {
        this.ignoreTurn = ignoreTurn;
    }
}
