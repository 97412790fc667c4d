/*
 * Plays an explosion over a destroyed battle object using a numbered sequence of explosion images,
 * with the explosion sound. Before activation, paintNonActive keeps drawing the object, but mines
 * only for the window owner, unless another animation vetoes it. Once active, each stage shows the
 * next frame, and wreckage named after the target is vetoed. The container is always the main
 * window. The static loadAllImages walks every frame once to pull it into the image cache.
 */
package mot.client.swing.animation;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Window;

import mot.client.animation.BattleAnimationList;
import mot.client.animation.EventAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.deligates.BattleMineDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.Sounds;
import mot.client.swing.animation.images.ExplosionImage;
import mot.client.swing.common.ImageCache;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.Area;
import mot.common.bean.CraftState;
import mot.common.bean.Size;
import mot.common.bean.WreckageDetails;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

public class ExplodeAnimation extends EventAnimation {
  
  private ExplosionImage image;
  private BattleObjectDelegate target;
  private CraftState oldState;
  private boolean destroyedFlag;
  private GraphicalAnimationContainer container;
  public static final String EXPLOSION_SOUND_NAME = "Explosion";
  
  /**
   * The configured frame count doubles as the animation's life, so each stage maps to one frame.
   */
  private static int getExplosionImageCount() throws ApplicationError {
    return AnimationConfigFactory.getInstance().getQtyImagesAnimationConfig("explosion");
  }
  
  public ExplodeAnimation(BattleDestroyedEvent event, boolean destroyedFlag) throws ApplicationError {
    super(event, getExplosionImageCount(), true, 1, Sounds.getSound(EXPLOSION_SOUND_NAME));

    // The target is resolved from the battle's delegate cache. The other constructor takes the
    // target directly and leaves oldState null, so its pre-activation drawing gets no state.
    this.target = DeligateCacheManager.getBattleObject(event.getBattle(), event.getTarget());
    this.oldState = event.getOldState();

    Size size = this.target.getImageSize();
    // The explosion is sized to the target's image and placed at the event's location for the
    // target.
    this.image = new ExplosionImage(size.getX(), size.getY(), event.getLocation(this.target));
    
    this.destroyedFlag = destroyedFlag;
    this.container = MainWindow.getInstance();
    
    if (Logger.isDebug()) {
      Logger.logDebug("ExplodeAnimation.init() " + this.target.getName() + "@" + event.getLocation(this.target));
    }
  }
  
  public ExplodeAnimation(MotEvent event, BattleObjectDelegate target, boolean destroyedFlag) throws ApplicationError {
    super(event, getExplosionImageCount(), true, 1, Sounds.getSound(EXPLOSION_SOUND_NAME));

    this.target = target;

    Size size = this.target.getImageSize();
    this.image = new ExplosionImage(size.getX(), size.getY(), target.getLocation());
    
    this.destroyedFlag = destroyedFlag;
    this.container = MainWindow.getInstance();
    
    if (Logger.isDebug()) {
      Logger.logDebug("ExplodeAnimation.init() " + target);
    }
  }
  
  public void paintNonActive(Object graphics, BattleAnimationList animations) throws ApplicationError {
    super.paintNonActive(graphics, animations);
    
    if (!animations.vetoDrawObject(this.target, this)) {
      Graphics2D g = (Graphics2D) graphics;

      boolean draw = true;
      // Mines are drawn only when they belong to the window's owner.
      if (this.target instanceof BattleMineDelegate) {
        draw = ((BattleMineDelegate) this.target).isOwnedBy(this.container.getWindowOwner());
      }
      
      if (draw) {
        ImageUtils.drawBattleObject(this.container, g, this.target, this.container.getImageSelection(), this.oldState, null);
      }
    }
  }
  
  public void paintActive(Object graphics) throws ApplicationError {
    Graphics2D g = (Graphics2D) graphics;
    
    // Frames are numbered from 1, so stage 0 shows frame 1 and the last stage shows the last
    // frame.
    this.image.setIndex(getStage() + 1);

    ImageUtils.drawRotatedImage(this.container.getContainer(), g, this.image);
  }
  
  public boolean vetoDrawAnimatedArea(AnimatedBattleAreaDetails area) {
    if (super.vetoDrawAnimatedArea(area)) {
      return true;
    }
    
    // Also hides wreckage whose craft name matches the exploding target, while the explosion is
    // active.
    if ((area instanceof WreckageDetails) && (Comp.same(((WreckageDetails) area).getCraftName(), this.target.getName()))) {
      return true;
    }
    
    return false;
  }

  public static void loadAllImages(Window window) throws ApplicationError {
    // Built with no size or location, because only its image URLs are needed.
    ExplosionImage image = new ExplosionImage(null, null);
    
    // Iterates 1 through the frame count inclusive, matching the numbering paintActive uses.
    for (int i = 1; i <= getExplosionImageCount(); i++) {
      image.setIndex(i);

      String url = image.getImage();
      
      // Each frame is fetched through ImageCache and then drawn once at 2 by 2 pixels through the
      // window's graphics.
      Image awtImage = ImageCache.getImage(window.getToolkit(), url);
      
      // Takes a fresh graphics context per frame and disposes it in finally, so a failed draw
      // still releases it.
      Graphics windowGraphics = window.getGraphics();
      try {
        windowGraphics.drawImage(awtImage, 1100, 1100, 2, 2, window);
      } finally {
        windowGraphics.dispose();
      }
    }
  }
  
  public void toString(StringBuffer buf) {
    buf.append("ExplodeAnimation(");
    buf.append(this.target.getName());
    linkedAnimationsToString(buf);
    buf.append(")");
  }
  
  /**
   * Uses the target's current location, not the explosion image's location from the event.
   */
  public Area getArea() throws ApplicationError {
    Size size = this.target.getImageSize();
    
    return new Area(this.target.getLocation(), size.getX(), size.getY());
  }

  public ExplosionImage getImage() {
    return this.image;
  }
  
  public BattleObjectDelegate getTarget() {
    return this.target;
  }
}
