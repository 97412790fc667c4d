/*
 * Moves a battle craft toward a target location and direction as one order. The craft must be
 * commandable, have movement left and not be orbital. It is then taken off the battle's wait list
 * and moveTo is called, with missile-defence weapons optionally fired before the move and again if
 * it stops short. The boolean from moveTo picks the result: a BooleanCR(true) on arrival,
 * otherwise a plain StateUpdateCommandResult. Next-object updates are added only when notifyNext
 * is set.
 */
package mot.engine.command;

import mot.common.bean.LocationAndDirection;
import mot.common.command_results.BooleanCR;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.NextObjectToMoveCache;
import mot.engine.common.ServerImageObject;
import mot.engine.players.Player;

public class BattleCraftMoveToCmd extends BattleCommand {
   
   /**
    * The source of the command
    */
   protected BattleCraft source;
   
   /** The target of the command */
   protected LocationAndDirection target;
   
   private boolean usePathfinding;
   /**
    * When true, missile-defence weapons fire before moving and once more if the craft does not
    * arrive.
    */
   private boolean defendMissiles;
   /**
    * Optional object to move to. When set, its location and the object itself go to moveTo;
    * otherwise both arguments are null.
    */
   private ServerImageObject destination;
   /**
    * Decides whether the response gets the owner's NextObjectToMoveCache updates.
    */
   private boolean notifyNext;
   
   // Accessors
   public BattleCraft getSource() {
      return this.source;
   }
   public void setSource(BattleCraft value) {
      this.source = value;
   }
   
   public LocationAndDirection getTarget() {
      return this.target;
   }
   public void setTarget(LocationAndDirection value) {
      this.target = value;
   }
   
   
   // Constructor
   public BattleCraftMoveToCmd (Player player, Battle battle, 
                                BattleCraft source, 
                                LocationAndDirection target,
                                ServerImageObject destination,
                                boolean usePathfinding,
                                boolean defendMissiles,
                                boolean notifyNext) {
      
      super(player, battle);
      this.source = source;
      this.target = target;
      this.destination = destination;
      this.usePathfinding = usePathfinding;
      this.defendMissiles = defendMissiles;
      this.notifyNext = notifyNext;
   }
   
   
   @Override
   protected CommandResult executeBattleCommand() throws ApplicationError, ValidationError {
      
      this.validateCanGiveCommand(this.source);
      
      // A move remaining of 0 or less counts as already moved; BattleEndTurnCmd sets it to 0.0 to
      // end a craft's movement.
      if (this.source.getMoveRemaining() <= 0) throw new ValidationError(L.alreadyMoved);
      
      if (this.source.isOrbital()) throw new ValidationError(L.cannotMove);
      
      // Acting cancels any earlier wait recorded for this craft.
      this.battle.removeFromWaitList(this.source);
      
      // The fraction passed to moveTo is fixed at 1.0 in this command.
      double percentToMove = 1.0D;
      
      if (this.defendMissiles) this.source.fireMissileDefenceWeapons(null);
      
      boolean hasArrived;
      if (this.destination != null) {
         hasArrived = this.source.moveTo(this.target, percentToMove, this.destination.getLocation(), this.destination, false);
      } else {
         hasArrived = this.source.moveTo(this.target, percentToMove, null, null, false);
      }
      
      // The second volley fires only when moveTo reports the craft has not arrived. A craft that
      // arrives fires at most once.
      if (this.defendMissiles && !hasArrived) this.source.fireMissileDefenceWeapons(null);
      
      this.cleanup(this.source);
      
      StateUpdateCommandResult commandResult = null;
      if (hasArrived) {
         // BooleanCR is assignable to a StateUpdateCommandResult variable, so the arrival result
         // can still carry the state updates added below.
         commandResult = new BooleanCR(true);
      } else {
         commandResult = new StateUpdateCommandResult();
      }
      if (this.notifyNext) {
         NextObjectToMoveCache nextObject = battle.getNextObjectToMoveCache();
         nextObject.checkForUpdates(commandResult, this.owner);
      }
      
      return commandResult;
   }
}
