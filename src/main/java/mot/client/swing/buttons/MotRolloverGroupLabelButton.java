/*
 * Label button that takes part in a RolloverGroup. It forwards its own mouse enter and exit events
 * to the group. The group can switch this button's background to the rollover colour and back
 * through setGroupRollover and removeGroupRollover. Both colours come from mandatory properties.
 */
package mot.client.swing.buttons;

import java.awt.Color;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public abstract class MotRolloverGroupLabelButton extends MotLabelButton implements RolloverGroupItem
{
    /**
     * Field initialisers run after the superclass constructor, so these colours are first applied
     * by setBackground in the constructor body.
     */
    private Color                   background = PropertyManager.getMandatoryAsColor("button_label.background.color");
    private Color                   rolloverBackground = PropertyManager.getMandatoryAsColor("button_label.rollover_background.color");

    // ---------------------------------------------------------------------------------------------------------------------------------
    private Color oldBackground = background;
    private boolean rollover;
	private RolloverGroup			group;

	// ---------------------------------------------------------------------------------------------------------------------------------
	public MotRolloverGroupLabelButton(final JPanel panel, final JLabel label, final String text, final Object context, final RolloverGroup group)
		throws ApplicationError
	{
		super(panel, label, text, context);

		this.group = group;
		setBackground(background);
		setOpaque(true);
	}
	// ---------------------------------------------------------------------------------------------------------------------------------
    public void setGroupRollover()
    {
		// Saves the current colour so removeGroupRollover can restore it. Calls must alternate,
		// because a second call in a row would save the rollover colour itself.
		oldBackground = getBackground();
        setBackground(rolloverBackground);
    }
	// ---------------------------------------------------------------------------------------------------------------------------------
    public void removeGroupRollover()
    {
        // Before any setGroupRollover, this restores the configured background, which is the
        // initial value of oldBackground.
        setBackground(oldBackground);
    }
	// ---------------------------------------------------------------------------------------------------------------------------------
    public void mouseEntered(MouseEvent me)
    {
    	super.mouseEntered(me);
    	rollover = true;
    	// group must not be null; the event reaches the group after this button's own handling.
    	group.mouseEntered(me);
    }
	// ---------------------------------------------------------------------------------------------------------------------------------
    public void mouseExited(MouseEvent me)
    {
    	super.mouseExited(me);
    	rollover = false;
    	group.mouseExited(me);
    }
	// ---------------------------------------------------------------------------------------------------------------------------------
	public boolean containsMouse()
	{
		return rollover;
	}
	// ---------------------------------------------------------------------------------------------------------------------------------
}
