/*
 * Puts the battle craft whose turn it is onto the battle's wait list. After the control check, it
 * refuses a craft that is not the battle's current next to move or that is already waiting. It
 * then adds the craft to the wait list and returns a StateUpdateCommandResult with the owner's
 * next-object-to-move updates.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.NextObjectToMoveCache;
import mot.engine.players.Player;

public class BattleCraftWaitCmd extends BattleCommand {
   /**
    * The source of the command - the craft
    */
   protected BattleCraft source;
   
   // Accessors
   public BattleCraft getSource() {
      return this.source;
   }
   public void setSource(BattleCraft value) {
      this.source = value;
   }
   
   
   // Constructor
   public BattleCraftWaitCmd(Player owner, Battle battle, BattleCraft source) {
      super(owner, battle);
      this.source = source;
   }
   
   
   @Override
   protected CommandResult executeBattleCommand() throws ApplicationError, ValidationError {
      
      this.validateCanGiveCommand(this.source);
      
      // The comparison is by identity: only the exact object returned by getNextToMove(false) may
      // wait.
      if (battle.getNextToMove(false) != source) throw new ValidationError("This is not the next craft to move");
      if (battle.isWaitingCraft(source)) throw new ValidationError("This is already waiting");
      
      // No cleanup call is made on the source in this command before the response is built.
      battle.addToWaitList(source);
      
      StateUpdateCommandResult commandResult = new StateUpdateCommandResult();
      NextObjectToMoveCache nextObject = battle.getNextObjectToMoveCache();
      nextObject.checkForUpdates(commandResult, this.owner);
      
      return commandResult;
   }
}
