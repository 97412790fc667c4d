/*
 * Custom-painted radio button: a circle that shows a dot when selected, followed by the label. A
 * single left click toggles the selection and then runs the attached MotTask. Joining a
 * MotButtonGroup makes selecting one button deselect the others in the group. The preferred size
 * is fixed at construction from the measured label width.
 */
package mot.client.swing.buttons;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import mot.client.actions.MotTask;
import mot.client.swing.common.MotLaF;
import mot.client.swing.window.battle.actions.MotBattleMapActions;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class MotRadioButton extends MotWidget implements MouseListener, MotGalaxyMapActions, MotBattleMapActions, MotButtonGroupItem
{
    /**
     * Layout in pixels: HMARGIN and VMARGIN place the outer circle, and GAP separates it from the
     * text. DIAMETER2 is the outer circle and DIAMETER1 the inner dot.
     */
    public static final int					HMARGIN = 8;
	public static final int					VMARGIN = 2;
	public static final int					GAP = 15;
	public static final int					DIAMETER1 = 7;
	public static final int					DIAMETER2 = 16;

	protected String						text;
    private boolean							selected;
    private Size          					textSize;
    private Font							font;
	private MotTask							task;
	private MotButtonGroup					buttonGroup;	
	// --------------------------------------------------------------------------------------------
	public MotRadioButton(final String txt, final MotTask task, final MotButtonGroup group)
	{
		this(txt);
		this.task = task;
		// group must not be null here; add also stores the group in this button.
		group.add(this);
	}
	// --------------------------------------------------------------------------------------------
	public MotRadioButton(final String txt, final MotTask task, final MotButtonGroup group, final String toolTipText)
	{
		this(txt);
		this.task = task;
		group.add(this);
		setToolTipText(toolTipText);
	}
	// --------------------------------------------------------------------------------------------
	public MotRadioButton(final String txt, final MotTask task)
	{
		this(txt);
		this.task = task;
	}
	// --------------------------------------------------------------------------------------------
	public MotRadioButton()
	{
		this(null);
	}
	// --------------------------------------------------------------------------------------------
	public MotRadioButton(final String txt)
	{
		super();
		
		this.text = txt;
		// The font is captured once. paintComponent draws with this copy, so a later setFont does
		// not change the drawn label.
		font = getFont();
		textSize = getTextSize(txt);
		addMouseListener(this);

		if (textSize != null)
		{
			// Width is the label width plus the gap plus two circle widths, e.g. 40 + 15 + 16 + 16
			// = 87, at a fixed height of 20.
			Dimension d = new Dimension(textSize.getX() + MotRadioButton.GAP + MotRadioButton.DIAMETER2 + MotRadioButton.DIAMETER2, 20);

			setMinimumSize(d);
			setPreferredSize(d);
		}
		else
		{
			// Without a measured text size only room for the circle is reserved, and
			// paintComponent draws no label.
			Dimension d = new Dimension(MotRadioButton.DIAMETER2 * 2, 20);

			setMinimumSize(d);
			setPreferredSize(d);
		}
	}
	// --------------------------------------------------------------------------------------------	
	public void setTask(final MotTask task)
	{
		this.task = task;
	}
	// --------------------------------------------------------------------------------------------	
	public MotTask getTask()
	{
		return task;
	}
	// --------------------------------------------------------------------------------------------
	public void paintComponent(Graphics g)
	{
        super.paintComponent(g);
		
		Dimension d = getSize();
        boolean active = isEnabled();

        g.setColor(MotLaF.backgroundColor);
        g.fillRect(0, 0, d.width, d.height);

        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(active ? MotLaF.widgetBackgroundColor : MotLaF.widgetDisabledBackgroundColor);
        g.fillOval(HMARGIN, VMARGIN, MotRadioButton.DIAMETER2, MotRadioButton.DIAMETER2);
        g.setColor(MotLaF.borderColor);
        g.drawOval(HMARGIN, VMARGIN, MotRadioButton.DIAMETER2, MotRadioButton.DIAMETER2);

        if (selected)
        {
            g.setColor(MotLaF.textColor);
            // An offset of 5 roughly centres the 7-pixel dot in the 16-pixel circle, since (16 -
            // 7) / 2 is 4.5.
            g.fillOval(HMARGIN + 5, VMARGIN + 5, MotRadioButton.DIAMETER1, MotRadioButton.DIAMETER1);
        }

        if (textSize == null)
            return;

        int x = MotRadioButton.HMARGIN + MotRadioButton.DIAMETER2 + MotRadioButton.GAP;
        // Baseline near the vertical middle, lowered by a fifth of the text height. For height 20
        // and text height 12 this gives 2 + 12 = 14.
        int y = VMARGIN + (int) (d.height / 2f + textSize.getY() * 0.2f);

        g.setFont(font);
        g.setColor(active ? MotLaF.textColor : MotLaF.textDisabledColor);
        g.drawString(text, x, y);
	}
	// --------------------------------------------------------------------------------------------
	protected void _doAction()
	    throws ApplicationError, ValidationError
	{
        if (!isEnabled())
            return;

        // Toggles, so clicking a selected button deselects it; the group only acts when a button
        // becomes selected.
        setSelected(!selected);

        // The task runs after the state change, so it sees the new isSelected value.
        doAction();

	    repaint();        
	}
	// --------------------------------------------------------------------------------------------
	public void doAction()
	    throws ApplicationError, ValidationError
	{
		// Without a task, a click only changes the selection.
		if (task != null)
		{
			task.run();
		}
	}
	// --------------------------------------------------------------------------------------------
	public void mousePressed(final MouseEvent evt)
	{
	}
	// --------------------------------------------------------------------------------------------
	public void mouseClicked(final MouseEvent evt)
	{
		// Only single left clicks count; the second event of a double click, with click count 2,
		// is ignored.
		if (evt.getClickCount() == 1)
		{
			if (evt.getButton() != MouseEvent.BUTTON1)
					return;

			doActionWithSound();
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
	public boolean isSelected()
	{
		return selected;
	}
	// --------------------------------------------------------------------------------------------
	public void setSelected(boolean selected)
	{
		this.selected = selected;

		// Only selecting notifies the group. The group then calls setSelected(false) on the
		// others, which does not notify it again, so the calls do not recurse.
		if (selected && buttonGroup != null)
		{
			buttonGroup.setSelected(this);
		}

		repaint();
	}
	// --------------------------------------------------------------------------------------------
	public MotButtonGroup getButtonGroup()
	{
		return buttonGroup;
	}
	// --------------------------------------------------------------------------------------------
	public void setButtonGroup(final MotButtonGroup buttonGroup)
	{
		this.buttonGroup = buttonGroup;
	}
	// --------------------------------------------------------------------------------------------
	@Override
	public String getLabel()
	{
		// The label is the text MotButtonGroup.setSelected(String) compares to find this button.
		return text;
	}
	// --------------------------------------------------------------------------------------------
}
