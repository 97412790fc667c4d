/*
 * Lists a fleet's crafts grouped by design. setContent walks the crafts in order and puts each one
 * into the first bundle whose first craft has the same design, starting a new bundle when none
 * matches. It then hands the bundles to the underlying list. Bundles appear in the order their
 * design is first met. Clicking a craft opens its details window through the main window's galaxy
 * map listener.
 */
package mot.client.swing.window.galaxy;

import java.util.ArrayList;
import java.util.Iterator;

import mot.client.actions.CraftAction;
import mot.client.bean.CraftDelegateBundle;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.swing.lists.FakeList;
import mot.client.swing.renderers.CellRendererCraft;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class GalaxyWindowContextFleetContent extends FakeList {
	/**
	 * A single static action is shared by all instances. It needs the main window to exist when a
	 * craft is clicked.
	 */
	private static CraftAction _craftAction = new CraftAction() {
		@Override
		public void click(CraftDelegate selectedCraft) throws ApplicationError, ValidationError {
			MainWindow.getExestingInstance().getGalaxyMapListener().openCraftDetailsWindow(null, selectedCraft, true);
		}
	};

	public GalaxyWindowContextFleetContent() throws ApplicationError {
		super(new CellRendererCraft(new Size(100, 100), true, 0, false, null, _craftAction,
				true));
	}

	public void setContent(FleetDelegate fleet) throws ApplicationError {
		// The fleet must not be null.
		CraftDelegate[] crafts = fleet.getCrafts();

		// The bundle list stays null until the first craft arrives, so a null or empty craft array
		// ends in setContent(null, null), which empties the list. Example: crafts A1, B1, A2,
		// where A and B are designs, give two bundles: [A1, A2] and [B1].
		ArrayList<CraftDelegateBundle> bundleList = null;
		if (crafts != null && crafts.length > 0) {
			for (int i = 0; i < crafts.length; i++) {
				CraftDelegateBundle bundle = findBundleWithSameDesign(bundleList, crafts[i]);
				if (bundle == null) {
					bundle = new CraftDelegateBundle(crafts[i]);
					if (bundleList == null)
						bundleList = new ArrayList<CraftDelegateBundle>();
					bundleList.add(bundle);
				}
				else
					bundle.add(crafts[i]);
			}
		}
		if (bundleList != null)
			setContent(bundleList.toArray(), null);
		else
			setContent(null, null);
		this.revalidate();
	}

	/**
	 * A linear scan that compares only against each bundle's first craft. A null list is treated
	 * as having no bundles.
	 */
	private CraftDelegateBundle findBundleWithSameDesign(ArrayList<CraftDelegateBundle> bundleList, CraftDelegate craft)
			throws ApplicationError {
		if (bundleList != null) {
			Iterator<CraftDelegateBundle> iter = bundleList.iterator();
			while (iter.hasNext()) {
				CraftDelegateBundle craftDelegateBundle = iter.next();
				if (craftDelegateBundle.firstCraftIsSameDesign(craft)) {
					return craftDelegateBundle;
				}
			}
		}
		return null;
	}

}
