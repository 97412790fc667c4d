/*
 * A component table that starts with the button label background colour, switches to the rollover
 * colour when the mouse enters, and restores the earlier colour on exit. Both colours are read
 * from properties in the constructor. If a lookup fails, the error is logged and any colour not
 * yet read stays null. A null rollover colour turns the effect off, because mouseEntered then does
 * nothing.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import mot.client.swing.common.ComponentTable;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

/**
 * A ComponentTable that changes it's background colour when the mouse enters.
 */
public class RolloverPanel extends ComponentTable implements MouseMotionListener, MouseListener
{
	private Color background;
	private Color rolloverBackground;
	
	// Cache the old value during a rollover
	private Color oldBackground;
	
	public RolloverPanel(String layoutInfo, int columns, int rows, int pad, int space, int indent)
	{
		super(layoutInfo, columns, rows, pad, space, indent);
		
		try
		{	
			background = PropertyManager.getMandatoryAsColor("button_label.background.color");
			rolloverBackground = PropertyManager.getMandatoryAsColor("button_label.rollover_background.color");
		}
		catch(ApplicationError ae)
		{
			// Construction continues after a failure, so the panel is still usable without
			// rollover colours.
			Logger.logError("Unable to get colours",ae);
		}	
		
		setOpaque(true);
		setBackground(background);
		
		// Only enter and exit have behaviour, and the remaining listener methods are empty.
		addMouseMotionListener(this);
		addMouseListener(this);
	}
	
	
  	/**
  	 * Show this RolloverPanel with a custom background
  	 */
	public void mouseEntered(MouseEvent e)
	{
		if(rolloverBackground != null)
		{	
			// Saving the current colour rather than background lets exit restore whatever colour
			// was set before the mouse came in.
			oldBackground = getBackground();
			setBackground(rolloverBackground);
		}	
	}
		
	/**
	 * Show this RolloverPanel with its normal background
	 */
	public void mouseExited(MouseEvent e)
	{
		if(oldBackground != null)
		{	
			setBackground(oldBackground);
		}	
	}
	
	@Override
	public void mouseDragged(MouseEvent e) {}
	@Override
	public void mouseMoved(MouseEvent e) {}
	@Override
	public void mouseClicked(MouseEvent e) {}
	@Override
	public void mousePressed(MouseEvent e) {}
	@Override
	public void mouseReleased(MouseEvent e) {}
}
