/*
 * Animates a trail between two active rectangles, using the image stroke config named
 * "ResourceMineTrail". The config is fetched from the factory each time one is constructed; all
 * drawing comes from TrailAnimation.
 */
package mot.client.swing.window.galaxy;

import java.awt.Container;

import mot.client.actions.ActiveRectangle;
import mot.client.swing.config.AnimationConfigFactory;
import mot.common.util.ApplicationError;

public class TrailAnimationResourceMine extends TrailAnimation {
    private static final String resourceMineTrailName = "ResourceMineTrail";

    public TrailAnimationResourceMine(ActiveRectangle source, ActiveRectangle destination, Container container) throws ApplicationError {
        super(source, destination, container, AnimationConfigFactory.getInstance().getImageStrokeAnimationConfig(resourceMineTrailName));
    }
}
