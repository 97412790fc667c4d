/*
 * Turns a craft move into one shift or turn animation per movement, and a teleport into a single
 * animation. Missile and droid-mine moves linked to the event are attached to these as linked
 * animations. Damage carried by a shift becomes a LinkedDamageAnimation, which is attached to that
 * movement's animation and to every later one. The last movement animation is set as the final
 * owner of each damage animation. Linked missile and mine animations get the summed life of all
 * movement animations, so they span the whole move.
 */
package mot.client.swing.animation;

import java.util.ArrayList;
import java.util.Iterator;

import mot.client.animation.BattleAnimation;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectShift;
import mot.common.bean.ObjectTurn;
import mot.common.event.BattleCraftMoveEvent;
import mot.common.event.BattleCraftTeleportEvent;
import mot.common.event.BattleDamageEvent;
import mot.common.event.BattleDroidMineMoveEvent;
import mot.common.event.BattleMissileMoveEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class MoveCraftAnimationFactory
{

  /**
   * @param event the move event
   * @param container the container the animations are drawn in
   * @return animations for the movements of this event
   */
  public static BattleAnimation[] create(BattleCraftMoveEvent event, GraphicalAnimationContainer container) throws ApplicationError
  {
  
    ObjectMovement[] movements = event.getMovements();
    // An event with no movements gives null rather than an empty array.
    if (movements == null) return null;
    
    ArrayList animations = new ArrayList();
    
    ArrayList damageAnimations = null;
    
    // Sum of the lives of all shift and turn animations, used as the life of the linked missile
    // and mine animations. Example: a 12-step shift and a 5-step turn give 17.
    int totLife = 0;
    for (int i = 0; i < movements.length; ++i) {
      if (movements[i] instanceof ObjectShift) {
        ObjectShift pt = (ObjectShift)movements[i];
        
        
        CraftShiftAnimation animation = new CraftShiftAnimation(event, pt, container);
        if (pt.getDamage() != null) {
  
          // The damage event is built for the moving craft itself, named by the move event.
          BattleDamageEvent dEvent = new BattleDamageEvent(event.getBattle(), event.getName(), pt.getDamage()); 
          BattleObjectDelegate target = DeligateCacheManager.getBattleObject(event.getBattle(), event.getName());
          LinkedDamageAnimation dAnim = new LinkedDamageAnimation(dEvent, container, target, pt.getDamage(), false, null);
          // The shift animation is given the craft state after the damage.
          animation.setState(pt.getDamage().getNewTargetState());

          if (damageAnimations == null) {
            damageAnimations = new ArrayList();
          }
          damageAnimations.add(dAnim);
        }
        totLife += animation.getLife();
        animations.add(animation);
      } else if (movements[i] instanceof ObjectTurn) {
        ObjectTurn pt = (ObjectTurn)movements[i];
          
        CraftTurnAnimation animation = new CraftTurnAnimation(event, pt, container);
        
        totLife += animation.getLife();
        animations.add(animation);      
      }
      

      // The damage list only grows, so the animation at index i gets every damage animation seen
      // so far. Example: with damage on shifts 0 and 2, animations 0 and 1 get the first one, and
      // animation 2 gets both.
      if (damageAnimations != null) {
        LinkedAnimation[] l = (LinkedAnimation[])damageAnimations.toArray(new LinkedDamageAnimation[damageAnimations.size()]);
        ((EventAnimation)animations.get(i)).addLinkedAnimation(l);
      }
      
    }

    // Every damage animation is told that the final movement animation is its last owner.
    if (damageAnimations != null && animations.size() > 0) {
      Iterator it = damageAnimations.iterator();
      EventAnimation lastAnim = (EventAnimation)animations.get(animations.size()-1);
      while (it.hasNext()) {
        ((LinkedDamageAnimation)it.next()).setLastOwner(lastAnim);
      }
    }
    
    EventAnimation[] moved = (EventAnimation[])animations.toArray(new EventAnimation[animations.size()]);

    if (moved != null) {   
      // The same linked array is added to every movement animation. It is null when the event has
      // no linked missile or mine moves.
      LinkedAnimation[] l = createLinkedAnimations(event, totLife, container);   
      for (int i = 0; i < moved.length; ++i) moved[i].addLinkedAnimation(l);
    }    
    
    return moved;
    
  }
  
  private static int countDamageAnimationsFor(ArrayList damageAnimations, BattleCraftDelegate target)
  {
    // Counts the damage animations whose target matches by Comp.same; a null list counts as zero.
    if (damageAnimations == null) return 0;
      int n = damageAnimations.size();
      int count = 0;
      for (int i= 0; i < n; ++i) {
        if (Comp.same(((LinkedDamageAnimation)damageAnimations.get(i)).getTarget(), target)) ++count;
      }
      return count;
  }
  
  
  /**
   * Creates linked animations for the move event (linked means user beginning a craft move also starts a droid launch but both appear at the same time)
   * 
   * @param event event holding the events linked to it
   * @param totLife how long the linked animations last
   * @param container the container the animations are drawn in
   * @return array of linked animations to add to the linked events
   */
  private static LinkedAnimation[] createLinkedAnimations(LinkedEventBase event, int totLife, GraphicalAnimationContainer container) throws ApplicationError
  {
    MotEvent[] evs = event.getLinkedEvents();
    // Returns null both when there are no linked events and when none of them is a missile or mine
    // move.
    if (evs == null) return null;
    
    ArrayList linkedAnimations = null;

    for (int i=0; i < evs.length; ++i) {
      LinkedAnimation anim = createLinkedAnimation(evs[i], totLife, container);
      if (anim != null) {
        if (linkedAnimations == null) linkedAnimations = new ArrayList();
        linkedAnimations.add(anim);
      }
    }
    
    if (linkedAnimations != null)
      return (LinkedAnimation[])linkedAnimations.toArray(new LinkedAnimation[linkedAnimations.size()]);
    else return null;
  }
  
  private static LinkedAnimation createLinkedAnimation(MotEvent event, int totLife, GraphicalAnimationContainer container) throws ApplicationError
  {
    // Only missile and droid-mine moves produce a linked animation. Any other event gives null,
    // and the caller skips it.
    if (event instanceof BattleMissileMoveEvent) {
      BattleMissileMoveEvent e = (BattleMissileMoveEvent)event;
      return new MoveMissileLinkedAnimation(e, container, totLife);
    } else if (event instanceof BattleDroidMineMoveEvent) {
      BattleDroidMineMoveEvent e = (BattleDroidMineMoveEvent)event;
      return new MoveDroidMineLinkedAnimation(e, container, totLife);
    }
    return null;
  }
  
  public static BattleAnimation create(BattleCraftTeleportEvent event, GraphicalAnimationContainer container) throws ApplicationError
  {
    CraftTeleportAnimation animation = new CraftTeleportAnimation(event, container);
    // For a teleport, the linked animations last exactly as long as the teleport animation.
    animation.addLinkedAnimation(createLinkedAnimations(event, animation.getLife(), container));
    return animation;
  }
}
