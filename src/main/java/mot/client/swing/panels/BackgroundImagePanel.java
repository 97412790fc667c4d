/*
 * Base for transparent Swing panels that paint a named image behind their child components. The
 * children are placed by hand using fractions of the panel size. paint first refreshes the cached
 * width and height, which can trigger layoutComponents. It then draws paintBackground, the image
 * from getImageName, the children and paintForeground, in that order. The image is either a fixed
 * size, centered by the vertical alignment, or the panel size times the scale hooks. A single
 * mouse press goes through the tutorial check and then to motMouseClicked, which runs the click
 * action by default.
 */
package mot.client.swing.panels;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;
import javax.swing.JPanel;

import mot.client.actions.MotAction;
import mot.client.swing.common.Alignment;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public abstract class BackgroundImagePanel extends JPanel implements MouseListener
{
    /**
     * When set, the image is drawn only while the panel is larger than this in both dimensions.
     */
    private Size minimumSizeToDisplayImage;

    /**
     * When set, the image is drawn at exactly this size instead of being scaled to the panel.
     */
    private Size fixedSize;

    private Alignment verticalAlignment;

    /**
     * Cached from the last updateSize call; every relative placement helper multiplies by these
     * values.
     */
    protected int width;

    protected int height;

    /**
     * Forces a layout on the first updateSize call, even if the size still matches the initial
     * zeros.
     */
    private boolean first = true;

    private MotAction clickAction;

    protected BackgroundImagePanel()
    {
        // A null layout manager means children keep exactly the bounds that layoutComponents gives
        // them.
        setLayout(null);
        setOpaque(false);

        addMouseListener(this);

    }

    protected double getWidthScale()
    {
        return 1.0;
    }

    protected double getHeightScale()
    {
        return 1.0;
    }

    /**
     * Lays out only on the first call or when the width or height has changed since the last call.
     * This stops the paint-time call from relaying out on every repaint.
     */
    protected void updateSize(boolean force)
    {
        Dimension size = getSize();

        if (size == null)
        {
            return;
        }
        int oldWidth = width;
        int oldHeight = height;

        width = (int) size.getWidth();
        height = (int) size.getHeight();

        if (first || (height != oldHeight || width != oldWidth))
        {
            first = false;
            layoutComponents();
            validate();
        }
    }

    /**
     * Container.doLayout calls layout(), so validation also ends up in layoutComponents.
     */
    @Override
    public void layout()
    {
        layoutComponents();
    }

    protected abstract void layoutComponents();

    protected void setFullWidthBand(JComponent component, double y, double height)
    {
        component.setOpaque(false);
        component.setBounds(0, (int) ((double) this.height * y), this.width, (int) ((double) this.height * height));
    }
    
    /**
     * Arguments are fractions in the order y, height, x, width. For example, on a 400x300 panel,
     * (0.1, 0.5, 0.05, 0.9) gives left 20, top 30, width 360 and height 150.
     */
    protected Rectangle relativeRect(double y, double height, double x, double width)
    {
        return new Rectangle((int) ((double) this.width * x), (int) ((double) this.height * y), (int) ((double) this.width * width), (int) ((double) this.height * height));
    }

    protected void setRelativeBounds(JComponent component, double y, double height, double x, double width)
    {
        component.setOpaque(false);
        component.setBounds((int) ((double) this.width * x), (int) ((double) this.height * y), (int) ((double) this.width * width), (int) ((double) this.height * height));
    }

    /**
     * Place two stacked absolute-height components, top down, starting at a
     * fractional y. Clamps the y so that the whole pair always stays on-panel.
     */
    protected void placeStackedPair(JComponent topComponent, JComponent bottomComponent, double y, int topHeight, int bottomHeight, double x, double width)
    {
        topComponent.setOpaque(false);
        bottomComponent.setOpaque(false);

        int yPos = (int) ((double) this.height * y);
        Dimension panel = this.getSize();

        // Clamp to available height so it never runs off the bottom

        if (panel != null && yPos + topHeight + bottomHeight > panel.height)
        {
            // For example, with a panel height of 300, y 0.9, a top of 40 and a bottom of 20, yPos
            // starts at 270. 270 + 60 exceeds 300, so yPos becomes 240.
            yPos = panel.height - (topHeight + bottomHeight);
        }

        topComponent.setBounds((int) ((double) this.width * x), yPos, (int) ((double) this.width * width), topHeight);

        bottomComponent.setBounds((int) ((double) this.width * x), yPos + topHeight, (int) ((double) this.width * width), bottomHeight);
    }

    /**
     * Place a component with a relative y position and absolute height.
     */
    protected void placeBandWithHeight(JComponent component, double y, int height, double x, double width)
    {
        component.setOpaque(false);
        component.setBounds((int) ((double) this.width * x), (int) ((double) this.height * y), (int) ((double) this.width * width), height);
    }

    /**
     * Place a component centered horizontally at an absolute pixel size,
     * positioned vertically by a relative yFraction within the remaining space,
     * and explicitly set its opaque flag.
     */
    protected void placeCentered(JComponent component, double yFraction, int componentHeight,
            int componentWidth, boolean opaque)
    {
        component.setOpaque(opaque);
        // For example, on a 300x200 panel, a 100x50 component at yFraction 0.5 lands at x 100 and
        // y 75.
        component.setBounds(
                (this.width - componentWidth) / 2,
                (int) ((this.height - componentHeight) * yFraction),
                componentWidth,
                componentHeight);
    }

    /**
     * Get a scaled width as a fraction of the panel width.
     */
    protected int scaleWidth(double fraction)
    {
        return (int) ((double) this.width * fraction);
    }

    /**
     * Get a scaled height as a fraction of the panel height.
     */
    protected int scaleHeight(double fraction)
    {
        return (int) ((double) this.height * fraction);
    }

    protected int getRotation()
    {
        return 0;
    }

    protected abstract String getImageName()
            throws ApplicationError;

    @Override
    public void paint(Graphics g)
    {
        // The size is refreshed before drawing so that the image bounds and any relayout use the
        // current dimensions.
        updateSize(false);
        Graphics2D g2d = (Graphics2D) g;

        paintBackground(g2d);

        String imgName;

        try
        {
            imgName = this.getImageName();
        }
        catch (ApplicationError e)
        {
            // A failing name lookup is logged and the image is skipped, while the children and
            // foreground still paint.
            imgName = null;
            Logger.logStackTrace();
        }

        if (imgName != null && canDisplayImage())
        {
            int xEdge = 0;
            int yEdge = 0;
            int imageWidth = 0;
            int imageHeight = 0;

            if (fixedSize != null)
            {
                imageWidth = fixedSize.getX();
                imageHeight = fixedSize.getY();

                // place centered on the dialog background
                xEdge = (width - imageWidth) / 2;

                if (verticalAlignment == Alignment.top)
                {
                    yEdge = 0;
                }
                else if (verticalAlignment == Alignment.bottom)
                {
                    yEdge = height - imageHeight;
                }
                else
                {
                    // A null or any other alignment centers the image vertically.
                    yEdge = (height - imageHeight) / 2;
                }
            }
            else
            {
                // For example, a width of 200 with a width scale of 0.8 gives an image 160 wide,
                // and xEdge becomes 20.
                imageWidth = (int) ((double) width * getWidthScale());
                imageHeight = (int) ((double) height * getHeightScale());

                if (width > imageWidth)
                {
                    xEdge = (width - imageWidth) / 2;
                }
                if (height > imageHeight)
                {
                    yEdge = (height - imageHeight) / 2;
                }
            }

            int degrees = getRotation();

            if (degrees == 0)
            {
                ImageUtils.drawImage(this, g2d, imgName, xEdge, yEdge, imageWidth, imageHeight);
            }
            else
            {
                ImageUtils.drawRotatedImage(this, g2d, imgName, xEdge, yEdge, imageWidth, imageHeight, (Location) null, degrees);
            }
        }
        // Children are painted after the image so they sit on top of it, and the foreground goes
        // over both.
        super.paint(g);
        paintForeground(g2d);
    }

    protected void paintBackground(Graphics2D g2d)
    {
    }
    
    protected void paintForeground(Graphics2D g2d)
    {
    }

    public int getPanelWidth()
    {
        return width;
    }

    @Override
    public void mouseClicked(MouseEvent e)
    {
    }

    /**
     * Runs the click action by default; subclasses override this to react differently.
     */
    public void motMouseClicked(MouseEvent e)
            throws ApplicationError,
            ValidationError
    {
        if (clickAction != null)
        {
            clickAction.click();
        }
    }

    public void setClickAction(MotAction clickAction)
    {
        this.clickAction = clickAction;
    }

    @Override
    public void mousePressed(MouseEvent e)
    {
        // Handling the press rather than the click reacts to the first press only. The empty
        // mouseClicked ignores the separate click event.
        if (e.getClickCount() == 1)
        {
            try
            {

                if (TutorialSystem.isActive())
                {
                    // A ValidationError from the tutorial check is reported and stops the click
                    // action from running.
                    TutorialSystem.validateBackgroundImageClicked(this);
                }

                this.motMouseClicked(e);

            }
            catch (ValidationError ve)
            {
                MainWindow.getExestingInstance().reportValidationError(ve);
            }
            catch (Exception ae)
            {
                MainWindow.getExestingInstance().reportApplicationError(ae);
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent e)
    {
    }

    @Override
    public void mouseEntered(MouseEvent e)
    {
    }

    @Override
    public void mouseExited(MouseEvent e)
    {
    }

    public void setMinimumSizeToDisplayImage(Size minimumSizeToDisplayImage)
    {
        this.minimumSizeToDisplayImage = minimumSizeToDisplayImage;
    }

    protected boolean canDisplayImage()
    {
        if (minimumSizeToDisplayImage == null)
        {
            return true;
        }
        else
        {
            // Both dimensions must be strictly larger than the minimum.
            return width > minimumSizeToDisplayImage.getX() && height > minimumSizeToDisplayImage.getY();
        }
    }

    public void setFixedSizeAtCenter(Size adjustedSize)
    {
        this.fixedSize = adjustedSize;
    }

    public Alignment getVerticalAlignment()
    {
        return verticalAlignment;
    }

    public void setVerticalAlignment(Alignment verticalAlignment)
    {
        this.verticalAlignment = verticalAlignment;
    }
}
