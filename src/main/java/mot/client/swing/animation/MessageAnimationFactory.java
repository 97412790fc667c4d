/*
 * Queues notification and trigger animations onto a shared BattleAnimationList, sometimes adding a
 * DelayAnimation of 1 just before the new animation. The notification overload looks up the target
 * delegate in the cache and passes the work to the full overload, which appends a
 * MessageAnimation. The trigger overload picks a strike animation by event type and follows it
 * with a DamageAnimation. A delay is added when an animation for the same target is still active
 * near the back of the list. It is also added when the animation returned for the class being
 * added calls for it; the exact test differs per branch.
 */
package mot.client.swing.animation;

import mot.client.animation.BattleAnimation;
import mot.client.animation.BattleAnimationList;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.CraftState;
import mot.common.event.BattleObjectNotificationEvent;
import mot.common.event.BattleObjectTriggerEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class MessageAnimationFactory
{

  public static void create(BattleObjectNotificationEvent event, GraphicalAnimationContainer container,
          BattleAnimationList animations) throws ApplicationError
  {
    // Finds the target's delegate by battle and target name, and passes on the event's old and new
    // target states unchanged.
    create(event, container, DeligateCacheManager.getBattleObject(event.getBattle(), event.getTarget()),
            event.getOldTargetState(), event.getNewTargetState(), animations);
  }
  
  public static void create(BattleObjectNotificationEvent event, GraphicalAnimationContainer container,
          BattleObjectDelegate target, CraftState oldState, CraftState newState, BattleAnimationList animations) throws ApplicationError
  {
    
    // When an animation for this target is still active, a DelayAnimation of 1 is queued ahead of
    // the message, and the other checks are skipped.
    if (animations.containsActiveAnimationForFromBack(target)) {
      animations.add(new DelayAnimation(1));
    } else if (animations.getQuantity() > 0) {
      
      BattleAnimation anim = animations.getAnimationOfClassFromBackOrLastActive(MessageAnimation.class);
      // && binds tighter than ||, so the delay is added if the found animation is not exactly a
      // MessageAnimation, or if it is a MessageAnimation of a different event type. A null result
      // or a same-type message adds no delay.
      if (anim != null && anim.getClass() != MessageAnimation.class || (anim instanceof MessageAnimation && ((MessageAnimation) anim).getType() != event.getType())) {
        animations.add(new DelayAnimation(1));
      }
    }

    animations.add(new MessageAnimation(event, container, target, oldState, newState));

  }
  
  public static void create(BattleObjectTriggerEvent event, GraphicalAnimationContainer container, BattleObjectDelegate target,
          CraftState oldState, CraftState newState, BattleAnimationList animations) throws ApplicationError
  {
    
    // Types are matched by string. Any type other than DamageBot, Plague or Sleep only logs a
    // warning and queues nothing.
    if (Comp.same(event.getType(), "DamageBot")) {
      
      if (animations.containsActiveAnimationForFromBack(target)) {
        animations.add(new DelayAnimation(1));
      } else if (animations.getQuantity() > 0) {
        BattleAnimation anim = animations.getAnimationOfClassFromBackOrLastActive(BotAttackAnimation.class);
        // No delay is added when the found animation is exactly a BotAttackAnimation, or when
        // lastAnimationIsExplodeFor(target, 0) is true.
        if (anim != null && anim.getClass() != BotAttackAnimation.class && !animations.lastAnimationIsExplodeFor(target, 0)) {
          animations.add(new DelayAnimation(1));
        }
      }
      
      // The strike is queued before its DamageAnimation, so the list holds them in that order.
      animations.add(new BotAttackAnimation(event, container));
      animations.add(new DamageAnimation(container, event));
    } else if (Comp.same(event.getType(), "Plague")) {

      if (animations.containsActiveAnimationForFromBack(target)) {
        animations.add(new DelayAnimation(1));
      } else if (animations.getQuantity() > 0) {
        BattleAnimation anim = animations.getAnimationOfClassFromBackOrLastActive(PlagueStrikeAnimation.class);
        // Unlike the other branches, a null result here also adds the delay. On a non-empty list,
        // a plague strike is therefore delayed unless the found animation is exactly a
        // PlagueStrikeAnimation.
        if (anim == null || anim != null && anim.getClass() != PlagueStrikeAnimation.class) {
          animations.add(new DelayAnimation(1));
        }
      }
      
      animations.add(new PlagueStrikeAnimation(event, container));
      animations.add(new DamageAnimation(container, event));
      
    } else if (Comp.same(event.getType(), "Sleep")) {
      
      if (animations.containsActiveAnimationForFromBack(target)) {
        animations.add(new DelayAnimation(1));
      } else if (animations.getQuantity() > 0) {
        BattleAnimation anim = animations.getAnimationOfClassFromBackOrLastActive(SleepStrikeAnimation.class);
        if (anim != null && anim.getClass() != SleepStrikeAnimation.class) {
          animations.add(new DelayAnimation(1));
        }
      }
      
      animations.add(new SleepStrikeAnimation(event, container));
      animations.add(new DamageAnimation(container, event));
    } else Logger.logWarning("Type not handled " + event.getType());

  }

}
