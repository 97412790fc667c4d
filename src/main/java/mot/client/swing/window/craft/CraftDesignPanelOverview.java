/*
 * Stacks a statistics panel above a picture panel for one craft design and lets callers swap the
 * design shown. The constructor and both update methods pass the same design and statistics to
 * both child panels, so the two stay in step. The scroll pane around the whole panel is built on
 * first request and reused after that.
 */
package mot.client.swing.window.craft;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.common.bean.CraftDesignStatistics;
import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;

/**
 * a slightly more overviewy/editory version
 */
public class CraftDesignPanelOverview extends ComponentTable {

	private CraftDesignPicturePanel picturePanel;
	private CraftDesignStatsPanel   statsPanel;
	private JScrollPane				scrollPanel;

	public CraftDesignPanelOverview(UserPlayerDelegate user, PlayerDelegate designPlayer, PlayerDelegate homePlayer, CraftDesign design,
			CraftDesignStatistics stats, TechnologyLabelClickListener labelListener, TechnologyTypeSelectionListener changeListener,
			CraftDelegate sourceCraft) throws ApplicationError {
		// Two rows and one column. The add calls below fill the cells in order, so stats takes the
		// first row and the picture the second.
		super("HV", 2, 1, 0, 0, 0);

		picturePanel = new CraftDesignPicturePanel(user, homePlayer, design, stats, labelListener, changeListener, null, sourceCraft, true, true, true);
		statsPanel = new CraftDesignStatsPanel(user, designPlayer, homePlayer, design, stats);

		// proportional heights of the stats and picture panels
		setGridHeights("100,800");

		add(statsPanel);
		add(picturePanel);
	}

	/**
	 * Does the same work as setDesign. The picture panel gets only the design owner and stats,
	 * while the stats panel also gets the user passed in.
	 */
	public void updateDesign(CraftDesign design, CraftDesignStatistics stats, PlayerDelegate user, PlayerDelegate designPlayer)
			throws ApplicationError {
		picturePanel.setDesign(design, designPlayer, stats);
		statsPanel.setDesign(design, user, designPlayer, stats);
	}

	public void setDesign(CraftDesign design, CraftDesignStatistics stats, PlayerDelegate user, PlayerDelegate designPlayer)
			throws ApplicationError {
		picturePanel.setDesign(design, designPlayer, stats);
		statsPanel.setDesign(design, user, designPlayer, stats);
	}

	public CraftDesignPicturePanel getPicturePanel() {
		return picturePanel;
	}

	/**
	 * Builds the scroll pane around this panel on the first call only. Later calls return that
	 * same pane, which already holds this panel as its view.
	 */
	public JScrollPane getScrollPane() {
		if (scrollPanel == null)
			scrollPanel = new JScrollPane(this, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return scrollPanel;
	}
}
