/*
 * Ends a battle object's turn for its owner, optionally stopping its movement and discharging
 * weapons. For a BattleCraft, control is checked, and movement can be ended after a last
 * missile-defence volley. Weapons can then be discharged, and a BattleCraftUpdateEF is multicast
 * to the battle's starting user players. For a BattlePlanet, ownership is checked, weapons are
 * discharged regardless of the flag, and the battle's turn ends once all craft have moved. Each
 * path that passes validation, including a null source, then runs cleanup and returns next-object
 * updates.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.battles.NextObjectToMoveCache;
import mot.engine.event.BattleCraftUpdateEF;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstance;

public class BattleEndTurnCmd extends BattleCommand {
   /**
    * The source of the command
    */
   protected BattleObject source;
   
   /**
    * For a craft, true fires missile defences once more and then zeroes its remaining movement.
    */
   private boolean endMovement;
   /**
    * Read for craft only; the planet path discharges without checking it.
    */
   private boolean dischargeWeapons;
   /**
    * A single weapon to discharge; null means all of the object's weapons.
    */
   private Weapon weapon;
   /**
    * Quantity passed to discharge for the chosen weapon; 0 or less uses the no-argument discharge
    * instead.
    */
   private int dischargeQty;
   
   // Accessors
   public BattleObject getSource() {
      return this.source;
   }
   public void setSource(BattleObject value) {
      this.source = value;
   }
   
   
   // Constructor
   public BattleEndTurnCmd(Battle battle,
                           BattleObject source,
                           Player owner,
                           boolean endMovement,
                           boolean dischargeWeapons,
                           Weapon weapon, int dischargeQty
                           ) throws ApplicationError {
      super(owner, battle);
      this.source = source;
      this.endMovement = endMovement;
      this.dischargeWeapons = dischargeWeapons;
      this.weapon = weapon;
      this.dischargeQty = dischargeQty;
   }
   
   
   @Override
   protected CommandResult executeBattleCommand() throws ApplicationError, ValidationError {
      
      if (source != null) {
         if (source instanceof BattleCraft) {
            BattleCraft battleObject = (BattleCraft) source;
            
            if (!battleObject.isControlledBy(owner)) throw new ValidationError(L.notYoursMessage);
            
            if (this.endMovement) {
               battleObject.fireMissileDefenceWeapons(null);
               // With movement at 0.0, a later BattleCraftMoveToCmd for this craft fails with
               // alreadyMoved.
               battleObject.setMoveRemaining(0.0);
            }
            
            if (this.dischargeWeapons) {
               dischargeWeapon(battleObject);
            }
            
            BattleCraftUpdateEF update = new BattleCraftUpdateEF(battleObject, battleObject.getCraftState());
            // Every starting user player receives the craft's new state, not only the owner.
            MotEngine.instance.multicast(update, battle.getStartingUserPlayers());
            
         } else if (source instanceof BattlePlanet) {
            
            BattlePlanet battleObject = (BattlePlanet) source;
            
            // Planets are checked with isOwnedBy, while craft are checked with isControlledBy.
            if (!battleObject.isOwnedBy(owner)) throw new ValidationError(L.notYoursMessage);
            
            this.dischargeWeapon(battleObject);
            
            // Only the planet path can end the battle's turn here, and only when allCraftHaveMoved
            // reports true.
            if (battle.allCraftHaveMoved()) {
               battle.endTurn();
            }
         }
      }
      
      cleanup(source);
      
      StateUpdateCommandResult commandResult = new StateUpdateCommandResult();
      NextObjectToMoveCache nextObject = battle.getNextObjectToMoveCache();
      nextObject.checkForUpdates(commandResult, this.owner);
      
      return commandResult;
   }
   
   /**
    * Discharges either the configured weapon or all weapons. A weapon the object does not carry
    * (getWeapon returns null) is skipped without error. For example, weapon set and dischargeQty 3
    * calls discharge(3); weapon set and dischargeQty 0 calls discharge(); a null weapon calls
    * dischargeWeapons() and ignores the quantity.
    */
   private void dischargeWeapon(BattleObject battleObject) {
      if (this.weapon != null) {
         WeaponInstance weaponInstance = battleObject.getWeapon(weapon);
         if (weaponInstance != null) {
            if (this.dischargeQty > 0) {
               weaponInstance.discharge(this.dischargeQty);
            } else {
               weaponInstance.discharge();
            }
         }
      } else {
         battleObject.dischargeWeapons();
      }
   }
}
