package mot.client.swing.lists;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

import mot.client.swing.common.ComponentTable;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

/**
 * Special purpose component table. The items in this list can be selectable.
 * Optionally you can also use different background colours for even and odd
 * rows.
 * 
 *  
 */
public class FakePanelSelectableList extends ComponentTable
{
	/**
	 * Background painted on even rows (index 0, 2, 4...); null leaves those rows untouched.
	 */
	private Color even;
	private Color odd;
	private FakePanelListItem[] items;
	private FakePanelListItem selection;
	private JScrollPane scrollPane;

	/**
	 * Note if true is passed in then the default colours from the properties
	 * are used.
	 * 
	 * @param defaultColours
	 * @throws ApplicationError
	 */
	public FakePanelSelectableList(boolean defaultColours) throws ApplicationError
	{
		this();

		if (defaultColours)
		{
			even = PropertyManager.getMandatoryAsColor("list.color.background.even");
			odd = PropertyManager.getMandatoryAsColor("list.color.background.odd");
		}
	}

	/**
	 * Uses the passed in colours for even and odd rows. A null colour leaves
	 * the background of those rows unchanged.
	 * 
	 * @param even
	 * @param odd
	 * @throws ApplicationError
	 */
	public FakePanelSelectableList(Color even, Color odd) throws ApplicationError
	{
		this();

		this.even = even;
		this.odd = odd;
	}

	/**
	 * Creates a fake panel list without row colours.
	 * 
	 * @throws ApplicationError
	 */
	public FakePanelSelectableList() throws ApplicationError
	{
		// "HST" here and "HST"/"HV" in setContent are layout constraints passed straight to
		// ComponentTable; their meaning lives there.
		super("HST", 1, 1, 0, 0, 0);
	}

	/**
	 * Drops every panel and forgets the items, but the selection field is kept as it was.
	 */
	public void clear() throws ApplicationError
	{
		removeAll();
		items = null;
		getScrollPane().validate();
		getScrollPane().repaint();
	}

	/**
	 * Sets the content of this table. The {@link FakePanelListItem} can either
	 * be selected or not we do this by passing the object that is selected in.
	 * Should a null object be passed in then you will have to manually select
	 * the required panel via the {@link FakePanelListItem#setSelected(boolean)}
	 * method.
	 * 
	 * @param itens the items array
	 * @param selection the selected item
	 * @throws ApplicationError
	 */
	public void setContent(FakePanelListItem[] itens, FakePanelListItem selection) throws ApplicationError
	{
		if (itens != null)
		{
			// The row count is set before the old panels are removed and the new ones added.
			setQtyRows(itens.length);
			removeAll();
			this.items = new FakePanelListItem[itens.length];
			for (int i = 0; i < itens.length; i++)
			{
				this.items[i] = itens[i];
				//add the new panel to the component
				if (i == itens.length - 1)
					add(itens[i].getPanel(), "HST");
				else
					add(itens[i].getPanel(), "HV");

				//set the colour
				if (i % 2 == 0)
				{
					if (even != null)
					{
						itens[i].getPanel().setBackground(even);
						itens[i].getPanel().setOpaque(true);
					}
				}
				else
				{
					if (odd != null)
					{
						itens[i].getPanel().setBackground(odd);
						itens[i].getPanel().setOpaque(true);
					}
				}				
			}
			
			getScrollPane().validate();
		}
		
		// Runs even when itens is null, so passing null only changes the selection over the
		// existing items.
		setSelection(selection);				
		getScrollPane().repaint();
	}

	/**
	 * Gets the item that is currently selected.
	 * 
	 * @return FakePanelListItem
	 */
	public FakePanelListItem getSelection()
	{
		return selection;
	}

	/**
	 * Sets the item that is currently selected.
	 * 
	 * @param selection
	 */
	public void setSelection(FakePanelListItem selection)
	{
		this.selection = selection;
		
		// check what is selected and set the item selected how wanted
		if (items != null && items.length > 0)
		{
			for (int i = 0; i < items.length; i++)
			{
				// Matching uses equals, so every item equal to the selection is marked selected
				// and scrolled to.
				boolean bl = items[i].equals(selection);
				items[i].setSelected(bl);
				if (bl)
					scrollToItem(i, selection);
			}
		}
	}

	/**
	 * Scrolls the component that owns this list so that the passed in item is
	 * always visible.
	 * 
	 * @param item
	 */
	private void scrollToItem(int index, FakePanelListItem item)
	{
		// A null item never scrolls; the loop in setSelection has already cleared every item's
		// selected state.
		if (item != null)
		{
			//WARNING: this only works if the items size never change
			JViewport vp = getScrollPane().getViewport();

			//get where the selected row should be i.e. bottom or top
			Rectangle rc = items[index].getPanel().getBounds();
			Rectangle rcv = vp.getViewRect();

			// Bottom edges of the row and of the visible area; with a row at y 100, height 30 and
			// a view at y 0, height 120, 130 > 120 moves the view down by 10.
			int y1 = rc.y + rc.height;
			int y2 = rcv.y + rcv.height;
			if (y1 > y2)
			{
				int y = rcv.y + (y1 - y2);
				vp.setViewPosition(new Point(rcv.x, y));
			}
			else if (rc.y <= rcv.y)
			{
				int y = rc.y;
				vp.setViewPosition(new Point(rcv.x, y));
			}
		}
	}

	/**
	 * Removes the item from the lis and if it was selected this will be undone.
	 * 
	 * @param item
	 * @throws ApplicationError
	 */
	public void remove(FakePanelListItem item) throws ApplicationError
	{
		if (selection != null && selection.equals(item))
			selection = null;

		if (items != null && items.length > 0)
		{
			int index = -1;
			// With duplicate equal items the last index found wins, and every equal copy is
			// dropped below.
			for (int i = 0; i < items.length; i++)
				if (items[i].equals(item))
					index = i;
			if (index >= 0)
			{
				FakePanelListItem[] itens = new FakePanelListItem[items.length - 1];
				int count = 0;
				for (int i = 0; i < items.length; i++)
					if (!items[i].equals(item))
						itens[count++] = items[i];
				// The item that moves into the removed slot becomes the selection; removing the
				// last item leaves nothing selected.
				setContent(itens, (index < itens.length) ? itens[index] : null);
			}
		}
		getScrollPane().validate();
		getScrollPane().repaint();
	}

	/**
	 * Adds a new item to the list. Note that this won't be the selected item.
	 * 
	 * @param item
	 * @throws ApplicationError
	 */
	public void add(FakePanelListItem item) throws ApplicationError
	{
		boolean exists = false;
		if (item != null)
		{
			// items must have been set through setContent first; the loop reads items.length
			// without a null check.
			for (int i = 0; i < items.length; i++)
				if (items[i].equals(item))
					exists = true;

			if (exists == false)
			{
				FakePanelListItem[] itens = new FakePanelListItem[items.length + 1];
				for (int i = 0; i < items.length; i++)
					itens[i] = items[i];
				itens[items.length] = item;
				setContent(itens, selection);
			}

		}
	}

	/**
	 * Gets the scroll pane that wraps the list.
	 * 
	 * @return JScrollPane the scroll pane
	 */
	public JScrollPane getScrollPane()
	{
		// Created lazily once and reused, so every caller shares the same scroll pane around this
		// list.
		if (scrollPane == null)
			scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return scrollPane;
	}
}
