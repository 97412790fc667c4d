/*
 * Keeps an ordered list of MotButtonGroupItem members and, together with them, keeps a single
 * selection. A member that becomes selected calls setSelected(item) here, which deselects every
 * other member. Members must join through add, because add also gives the item its back-reference
 * to the group.
 */
package mot.client.swing.buttons;

import java.util.ArrayList;

public class MotButtonGroup
{
	protected ArrayList<MotButtonGroupItem>     buttons;
	// --------------------------------------------------------------------------------------------
	public MotButtonGroup()
	{
		buttons = new ArrayList<MotButtonGroupItem>();
	}
	// --------------------------------------------------------------------------------------------
	public void add(final MotButtonGroupItem bt)
	{
		// Null items are ignored silently; adding the same item twice leaves it in the list twice.
		if (bt == null)
			return;
		
		buttons.add(bt);
		bt.setButtonGroup(this);
	}
	// --------------------------------------------------------------------------------------------
	public void clearSelection()
	{
		for (MotButtonGroupItem bt : buttons)
		{
			if (bt.isSelected())
			{
				bt.setSelected(false);
			}
		}
	}
	// --------------------------------------------------------------------------------------------
	public MotButtonGroupItem getSelection()
	{
		for (MotButtonGroupItem bt : buttons)
		{
			if (bt.isSelected())
			{
				return bt;
			}
		}
		return null;
	}
	// --------------------------------------------------------------------------------------------
	public void setSelected(final MotButtonGroupItem item)
	{
		// This only clears the others and leaves item as it is, so the caller sets its own state.
		if (item != null)
		{
			for (MotButtonGroupItem bt : buttons)
			{
				if (bt != item)
				{
					bt.setSelected(false);
				}
			}
		}
	}
	// --------------------------------------------------------------------------------------------
	public void setSelected(final String label)
	{
		if (label != null)
		{
			for (MotButtonGroupItem bt : buttons)
			{
				// Every matching label is selected in list order. With MotRadioButton members each
				// selection clears the others, so among duplicate labels the last match stays
				// selected.
				if (label.equals(bt.getLabel()))
				{
					bt.setSelected(true);
				}
			}
		}
	}
	// --------------------------------------------------------------------------------------------
	public boolean isSelected(final MotButtonGroupItem item)
	{
		if (item == null)
			return false;

		for (MotButtonGroupItem bt : buttons)
		{
			// Only the first selected member counts, so the result is true just when item is that
			// member.
			if (bt.isSelected())
				return bt == item;
		}
		return false;
	}
	// --------------------------------------------------------------------------------------------
	public int getButtonCount()
	{
		if (buttons == null)
			return 0;
		
		return buttons.size();
	}
	// --------------------------------------------------------------------------------------------
	public ArrayList<MotButtonGroupItem> getElements()
	{
		// Returns the live list, so changes to it change the group.
		return buttons;
	}
	// --------------------------------------------------------------------------------------------
}
