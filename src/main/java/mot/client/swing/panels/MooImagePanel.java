/*
 * Paints a moveable owned object's image centred in the panel. For crafts, when the health bar is
 * enabled, it also draws a thin bar under the image whose length follows the craft's damage
 * fraction. The constructor reads the bar colour only when showHealthBar is true, and paintContent
 * uses a non-null healthBarColor as its switch, so the bar is fixed at construction. Both painting
 * steps recompute the centred bounds from the current panel size and the object's image size.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.common.ImageCache;
import mot.client.swing.common.PaintedPanel;
import mot.common.bean.Rectangle;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class MooImagePanel extends PaintedPanel
{
	
 	private static final int DEFAULT_SIZE = 80;

	private MoveableOwnedObjectDelegate moo;
	 
	private Color healthBarBorderColor;
	private Color healthBarColor;
	
	private int barHeight;
	
	public MooImagePanel(MoveableOwnedObjectDelegate moo, boolean showHealthBar, Color background) throws ApplicationError
	{
		super();
		this.moo = moo;
				
		if(showHealthBar)
		{
			healthBarColor = PropertyManager.getMandatoryAsColor("damagebar.color");
			healthBarBorderColor = PropertyManager.getMandatoryAsColor("outline.color");
			
			barHeight = 2;
		}	
		
		if(background != null)
		{
			setBackground(background);
			setOpaque(true);
		}	
		else
		{
			setOpaque(false);
		}	
		
		// The preferred size is a quarter larger than the image on each axis, with fractions
		// truncated by the cast. For example, an 80 by 60 image gives a preferred size of 100 by
		// 75.
		Size imageSize = moo.getImageSize();
		
		// Allow for health bar under image
		setPreferredSize(new Dimension((int)(imageSize.getX() * 1.25), (int)(imageSize.getY() * 1.25)));
	}

	

	/**
	 * Splits the leftover space evenly on both sides. A 100 wide panel with an 80 wide image gives
	 * left = 10. A 90 wide panel with a 100 wide image gives left = -5, so the image overflows
	 * equally on both sides.
	 */
	protected Rectangle getCenteredImageBounds() throws ApplicationError
	{
		Dimension size = getSize();
		int height = (int)size.getHeight();
		
		int width = (int)size.getWidth();
		
	 	Size  imageSize = moo.getImageSize();
	 	
	 	int x = imageSize.getX();
	 	int y = imageSize.getY();
	 	
	 	int freeWidth = width - x;
		int freeHeight = height - y;
		
		int left = freeWidth == 0 ? 0 : freeWidth / 2;
		int top = freeHeight == 0 ? 0 : freeHeight / 2;
		
		return new Rectangle(left,top,x,y);
	}
	
	
	
	private void paintDamageBar(Graphics2D g, CraftDelegate craft) throws ApplicationError
	{
		

		// At zero damage nothing is drawn, so the bar only appears once the craft has taken
		// damage.
		double damageAsPercent = craft.getDamageAsPercent();
		
		if(damageAsPercent > 0.0)
		{
			Rectangle rectangle = getCenteredImageBounds();
			
			int bottom = rectangle.getBottom();
			
		 	g.setColor(healthBarColor);
		 	// The bar starts one pixel below the image's bottom edge and is barHeight (2) pixels
		 	// tall. Its width is the image width scaled by the damage fraction: an 80 wide image
		 	// at 0.25 gives 20 pixels.
		 	g.fillRect(rectangle.getLeft(), bottom + 1, (int)(rectangle.getWidth() * damageAsPercent), barHeight);
		}
		 	

		
	}
	
	@Override
	protected void paintContent(Graphics2D g) throws ApplicationError
	{
		// The panel is opaque only when a background colour was given to the constructor, so the
		// fill is skipped for transparent panels.
		if(isOpaque())
		{
			Dimension size = getSize();
			int height = (int)size.getHeight();
			
			int width = (int)size.getWidth();
			g.setColor(getBackground());
			g.fillRect(0, 0, width, height);
		   
		}
		
		
		String image = moo.getImage();
		Image imageToDraw = ImageCache.getImage(getToolkit(), image);
		Rectangle rectangle = getCenteredImageBounds();
		
		g.drawImage(imageToDraw, rectangle.getLeft(), rectangle.getTop(), rectangle.getWidth(), rectangle.getHeight(), this);
		
		
		// The damage bar needs both a craft and colours loaded by a constructor with showHealthBar
		// set.
		if(moo instanceof CraftDelegate)
		{	
				if(healthBarColor != null)
				{	
					paintDamageBar(g,(CraftDelegate)moo);
				}	
		}	
	}
}
