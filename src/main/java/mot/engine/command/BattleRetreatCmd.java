/*
 * Takes an owned battle craft out of the fight at the player's request. The craft must be owned,
 * unmoved, allowed to move next by the battle, and free of movement damage. A HoloCraft is then
 * destroyed in place, while any other craft retreats. A source that is not a BattleCraft skips all
 * of this, yet cleanup and next-object updates still run.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.HoloCraft;
import mot.engine.battles.NextObjectToMoveCache;
import mot.engine.players.Player;

public class BattleRetreatCmd extends BattleCommand {
   /**
    * The source of the command
    */
   protected BattleObject source;
   
   
   // Accessors
   public BattleObject getSource() {
      return this.source;
   }
   public void setSource(BattleObject value) {
      this.source = value;
   }
   
   
   // Constructor
   public BattleRetreatCmd(Battle battle, BattleObject source, Player owner) throws ApplicationError {
      super(owner, battle);
      this.source = source;
   }
   
   
   @Override
   protected CommandResult executeBattleCommand() throws ApplicationError, ValidationError {
      
      if (source instanceof BattleCraft) {
         BattleCraft battleObject = (BattleCraft) this.source;
         
         if (!battleObject.isOwnedBy(owner)) throw new ValidationError(L.notYoursMessage);
         if (!battleObject.hasNotMoved()) throw new ValidationError(L.alreadyMoved);
         // When canMoveNext is false, another object must act before this craft, and retreat is
         // refused.
         if (!this.battle.canMoveNext(battleObject)) throw new ValidationError(L.higherInitiativeWaiting);
         // Any movement damage above 0 blocks retreat.
         if (battleObject.getMovementDamage() > 0) throw new ValidationError(L.cannotRetreatDamage);
         
         if (battleObject instanceof HoloCraft) {
            // A HoloCraft does not retreat; it is destroyed with its current craft state and null
            // for the other two arguments.
            battleObject.destroy(null, battleObject.getCraftState(), null);
         } else {
            battleObject.retreat();
         }
      }
      
      this.cleanup(this.source);
      
      StateUpdateCommandResult commandResult = new StateUpdateCommandResult();
      NextObjectToMoveCache nextObject = battle.getNextObjectToMoveCache();
      nextObject.checkForUpdates(commandResult, this.owner);
      
      return commandResult;
   }
}
