/*
 * Handles a player's order for a battle object to launch its fighters. After the control check,
 * the source must be a BattlePrimaryObject that has not yet launched and whose specials give a
 * nonzero fighter quantity. launchFighters is then called, cleanup runs on the source, and the
 * NextObjectToMoveCache fills the returned StateUpdateCommandResult for the owner.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePrimaryObject;
import mot.engine.battles.NextObjectToMoveCache;
import mot.engine.players.Player;

public class BattleCraftLaunchFightersCmd extends BattleCommand {
   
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
   public BattleCraftLaunchFightersCmd(Player player, Battle battle, BattleObject source) {
      super(player, battle);
      this.source = source;
   }
   
   
   @Override
   protected CommandResult executeBattleCommand() throws ApplicationError, ValidationError {
      
      this.validateCanGiveCommand(this.source);
      
      // Only a BattlePrimaryObject can launch fighters; any other source fails with the same
      // message used when fighters are already out.
      if (!(this.source instanceof BattlePrimaryObject)) throw new ValidationError(L.noFightersReady);
      
      BattlePrimaryObject battleObject = (BattlePrimaryObject) this.source;
      Specials specials = battleObject.getSpecials();
      
      // Once hasLaunchedFighters reports true, a repeat launch is rejected.
      if (battleObject.hasLaunchedFighters()) throw new ValidationError(L.noFightersReady);
      // A null Specials, a null fighter quantity and a quantity of 0 each fail here, so the
      // unboxing of getQtyFighters on the next line never meets null.
      if (specials == null || (specials.getQtyFighters() == null) || (specials.getQtyFighters() == 0)) throw new ValidationError(L.noFighters);
      
      int craftTech = specials.getQtyFighters();
      
      
      // Launch the craft
      BattleCraft[] craftToLaunch = battleObject.launchFighters();
      
      // Nothing was launched
      if (craftToLaunch == null || craftToLaunch.length == 0) {
         // If launchFighters returns null or an empty array, nothing left the object, and the
         // command fails before any cleanup or update is done.
         throw new ValidationError(L.fightersTechMissing);
      }
      
      // Cleanup is reached only after at least one craft has been launched.
      this.cleanup(this.source);
      
      StateUpdateCommandResult response = new StateUpdateCommandResult();
      NextObjectToMoveCache nextObject = battle.getNextObjectToMoveCache();
      nextObject.checkForUpdates(response, this.owner);
      
      return response;
   }
}
