/*
 * Horizontal slider drawn by hand: a thin bar with a thumb whose position shows value within
 * minValue..maxValue. Dragging moves the value and notifies the single ChangeListener. A single
 * left click only plays the action sound and runs the _doClick hook, reporting any failure through
 * MainWindow. setValue clamps silently, while setValueAlertListeners also notifies the listener.
 */
package mot.client.swing.buttons;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;

import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.common.MotLaF;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class MotSlider extends JPanel implements MouseListener, MouseMotionListener
{
	/**
	 * Bar and thumb sizes in pixels. MARGIN_X insets the bar from both sides and is shared by
	 * painting and dragging, so both map pixels to values the same way.
	 */
	private static final int			BAR_HEIGHT = 4;
	private static final int			BUTTON_HEIGHT = 16;
	private static final int			MARGIN_X = 6;
	private static final int			MARGIN_Y = 2;
	private static final int			BUTTON_WIDTH = 6;
    protected int                       minValue;
    protected int                       maxValue;
    private int                         value;
	private ChangeListener              listener;
	// --------------------------------------------------------------------------------------------
	public MotSlider(final int minVal, final int maxVal, final int initialValue)
	{
		this(minVal, maxVal, initialValue, null);
	}
	// --------------------------------------------------------------------------------------------
	public MotSlider(final int minVal, final int maxVal, final int initialValue, final ChangeListener listener)
	{
	    minValue = minVal;
	    maxValue = maxVal;
	    // The initial value is not clamped to the range.
	    value = initialValue;
	    setListener(listener);
	    addMouseListener(this);
	    addMouseMotionListener(this);
        setMinimumSize(new Dimension(22, 28));
	}   
	// --------------------------------------------------------------------------------------------
    public void setListener(final ChangeListener listener)
    {
        this.listener = listener;
    }
	// --------------------------------------------------------------------------------------------
	public void paintComponent(Graphics g)
	{
        super.paintComponent(g);

		Dimension d = getSize();
        int vcenter = (int) (d.height / 2f);
        int buttonx = getButtonLocationX();
        boolean active = isEnabled();

        g.setColor(MotLaF.backgroundColor);
        g.fillRect(0, 0, d.width, d.height);
		g.setColor(active ? MotLaF.borderColor : MotLaF.borderColorDisabled);
        g.drawRoundRect(MARGIN_X, vcenter - BAR_HEIGHT / 2, d.width - MARGIN_X * 2, BAR_HEIGHT, 3, 3);
		// The thumb reuses the colour just set for the bar outline and is centred on buttonx and
		// on the bar's vertical centre.
		g.fill3DRect(buttonx - BUTTON_WIDTH / 2, vcenter - BUTTON_HEIGHT / 2, BUTTON_WIDTH, BUTTON_HEIGHT, true);
	}
    // --------------------------------------------------------------------------------------------
    private int getButtonLocationX()
    {
        Dimension d = getSize();
        double ratio = ((double) value - minValue) / ((double) maxValue - (double) minValue);
        // For example, with width 112, range 0..100 and value 50, ratio is 0.5 and the offset is
        // 100 * 0.5 + 6 = 56.
        return (int) ((d.width - MARGIN_X * 2) * ratio) + MARGIN_X;
    }
    // --------------------------------------------------------------------------------------------
	public void click(final Point location)
	{
		if (Logger.isDebug())
			Logger.logDebug("MotSlider.click() " + location);

		if (!isEnabled())
			return;

		try
		{
			// A failing sound is logged and does not stop the click.
			Sound actionSound = Sounds.getActionSound();
			if (actionSound != null)
				actionSound.play();
		}
		catch (ApplicationError e)
		{
			Logger.logError("Action failed", e);
		}

		try
		{
			// Subclasses put the click behaviour in _doClick. The base version does nothing, and
			// click never changes value.
			_doClick();
		}
		catch (ValidationError e)
		{
			// Validation errors are shown to the user, then doPostValidationError lets a subclass
			// react; any other exception is reported as an application error.
			reportValidationError(e);
			doPostValidationError();
		}
		catch (Exception e)
		{
			reportApplicationError(e);
		}
	}
	// --------------------------------------------------------------------------------------------
	public void reportValidationError(final ValidationError e)
    {
    	MainWindow.getExestingInstance().reportValidationError(e);
	}
	// --------------------------------------------------------------------------------------------
    public void reportApplicationError(final Exception e)
    {
    	MainWindow.getExestingInstance().reportApplicationError(e);
	}
	// --------------------------------------------------------------------------------------------
	protected void _doClick()
		throws ApplicationError, ValidationError
	{
	}
	// --------------------------------------------------------------------------------------------
	protected void doPostValidationError()
	{
	}
	// --------------------------------------------------------------------------------------------
	@Override
	public void mousePressed(MouseEvent e)
	{
	}
	// --------------------------------------------------------------------------------------------
	@Override
	public void mouseClicked(MouseEvent evt)
	{
		if (evt.getClickCount() == 1)
		{
			if (evt.getButton() != MouseEvent.BUTTON1)
					return;

			Point p = evt.getLocationOnScreen();
			if (p == null)
				return;

			// Converts the screen point in place to this component's coordinates before click
			// receives it.
			SwingUtilities.convertPointFromScreen(p, this);
			click(p);
		}
	}
	// --------------------------------------------------------------------------------------------
	@Override
	public void mouseReleased(MouseEvent e)
	{
	}
	// --------------------------------------------------------------------------------------------
	@Override
	public void mouseEntered(MouseEvent e)
	{
	}
	// --------------------------------------------------------------------------------------------
	@Override
	public void mouseExited(MouseEvent e)
	{
	}
    // --------------------------------------------------------------------------------------------
    public void mouseDragged(MouseEvent e)
    {
		Point p = e.getLocationOnScreen();
		if (p == null)
			return;

		if (!isEnabled())
			return;

		SwingUtilities.convertPointFromScreen(p, this);

        int x = (int) p.getX();
        Dimension size = getSize();

        // Points outside the margins are clamped to the bar ends, so a drag never moves the value
        // past them.
        if (size.width <= MARGIN_X * 2)
            return;
        x = Math.max(MARGIN_X, Math.min(x, size.width - MARGIN_X));

        // position relative to the start of the bar, matching getButtonLocationX()
        double ratio = (double) (x - MARGIN_X) / (size.width - MARGIN_X * 2);

        // For example, with width 112, range 0..100 and x 56, ratio is 50 / 100 = 0.5 and value
        // becomes 50. Clamping x keeps ratio between 0 and 1, so no clamping is needed here.
        value = (int) ((maxValue - minValue) * ratio + minValue);
        repaint();

        if (listener != null)
        	listener.stateChanged(null);
    }
	// --------------------------------------------------------------------------------------------
    public void mouseMoved(MouseEvent e)
    {
    }
	// --------------------------------------------------------------------------------------------
    public int getValue()
    {
        return value;
    }
	// --------------------------------------------------------------------------------------------
    public void setValueAlertListeners(final int val)
    {
    	// Unlike setValue, this also notifies the listener, again with a null event.
    	setValue(val);
    	
    	if (listener != null)
    		listener.stateChanged(null);
    }
	// --------------------------------------------------------------------------------------------
    public void setValue(int val)
    {
        Dimension d = getSize();

        // Out-of-range values are clamped, e.g. 150 with range 0..100 becomes 100; no listener is
        // notified.
        if (val < minValue)
        {
            val = minValue;
        }
        if (val > maxValue)
        {
            val = maxValue;
        }
        this.value = val;

        repaint();
    }
    // --------------------------------------------------------------------------------------------
}
