/*
 * An image stroke that adds nothing to the behaviour it takes from its configuration.
 */
package mot.client.swing.animation.strokes;

import mot.client.swing.config.WeaponFireAnimationConfig;

public class TransportStroke extends ImageStroke {

    public TransportStroke( WeaponFireAnimationConfig config ) {
        super(config);
    }

}
