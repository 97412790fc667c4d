/*
 * Builds the decorator lists shown for one battle object: one for its owner and one for everyone
 * else. update reads the object's type, detonator, operating state, controller and battle
 * triggers, and sorts each decorator into the owner list, the public list or both.
 * getVisibleDecorators then chooses a list by comparing the asking player with the object's owner.
 * Lists are created lazily, so either may be null when nothing was added to it.
 */
package mot.engine.battles;

import mot.common.bean.Decorator;
import mot.common.bean.DecoratorCommandCenter;
import mot.common.bean.DecoratorDamageBot;
import mot.common.bean.DecoratorDisabled;
import mot.common.bean.DecoratorHologram;
import mot.common.bean.DecoratorList;
import mot.common.bean.DecoratorPlague;
import mot.common.bean.DecoratorSuicideCraft;
import mot.common.util.ApplicationError;
import mot.engine.battles.triggers.DamageBot;
import mot.engine.battles.triggers.Plague;
import mot.engine.players.Player;

public class ServerDecoratorList {

	/**
	 * Null when the list is built from a bare DecoratorList. In that case update does nothing and
	 * every player gets the public list.
	 */
	private BattleObject	 battleObject;
	private DecoratorList ownerList;
	private DecoratorList allList;

	public ServerDecoratorList(BattleObject battleObject) {
		this.battleObject = battleObject;
      update();
	}

	/**
	 * Gives this instance its own new list objects built from the other instance's lists. A null
	 * list stays null.
	 */
	public ServerDecoratorList(ServerDecoratorList compareList) {
		this.battleObject = compareList.getBattleObject();

		this.ownerList = compareList.getOwnerListCopy();
		this.allList   = compareList.getAllListCopy();
	}

	public ServerDecoratorList(DecoratorList decorators) {
		this.allList = decorators;
	}

   /**
    * Rebuilds the owner and public decorator lists from the battle object's current state.
    */
   public void update(){
      if (battleObject != null){
         // Existing lists are emptied rather than replaced, so repeated updates do not accumulate
         // decorators, and references handed out earlier see the new contents.
         if (ownerList != null){
            ownerList.removeAll();
         }
         if (allList != null){
            allList.removeAll();
         }

         // Hologram, detonator and command-center markers go to the owner list only, which hides
         // them from other players.
         if (battleObject instanceof HoloCraft) {
            addToOwnerList(DecoratorHologram.getInstance());
         }

         if (battleObject.hasDetonator()) {
            addToOwnerList(DecoratorSuicideCraft.getInstance());
         }

         if (battleObject instanceof BattleCraft) {
            BattleCraft craft = (BattleCraft) battleObject;

            // A disabled craft is flagged to everyone.
            if (!craft.isOperating()) {
               addToAllAndOwnerLists(DecoratorDisabled.getInstance());
            }

            if (craft.hasCommandModule() == true) {
               addToOwnerList(DecoratorCommandCenter.getInstance());
            }

            BattleCraftController controllerDetails = craft.getControllerDetails();

            if (controllerDetails != null) {
               addToAllAndOwnerLists(controllerDetails.getDecorator());
            }

            Decorator decorator = craft.getBattle().getTriggersNotNull().getDecotator(craft);

            if (decorator != null) {
               // A trigger decorator always reaches the owner, and reaches others only when it
               // declares itself visible to all.
               if (decorator.visibleToAll() == true) {
                  addToAllList(decorator);
               }

               addToOwnerList(decorator);
            }
         }

         // Battle-level triggers apply to any battle object, not only crafts, and are skipped when
         // the object has no battle.
         Battle battle = battleObject.getBattle();

         if (battle != null) {
            DamageBot damageBot = (DamageBot) battle.getTriggersNotNull()
                              .getBattleObjectTriggerOn(battleObject, DamageBot.class);

                        if (damageBot != null) {
                           addToAllAndOwnerLists(DecoratorDamageBot.getInstance(damageBot.getDamage()));
                        }

            Plague plague = (Plague) battle.getTriggersNotNull().getBattleObjectTriggerOn(battleObject, Plague.class);
            if (plague != null) {
               addToAllAndOwnerLists(DecoratorPlague.getInstance(plague.getQtyKilledPerTurn()));
            }
         }
      }
   }
   
	private void addToOwnerList(Decorator decorator) {
		if (ownerList == null) {
			ownerList = new DecoratorList();
		}
		ownerList.add(decorator);
	}

	private void addToAllList(Decorator decorator) {
		if (allList == null) {
			allList = new DecoratorList();
		}
		allList.add(decorator);
	}

	private void addToAllAndOwnerLists(Decorator decorator) {

		if (allList == null) {
			allList = new DecoratorList();
		}

		if (ownerList == null) {
			ownerList = new DecoratorList();
		}

		allList.add(decorator);
		ownerList.add(decorator);
   }

   public DecoratorList getVisibleDecorators(Player player) throws ApplicationError {
		if (battleObject != null){

			// Ownership is matched by reference. If the owner list is null here, the owner sees no
			// decorators.
			if (player == battleObject.getOwner()) {
				return ownerList;
         }
         else {
				return allList;
         }
      }
      else {
         return allList;
      }
	}

	private BattleObject getBattleObject() {
		return battleObject;
	}

	public DecoratorList getOwnerList() {
		return ownerList;
	}

	public DecoratorList getAllList() {
		return allList;
	}

	public DecoratorList getOwnerListCopy() {
		if (ownerList == null) {
			return null;
      }
      return new DecoratorList(ownerList);
	}

	public DecoratorList getAllListCopy() {
		if (allList == null) {
			return null;
      }
      return new DecoratorList(allList);
	}
}
