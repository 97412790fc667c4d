/*
 * Paints a weapon shot as a one-pixel straight line from the attacker to the defender location, in
 * a configured colour or in yellow by default. The frame number is ignored, so every frame of the
 * shot looks the same.
 */
package mot.client.swing.animation.strokes;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;

import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;

public class BeamStroke implements WeaponStroke {

    BasicStroke stroke = new BasicStroke( 1 );
    
    private Color color;
    
    public BeamStroke( ) {
        this.color = Color.YELLOW;
    }
    
    /**
     * A config without a colour falls back to yellow, the same as the no-argument constructor.
     */
    public BeamStroke( WeaponFireAnimationConfig config) {
        this.color = config.getStrokeColorColor();
        if (this.color == null) {
            this.color = Color.YELLOW;
        }
    }
    
    /**
     * @see mot.client.swing.animation.strokes.WeaponStroke#paint(java.awt.Container, java.awt.Graphics2D, int, mot.common.bean.Location, mot.common.bean.Location)
     */
    public void paint( Container container, Graphics2D graphics, int i, Location attacker, Location defender ) throws ApplicationError {
        graphics.setColor( this.color );
        graphics.setStroke( stroke );
        graphics.drawLine( attacker.getX(), attacker.getY(), defender.getX(), defender.getY() );
    }

    /**
     * Returns true; no state changes between paint calls.
     */
    public boolean isCacheable( ){
        return true;
    }
}
