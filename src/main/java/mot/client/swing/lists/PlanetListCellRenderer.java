/*
 * Renders each list value, which must be a PlanetDelegate, as this one button holding a new
 * PlanetAnimationPanelWithDescription in a vertical stack. The button takes the list's selection
 * colours or its normal colours, and the same instance is rebuilt and returned for every cell.
 */
package mot.client.swing.lists;

import java.awt.Component;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.solarsystem.PlanetAnimationPanelWithDescription;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Renders a list item as a PlanetAnimationPanelWithDescription.
 *  
 */
public class PlanetListCellRenderer extends JButton implements ListCellRenderer
{
	private static final int PADDING = 2;
	private MotInternalWindow owner;

	/**
	 * Saves hold of a MotInternalWindow.
	 * 
	 * @param owner
	 */
	public PlanetListCellRenderer(MotInternalWindow owner)
	{
		this.owner = owner;
	}

	/* (non-Javadoc)
	 * @see javax.swing.ListCellRenderer#getListCellRendererComponent(javax.swing.JList, java.lang.Object, int, boolean, boolean)
	 */
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index,
		boolean isSelected, boolean cellHasFocus)
	{

		// Clears the panel left from the previous cell, since this one component is reused for
		// every row.
		this.removeAll();
		// Any other value type throws ClassCastException here.
		PlanetDelegate planet = (PlanetDelegate)value;
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		try
		{
			add(new PlanetAnimationPanelWithDescription(owner, planet));
		}
		catch (ApplicationError e)
		{
			// A failed panel build is logged and shown as an Error label, so painting of the list
			// continues.
			Logger.logError("",e);
			add(new JLabel("Error"));
		}

		if (isSelected)
		{
			setBackground(list.getSelectionBackground());
			setForeground(list.getSelectionForeground());
		}
		else
		{
			setBackground(list.getBackground());
			setForeground(list.getForeground());
		}

		setEnabled(list.isEnabled());
		setOpaque(true);
		setBorder(null);
		
		return this;
	}
}
