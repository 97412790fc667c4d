/*
 * An image stroke configured from an image-stroke animation config rather than from a weapon-fire
 * config.
 */
package mot.client.swing.animation.strokes;

import mot.client.swing.config.ImageStrokeAnimationConfig;

public class WarpTrailStroke extends ImageStroke {

    /**
     * Constructor for WarpTrailStroke.
     */
    public WarpTrailStroke( ImageStrokeAnimationConfig config ) {
        super(config);
    }

}
