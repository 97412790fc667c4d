/*
 * Draws a chain of rotated images from the attacker to the defender and switches to a second image
 * for the last stretch. Each paint call shifts the chain's starting point by an amount taken from
 * the frame number, so the chain appears to move along the line. The ratio sets the share of the
 * distance after which the first image gives way to the second.
 */
package mot.client.swing.animation.strokes;

import java.awt.Container;
import java.awt.Graphics2D;
import java.awt.Image;

import mot.client.swing.common.ImageCache;
import mot.client.swing.config.ImageDuelStrokeAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;

public class DuelImageStroke implements WeaponStroke {

    private String image1Name;
    private String image2Name;
    private int width;
    private int height;
    private int gap;
    private int step;
    /**
     * Share of the attacker-defender distance after which the second image is drawn. With ratio
     * 0.5 and distance 100, images placed once cumul reaches 50 use the second image.
     */
    private double ratio;
    
    /**
     * Constructor for DuelImageStroke.
     */
    protected DuelImageStroke( String image1Name, String image2Name, int width, int height, int gap, int step, double ratio ){
        super();
        this.image1Name = image1Name;
        this.image2Name = image2Name;
        this.width = width;
        this.height = height;
        this.gap = gap;
        this.step = step;
        this.ratio = ratio;
    }

    public DuelImageStroke( ImageDuelStrokeAnimationConfig config, double ratio){
        this(config.getStrokeImage1(), config.getStrokeImage2(), config.getStrokeSize().getX(), config.getStrokeSize().getY(), config.getStrokeGap(), config.getStrokeStep(), ratio);
    }
    /**
     * @see mot.client.swing.animation.strokes.WeaponStroke#paint(java.awt.Container, java.awt.Graphics2D, int, mot.common.bean.Location, mot.common.bean.Location)
     */
    public void paint( Container container, Graphics2D graphics, int i, Location attacker, Location defender ) throws ApplicationError {
        Location current = new Location( attacker );
        // Offset for this frame is (i % (height+gap)) * step. With height 10, gap 5, step 2 and
        // frame 7, this gives 7 * 2 = 14 pixels.
        i = i%(height+gap)*step;
        current.shift(defender, i);
        Image image = ImageCache.getImage(container.getToolkit(), this.image1Name);
        Image image1 = ImageCache.getImage(container.getToolkit(), this.image2Name);
        double angle = Math.toRadians(attacker.getAccurateDirectionFor( defender ));
        int distance = attacker.getDistanceTo(defender);
        int cumul = 0;
        boolean end = current.equals( defender );
        // Each pass draws at the position before the shift, so the last image drawn is the one
        // whose step reaches the defender.
        while (!end) {
            int currentx = current.getX();
            int currenty = current.getY();
            current.shift(defender, height+gap);
            end = current.equals( defender );
            cumul += (height+gap);
            int left = currentx - width/2;
            int top = currenty - height/2;
            // The rotation about the image centre is undone after drawing, so the next image
            // starts from an unrotated transform.
            if (angle != 0) {
                graphics.rotate( angle, currentx, currenty );
            }
            // The step that reaches the defender always uses the second image, even when the ratio
            // threshold has not yet been met.
            if (end || cumul >= (ratio*distance)) {
                graphics.drawImage( image1, left, top, width, height, container );
            } else {
                graphics.drawImage( image, left, top, width, height, container );
            }
            if (angle != 0) {
                graphics.rotate( -angle, currentx, currenty );
            }
        }
    }
    
    public boolean isCacheable( ){
        return true;
    }

}
