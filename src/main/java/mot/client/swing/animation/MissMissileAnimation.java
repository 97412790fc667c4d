/*
 * Animates a missile that misses: the missile image travels from its own location along the line
 * to the target and on 100 units beyond it, drawn rotated to that heading. The constructor fixes
 * the source, the extended destination, the direction and the start position. Each tick moves the
 * position by a constant step, and paintPostProcess draws the image. vetoDrawObject keeps the
 * normal renderer from drawing the same missile a second time, and the active and non-active paint
 * hooks draw nothing.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Animation for a missile that misses its target and flies past it
 */
public class MissMissileAnimation extends EventAnimation
{
 
  
  private ImageObjectDelegate missileDelegate;
  private Location position;
  private Location source;
  private Location destination;
  private int direction;
  private GraphicalAnimationContainer container;
  
  public MissMissileAnimation(BattleWeaponMissEvent event, GraphicalAnimationContainer container) throws ApplicationError
  {
    this(event, DeligateCacheManager.getBattleObject(event.getBattle(), event.getSource()), 
            DeligateCacheManager.getBattleObject(event.getBattle(), event.getTarget()), container);
    
  }

  public MissMissileAnimation(BattleWeaponMissEvent event, ImageObjectDelegate missile, BattleObjectDelegate target, GraphicalAnimationContainer container) throws ApplicationError
  {
    // Life grows with distance to the target: 6 plus one step per 15 units, using integer
    // division. Example: a target 300 units away gives 26 steps.
    super(event, missile.getLocation().getDistanceTo(target.getLocation()) / 15 + 6, true, 0, null);
    missileDelegate = missile;
    source = missile.getLocation();
    // A new Location is built here, so the shift below changes this object and not the one
    // returned by target.getLocation().
    destination = new Location(target.getLocation());  
    
    position = missile == null ? null : new Location(source);
    this.container = container;
    
    // carry the flight on past the target
    direction = source.getDirectionFor(destination);
    // The direction is taken from the original target point before the shift, so the extra 100
    // units stay on the line from source to target.
    destination.shiftInDirection(direction, 100);
    
    if (Logger.isDebug()) Logger.logDebug("MissMissileAnimation.init() "+missileDelegate.getName());    
  }
  
  public boolean isExclusive()
  {
    return true;
  }
  
  /**
   * Returns true when the drawing of that object should be 
   * skipped (because this animation draws it itself)
   */
  public boolean vetoDrawObject(BattleObjectDelegate object)
  {
    if (object.equals(missileDelegate)) return true;
    return false;
  }
  
  /**
   * @return Returns the source.
   */
  public Location getSource()
  {
    return source;
  }

  /**
   * @param source The source to set.
   */
  public void setSource(Location source)
  {
    this.source = source;
  }

  /**
   * @return Returns the destination.
   */
  public Location getDestination()
  {
    return destination;
  }

  /**
   * @param destination The destination to set.
   */
  public void setDestination(Location destination)
  {
    this.destination = destination;
  }

  public void tick() throws ApplicationError
  {
    super.tick();
    
    // Source and destination never change during the flight, so every tick moves by the same dist
    // / getLife() step. Example: 400 units over 26 steps gives 15 per tick; the remainder is
    // dropped, so the missile can stop a little short of the destination.
    int dist = source.getDistanceTo(destination);
    
    position.shift(destination, dist/getLife());
  }

  public void paintActive(Object canvas) throws ApplicationError
  {
    
  }

  public void paintNonActive(Object canvas, BattleAnimationList animations) throws ApplicationError
  {
  }    

  public void paintPostProcess(Object canvas, boolean active, BattleAnimationList list) throws ApplicationError
  {
    Graphics2D g = (Graphics2D)canvas;

    String name = missileDelegate.getImage();
    // The image is always drawn in a 100 by 100 box centred on the current position.
    Size size = new Size(100,100);
    
    int width = size.getX();
    int height = size.getY();

    int x = position.getX();
    int y = position.getY();
    
    // This runs whether or not the animation is active, so the missile stays drawn at its last
    // position while the flag is false.
    ImageUtils.drawRotatedImage(container.getContainer(), g, name, x - width / 2, y - height / 2, width, height, position, direction);
  }

  public void toString(StringBuffer buf)
  {
    buf.append("MissMissileAnimation(");
    buf.append(missileDelegate.getName());
    buf.append(")");
    
  }

}
