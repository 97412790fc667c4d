/*
 * Draws a repeating image along the line from the attacker to the defender, rotated to face the
 * defender. The pattern is offset by the frame number, so it appears to travel. The offset is
 * taken modulo one period of image height plus gap. When the offset exceeds the gap, a clipped
 * part of the image is drawn at the attacker first. Whole images then follow, one per period,
 * until the defender is reached.
 */
package mot.client.swing.animation.strokes;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;

import mot.client.swing.common.ImageCache;
import mot.client.swing.config.ImageStrokeAnimationConfig;
import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;

public class ImageStroke implements WeaponStroke {

    private String imageName;
    private int width;
    private int height;
    private int gap;
    private int step;
    
    /**
     * Constructor for ImageStroke.
     */
    protected ImageStroke( String imageName, int width, int height ){
        super();
        this.imageName = imageName;
        this.width = width;
        this.height = height;
        // The default gap is the mean of width and height plus one, and the step is a third of it.
        // For 10 by 20 this gives a gap of 16 and a step of 5.
        this.gap = (height+width)/2+1;
        this.step = gap/3;
    }

    /**
     * Constructor for ImageStroke.
     */
    protected ImageStroke( String imageName, int width, int height, int gap, int step ){
        super();
        this.imageName = imageName;
        this.width = width;
        this.height = height;
        this.gap = gap;
        this.step = step;
    }

    public ImageStroke( WeaponFireAnimationConfig config){
        this( config.getStrokeImage(), config.getStrokeSize().getX(), config.getStrokeSize().getY(), config.getStrokeGap(), config.getStrokeStep());
    }
    public ImageStroke( ImageStrokeAnimationConfig config ){
        this( config.getStrokeImage(), config.getStrokeSize().getX(), config.getStrokeSize().getY(), config.getStrokeGap(), config.getStrokeStep());
    }

    /**
     * @see mot.client.swing.animation.strokes.WeaponStroke#paint(java.awt.Container, java.awt.Graphics2D, int, mot.common.bean.Location, mot.common.bean.Location)
     */
    public void paint( Container container, Graphics2D graphics, int i, Location attacker, Location defender ) throws ApplicationError {
        Location current = new Location( attacker );
        Image image = ImageCache.getImage(container.getToolkit(), this.imageName);
        double angle = Math.toRadians(attacker.getAccurateDirectionFor( defender ));
        int currentHeight = this.height+this.gap;
        // Keeps the modulo below from dividing by zero when height plus gap is zero or negative.
        if(currentHeight<=0){
            currentHeight = 1;
        }
        // Offset within one period: step 5, height 20, gap 16 and frame 9 give 45 % 36 = 9.
        i = (i*step)%currentHeight;
        // The partial image is drawn only when the offset passes the gap by more than one. Its
        // source rows 0 to i-gap are scaled into a box about width by height at the attacker.
        if (i>this.gap+1) {
            int left = current.getX() - width/2;
            int top = current.getY() - height/2;
            int right = current.getX()+width/2;
            int bottom = current.getY()+height/2;
            if (angle != 0) {
                graphics.rotate( angle, current.getX(), current.getY() );
            }
            graphics.drawImage( image, left, top, right, bottom, 0, 0, image.getWidth(container), i-this.gap, container );
            if (angle != 0) {
                graphics.rotate( -angle, current.getX(), current.getY() );
            }
        }
        // Whole images start at the offset and repeat every height-plus-gap pixels.
        current.shift(defender, i);
        while (!current.equals( defender )) {
            int left = current.getX() - width/2;
            int top = current.getY() - height/2;
            if (angle != 0) {
                graphics.rotate( angle, current.getX(), current.getY() );
            }
            graphics.drawImage( image, left, top, width, height, container );
            if (angle != 0) {
                graphics.rotate( -angle, current.getX(), current.getY() );
            }
            current.shift(defender, currentHeight);
        }
    }
    
    /**
     * Returns true; no state changes between paint calls.
     */
    public boolean isCacheable( ){
        return true;
    }
}
