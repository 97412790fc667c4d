package mot.client.swing.window.craft;

import javax.swing.JScrollPane;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.client.swing.renderers.ListItemControlPanelListener;
import mot.common.bean.CraftDesignStatistics;
import mot.common.designs.CraftDesign;
import mot.common.technology.TechnologyBundle;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The panel that splits the details of a craft design from its statistics
 *
 */
@SuppressWarnings("serial")
public class CraftDesignPanel extends ComponentTable {

	private CraftDesignPicturePanel picturePanel;
	private CraftDesignStatsPanel statsPanel;
	
	private JScrollPane scrollPanel;

	public CraftDesignPanel(UserPlayerDelegate player, PlayerDelegate controllingPlayer, PlayerDelegate otherPlayer, CraftDesign design, CraftDesignStatistics stats, TechnologyLabelClickListener labelClick, TechnologyTypeSelectionListener selectionListener, ListItemControlPanelListener controlClick, CraftDelegate craft)
		throws ApplicationError, ValidationError {
		
		super("HV", 2, 1, 0, 0, 0);

		picturePanel = new CraftDesignPicturePanel(player,otherPlayer,design,stats,labelClick,selectionListener,controlClick,craft,true,true,true);
		statsPanel = new CraftDesignStatsPanel(player,controllingPlayer,otherPlayer,design,stats);
		// The stats panel sits above the picture, and the picture row is given most of the height.
		setGridHeights("100,800");

		add(statsPanel);
		add(picturePanel);

		// The constructor always requests fresh statistics for a non-null design, even when stats
		// were passed in.
		fetchStatistics(controllingPlayer,otherPlayer,design);
	}

	/** Request the design statistics through the proxy store; the completion hook passes them on to this panel */
	private void fetchStatistics(PlayerDelegate controlPlayer, PlayerDelegate otherPlayer, CraftDesign cd) throws ApplicationError, ValidationError {
	
		CraftDesignStatsFetchComplete hook;
		
		// A null design never triggers a fetch, so the stats panel keeps whatever it was built
		// with.
		if(cd != null) {
			// The hook carries the design and both players so that the statistics that come back
			// can be matched to this panel.
			hook = new CraftDesignStatsFetchComplete(cd,this,controlPlayer,otherPlayer);
			ProxyStore.getInstance().getCraftDesignStatistics(cd,controlPlayer,otherPlayer,hook,null);
		}

	}

	/** Update the craft picture and then if there are stats, update them immediately, otherwise fetch the stats */
	public void updateDesign(CraftDesign design, CraftDesignStatistics stats, PlayerDelegate controllingPlayer, PlayerDelegate otherPlayer)
	throws ApplicationError, ValidationError {
		// The picture is always updated first, so it changes even while the statistics are still
		// being fetched.
		picturePanel.setDesign(design,otherPlayer,stats);
		
		// Stats that are passed in are applied at once; null stats start a fetch, and the stats
		// panel keeps its old figures until the fetch completes.
		if(stats != null) {
			statsPanel.setDesign(design,controllingPlayer,otherPlayer,stats);
		} else {
			/* we don't have stats so fetch them */
			fetchStatistics(controllingPlayer,otherPlayer,design);
		}
	}

	/** Update the craft picture and the stats with the given values */
	public void setDesign(CraftDesign design, CraftDesignStatistics stats, PlayerDelegate controllingPlayer, PlayerDelegate otherPlayer)
	throws ApplicationError {
		picturePanel.setDesign(design,otherPlayer,stats);
		// Unlike updateDesign, this never fetches, so stats are passed on as given even when null.
		statsPanel.setDesign(design,controllingPlayer,otherPlayer,stats);
	}

	public void setSalvage(TechnologyBundle[] salvage) throws ApplicationError {
		picturePanel.setSalvage(salvage);
	}
	
	public CraftDesignPicturePanel getPicturePanel() {
		return picturePanel;
	}
	
	public JScrollPane getScrollPane() {
		// The scroll pane is built once on first request, so every caller gets the same pane
		// wrapping this panel.
		if(scrollPanel == null) {
			scrollPanel = new JScrollPane(this,JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return scrollPanel;
	}

}
