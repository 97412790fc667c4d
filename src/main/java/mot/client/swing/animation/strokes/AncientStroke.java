/*
 * A moving stroke drawn 10 by 10 pixels with a life of 15, whose image name comes from a mandatory
 * property.
 */
package mot.client.swing.animation.strokes;

import mot.common.bean.Location;
import mot.common.util.PropertyManager;

public class AncientStroke extends MovingStroke {

    private static final String IMAGE_NAME = PropertyManager.getMandatoryNoError( "image.weapon_ancient" );
    
    public AncientStroke( Location startLocation, Location endLocation ){
        super(IMAGE_NAME, 10, 10, 15, startLocation, endLocation);
    }

}
