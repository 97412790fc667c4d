/*
 * Builds one row of the tree from a theory, or from the no-dependency technologies when the theory
 * is null, and sorts those technologies into one column per header. layout must run before paint:
 * it places the theory item and stacks each column's items below it at the headers' x positions.
 * paint draws the items and gray lines from the theory to each column's first item. The lookups
 * let the content link items to parents in other rows.
 */
package mot.client.swing.window.tech;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.util.ArrayList;

import mot.client.deligates.UserPlayerDelegate;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.technology.Theory;
import mot.common.util.ApplicationError;

/**
 * This class takes care of correct positioning of theory item and dependents items
 * depending on the layout of the header. The row knows it's height and vertical offset
 * for painting (y must be given from outside).
 */
public class TechTreeWinRow extends Rectangle {

	public final static int MARGIN = 5;
	public final static int COLUMN_GAP = 20;

	private TechTreeWinItem theory;
	private Column[] dependents;
	private boolean showResearchCost;
	
	public TechTreeWinRow(Theory tlth, TechTreeWinHeaders colHeader,
			UserPlayerDelegate pr, boolean showResearchCost) throws ApplicationError {
		super(0, 0, 0, 0);

		this.showResearchCost = showResearchCost;
		
		// initializing theory
		if (tlth != null) {
			boolean discovered = pr.hasDiscovered(tlth);
			// A theory item is never marked missed.
			theory = new TechTreeWinItem(tlth, discovered, false, showResearchCost);
		}

		TechTreeWinHeaderColumn[] headers = colHeader.getHeaders();
		TechnologyTree tree = TechnologyTree.getInstance();
		TechnologyList tl = null;
		if (tlth == null) {
			tl = tree.getTechnologyWithNoDependencies(pr);
		} else {
			tl = tree.getChildren(tlth);
		}
		if (tl == null) {
			dependents = new Column[headers.length];
			for (int i = 0; i < headers.length; i++) {
				dependents[i] = new Column(headers[i].getWidth());
			}
			return;
		}
		TechnologyList missedTechnologies = pr.getMissedTechnologies();

		// filling dependent technologies
		dependents = new Column[headers.length];
		for (int i = 0; i < headers.length; i++) {
			Technology[] tls = tl.getTechnologies(headers[i].getTechType(), headers[i].getGroup());
			// One column per header, kept even when empty, so indices match the headers and the x
			// offsets in layout add up to the header positions.
			dependents[i] = new Column(headers[i].getWidth());
			if (tls == null || tls.length <= 0) {
				continue;
			} else {
				for (int j = 0; j < tls.length; j++) {
					boolean discoverer = pr.hasDiscovered(tls[j]);
					// Each item records discovery and whether the player's missed list contains
					// it.
					boolean missed = missedTechnologies.contains(tls[j]); 
					dependents[i].items.add(
							new TechTreeWinItem(tls[j], discoverer, missed, showResearchCost)
					);
				}
			}
		}
	}

