/*
 * Base for engine commands. Callers invoke run, which calls the subclass's execute and then
 * flushes the proxy manager's message queue. The flush also happens after an ApplicationError,
 * ValidationError or RuntimeException, each rethrown unchanged, so messages queued before a
 * failure are still sent.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Encapsulates engine commands
 */
public abstract class Command {
   
   /**
    * The player issuing the command; subclasses compare it with the owners or controllers of
    * craft, planets and battle objects.
    */
   protected Player owner;
   
   /**
    * Constructor for commands with owners
    */
   protected Command(Player owner){
      this.owner = owner;
   }
   
   
   /**
    * Execute the command, then send the message queue
    */
   public CommandResult run() throws ApplicationError, ValidationError {
      CommandResult commandResult;
      
      try {
         commandResult = execute();
         broadcastQueue();
      } catch (ApplicationError ae) {
         broadcastQueue();
         // Each handler flushes before rethrowing. A java.lang.Error is none of these types, so it
         // propagates without a flush.
         throw ae;
      } catch (ValidationError ve) {
         broadcastQueue();
         throw ve;
      } catch (RuntimeException re) {
         broadcastQueue();
         throw re;
      }
      
      return commandResult;
   }
   
   /**
    * Send the message queue
    */
   private void broadcastQueue() {
      // With no engine instance or proxy manager, the flush is skipped.
      if (MotEngine.instance != null && MotEngine.instance.getProxyManager() != null) {
         try {
            MotEngine.instance.getProxyManager().broadcastQueue();
         } catch (Throwable t) {
            // A failed flush is logged and swallowed, so it never replaces the command's own
            // result or exception.
            Logger.logError("Unable to send message queue", t);
         }
      }
   }
   
   /**
    * Execute the command
    */
   protected abstract CommandResult execute() throws ApplicationError, ValidationError;

   // Accessors
   public Player getOwner() {
      return owner;
   }
   public void setOwner(Player owner) {
      this.owner = owner;
   }
}
