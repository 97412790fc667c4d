/*
 * Draws a space distortion image that grows from nothing toward full size as the animation
 * advances, linked to another battle animation through the superclass. The image is built once
 * from the distortion's width, height and center. Each paint scales it by stage over life and
 * centers it on the image's own location. While it runs, it reports a veto for the distortion area
 * it was built from.
 */
package mot.client.swing.animation;

import java.awt.Graphics2D;

import mot.client.animation.BattleAnimation;
import mot.client.animation.GraphicalAnimationContainer;
import mot.client.swing.animation.images.SpaceDistortionImage;
import mot.client.swing.common.ImageUtils;
import mot.common.bean.AnimatedBattleAreaDetails;
import mot.common.bean.Location;
import mot.common.bean.SpaceDistortionDetails;
import mot.common.util.ApplicationError;

public class CreateSpacialDistortionAnimation extends LinkedAnimation {

  private SpaceDistortionDetails distortionDetails;
  private GraphicalAnimationContainer container;
  private SpaceDistortionImage image;
  
  public CreateSpacialDistortionAnimation(GraphicalAnimationContainer container, SpaceDistortionDetails distortionDetails, BattleAnimation linked, boolean exclusive) throws ApplicationError {
    super(linked, exclusive, null);
    
    this.container = container;
    this.distortionDetails = distortionDetails;
    image = new SpaceDistortionImage(this.distortionDetails.getWidth(), this.distortionDetails.getHeight(), this.distortionDetails.getCenterLocation());
  }
  
  public void paintActive(Object graphics) throws ApplicationError {
    Graphics2D g = (Graphics2D) graphics;
    Location location = this.image.getLocation();
    int direction = this.image.getDirection();

    // The division runs before the multiplication, so the size is truncated per step. For example,
    // width 100, life 3 and stage 2 give 100 / 3 = 33, then 66. Stage 0 gives zero size, and a
    // life of 0 throws ArithmeticException.
    int width = this.image.getWidth() / getLife() * getStage(); 
    int height = this.image.getHeight() / getLife() * getStage(); 
    
    // Offsets by half the scaled size so the image grows around its location. For example, width
    // 66 at x 200 starts at x 167.
    int centeredX = location.getX() - width / 2;
    int centeredY = location.getY() - height / 2;
    
    String url = this.image.getImage();
      
    ImageUtils.drawRotatedImage(container.getContainer(), g, url, centeredX, centeredY, width, height, location, direction);
  }

  public boolean vetoDrawAnimatedArea(AnimatedBattleAreaDetails area) {
    if ((area != null) && (this.distortionDetails != null)) {
      // Checks identity first, then falls back to equals, so an equal copy of the details is also
      // vetoed.
      return (area == this.distortionDetails) || (this.distortionDetails.equals(area));
    } 
    
    return false;
  }

  public void toString(StringBuffer buf) {
    buf.append("CreateSpacialDistortionAnimation");
  }
}
