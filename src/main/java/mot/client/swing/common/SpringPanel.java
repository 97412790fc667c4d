/*
 * Lays components out left to right in rows with SpringLayout, tying each new item's west edge to
 * the east edge of the item before it and its north edge to the south edge of the row above. The
 * previousItem and previousRow fields carry this chain between add calls, and newLine turns the
 * current row into the reference row. The DEFINE flags and setBottom tie the panel's own edges to
 * an item, which gives the panel a size. removeAll clears both references, so the next item starts
 * again at the top left.
 */
package mot.client.swing.common;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.SpringLayout;

/** 
 * A bit like ComponentTable, but using SpringLayout
 */
public class SpringPanel extends JPanel {

	private SpringLayout springLayout;
	private int vpadding;
	private int hpadding;
	/**
	 * The last item added to the current row, or null at the start of a row.
	 */
	private Component previousItem;
	/**
	 * The next row hangs from the south edge of this single item, the last one of the row above,
	 * not from the tallest item in that row.
	 */
	private Component previousRow;
	public static final Integer NONE = null; 
	/**
	 * Flags are compared with ==, so callers must pass these constants themselves rather than
	 * equal Integer values.
	 */
	public static final Integer ALIGN = new Integer(1); // This item is v or h aligned		
	public static final Integer DEFINE = new Integer(2); // This item defines the v or h sizing


	public SpringPanel(int vpadding, int hpadding) {
		super();
		this.vpadding = vpadding;
		this.hpadding = hpadding;
		springLayout = new SpringLayout();
		this.setLayout(springLayout);
	}
	
	public SpringPanel(int padding) {
		super();
		this.vpadding = padding;
		this.hpadding = padding;
		springLayout = new SpringLayout();
		this.setLayout(springLayout);
	}

	public Component add(Component newItem) {
		return add(newItem, false, NONE, NONE);
	}

	public Component add(Component newItem, boolean newLine, Integer alignedH, Integer alignedV) {
		// Position after the previous item and below the previous row
		if (previousItem == null) {
			springLayout.putConstraint(SpringLayout.WEST, newItem, hpadding, SpringLayout.WEST, this);
		} else {
			springLayout.putConstraint(SpringLayout.WEST, newItem, hpadding, SpringLayout.EAST, previousItem);
		}
		if (previousRow == null) {
			springLayout.putConstraint(SpringLayout.NORTH, newItem, vpadding, SpringLayout.NORTH, this);
		} else {
			springLayout.putConstraint(SpringLayout.NORTH, newItem, vpadding, SpringLayout.SOUTH, previousRow);
		}
		
		// Define sizing
		if (alignedH == ALIGN) {
			// ALIGN stretches the item so that its east edge sits hpadding inside the panel's east
			// edge.
			springLayout.putConstraint(SpringLayout.EAST, newItem, -hpadding, SpringLayout.EAST, this);
		} else if (alignedH == DEFINE) {
			// DEFINE makes the panel's east edge follow the item, so the item decides the panel's
			// width.
			springLayout.putConstraint(SpringLayout.EAST, this, hpadding, SpringLayout.EAST, newItem);
		}
		
		if (alignedV == ALIGN) {
			springLayout.putConstraint(SpringLayout.SOUTH, newItem, -vpadding, SpringLayout.SOUTH, this);
		} else if (alignedV == DEFINE) {
			springLayout.putConstraint(SpringLayout.SOUTH, this, vpadding, SpringLayout.SOUTH, newItem);
		}
		
		super.add(newItem);

		previousItem = newItem;
		if (newLine) {
			newLine();
		}
		
		return null;
	}

	public void setBottom() {
		if (previousItem != null) {
			springLayout.putConstraint(SpringLayout.SOUTH, this, vpadding, SpringLayout.SOUTH, previousItem);
		} else if (previousRow != null) {
			springLayout.putConstraint(SpringLayout.SOUTH, this, vpadding, SpringLayout.SOUTH, previousRow);
		}
	}

	public void newLine() {
		// Calling newLine twice in a row leaves previousRow null, so the next item goes back to
		// the top of the panel.
		this.previousRow = previousItem;
		this.previousItem = null;
	}

	public void removeAll() {
		previousRow = null;
		previousItem = null;
		super.removeAll();
	}
	/**
	 * @param vpadding The vpadding to set.
	 */
	public void setVpadding(int vpadding) {
		this.vpadding = vpadding;
	}
	/**
	 * @return Returns the vpadding.
	 */
	public int getVpadding() {
		return vpadding;
	}
	/**
	 * @param hpadding The hpadding to set.
	 */
	public void setHpadding(int hpadding) {
		this.hpadding = hpadding;
	}
	/**
	 * @return Returns the hpadding.
	 */
	public int getHpadding() {
		return hpadding;
	}
}
