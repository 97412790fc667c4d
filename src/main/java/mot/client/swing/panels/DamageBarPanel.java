/*
 * Horizontal health bar. A bordered strip is filled in the bar color for the undamaged share and
 * in the background color for the rest. damagePercent is a fraction, where 0 is a full bar and 1
 * is an empty one.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

import mot.client.swing.common.PaintedPanel;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class DamageBarPanel extends PaintedPanel
{
    private double damagePercent;
    private Color borderColor;
    private Color barColor;

    public DamageBarPanel(double damagePercent, int height)
            throws ApplicationError
    {
        // The bar and border colors come from mandatory properties, so a missing property fails
        // construction.
        this(damagePercent, height, PropertyManager.getMandatoryAsColor("damagebar.color"),
                PropertyManager.getMandatoryAsColor("outline.color"));
    }
    
    public DamageBarPanel(double damagePercent, int height, Color barColor, Color borderColor)
            throws ApplicationError
    {
        this.damagePercent = damagePercent;
        this.barColor = barColor;
        this.borderColor = borderColor;
        // The height is fixed by the caller; the width prefers 50 and can shrink to 25.
        setPreferredSize(new Dimension(50, height));
        setMinimumSize(new Dimension(25, height));
    }

    @Override
    protected void paintContent(Graphics2D g2d)
    {
        // border
        Dimension size = this.getSize();
        int height = (int) size.getHeight();
        int width = (int) size.getWidth();

        g2d.setColor(borderColor);
        g2d.drawRect(0, 0, width, height);

        // bar
        g2d.setColor(barColor);
        // For example, a width of 101 and a damage of 0.25 give a bar 75 wide, drawn from x 1.
        int barWidth = (int) ((double) (width - 1) * (1.0 - damagePercent));
        g2d.fillRect(1, 1, barWidth, height - 1);
        
        // Negative bar
        g2d.setColor(getBackground());
        // Paints the remainder from the end of the bar in the background color, covering what was
        // drawn on an earlier paint.
        g2d.fillRect(barWidth, 1, width - 1, height - 1);
    }

    public double getDamagePercent()
    {
        return damagePercent;
    }

    /**
     * Only stores the value; the caller must repaint to show it.
     */
    public void setDamagePercent(double damagePercent)
    {
        this.damagePercent = damagePercent;
    }
}
