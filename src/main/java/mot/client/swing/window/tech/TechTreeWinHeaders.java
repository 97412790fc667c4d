/*
 * Measures and holds the header columns in a fixed left-to-right order of technology types, each
 * as wide as its widest item label plus icon and gap. layout then places the columns after the
 * theory column. It uses the same margin and gap constants as the rows, so dependent items line up
 * under their headers. The columns also report which connector offset a technology's group uses.
 */
package mot.client.swing.window.tech;

import java.awt.Container;
import java.awt.Graphics2D;
import java.util.ArrayList;

import mot.common.bean.Rectangle;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Engine;
import mot.common.technology.Factory;
import mot.common.technology.Hull;
import mot.common.technology.Humanity;
import mot.common.technology.Laboratory;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.technology.Wonder;
import mot.common.util.ApplicationError;

public class TechTreeWinHeaders extends Rectangle {

	/**
	 * Icon size and icon-to-text gap are counted in every column width and used again when items
	 * paint, so both must stay in step.
	 */
	public final static int ICON_SIZE = 12;
	public final static int GAP = 2;

	public final static int OFFSET_DEFAULT = 5;
	public final static int OFFSET_1 = 10;

	private ArrayList<TechTreeWinHeaderColumn> cs = new ArrayList<TechTreeWinHeaderColumn>();
	private boolean showCost;

	public TechTreeWinHeaders(Graphics2D g2, boolean showCost) throws ApplicationError {
		this.showCost = showCost;
		createHeader(g2, Hull.class,					null, 											showCost);
		createHeader(g2, Engine.class, 					null, 											showCost);
		createHeader(g2, Weapon.class, 					null, 											showCost);
		// Every column takes all groups; the extra argument only gives one named group a wider
		// connector offset.
		createHeader(g2, Shield.class, 					null, new GroupDependenceOffset("Cloak", OFFSET_1),	showCost);
		createHeader(g2, Scanner.class, 				null, 											showCost);
		createHeader(g2, Computer.class, 				null, new GroupDependenceOffset("SpyNetwork", OFFSET_1), 			showCost);
		createHeader(g2, Biotechnology.class, 			null, 											showCost);
		createHeader(g2, Special.class, 				null, new GroupDependenceOffset("AugumentedEngines", OFFSET_1), 	showCost);
		createHeader(g2, Factory.class, 				null, 											showCost);
		createHeader(g2, Laboratory.class, 				null, 											showCost);
		createHeader(g2, MiscTechnology.class, 			null, new GroupDependenceOffset("PlanetConstruction", OFFSET_1), 	showCost);
		createHeader(g2, Wonder.class, 					null, 											showCost);
		createHeader(g2, Humanity.class, 				null, 											showCost);
		createHeader(g2, mot.common.technology.Module.class, null, new GroupDependenceOffset("ore_module", OFFSET_1), 			showCost);
	}

	private void createHeader(Graphics2D g2, Class tf, String group, boolean showCost) throws ApplicationError {
		createHeader(g2, tf, group, null, showCost);
	}
	
	/**
	 * A type with no technologies gets width 0. Labels are measured with getText and the current
	 * font, so the widths follow the cost flag.
	 */
	private void createHeader(Graphics2D g2, Class tf, String group, GroupDependenceOffset offset, boolean showCost) throws ApplicationError {
		int maxWidth = 0;
		Technology[] tls = Technologies.getTechnologiesForType(tf).getAllAsArray();
		for (int i = 0; i < tls.length; i++) {
			int width = g2.getFontMetrics().stringWidth(TechTreeWinItem.getText(tls[i], showCost))
					+ ICON_SIZE + GAP;
			if (width > maxWidth) {
				maxWidth = width;
			}
		}
		cs.add(new TechTreeWinHeaderColumn(tf, group, maxWidth, offset));
	}

	/**
	 * Static so rows can compute the same theory column width the headers use, which keeps both
	 * aligned.
	 */
	public static int getTheoryColumnWidth(Graphics2D g2, boolean showCost) throws ApplicationError {
		int maxWidth = 0;
		Technology[] tls = Technologies.getTechnologiesForType(Theory.class).getAllAsArray();
		for (int i = 0; i < tls.length; i++) {
			int width = g2.getFontMetrics().stringWidth(TechTreeWinItem.getText(tls[i], showCost))
					+ ICON_SIZE + GAP;
			if (width > maxWidth) {
				maxWidth = width;
			}
		}
		return maxWidth;
	}
	
	/**
	 * Returns a fresh array in column order, or null when no columns exist.
	 */
	public TechTreeWinHeaderColumn[] getHeaders() {
		if (cs == null || cs.size() == 0) {
			return null;
		}
		return cs.toArray(new TechTreeWinHeaderColumn[cs.size()]);
	}
	
	/**
	 * Matches the column whose type is exactly the technology's effective class; when no column
	 * matches it returns 5.
	 */
	public int getDependenceOffset(Technology tech) {
		for (TechTreeWinHeaderColumn c : cs) {
			if (tech.getEffectiveClass() == c.getTechType()) {
				return c.getOffsetFor(tech.getGroup());
			}
		}
		
		return 5;
	}

	public void layout(Graphics2D g2, int y) throws ApplicationError {
		int theoryWidth = getTheoryColumnWidth(g2, showCost);

		// Columns begin after the margin, the theory column and one gap, and each next one starts
		// its width plus COLUMN_GAP further right. Example: a theory width of 100 and a first
		// column 80 wide put the columns at 125 and 225.
		int x = TechTreeWinRow.MARGIN + theoryWidth + TechTreeWinRow.COLUMN_GAP;
		int w = 0;
		TechTreeWinHeaderColumn[] headers = getHeaders();
		for (int i = 0; i < headers.length; i++) {
			w = headers[i].getWidth();
			headers[i].layout(g2, x, y);
			x = x + w + TechTreeWinRow.COLUMN_GAP;
		}
		// Width is the final running x, which includes the margin and the trailing gap. Height
		// comes from the first column, since all columns share one height.
		setRectangle(TechTreeWinRow.MARGIN, y, x, headers[0].getHeight());
	}

	public void paint(Container p, Graphics2D g2) {
		for (TechTreeWinHeaderColumn c : cs) {
			c.paint(p, g2);
		}
	}
}