	/**
	 * Lays out the theory item and below it the items of each dependent column,
	 * stacked vertically. Number of items in one column may vary; the row height
	 * is the theory height plus the height of the tallest column.
	 * @param g2
	 * @param colHeader
	 * @param rowTop
	 * @throws ApplicationError
	 */
	public void layout(Graphics2D g2, TechTreeWinHeaders colHeader, int rowTop) throws ApplicationError {
		int theoryWidth = TechTreeWinHeaders.getTheoryColumnWidth(g2, showResearchCost);
		int theoryHeight = 0;
		if (theory != null) {
			// Row 0 has no theory, so its theoryHeight stays 0, but the theory column width still
			// shifts its columns right.
			theory.layout(g2, MARGIN, theoryWidth, rowTop);
			theoryHeight = theory.getHeight();
			theoryWidth = theory.getWidth();
		}
		int dependentHeight = 0;
		int right = 0;
		for (int i = 0; i < dependents.length; i++) {
			if (dependents[i].items != null && dependents[i].items.size() > 0) {
				int top = 2;
				// Uses the same sum as TechTreeWinHeaders.layout: margin, theory width and gap,
				// plus the widths and gaps of all earlier columns. Example: a theory width of 100
				// and columns 80 and 60 wide put them at 125 and 225.
				int left = MARGIN + theoryWidth + COLUMN_GAP + right;
				for (TechTreeWinItem tc: dependents[i].items) {
					tc.layout(g2, left, dependents[i].width, rowTop + theoryHeight + top);
					// Items stack with 2 pixel gaps, starting 2 below the theory. Three 23 pixel
					// items reach 77, and that column height counts toward the row.
					top += tc.getHeight() + 2;
					if (top > dependentHeight) {
						dependentHeight = top;
					}
				}
			}
			right += dependents[i].width + COLUMN_GAP;
		}
		setRectangle(MARGIN, rowTop, right, theoryHeight + dependentHeight);
	}

	public void paint(Container p, Graphics2D g2) {
		
		// painting technologies
		if (theory != null) {
			theory.paint(p, g2);
		}
		for (int i = 0; i < dependents.length; i++) {
			for (TechTreeWinItem tc: dependents[i].items) {
				tc.paint(p, g2);
			}
		}
		
		// painting connectors inside the row
		g2.setColor(Color.GRAY);
		if (theory != null) {
			Location theoryEnd = theory.getCenterRight();
			Location dependentsTouchPoint = null;
			for (int i = 0; i < dependents.length; i++) {
				if (dependents[i].items != null && dependents[i].items.size() > 0) {
					// Each non-empty column gets a vertical line from its first item's top center
					// up to the theory's center height.
					Location child2TheoryBeg = dependents[i].items.get(0).getTopCenter(); 
					dependentsTouchPoint = new Location(child2TheoryBeg.getX(), theoryEnd.getY());
					Location child2TheoryEnd = new Location(child2TheoryBeg.getX(), theoryEnd.getY());
					g2.drawLine(child2TheoryBeg.getX(), child2TheoryBeg.getY(),
							child2TheoryEnd.getX(), child2TheoryEnd.getY());
				}
			}
			// The touch point ends at the last non-empty column, so one horizontal line from the
			// theory spans every vertical.
			if (dependentsTouchPoint != null) {
				g2.drawLine(theoryEnd.getX(), theoryEnd.getY(), dependentsTouchPoint.getX(), dependentsTouchPoint.getY());
			}
		}
	}

	/**
	 * Collects dependent items whose tree node reports a Theory parent, leaving out the theory
	 * item; returns null instead of an empty array.
	 */
	public TechTreeWinItem[] getTechnologiesWithNonTheoryParent() throws ApplicationError {
		ArrayList<TechTreeWinItem> l = new ArrayList<TechTreeWinItem>();
		Technology f = null;
		for (int i = 0; i < dependents.length; i++) {
			for (TechTreeWinItem tc: dependents[i].items) {
				f = tc.getTechnology();
				if (TechnologyTree.getInstance().getNode(f).hasParent(Theory.class)) {
					l.add(tc);
				}
			}
		}
		if (l.size() == 0) {
			return null;
		}
		return l.toArray(new TechTreeWinItem[l.size()]);
	}

	/**
	 * Searches dependents only, by identity, and returns the first match or null.
	 */
	public TechTreeWinItem getTechnology(Technology technology) {
		for (int i = 0; i < dependents.length; i++) {
			for (TechTreeWinItem tc: dependents[i].items) {
				if (tc.getTechnology() == technology) {
					return tc;
				}
			}
		}
		return null;
	}

	/**
	 * Width is copied from the header so that items fill the column.
	 */
	private class Column {

		public int width;
		public ArrayList<TechTreeWinItem> items = new ArrayList<TechTreeWinItem>();

		public Column(int width) {
			this.width = width;
		}

	}
}
