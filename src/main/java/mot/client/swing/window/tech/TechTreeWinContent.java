/*
 * Builds and paints the whole tech tree: a header strip of type columns, a first row of
 * technologies with no dependencies, then one row per theory. setContent creates these and stacks
 * them by their measured heights, and it must run before paint. paint draws column stripes, then
 * headers and rows, then connectors to parents found in other rows.
 */
package mot.client.swing.window.tech;

import java.awt.Color;
import java.awt.Graphics2D;

import mot.client.deligates.UserPlayerDelegate;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyTree;
import mot.common.technology.Theory;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class TechTreeWinContent extends Rectangle {

	private final static int ROW_GAP = 5;

	private TechTreeWinHeaders headers;
	private TechTreeWinRow[] rows;

	public TechTreeWinContent(Graphics2D g2, UserPlayerDelegate pr, boolean showResearchCost) throws ApplicationError {
		super(0, 0, 0, 0);
		setContent(g2, pr, showResearchCost);
	}

	public void setContent(Graphics2D g2, UserPlayerDelegate pr, boolean showResearchCost) throws ApplicationError {
		
		// calculating common positions
		headers = new TechTreeWinHeaders(g2, showResearchCost);
		headers.layout(g2, 0);
		int maxHeaderHeight = headers.getHeight();
		Theory[] ths = Technologies.getTheories().getTheories();

		// initializing the rows
		rows = new TechTreeWinRow[ths.length + 1];
		// Rows start 5 below the header strip, and each next one starts its height plus ROW_GAP
		// lower: a 40 high header and a 30 high row 0 put row 0 at 45 and row 1 at 80.
		int y = 5;
		rows[0] = new TechTreeWinRow(null, headers, pr, showResearchCost);
		rows[0].layout(g2, headers, y + maxHeaderHeight);
		y = y + rows[0].getHeight() + ROW_GAP;
		for (int i = 0; i < ths.length; i++) {
			rows[i + 1] = new TechTreeWinRow(ths[i], headers, pr, showResearchCost);
			rows[i + 1].layout(g2, headers, y + maxHeaderHeight);
			y = y + rows[i + 1].getHeight() + ROW_GAP;
		}

		// finish initializing
		setRectangle(0, 0, headers.getWidth(), y + maxHeaderHeight);
	}

	/**
	 * Looks up tech's parent with the tree node's getParent(Theory.class), logging a warning and
	 * returning null when there is none. Otherwise it returns the first row's dependent item
	 * showing that parent; theory items aren't searched.
	 */
	private TechTreeWinItem getNonTheoryParent(Technology tech) throws ApplicationError {
		Technology parent = TechnologyTree.getInstance().getNode(tech).getParent(Theory.class);
		if (parent == null) {
			Logger.logWarning("TechTreeWinContent.getNonTheoryParent() No parent for "+tech);
			return null;
		}
		TechTreeWinItem child = null;
		for (int i=0; i<rows.length; i++) {
			child = rows[i].getTechnology(parent);
			if (child != null) {
				return child;
			}
		}
		return null;
	}

	public void paint(TechTreeWinPanel p, Graphics2D g2) throws ApplicationError {
		Color bgPre = new Color(0, 0, 0);
		Color bgPost = new Color(10, 10, 10);
		
		g2.setColor(bgPre);
		g2.fillRect(0, 0, p.getWidth(), p.getHeight());

		TechTreeWinHeaderColumn[] headers = this.headers.getHeaders();
		for (int i=0; i<headers.length; i++) {
			// Even columns get the lighter gray and odd ones keep the background. The stripes run
			// the full content height and are filled first so text lands on top.
			if (i % 2 == 1) {
				g2.setColor(bgPre);
			} else {
				g2.setColor(bgPost);
			}
			g2.fillRect(headers[i].getLeft(), 0, headers[i].getWidth(), getHeight());
		}
		
		this.headers.paint(p, g2);
		for (int i = 0; i < rows.length; i++) {
			rows[i].paint(p, g2);
		}

		for (int i = 0; i < rows.length; i++) {
			TechTreeWinItem[] nth = rows[i].getTechnologiesWithNonTheoryParent();
			if (nth == null) {
				continue;
			}
			for (int j = 0; j < nth.length; j++) {
				// Items whose parent isn't drawn in any row get no connector.
				TechTreeWinItem ntPr = getNonTheoryParent(nth[j].getTechnology());
				if (ntPr == null) {
					continue;
				}
				// painting touch x,y (project input values for technology using
				// the header system, shift them down and draw touching)
				int offset = this.headers.getDependenceOffset(ntPr.getTechnology());

				// getting points:
				Location ntPrCenter = ntPr.getCenterRight();
				Location tch2NTParVert = new Location(ntPrCenter);
				tch2NTParVert.shift(offset, 0);
				Location tchCenter = nth[j].getCenterRight();
				Location ch2TchVert = new Location(tchCenter);
				ch2TchVert.shift(offset, 0);

				// possibly render vertical line to fully right
				if (tch2NTParVert.getX() > ch2TchVert.getX()) {
					// When the parent lies further right, the child's stub end is moved out to the
					// parent's so the joining line is vertical. Example: parent right edge 200,
					// child 150, offset 10: both ends sit at x 210.
					ch2TchVert.setX(tch2NTParVert.getX());
				} else {
					tch2NTParVert.setX(ch2TchVert.getX());
				}

				g2.setColor(Color.GRAY);
				g2.drawLine(ntPrCenter.getX(), ntPrCenter.getY(), tch2NTParVert.getX(), tch2NTParVert.getY());
				g2.drawLine(tchCenter.getX(), tchCenter.getY(), ch2TchVert.getX(), ch2TchVert.getY());
				g2.drawLine(tch2NTParVert.getX(), tch2NTParVert.getY(), ch2TchVert.getX(), ch2TchVert.getY());
			}
		}
	}

}
