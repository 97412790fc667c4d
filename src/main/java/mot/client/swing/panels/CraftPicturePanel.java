/*
 * Shows a craft's picture with a wrapped title label near the bottom. It can also show a
 * leave-fleet button in the top-right corner. update stores the craft and title and relays out.
 * layoutComponents wraps the title to the panel width and places the label band by how the text
 * split. With a background image, it also scales the craft image by its width relative to the
 * biggest craft image. getImageName reads the stored craft, so update must supply one before the
 * panel paints. Mouse presses go to the craft action together with the current craft.
 */
package mot.client.swing.panels;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.actions.CraftAction;
import mot.client.bean.CraftGraphicsWrapper;
import mot.client.deligates.CraftDelegate;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.MotLabel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.SplitHtmlResult;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftLeaveFleet;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class CraftPicturePanel extends BackgroundImagePanel 
{

    private JLabel label;

    private String titleText;

    private boolean showName = true;

    private int labelSize = 0;

    private CraftDelegate craft;
    
    /**
     * When set, it is painted first and switches the craft image to the 3D image with fixed-size
     * scaling.
     */
    private String backgroundImage = null;

    /**
     * Divisor turning the panel width into the character width used for wrapping the title.
     */
    private static final int FACTOR = 10;

    private static final int INDENT = 30;

    private static final int THUMB_WIDTH = 100;

    private static final int THUMB_HEIGHT = 100;
    
    private CraftAction craftAction;
    
    private ActionButtonCraftLeaveFleet leaveFleetButton;

    public CraftPicturePanel(int labelSize, boolean hasBackgrond)
            throws ApplicationError
    {
        this.labelSize = labelSize;
        if (hasBackgrond)
        	backgroundImage = ImageConfigFactory.getImageForConfig("3d_moo_background");
        
        label = new MotLabel((String) null, labelSize, null, null, SwingConstants.CENTER, false);
        label.setOpaque(false);
        label.setVerticalTextPosition(SwingConstants.BOTTOM);
        label.setHorizontalTextPosition(SwingConstants.CENTER);
        label.setVerticalAlignment(SwingConstants.BOTTOM);
        label.setHorizontalAlignment(SwingConstants.CENTER);

        // The label is the panel's only child until a leave-fleet button is added.
        this.add(label);

        updateSize(true);
    }
    
    @Override
    protected void paintBackground(Graphics2D g2d)
    {
    	if (backgroundImage != null)
    		ImageUtils.drawImage(this, g2d, backgroundImage, 0, 0, width, height);
    }

    /**
     * The craft and title are stored before layoutComponents, which reads both. Without
     * revalidate, the new image appears only on the next paint.
     */
    public void update(CraftDelegate craft, String titleText, boolean revalidate)
            throws ApplicationError
    {
        this.craft = craft;
        this.titleText = titleText;
        this.layoutComponents();

        if (revalidate)
        {
            invalidate();
            repaint();
        }
    }

    @Override
    protected void layoutComponents()
    {
        // Skips layout until the panel has a real width, because the wrap width and placement
        // depend on it.
        if (width < 1)
            return;

        // For example, a 200-pixel-wide panel wraps the title at 20.
        int charWidth = width / FACTOR;

        SplitHtmlResult result = MessagePanel.toHtml(titleText, null, charWidth, true);
        label.setText(result.getHtmlString());

        // The larger result.position is, the taller the label band and the higher up it starts.
        // The lowest values get a 15-pixel band at 82% of the height.
        if (result.position > 3)
        {
            this.placeBandWithHeight(this.label, 0.7, 55, 0.05, 0.95);
        }
        else if (result.position > 2)
        {
            this.placeBandWithHeight(this.label, 0.65, 42, 0.05, 0.95);
        }
        else if (result.position > 1)
        {
            this.placeBandWithHeight(this.label, 0.65, 35, 0.05, 0.95);
        }
        else
        {
            // try the flamin' bottom
            this.placeBandWithHeight(this.label, 0.82, 15, 0.05, 0.95);

        }

        if (leaveFleetButton != null)
        {
            // Right-aligned with a 1-pixel margin at the top and right, keeping the button's own
            // size.
            int left = this.width - leaveFleetButton.getWidth() - 1;
            leaveFleetButton.setBounds(left, 1, leaveFleetButton.getWidth(), leaveFleetButton.getHeight());
        }
        if (craft != null && backgroundImage != null)
        {
        	try
			{
	        	// The craft's image width is divided by the widest craft image, so smaller craft
	        	// draw smaller. For example, 60/120 on a 200x160 panel gives a fixed 100x80 image,
	        	// centered.
	        	double proportion = ((double)craft.getImageSize().getX()/(double)CraftGraphicsWrapper.getBiggestImage().getX());
	        	int _width = (int)(width * proportion);
	        	int _height = (int)(height * proportion);
	        	setFixedSizeAtCenter(new Size(_width, _height));
				
			}
			catch (ApplicationError e)
			{
				// On failure, any earlier fixed size stays in place.
				Logger.logError("Unable to size Craft", e);
			}
        	
        }
        
    }

    @Override
    public void paintComponent(Graphics g)
    {
        super.paintComponent(g);
    }

	public CraftAction getCraftAction()
	{
		return craftAction;
	}

	public void setCraftAction(CraftAction craftAction)
	{
		this.craftAction = craftAction;
	}

	@Override
	public void motMouseClicked(MouseEvent e)
			throws ApplicationError, ValidationError
	{
		if (craftAction != null)
		{
			// The current craft is passed to the action; the base class click action is not used
			// by this panel.
			craftAction.click(craft);
		}
	}

	@Override
	protected String getImageName() throws ApplicationError
	{
		//if backgroundImage is set then use custom graphic, otherwise use hull
		if (backgroundImage != null)
		{
			// Falls back to the hull image when the craft has no 3D image.
			String img = craft.get3DImage();
			if (img == null)
				img = craft.getCraftDesign().getHullTech().getImage();
			
			return img;
		}
		else
			return craft.getCraftDesign().getHullTech().getImage();
	}

	public void addLeaveFleetButton(ActionButtonCraftLeaveFleet leaveFleetButton)
	{
		this.leaveFleetButton = leaveFleetButton;
		add(this.leaveFleetButton);
	}

}
