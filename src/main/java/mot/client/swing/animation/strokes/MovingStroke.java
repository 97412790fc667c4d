/*
 * Animates one image travelling from a start location to an end location, moving a fixed step on
 * each paint call. The position is held in the stroke itself, so each instance serves a single
 * shot, and the frame, attacker and defender arguments of paint are ignored. The step is the total
 * distance divided by the life, and the image is rotated by a direction fixed at construction.
 */
package mot.client.swing.animation.strokes;

import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class MovingStroke implements WeaponStroke {

    private String imageName;
    private int width;
    private int height;
    /**
     * A new Location built from startLocation and moved by every paint call, so shifting it does
     * not move the start object.
     */
    private Location currentLocation;
    private Location startLocation;
    private Location endLocation;
    private int distance;
    int direction;
    private int life;
    
    public MovingStroke( String imageName, int width, int height, int life, Location startLocation, Location endLocation ){
        super();
        this.imageName = imageName;
        this.width = width;
        this.height = height;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.currentLocation = new Location( startLocation );
        this.distance = startLocation.getDistanceTo( endLocation );
        // Fixed at construction and passed as the image rotation on every paint.
        this.direction = startLocation.getDirectionFor( endLocation );
        this.life = life;
        if (Logger.isDebug()) {
            Logger.logDebug("MovingStroke.init() "+imageName+" ["+startLocation+"=>"+endLocation+"]");
        }
    }

    public MovingStroke( WeaponFireAnimationConfig config, Location startLocation, Location endLocation ){
        this.imageName = config.getStrokeImage();
        this.width = config.getStrokeSize().getX();
        this.height = config.getStrokeSize().getY();
        this.startLocation = startLocation;
        this.endLocation = endLocation;
        this.currentLocation = new Location( startLocation );
        this.distance = startLocation.getDistanceTo( endLocation );
        this.direction = startLocation.getDirectionFor( endLocation );
        // The life must be non-zero, because paint divides the distance by it.
        this.life = config.getLife();
        if (Logger.isDebug()) {
            Logger.logDebug("MovingStroke.init() "+imageName+" ["+startLocation+"=>"+endLocation+"]");
        }
    }

    /**
     * @see mot.client.swing.animation.strokes.WeaponStroke#paint(java.awt.Container, java.awt.Graphics2D, int, mot.common.bean.Location, mot.common.bean.Location)
     */
    public void paint( Container container, Graphics2D graphics, int i, Location attacker, Location defender ) throws ApplicationError {
        // Integer step: distance 100 and life 15 give 6 pixels per paint. A distance smaller than
        // the life gives a step of 0.
        currentLocation.shift( endLocation, distance/life );
        int currentX = currentLocation.getX();
        int currentY = currentLocation.getY();
        int left = currentX - width/2;
        int top = currentY - height/2;
        ImageUtils.drawRotatedImage( container, graphics, this.imageName, left, top, width, height, currentLocation, direction );
    }
    
    /**
     * Returns false because each paint moves the stroke, so frames differ even for equal
     * arguments.
     */
    public boolean isCacheable( ){
        return false;
    }

}
