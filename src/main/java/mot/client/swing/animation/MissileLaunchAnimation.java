/*
 * Marks a missile launch with a one-step, exclusive animation that hands the LaunchMissile sound
 * to the base animation and draws nothing itself. The missile delegate is fetched by name from the
 * cache. It serves two purposes: vetoDrawObject hides that missile from normal drawing, and
 * getAnimatedObjectOwner reports the missile's owner.
 */
package mot.client.swing.animation;

import mot.client.animation.EventAnimation;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.MissilesDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.common.event.BattleMissileLaunchEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class MissileLaunchAnimation extends EventAnimation
{
  private MissilesDelegate missile;
  private final static String launchSoundName = "LaunchMissile";
 
  public MissileLaunchAnimation(BattleMissileLaunchEvent event) throws ApplicationError
  {
    // The life is one step.
    super(event, 1, true, 0, Sounds.getSound(launchSoundName));
    
    // The cached automaton found under the missile's name is cast to MissilesDelegate. Any other
    // type throws ClassCastException here.
    missile = (MissilesDelegate)DeligateCacheManager.getBattleAutomaton(event.getBattle(),event.getMissile().getName());
    
    if (Logger.isDebug()) Logger.logDebug("MissileLaunchAnimation.init() "+missile.getName());
    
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
    if (object.equals(missile)) return true;
    return false;
  }
  
  public void paintActive(Object canvas) throws ApplicationError
  {
       
  }

  public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError
  {
    if (missile != null) return missile.getOwnerDelegate();
    return null;
  }
  
  public void toString(StringBuffer buf)
  {
    buf.append("MissileLaunchAnimation(");
    buf.append(missile.getName());
    buf.append(")");
    
  }

}
