/*
 * Shows one tooltip at a time as a popup placed relative to a component, keeping all of its state
 * in static fields. showTipWindow hides any previous tip, creates the popup, attaches a
 * MotToolTipMouseListener to the popup's window and starts a one-shot timer that fires
 * InsideTimerAction. hideTipWindow detaches the listener, hides the popup, clears the fields and
 * stops the timer; the listener calls it on any mouse activity over the tip.
 */
package mot.client.swing.common;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JToolTip;
import javax.swing.Popup;
import javax.swing.PopupFactory;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import mot.common.util.Comp;

/**
 * Всплывающая подсказка, которая скрывается по таймеру или при действиях мыши над ней.
 */
public class MotToolTip
{
	private static JComponent insideComponent;
	private static transient Popup tipWindow;
	private static Window window;
	private static JToolTip tip;
	private static Timer insideTimer;
	private static MotToolTipMouseListener mouseListener;
	
	public static void showTipWindow(JComponent insideComponent, int absoluteX, int absoluteY, String text)
	{
		// getLocationOnScreen throws IllegalComponentStateException for a component that is not
		// showing, so the call returns quietly instead.
		if (!insideComponent.isShowing())
			return;
		hideTipWindow();
		MotToolTip.insideComponent = insideComponent;
		// Fires once, 4000 ms after the tip is shown.
		insideTimer = new Timer(4000, new InsideTimerAction());
		insideTimer.setRepeats(false);
		tip = MotToolTip.insideComponent.createToolTip();
        tip.setTipText(text);
		Point insideComponentXY = insideComponent.getLocationOnScreen();
		// absoluteX and absoluteY are offsets within the component, converted here into screen
		// coordinates.
		int x = absoluteX + (int)insideComponentXY.getX();
		int y = absoluteY + (int)insideComponentXY.getY();
		FontMetrics fontMetrics = MotToolTip.insideComponent.getFontMetrics(MotToolTip.insideComponent.getFont());
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		int radius = 25;
		// Width is estimated from the longest piece of text split on "<br" plus 25 pixels; for
		// example, a 200-pixel line gives 225, so at x = 1800 on a 1920-wide screen the tip is
		// moved to x = 1695.
		String maxLengthLine = Comp.getMaxLengthLine(text.split("<br"));
		int width = fontMetrics.stringWidth(maxLengthLine) + radius;
		// не даём подсказке выйти за правый край экрана
		if (x + width > screenSize.width)
		    x = screenSize.width - width;
		tipWindow = PopupFactory.getSharedInstance().getPopup(MotToolTip.insideComponent, tip, x, y);
		tipWindow.show();
		
		SwingUtilities.windowForComponent(MotToolTip.insideComponent);
		window = SwingUtilities.windowForComponent(tip);
		mouseListener = new MotToolTipMouseListener();
		window.addMouseListener(mouseListener);
		window.addMouseMotionListener(mouseListener);
		insideTimer.start();
	}
    
	public static void hideTipWindow()
	{
		// Does nothing when no tip is shown, so repeated calls from the listener and the timer
		// cost nothing.
		if(tipWindow != null)
		{
			if(window != null)
			{
				window.removeMouseListener(mouseListener);
				window.removeMouseMotionListener(mouseListener);
				window = null;
			}
			tipWindow.hide();        	
			tipWindow = null;
			tip = null;
			mouseListener = null;
			// The timer is never null here, because showTipWindow creates it before it sets
			// tipWindow.
			insideTimer.stop();
		}
	}

	/**
	 * Hides the tip when the timer fires.
	 */
	static class InsideTimerAction implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			hideTipWindow();
		}
	}
}
