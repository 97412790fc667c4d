package mot.client.swing.window.galaxy;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.actions.ActiveRectangle;
import mot.client.animation.GalaxyAnimation;
import mot.client.swing.animation.strokes.WarpTrailStroke;
import mot.client.swing.config.ImageStrokeAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;

/**
 * this is the system trail animation that is used to show the trails sent when a fleet warps.
 *
 */
public class TrailAnimation extends GalaxyAnimation
{
   private ActiveRectangle source;
   private ActiveRectangle destination;
   private Container container;
   private WarpTrailStroke stroke;

   /**
    * Constructor for a trail animation
    *
    * @param source location where the movement starts
    * @param destination location where the movement ends
    * @param container container to link to
    * @param imageStrokeAnimation configuration for the animation
    */
   public TrailAnimation(ActiveRectangle source, ActiveRectangle destination, Container container,
      ImageStrokeAnimationConfig imageStrokeAnimation)
   {
      // Life and interval come from the stroke config and set how long the animation runs and how
      // often it steps.
      super(imageStrokeAnimation.getLife(), imageStrokeAnimation.getInterval());

      this.source = source;
      this.destination = destination;
      this.container = container;
      this.stroke = new WarpTrailStroke(imageStrokeAnimation);
   }

   /**
    * Paint this animation stage
    *
    * @param graphics the graphic to paint this image to
    */
   @Override
   public void paint(Graphics2D graphics) throws ApplicationError
   {
      Location startLocation = this.source.getCenterLocation();
      Location endLocation = this.destination.getCenterLocation();

      // The start point moves half the source width toward the destination, so the trail begins at
      // the source's edge instead of its centre, e.g. 20 pixels for a 40 pixel wide source.
      startLocation.shiftInDirectionWithDouble(
         startLocation.getAccurateDirectionFor(endLocation), this.source.getWidth() / 2);

      // The current stage selects which frame of the stroke is drawn.
      this.stroke.paint(this.container, graphics, this.getStage(), startLocation, endLocation);
   }

   /**
    * get the source object
    *
    * @return the source for this animation
    */
   public ActiveRectangle getSource()
   {
      return this.source;
   }

   /**
    * get the destination object
    *
    * @return the destination for this animation
    */
   public ActiveRectangle getDestination()
   {
      return this.destination;
   }

}
