/*
 * Animates a trail between two active rectangles, using the "WarpTrail" image stroke config. The
 * config is fetched from the factory on every construction rather than cached.
 */
package mot.client.swing.window.galaxy;

import java.awt.Container;

import mot.client.actions.ActiveRectangle;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.util.ApplicationError;

public class TrailAnimationWarp extends TrailAnimation {
    private static final String warpTrailName = "WarpTrail";

    public TrailAnimationWarp(ActiveRectangle source, ActiveRectangle destination, Container container) throws ApplicationError {
        super(source, destination, container, AnimationConfigFactory.getInstance().getImageStrokeAnimationConfig(warpTrailName));
    }
}
