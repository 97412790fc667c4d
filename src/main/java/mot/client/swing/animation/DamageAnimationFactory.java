/*
 * Turns weapon-fire and damage events into animations added to a battle animation list. Weapon
 * fire is skipped for weapon groups configured to have no damage animation. With a target object,
 * it builds one DamageAnimation per side that has a description. With only a target location, it
 * builds one MessageAtLocationAnimation per description. A DelayAnimation is added before a
 * DamageAnimation whenever the same target already has an active damage animation, separating the
 * two in the list.
 */
package mot.client.swing.animation;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.animation.decorator.SpinCAD;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class DamageAnimationFactory {
  public static void create(BattleWeaponFireEvent event, GraphicalAnimationContainer container, BattleAnimationList animations) throws ApplicationError {
    AnimationConfigFactory factory = AnimationConfigFactory.getInstance();
    // Weapon groups listed in the no-damage-animation configuration produce nothing at all.
    if (Comp.in(event.getWeaponTechnology().getGroup(), factory.getNoDamageAnimation())) {
      return;
    }
    
    // The target side uses the target object and its states. The source side resolves the source
    // object and its own states and passes targetSide false, so that animation shows the source
    // description.
    if (event.getTarget() != null) {
      BattleObjectDelegate target = DeligateCacheManager.getBattleObject(event.getBattle(), event.getTarget());
      
      if (event.getTargetDescription() != null) {
        DamageAnimationFactory.create(event, container, target, event.getOldTargetState(), event.getNewTargetState(), animations, true);
      }
      
      if (event.getSourceDescription() != null) {
        DamageAnimationFactory.create(event, container, DeligateCacheManager.getBattleObject(event.getBattle(), event.getSource()), event.getOldSourceState(), event.getNewSourceState(), animations, false);
      }
    } else if (event.getTargetLocation(null) != null) {
        if (event.getTargetDescription() != null) {
          DamageAnimationFactory.create(event, container, event.getTargetLocation(null), animations, event.getTargetDescription());
        }
        
        if (event.getSourceDescription() != null) {
          DamageAnimationFactory.create(event, container, event.getTargetLocation(null), animations, event.getSourceDescription());
        }
    }
  }
  
  public static void create(BattleWeaponFireEvent event, GraphicalAnimationContainer container, BattleObjectDelegate target, CraftState oldTargetState, CraftState newTargetState, BattleAnimationList animations, boolean targetSide) throws ApplicationError {
    Weapon weapon = event.getWeaponTechnology();
    String weaponGroup = weapon.getGroup();

    // Looks for an active DamageAnimation for this target from the back of the list, and queues a
    // delay ahead of the new one if found.
    if (animations.getActiveAnimationFromBackOfClass(DamageAnimation.class, target) != null) {
      animations.add(new DelayAnimation());
    }

    DamageAnimation animation = new DamageAnimation(event, container, target, oldTargetState, newTargetState, targetSide, weapon);
    animations.add(animation);
    
    // A Girator hit with positive damage spins the target through a 45 decorator and adds a delay
    // after it. It also clears the destroyed flag so paintActive still draws the spinning target.
    if ((Comp.same(weaponGroup, "Girator")) && (event.getWeaponDamage() > 0)) {
      animation.setCraftDecorator(new SpinCAD(45));
      
      animations.add(new DelayAnimation());
      
      animation.setDestroyed(false);
    }
  }
  
  /**
   * Shows a message at a location, for hits that have no target object.
   */
  public static void create(BattleWeaponFireEvent event, GraphicalAnimationContainer container, Location location, BattleAnimationList animations, String message) throws ApplicationError {
    Weapon weapon = event.getWeaponTechnology();
    weapon.getGroup();
    
    animations.add(new MessageAtLocationAnimation(event, container, location, message, weapon));
  }

  public static void create(BattleDamageEvent event, GraphicalAnimationContainer container, BattleAnimationList animations, boolean targetSide) throws ApplicationError {
    // Builds nothing unless the event carries an old target state.
    if (event.getOldTargetState() != null) {
      DamageAnimationFactory.create(event, container, DeligateCacheManager.getBattleObject(event.getBattle(), event.getTarget()), event.getOldTargetState(), event.getNewTargetState(), animations, targetSide);
    }
  }

  public static void create(BattleDamageEvent event, GraphicalAnimationContainer container, BattleObjectDelegate target, CraftState oldState, CraftState newState, BattleAnimationList animations, boolean targetSide) throws ApplicationError {
    if (animations.getActiveAnimationFromBackOfClass(DamageAnimation.class, target) != null) {
      animations.add(new DelayAnimation());
    }
    
    // Passes no weapon, so these animations never draw a shield overlay.
    animations.add(new DamageAnimation(event, container, target, oldState, newState, targetSide, null));
  }
}
