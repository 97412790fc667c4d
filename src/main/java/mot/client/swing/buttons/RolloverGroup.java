/*
 * Items that roll over together: the mouse entering any member shows the rollover look on every
 * member, and leaving it removes the look from all of them.
 */
package mot.client.swing.buttons;

import java.awt.event.MouseEvent;

public class RolloverGroup
{
	private RolloverGroupItem[]     items = new RolloverGroupItem[0];
	// --------------------------------------------------------------------------------------------
	public void setItems(final RolloverGroupItem[] items)
	{
		this.items = items;
	}
	// --------------------------------------------------------------------------------------------
	public void mouseEntered(final MouseEvent me)
	{
		for (RolloverGroupItem item : items)
		{
			item.setGroupRollover();
		}
	}
	// --------------------------------------------------------------------------------------------
	public void mouseExited(final MouseEvent me)
	{
		for (RolloverGroupItem item : items)
		{
			item.removeGroupRollover();
		}
	}
	// --------------------------------------------------------------------------------------------
}
