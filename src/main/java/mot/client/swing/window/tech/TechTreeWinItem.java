/*
 * Represents one technology cell that keeps the player's discovered and missed flags and takes its
 * width from its column. It paints an optional icon followed by the label, centered in that width
 * and colored by those flags.
 */
package mot.client.swing.window.tech;

import java.awt.Color;
import java.awt.Container;
import java.awt.FontMetrics;
import java.awt.Graphics2D;

import mot.client.swing.common.ImageUtils;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.common.bean.Rectangle;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

public class TechTreeWinItem extends Rectangle {

	private final static int MARGIN_Y = 4;

	private Technology technology;
	private boolean discovered;
	private boolean missed;
	private boolean showCost;
	private Color missedAndDiscoveredColor = new Color(200, 100, 100); 

	public TechTreeWinItem(Technology tl, boolean discovered, boolean missed, boolean showCost) throws ApplicationError {
		super(0, 0, 0, 0);
		technology = tl;
		this.discovered = discovered;
		this.missed = missed;
		this.showCost = showCost;
	}

	/**
	 * Matches by identity, not equality.
	 */
	public boolean contains(Technology t) {
		return t == technology;
	}

	public boolean contains(String name) {
		return Comp.same(name, technology.getName());
	}

	public String toString() {
		return technology.getName();
	}

	public void layout(Graphics2D g2, int x, int width, int y) {
		FontMetrics fm = g2.getFontMetrics();
		int textHeight = fm.getHeight();
		setRectangle(x, y, width, textHeight + MARGIN_Y * 2);
	}

	public void paint(Container p, Graphics2D g2) {

		// getting the text
		FontMetrics fm = g2.getFontMetrics();
		String techName = getText(technology, showCost);
		int textWidth = fm.stringWidth(techName);
		// Centers icon, gap and text as one block: width 120 and text 80 give (120 - (12 + 2 +
		// 80)) / 2 = 13. The text starts after the icon slot even when no image is drawn, with its
		// baseline half the height above the bottom plus MARGIN_Y.
		int textLeft = (getWidth() - (TechTreeWinHeaders.ICON_SIZE + TechTreeWinHeaders.GAP + textWidth)) / 2;

		// painting image if available
		String imageKey = TechnologyPicturePanel.getImage(technology);
		if (imageKey != null) {
			ImageUtils.drawImage(p, g2, imageKey,
					getLeft() + textLeft, getTop() + MARGIN_Y, TechTreeWinHeaders.ICON_SIZE, TechTreeWinHeaders.ICON_SIZE);
		}
		
		// setting text color
		if (missed) {
			// Missed items are red, muted when also discovered; other items are green if
			// discovered and white if not.
			if (discovered) {
				g2.setColor(missedAndDiscoveredColor);
			} else {
				g2.setColor(Color.RED);
			}
		} else {
			if (!discovered) {
				g2.setColor(Color.WHITE);
			} else {
				g2.setColor(Color.GREEN);
			}
		}

		// painting the text
		g2.drawString(techName, getLeft() + textLeft + TechTreeWinHeaders.ICON_SIZE + TechTreeWinHeaders.GAP, getBottom() - getHeight() / 2 + MARGIN_Y);
	}

	public Technology getTechnology() {
		return technology;
	}
	
	/**
	 * Used for both measuring and painting so column widths fit the drawn labels; with cost shown,
	 * the name gets the research cost in parentheses after it.
	 */
	public static String getText(Technology technology, boolean showCost) {
		String res = technology.getName();
		if (showCost) {
			res = res+" ("+technology.getCostToResearch()+")";
		}
		return res;
	}

}
