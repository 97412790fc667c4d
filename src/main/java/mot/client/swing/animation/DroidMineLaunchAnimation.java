/*
 * Animates a droid mine launch. The mine is drawn rotated at the state it had when the event
 * arrived, and teleport frames are laid over it, running backwards as the stage rises. Life is
 * half the teleport image count, and the launch missile sound goes to the base class. The
 * constructor loads the shared teleport config before paintActive reads it, and while active the
 * animation vetoes normal drawing of the same mine.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleDroidMineDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.common.bean.CraftState;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.event.BattleDroidMineLaunchEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class DroidMineLaunchAnimation extends EventAnimation {

  private static final String LAUNCH_MISSILE_SOUND_NAME = "LaunchMissile";
  
  private BattleDroidMineDelegate droidMine;
  private GraphicalAnimationContainer container;
  private CraftState state;
  /**
   * Shared and lazily loaded. paintActive reads the field directly and relies on the constructor
   * having loaded it already.
   */
  private static ImageAnimationConfig teleportConfig = null;
  
  private static ImageAnimationConfig getTeleportConfig() throws ApplicationError {
    if (teleportConfig == null) {
      teleportConfig = AnimationConfigFactory.getInstance().getImageAnimationConfig("Teleport");
    }
    
    return teleportConfig;
  }
  
  public DroidMineLaunchAnimation(BattleDroidMineLaunchEvent event, GraphicalAnimationContainer container) throws ApplicationError {
    // Life is half the teleport frame count, so only the lower half of the frames is shown. For
    // example, 10 images give a life of 5.
    super(event, getTeleportConfig().getQtyImages() / 2, true, 0, Sounds.getSound(LAUNCH_MISSILE_SOUND_NAME));
    
    this.container = container;
    // Captured once, so the mine's later movement is not reflected in this animation.
    this.state = event.getDroidMine().getState();

    // Resolved by the mine's name from the delegate cache and cast to the droid mine delegate
    // type.
    droidMine = (BattleDroidMineDelegate) DeligateCacheManager.getBattleAutomaton(event.getBattle(), event.getDroidMine().getName());

    if (Logger.isDebug()) {
      Logger.logDebug("DroidMineLaunchAnimation.init() " + droidMine.getName());
    }
  }

  public boolean isExclusive() {
    return true;
  }
  
  public boolean vetoDrawObject(BattleObjectDelegate droidMine) {
    return droidMine.equals(this.droidMine);
  }
  
  public void paintActive(Object graphics) throws ApplicationError {
    Graphics2D g = (Graphics2D) graphics;
    
    Size imageSize = droidMine.getImageSize();
    int width = imageSize.getX();
    int height = imageSize.getY();
    int stage = getStage();
    int direction = this.state.getDirection();
    Location location = this.state.getLocation();
    
    ImageUtils.drawRotatedImageDeligate(container.getContainer(), g, this.droidMine, location, direction);

    // Draw teleport image over mine
    String img = teleportConfig.getActualImage(getLife() - (stage + 1));
    
    // The teleport frame is scaled to the mine's image size and centered on its location.
    ImageUtils.drawImageCenteredAt(this.container, g, img, location, width, height);
  }
  
  public void toString(StringBuffer buf) {
    buf.append("DroidMineLaunchAnimation(");
    buf.append(this.droidMine.getName());
    buf.append(")");
  }
  
  /**
   * Returns the mine's owner, or null when no mine delegate was resolved.
   */
  public PlayerDelegate getAnimatedObjectOwner() throws ApplicationError {

    if (this.droidMine != null) {
      return this.droidMine.getOwnerDelegate();
    }
    
    return null;
  }
}
