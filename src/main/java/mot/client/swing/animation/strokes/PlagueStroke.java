/*
 * A moving stroke built wholly from the weapon-fire config: one image travelling from the start
 * location to the end location.
 */
package mot.client.swing.animation.strokes;

import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.bean.Location;

public class PlagueStroke extends MovingStroke {

    public PlagueStroke( WeaponFireAnimationConfig config, Location start, Location end ){
        super(config, start, end);
    }

}
