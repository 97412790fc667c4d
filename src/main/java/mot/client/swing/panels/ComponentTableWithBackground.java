/*
 * Component table that stretches one image across its full current size before painting its cells.
 * The image can come from an image config, which also supplies the table's size, or be given
 * directly by name.
 */
package mot.client.swing.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;

public class ComponentTableWithBackground extends ComponentTable
{
    private String image;
    
    public ComponentTableWithBackground(String colWidths, int leftMargin,
            int rightMargin, int topMargin, int bottomMargin,
            int cellSeperator, ImageConfig config)
    {
        // A null config passes a null image and skips sizing, so the table paints without a
        // background.
        this(colWidths, leftMargin, rightMargin, topMargin, bottomMargin,
                cellSeperator, (config == null) ? null : config.getImage());
        
        if (config != null)
            PanelUtils.setTheBloodySize(this, config.getImageSize());
    }

    public ComponentTableWithBackground(String colWidths, int leftMargin,
            int rightMargin, int topMargin, int bottomMargin,
            int cellSeperator, String image)
    {
        super(colWidths, leftMargin, rightMargin, topMargin, bottomMargin, cellSeperator);
        this.image = image;
        
        // Not opaque, so the parent shows through wherever the image and cells do not paint.
        setOpaque(false);
    }

    @Override
    public void paint(Graphics g)
    {
        Graphics2D g2d = (Graphics2D) g;
        
        if (image != null)
        {
            // The image is stretched to the current size on every paint, with no aspect ratio
            // kept.
            Dimension size = this.getSize();
            int width = (int)size.getWidth();
            int height = (int)size.getHeight();
            ImageUtils.drawImage(this, g2d, image, 0, 0, width, height);
        }
        // Called after the image so the table's cells draw over it.
        super.paint(g);
    }

}
