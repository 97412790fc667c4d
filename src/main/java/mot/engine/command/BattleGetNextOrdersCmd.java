/*
 * Makes the next object to move produce its next orders, for a source the player may command. The
 * battle comes from the source itself. getNextOrders is called only when the source is that
 * battle's next to move and is a BattlePrimaryObject; any other source passes through without
 * error. Cleanup and next-object updates follow in either case.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePrimaryObject;
import mot.engine.battles.NextObjectToMoveCache;
import mot.engine.players.Player;

/**
 * Acquires the next orders for the source if it is the next object to move
 */
public class BattleGetNextOrdersCmd extends BattleCommand {
   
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
   public BattleGetNextOrdersCmd(Player owner, Battle battle, BattleObject source) throws ApplicationError {
      super(owner, battle);
      this.source = source;
   }
   
   
   @Override
   protected CommandResult executeBattleCommand() throws ApplicationError, ValidationError {
      
      this.validateCanGiveCommand(this.source);
      
      // This local takes the battle from the source and shadows the command's own battle field for
      // the rest of the method.
      Battle battle = source.getBattle();
      BattlePrimaryObject object = battle.getNextToMove(false);
      
      // Only the next object to move gets its orders
      if (source == object && source instanceof BattlePrimaryObject) {
         BattlePrimaryObject battleObject = (BattlePrimaryObject) source;
         battleObject.getNextOrders();
      }
      
      // Cleanup runs whether or not orders were fetched.
      this.cleanup(this.source);
      
      StateUpdateCommandResult returnResult = new StateUpdateCommandResult();
      NextObjectToMoveCache nextObject = battle.getNextObjectToMoveCache();
      nextObject.checkForUpdates(returnResult, this.owner);
      return returnResult;
   }
}
