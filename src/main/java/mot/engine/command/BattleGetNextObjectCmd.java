/*
 * Reports which battle object is next to receive orders. It asks the battle with
 * getNextToMove(true). If an object is found, the response is a NameCR with its name plus updates
 * naming it as next and giving its weapon state, and the cache records it as the last next object.
 * Otherwise an empty StateUpdateCommandResult is used. In both cases the cache then adds its own
 * updates for the owner.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.NameCR;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.BattleNextObjectToMoveVO;
import mot.common.vo.BattleObjectWeaponStateUpdateVO;
import mot.engine.adapter.BattleObjectWeaponStateVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.battles.BattlePrimaryObject;
import mot.engine.battles.NextObjectToMoveCache;
import mot.engine.players.Player;

/**
 * Get the next object to have its orders issued
 */
public class BattleGetNextObjectCmd extends BattleCommand {
   
   // Constructor
   public BattleGetNextObjectCmd(Player owner, Battle battle) throws ApplicationError {
      super(owner, battle);
   }
   
   
   @Override
   protected CommandResult executeBattleCommand() throws ApplicationError, ValidationError {
      
      Battle battle = this.getBattle();
      // This command passes true to getNextToMove, where the other battle commands in this package
      // pass false.
      BattlePrimaryObject object = battle.getNextToMove(true);
      NextObjectToMoveCache nextObjectToMoveCache = battle.getNextObjectToMoveCache();
      
      StateUpdateCommandResult response = null;
      
      if (object != null) {
         response = new NameCR(object.getName());
         response.addStateUpdate(new BattleNextObjectToMoveVO(battle.getName(), object.getName()));
         // The object is recorded before checkForUpdates runs below, so that call already sees it
         // as the last reported object.
         nextObjectToMoveCache.setLastNextObject(object);
      } else {
         response = new StateUpdateCommandResult();
      }
      
      // Weapon state is sent only for an existing object, read through a
      // BattleObjectWeaponStateVOAdapter over it.
      if (object != null) {
         BattleObjectWeaponStateUpdateVO battleObjectWeaponStateUpdateVO = 
            new BattleObjectWeaponStateUpdateVO(battle.getName(), object.getName(), new BattleObjectWeaponStateVOAdapter(object));
         
         response.addStateUpdate(battleObjectWeaponStateUpdateVO);
      }
      
      nextObjectToMoveCache.checkForUpdates(response, this.owner);
      
      return response;
   }
}
