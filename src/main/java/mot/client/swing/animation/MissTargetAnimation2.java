/*
 * Shows a missed attack as orange text that rises from a given location over 20 steps, and hands
 * the WeaponMiss sound to the base animation. The source is looked up in the cache so its owner
 * can be reported. The text is set once at construction.
 */
package mot.client.swing.animation;

import java.awt.Color;
import java.awt.Graphics2D;

import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.common.bean.Location;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Animation for when a given craft does some stuff
 * but missed hitting anyone
 */
public class MissTargetAnimation2 extends EventAnimation
{
  private GraphicalAnimationContainer container;
  private BattleObjectDelegate sourceObject;
  private ImageObjectDelegate sourceImage;
  private Location location;
  private String text;

  public MissTargetAnimation2(BattleWeaponMissEvent event, GraphicalAnimationContainer container, Location location) throws ApplicationError
  {
    super(event, 20, true, 0, Sounds.getSound("WeaponMiss"));
    
    this.location = location;
    
    sourceImage = DeligateCacheManager.getBattleObject(event.getBattle(), event.getSource());

    sourceObject = null; 
    
    this.container = container; 
    
    text = L.noLock;
    
    // Only a BattleObjectDelegate can report an owner. For any other image delegate, sourceObject
    // stays null and getAnimatedObjectOwner returns null.
    if (sourceImage instanceof BattleObjectDelegate)
      sourceObject = (BattleObjectDelegate)sourceImage;

    if (Logger.isDebug()) Logger.logDebug("MissTargetAnimation2.init() "+sourceImage.getName());
  }

  public void paintActive(Object canvas) throws ApplicationError
  {
    Graphics2D g = (Graphics2D)canvas;

    g.setColor(Color.ORANGE);
    int stage = this.getStage();
    // The text moves left 4 pixels per character and up 3 pixels per stage. Example: at stage 10
    // it is drawn 30 pixels above the location.
    g.drawString(text, location.getX() - text.length() * 4, location.getY() - stage * 3);
    
  }


  
  public boolean isExclusive()
  {
    return true;
  }
  
  public void toString(StringBuffer buf)
  {
    buf.append("MissTargetAnimation2");
  }
  
  public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError
  {
    if (sourceObject != null) return sourceObject.getOwnerDelegate();
    return null;
  }
  
}
