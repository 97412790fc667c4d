/*
 * An image stroke that adds nothing to the behaviour it takes from its configuration.
 */
package mot.client.swing.animation.strokes;

import mot.client.swing.config.WeaponFireAnimationConfig;

public class ImmobiliserStroke extends ImageStroke {

    public ImmobiliserStroke( WeaponFireAnimationConfig config ) {
        super(config);
    }

}
