/*
 * Holds the fleet-wide battle bonuses for one player, each being the best value offered by any of
 * that player's crafts. update clears every bonus, then scans the player's crafts, asking each
 * craft's specials for its best special of each kind and keeping the highest value seen. A null
 * field means no craft supplied that bonus, so callers must treat null as no bonus rather than as
 * zero. The setters overwrite values directly, and the next update replaces them.
 */
package mot.engine.battles;

import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public class PlayerBattleBonuses {

   /**
    * Not maximised on its own: it is taken from whichever special currently gives the best speed
    * bonus.
    */
   private Double                  fleetBattleTurningBonus;
   private Double                  fleetBattleSpeedBonus;
   private Double                  fleetAttackerModification;
   private Double                  fleetDefenderModification;
   private Double                  fleetRangeModification;
   private Double                  fleetInitiativeBonus;

   public Double getFleetBattleTurningBonus() {
      return fleetBattleTurningBonus;
   }

   public void setFleetBattleTurningBonus(Double battleTurningBonus) {
      fleetBattleTurningBonus = battleTurningBonus;
   }

   public Double getFleetBattleSpeedBonus() {
      return fleetBattleSpeedBonus;
   }

   public void setFleetBattleSpeedBonus(Double battleSpeedBonus) {
      fleetBattleSpeedBonus = battleSpeedBonus;
   }

   public Double getFleetAttackerModification() {
      return fleetAttackerModification;
   }

   public void setFleetAttackerModification(Double attackerModification) {
      fleetAttackerModification = attackerModification;
   }

   public Double getFleetDefenderModification() {
      return fleetDefenderModification;
   }

   public void setFleetDefenderModification(Double defenderModification) {
      fleetDefenderModification = defenderModification;
   }

   public Double getFleetRangeModification() {
      return fleetRangeModification;
   }

   public void setFleetRangeModification(Double rangeModification) {
      fleetRangeModification = rangeModification;
   }

   public void update(Player player, Battle battle) throws ApplicationError {
      BattleCraft[] crafts = battle.getCrafts(player);

      // Clearing before the null check means a player with no crafts ends up with every bonus null
      // rather than keeping old values.
      clearBonuses();

      if (crafts == null){
         return;
      }

      // Each craft contributes through its own specials; crafts without specials are skipped.
      for (int loop = 0; loop < crafts.length; loop++) {
         Specials specials = crafts[loop].getSpecials();

         if (specials != null){
            Special special = specials.getBestFleetAttackerModification();

            if (special != null) {
               // The strict comparison keeps the first craft's value on a tie. Example: attacker
               // modifications of 0.1, 0.3 and 0.3 across three crafts give 0.3, taken from the
               // second craft.
               if (fleetAttackerModification == null
                     || fleetAttackerModification < special.getFleetAttackerModification()) {

                  fleetAttackerModification = Double
                        .valueOf(special.getFleetAttackerModification());
               }
            }

            special = specials.getBestFleetDefenderModification();

            if (special != null) {
               if (fleetDefenderModification == null
                     || fleetDefenderModification < special.getFleetDefenderModification()) {

                  fleetDefenderModification = Double
                        .valueOf(special.getFleetDefenderModification());
               }
            }

            special = specials.getBestFleetBattleSpeedBonus();

            if (special != null) {
               if (fleetBattleSpeedBonus == null
                     || fleetBattleSpeedBonus < special.getFleetBattleSpeedBonus()) {

                  // The turning bonus moves together with the speed bonus. Example: a special with
                  // speed 0.1 and turning 0.4, followed by one with speed 0.2 and turning 0.05,
                  // leaves speed 0.2 and turning 0.05.
                  fleetBattleSpeedBonus =  Double
                        .valueOf(special.getFleetBattleSpeedBonus());

                  fleetBattleTurningBonus = Double.valueOf(special.getFleetBattleTurningBonus());
               }
            }

            special = specials.getBestFleetRangeModification();

            if (special != null) {
               if (fleetRangeModification == null
                     || fleetRangeModification < special.getFleetRangeModification()) {

                  fleetRangeModification = Double
                        .valueOf(special.getFleetRangeModification());
               }
            }
            
            special = specials.getBestFleetInitiativeBonus();

            if (special != null) {
               if (fleetInitiativeBonus == null
                     || fleetInitiativeBonus < special.getFleetInitiativeBonus()) {

                  fleetInitiativeBonus = Double
                        .valueOf(special.getFleetInitiativeBonus());
               }
            }
         }
      }
   }

   public Double getFleetInitiativeBonus() {
      return fleetInitiativeBonus;
   }

   public void setFleetInitiativeBonus(Double initiativeBonus) {
      fleetInitiativeBonus = initiativeBonus;
   }

   /**
    * Resets all six fields, including turning, so values from an earlier update never survive.
    */
   private void clearBonuses() {
      fleetBattleTurningBonus    = null;
      fleetBattleSpeedBonus      = null;
      fleetAttackerModification  = null;
      fleetDefenderModification  = null;
      fleetRangeModification     = null;
      fleetInitiativeBonus       = null;
   }
}
