/*
 * An image stroke that adds nothing to the behaviour it takes from its configuration.
 */
package mot.client.swing.animation.strokes;

import mot.client.swing.config.WeaponFireAnimationConfig;

public class SpacialDistortionStroke extends ImageStroke {

    public SpacialDistortionStroke( WeaponFireAnimationConfig config ) {
        super(config);
    }

}
