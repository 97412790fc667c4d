/*
 * Image panel for a craft that paints the parent's content and then a thin damage bar under the
 * centred image, its filled width scaled by the craft's damage fraction.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Graphics2D;

import mot.client.deligates.CraftDelegate;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class CraftImagePanelWithHealth extends MooImagePanel {

    private CraftDelegate craft;
    private Color healthBarBorderColor;
    private Color healthBarColor;
    private int barHeight;

    public CraftImagePanelWithHealth(CraftDelegate craft, Color backgroundColor) throws ApplicationError {
        super(craft, false, backgroundColor);
        this.craft = craft;
        healthBarColor = PropertyManager.getMandatoryAsColor("damagebar.color");
        healthBarBorderColor = PropertyManager.getMandatoryAsColor("outline.color");
        barHeight = 2;
        // With no background colour the panel stays transparent, so whatever is behind it shows
        // around the image.
        if (backgroundColor != null) {
            setBackground(backgroundColor);
            setOpaque(true);
        }
        else {
            setOpaque(false);
        }
    }

    // Paints as the parent does, then a damage bar just below the image
    @Override
    protected void paintContent(Graphics2D g2d) throws ApplicationError {
        super.paintContent(g2d);

        double healthPercent = craft.getDamageAsPercent();

        // Zero or negative damage draws nothing; for example, an image 40 wide with damage 0.25
        // gets a 10-pixel bar, 2 high, starting one pixel below the image bottom.
        if (healthPercent > 0) {
            Rectangle cachedRect = getCenteredImageBounds();
            int barY = cachedRect.getBottom();
            g2d.setColor(healthBarColor);
            g2d.fillRect(cachedRect.getLeft(), barY+1, (int) (cachedRect.getWidth() * healthPercent), barHeight);
        }
    }
}
