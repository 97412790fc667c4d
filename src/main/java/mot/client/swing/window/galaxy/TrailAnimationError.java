/*
 * A warp trail animation that always uses the stroke configuration named by errorTrailName instead
 * of one supplied by the caller.
 */
package mot.client.swing.window.galaxy;

import java.awt.Container;

import mot.client.actions.ActiveRectangle;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.util.ApplicationError;

public class TrailAnimationError extends TrailAnimation
{
   private static final String errorTrailName = "ErrorTrail";
   
   public TrailAnimationError(ActiveRectangle source, ActiveRectangle destination, Container container) throws ApplicationError
   {
      // The config lookup may throw ApplicationError, which the constructor passes on.
      super(source, destination, container, AnimationConfigFactory.getInstance().getImageStrokeAnimationConfig(errorTrailName));
   }

}
