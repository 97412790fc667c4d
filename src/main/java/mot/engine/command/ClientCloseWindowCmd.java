/*
 * Reacts to a client closing its battle window by flushing queued messages and, if needed,
 * finishing the battle from the engine side. With no engine instance it does nothing. For a battle
 * that has ended but not yet sent its end event, it calls endBattle and flushes the queue again. A
 * battle still in progress only logs a warning. Every path returns null.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.players.Player;

public class ClientCloseWindowCmd extends Command {
   
   /**
    * May be null, in which case only the first queue flush happens.
    */
   protected Battle battle;
   
   // Accessors
   public Battle getBattle() {
      return this.battle;
   }
   public void setBattle(Battle value) {
      this.battle = value;
   }
   
   public ClientCloseWindowCmd(Player owner, Battle battle) {
      super(owner);
      this.battle = battle;
   }
   
   
   @Override
   protected CommandResult execute() throws ApplicationError, ValidationError {
      
      if (MotEngine.getInstance() == null) return null;
      
      // Broadcast the queue first
      MotEngine.getInstance().getProxyManager().broadcastQueue();
      
      if (battle != null) {
         
         if (Logger.isDebug()) Logger.logDebug("ClientCloseWindowCmd() " + battle.getName() + " hasSentEndBattleEvent " + battle.hasSentEndBattleEvent());
         
         // Only an ended battle whose end event has not been sent yet is ended here
         if (!battle.hasEnded()) {
            Logger.logWarning("ClientCloseWindowCmd.execute() Battle window has closed but battle has not finished");
            return null;
         }
         
         // This check stops endBattle from running again for a battle whose end event was already
         // sent.
         if (!battle.hasSentEndBattleEvent()) {
            Logger.logWarning("ClientCloseWindowCmd.execute() Client driving engine - Calling endBattle()");
            battle.endBattle();
            // Flushing again sends anything endBattle queued without waiting for the flush in
            // run().
            MotEngine.getInstance().getProxyManager().broadcastQueue();
         }
      }
      
      return null;
   }
}
