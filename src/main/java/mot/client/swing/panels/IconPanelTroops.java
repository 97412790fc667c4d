/*
 * Draws a troop count as one large icon per ten troops followed by one small icon per remaining
 * troop; e.g. 37 gives 3 large and 7 small.
 */
package mot.client.swing.panels;

import mot.client.swing.common.IconSequence;

public class IconPanelTroops extends IconPanel
{
	private final static String IMAGE_NAME_SMALL = "images/icons/troop_small.png";
	private final static String IMAGE_NAME_LARGE = "images/icons/troop_large.png";
	private final static int QTY_PER_ICON1 = 10;
	private final static int QTY_PER_ICON2 = 1;

	public IconPanelTroops(int qty)
	{
		super(
			new IconSequence(IMAGE_NAME_LARGE, qty / QTY_PER_ICON1, 20, 30),
			new IconSequence(IMAGE_NAME_SMALL, (qty % QTY_PER_ICON1) / QTY_PER_ICON2, 8, 18),
			null);
		
		setAlignmentY(3f);
	}

	/**
	 * Must split qty the same way as the constructor; e.g. 105 gives 10 large and 5 small icons
	 * before the repaint.
	 */
	public void update(int qty)
	{
		getIcon1().setQty(qty / QTY_PER_ICON1);
		getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
		repaint();
	}
}
