/*
 * Draws a weapon shot that misses: the stroke runs from each fire point on the shooter to the far
 * edge of the target's image area, so the line passes beyond the target. The animation lasts 20
 * steps, is given the weapon's sound, and adds the WeaponMiss sound halfway through. Fire points
 * and the target edge are fixed at construction, and paintPostProcess draws only while the
 * animation is active.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.animation.strokes.WeaponStroke;
import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class MissTargetAnimation extends EventAnimation
{
  private Location[] firePoints;
  private Location targetEdge;
  private GraphicalAnimationContainer container;
  private BattleObjectDelegate shooter;
  private WeaponStroke stroke;
  
  public MissTargetAnimation(BattleWeaponMissEvent event, GraphicalAnimationContainer container, WeaponStroke weaponStroke) throws ApplicationError
  {
    this(event, DeligateCacheManager.getBattleObject(event.getBattle(), event.getSource()),
            DeligateCacheManager.getBattleObject(event.getBattle(), event.getTarget()), container, weaponStroke);
  }

  public MissTargetAnimation(BattleWeaponMissEvent event, BattleObjectDelegate source, BattleObjectDelegate target, GraphicalAnimationContainer container, WeaponStroke weaponStroke) throws ApplicationError
  {
    // The life is a fixed 20 steps, and the weapon's own sound goes to the base animation.
    super(event, 20, true, 0, Sounds.getWeaponSound(event.getWeapon()));
  
    Location centre = event.getSourceLocation();
    Location targetCentre = event.getTargetLocation();
    int facing = event.getSourceDirection();
    Size imgSize = target.getImageSize();

    shooter = source;
    // Fire points come from the source location and facing carried in the event, combined with the
    // shooter delegate.
    this.firePoints = WeaponFireAnimation.getDishWeaponFireLocationFrom(source, centre, facing, targetCentre);
    this.targetEdge = WeaponFireAnimation.getWeaponFireLocationTo(source, targetCentre);
    
    // aim at the far edge of the target so the shot passes beyond it
    targetEdge = new Area(targetCentre, imgSize.getX(), imgSize.getY()).getFurthestEdgeTo(centre);

    this.container = container; 

    this.stroke = weaponStroke;
 
    SoundEffect sound = Sounds.getSound("WeaponMiss");
    // This is queued at half the life, step 10 of 20, and is skipped when no WeaponMiss sound is
    // available.
    if (sound != null) addSound(sound, this.getLife() / 2);
    
    if (Logger.isDebug()) Logger.logDebug("MissTargetAnimation.init() "+event.getSource());
  }

  public void paintActive(Object canvas) throws ApplicationError
  {

  }

  public void paintPostProcess(Object canvas, boolean active, BattleAnimationList animations) throws ApplicationError
  {
    if (active) {
      Graphics2D g = (Graphics2D)canvas;
      // One stroke is drawn per fire point, all ending at the same target edge, so a weapon with
      // several fire points draws converging lines.
      for (int i = 0; i < firePoints.length; ++i)
        stroke.paint(container.getContainer(), g, this.getStage(), firePoints[i], targetEdge);

    }

  }
  
  public boolean isExclusive()
  {
    return true;
  }
  
  public void toString(StringBuffer buf)
  {
    buf.append("MissTargetAnimation");
  }
  
  /**
   * @return Returns the source.
   */
  public Location[] getSource()
  {
    return firePoints;
  }

  /**
   * @return Returns the destination.
   */
  public Location getDestination()
  {
    return targetEdge;
  }
 
  public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError
  {
    // The owner comes from the shooter delegate; the result is null when there is no shooter.
    if (shooter != null) return shooter.getOwnerDelegate();
    return null;
  }
  
}
