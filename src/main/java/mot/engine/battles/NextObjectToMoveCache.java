/*
 * Reports to clients which primary object moves next in a battle and which objects' weapon states
 * changed, sending each change once. It remembers the last next-to-move object and emits a
 * next-object value object only when battle.getNextToMove(true) returns a different reference. One
 * checkForUpdates variant fills a StateContainer. The other fills a command result for the
 * requesting player and also broadcasts the same updates, plus speed updates, to the other user
 * players.
 */
package mot.engine.battles;

import mot.common.command_results.StateUpdateCommandResult;
import mot.common.event.StateContainer;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.BattleCraftSpeedUpdateVO;
import mot.common.vo.BattleNextObjectToMoveVO;
import mot.common.vo.BattleObjectWeaponStateUpdateVO;
import mot.common.vo.ValueObjectList;
import mot.engine.MotEngine;
import mot.engine.adapter.BattleObjectWeaponStateVOAdapter;
import mot.engine.event.BattleStateUpdateContainerEF;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class NextObjectToMoveCache {

	private Battle						battle;
	/**
	 * Holds the last reported next-to-move object. Null is a valid value meaning nothing can move,
	 * so a first call that also finds null reports nothing.
	 */
	private BattlePrimaryObject	lastNextObject;

	public NextObjectToMoveCache(Battle battle) {
		this.battle	 = battle;
	}

	public void checkForUpdates(StateContainer stateContainer) throws ApplicationError {

		BattlePrimaryObject nextThatCanMove = battle.getNextToMove(true);

      logNextObjectChange(nextThatCanMove);

      Object stateUpdate = null;

		// Compared by reference. A change to null still produces a value object, with a null name.
		if (nextThatCanMove != lastNextObject) {
			lastNextObject	  = nextThatCanMove;
			BattleNextObjectToMoveVO vo = new BattleNextObjectToMoveVO(battle.getName(),
                                                                 (nextThatCanMove == null) ? null : nextThatCanMove.getName());
			stateContainer.addStateUpdate(vo);
		}

		 ValueObjectList weaponStateUpdates = buildWeaponStateUpdates();

       if (weaponStateUpdates != null){
          // Here the list's individual updates are added, whereas the command-result variant adds
          // the list itself.
          stateContainer.addStateUpdate(weaponStateUpdates.getStateUpdates());
       }
	}
   
	public void checkForUpdates(StateUpdateCommandResult stateUpdateCommandResult, Player player) throws ApplicationError {

		BattlePrimaryObject nextThatCanMove = battle.getNextToMove(true);

      logNextObjectChange(nextThatCanMove);

		BattleNextObjectToMoveVO battleNextObjectToMoveVO = null;

		// An unchanged next object leaves the value object null, which also keeps it out of the
		// broadcast below.
		if (nextThatCanMove == lastNextObject) {
			battleNextObjectToMoveVO = null;
      } else {
			lastNextObject	  = nextThatCanMove;
			battleNextObjectToMoveVO = new BattleNextObjectToMoveVO(battle.getName(), 
                                                                 (nextThatCanMove == null) ? null : nextThatCanMove.getName());
         stateUpdateCommandResult.addStateUpdate(battleNextObjectToMoveVO);
		}

		 ValueObjectList weaponStateUpdates = buildWeaponStateUpdates();

       if (weaponStateUpdates != null){

          stateUpdateCommandResult.addStateUpdate(weaponStateUpdates);
       }

      // Only this variant gathers speed updates; the StateContainer variant does not read them.
      BattleCraftSpeedUpdateVO[] speedUpdateVOs = battle.getSpeedUpdates();

      if (speedUpdateVOs != null) {
         stateUpdateCommandResult.addStateUpdate(speedUpdateVOs);
      }

       // We have to sync other clients up
		 if (battleNextObjectToMoveVO != null || weaponStateUpdates != null || speedUpdateVOs != null) {
			// The requesting player receives the updates through the command result, so the
			// broadcast skips that player and any player that is not a user player.
			BattleStateUpdateContainerEF updateEF = new BattleStateUpdateContainerEF(battle.getName());

			if (battleNextObjectToMoveVO != null) {
				updateEF.addStateUpdate(battleNextObjectToMoveVO);
			}
			if (weaponStateUpdates != null) {
				updateEF.addStateUpdate(weaponStateUpdates);
			}

          if (speedUpdateVOs != null){
			   updateEF.addStateUpdate(speedUpdateVOs);
          }


			Player[] players = battle.getStartingUserPlayers();
			for (int loop = 0; loop < players.length; loop++) {
				if (players[loop] != player && (players[loop] instanceof UserPlayer)) {
					MotEngine.instance.broadcast(updateEF, players[loop]);
				}
			}
		 }
	}

   private void logNextObjectChange(BattlePrimaryObject nextThatCanMove) {
      Logger.logDebug("Last Next = " + lastNextObject + " New Next = " + nextThatCanMove);
   }

/**
 * Collects a weapon state update for each battle object flagged as needing one and clears its flag
 * through clientsWeaponStateUpdated, so a later call reports that object again only after a new
 * change. Returns null rather than an empty list when there are no objects or none is flagged, and
 * callers test for that.
 */
private ValueObjectList buildWeaponStateUpdates() throws ApplicationError {

	BattleObject[] battleObjects = battle.getBattleObjects();

	if (battleObjects == null) {
		return null;
	}

	ValueObjectList weaponStateUpdateList = null;
	for (int i = 0; i < battleObjects.length; i++) {
		if (battleObjects[i].clientsNeedWeaponStateUpdate()) {
			BattleObjectWeaponStateVOAdapter adapter = new BattleObjectWeaponStateVOAdapter(battleObjects[i]);
			BattleObjectWeaponStateUpdateVO battleObjectWeaponStateUpdateVO = new BattleObjectWeaponStateUpdateVO(battle.getName(), battleObjects[i].getName(), adapter);

			if (weaponStateUpdateList == null) {
				weaponStateUpdateList = new ValueObjectList();
			}
			weaponStateUpdateList.addStateUpdate(battleObjectWeaponStateUpdateVO);

			battleObjects[i].clientsWeaponStateUpdated();
		}
	}

	return weaponStateUpdateList;

}

public BattlePrimaryObject getLastNextObject() {
	return lastNextObject;
}

/**
 * Setting this changes what the next checkForUpdates treats as already reported.
 */
public void setLastNextObject(BattlePrimaryObject last) {
	this.lastNextObject = last;
}

}
