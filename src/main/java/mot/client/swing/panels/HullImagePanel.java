/*
 * Paints a hull's image, scaled and centered in a small panel, over an optional solid background.
 * setHull resolves the hull to its craft graphics, computeImageBounds works out the scaled,
 * centered rectangle, and paintContent fills the background and draws the cached image there.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.swing.common.ImageCache;
import mot.client.swing.common.PaintedPanel;
import mot.client.swing.common.PanelUtils;
import mot.common.bean.CraftGraphics;
import mot.common.bean.Rectangle;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;

public class HullImagePanel extends PaintedPanel
{
    private Hull hull;

    /**
     * Multiplier on the hull image's own size.
     */
    private double scale;

    private CraftGraphics craftGraphics;

    public HullImagePanel(Hull hull, double scale, Color background)
            throws ApplicationError
    {
        this.scale = scale;
        setHull(hull);

        if (background != null)
        {
            this.setBackground(background);
            this.setOpaque(true);
        }
        else
        {
            this.setOpaque(false);
        }

        // Every panel starts at 20x20, whatever the image or scale.
        PanelUtils.setTheBloodySize(this, new Size(20, 20));
    }

    /**
     * Graphics are looked up once by hull name, so a later hull rename is not reflected. A null
     * hull shows no image.
     */
    public void setHull(Hull hull)
            throws ApplicationError
    {
        this.hull = hull;
        this.craftGraphics = hull == null ? null : GraphicsFactory.getRaceGraphicsList().getHullGraphics(null, hull.getName());
        repaint();
    }

    /**
     * Needs craftGraphics to be set; paintContent checks this before calling it. For example, an
     * 80x60 image at scale 0.5 in a 50x50 panel gives 40x30 at (5, 10).
     */
    protected Rectangle computeImageBounds()
            throws ApplicationError
    {
        // Where should I draw?
        Dimension size = this.getSize();
        int height = (int) size.getHeight();
        int width = (int) size.getWidth();

        Size imageSize = craftGraphics.getSize();

        int newWidth = (int) ((double) imageSize.getX() * scale);
        int newHeight = (int) ((double) imageSize.getY() * scale);

        // A negative scale fits the image to the panel.
        if (scale < 0)
        {
            newWidth = width;
            newHeight = height;
        }

        // A negative edge means the image is larger than the panel, so halving it gives a negative
        // start that centers the overflow.
        int xEdge = width - newWidth;
        int yEdge = height - newHeight;

        int xStart, yStart;

        if (xEdge == 0)
        {
            xStart = 0;
        }
        else
        {
            xStart = xEdge / 2;
        }

        if (yEdge == 0)
        {
            yStart = 0;
        }
        else
        {
            yStart = yEdge / 2;
        }

        return new Rectangle(xStart, yStart, newWidth, newHeight);
    }

    @Override
    protected void paintContent(Graphics2D g2d)
            throws ApplicationError
    {
        // Only an opaque panel, one built with a background color, fills its area first.
        if (this.isOpaque())
        {
            Color color = this.getBackground();

            Dimension size = this.getSize();
            int height = (int) size.getHeight();
            int width = (int) size.getWidth();

            g2d.setColor(color);
            g2d.fillRect(0, 0, width, height);
        }

        if (craftGraphics == null)
        {
            return;
        }

        // The image name comes from the graphics and is then loaded through the shared image cache
        // for this component's toolkit.
        String img = CraftGraphicsWrapper.getImage(craftGraphics, null);
        Image image = ImageCache.getImage(this.getToolkit(), img);

        Rectangle rect = computeImageBounds();

        g2d.drawImage(image, rect.getLeft(), rect.getTop(), rect.getWidth(), rect.getHeight(), this);
    }

}
