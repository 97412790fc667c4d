/*
 * A trail between two active rectangles whose drawing is left entirely to TrailAnimation. It only
 * supplies the image stroke config looked up under the WarpTrail key.
 */
package mot.client.swing.window.galaxy;

import java.awt.Container;

import mot.client.actions.ActiveRectangle;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.util.ApplicationError;

public class TrailAnimationWarpOld extends TrailAnimation {

    private static final String CONFIG = "WarpTrail";

    public TrailAnimationWarpOld(ActiveRectangle source, ActiveRectangle destination, Container container ) throws ApplicationError {

        super( source ,destination , container , AnimationConfigFactory.getInstance().getImageStrokeAnimationConfig(CONFIG));
    }
}
