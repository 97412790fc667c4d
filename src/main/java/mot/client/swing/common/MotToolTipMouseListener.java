/*
 * Attached by MotToolTip to the tooltip's window; every mouse event, including just entering or
 * moving over the tip, hides it. After the first event hides the tip, the listener is removed and
 * later calls on hideTipWindow do nothing.
 */
package mot.client.swing.common;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

class MotToolTipMouseListener implements MouseListener, MouseMotionListener
{	
	@Override
	public void mouseClicked(MouseEvent event)
	{
		MotToolTip.hideTipWindow();
	}

	@Override
	public void mousePressed(MouseEvent event)
	{
		MotToolTip.hideTipWindow();
	}

	@Override
	public void mouseReleased(MouseEvent event)
	{
		MotToolTip.hideTipWindow();
	}

	@Override
	public void mouseEntered(MouseEvent event)
	{
		MotToolTip.hideTipWindow();
	}

	@Override
	public void mouseExited(MouseEvent event)
	{
		MotToolTip.hideTipWindow();
	}

	@Override
	public void mouseDragged(MouseEvent event)
	{
		MotToolTip.hideTipWindow();
	}

	@Override
	public void mouseMoved(MouseEvent event)
	{
		MotToolTip.hideTipWindow();
	}	
}
