/*
 * Groups a fleet's craft by design and shows one entry per design in the inherited list. Each
 * entry is drawn as a small craft picture that opens the craft details window when clicked. The
 * constructor walks the craft in fleet order and uses findBundle to find a bundle whose first
 * craft shares the design, starting a new bundle when none matches.
 */
package mot.client.swing.window.galaxy;

import java.util.ArrayList;
import java.util.Iterator;

import mot.client.actions.CraftAction;
import mot.client.bean.CraftDelegateBundle;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.swing.lists.FakeLabelList;
import mot.client.swing.renderers.CellRendererCraft;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Panel showing details about a fleet (but mainly just the craft within it)
 */
public class GalaxyWindowContextMoosFleetPanel extends FakeLabelList {

	/**
	 * Shared by every instance; on a click it asks the main window's galaxy map listener to open
	 * the details window for that craft.
	 */
	private static CraftAction _craftAction = new CraftAction() {
		@Override
		public void click(CraftDelegate craft) throws ApplicationError, ValidationError {
			MainWindow.getExestingInstance().getGalaxyMapListener().openCraftDetailsWindow(null, craft, true);
		}
	};

	public GalaxyWindowContextMoosFleetPanel(FleetDelegate fleet) throws ApplicationError {
		super(new CellRendererCraft(new Size(30, 30), true, 0, false, null, _craftAction, true));

		// Stays null until the first craft arrives, so a null or empty fleet passes null content
		// to the list.
		ArrayList<CraftDelegateBundle> bundles = null;

		CraftDelegate[] crafts = fleet.getCrafts();
		if ((crafts != null) && (crafts.length > 0)) {
			for (int loop = 0; loop < crafts.length; loop++) {
				// A linear search, so n craft spread over d designs cost up to n times d checks.
				// Bundles keep the order in which each design first appears.
				CraftDelegateBundle nextbundle = findBundle(bundles, crafts[loop]);
				if (nextbundle == null) {
					nextbundle = new CraftDelegateBundle(crafts[loop]);
					if (bundles == null) {
						bundles = new ArrayList<CraftDelegateBundle>();
					}
					bundles.add(nextbundle);
				} else {
					nextbundle.add(crafts[loop]);
				}
			}
		}

		if (bundles != null) {
			setContent(bundles.toArray(), null);
		} else {
			setContent(null, null);
		}
	}

	private CraftDelegateBundle findBundle(ArrayList<CraftDelegateBundle> current, CraftDelegate tocheck) throws ApplicationError {
		CraftDelegateBundle toreturn = null;

		if (current != null) {
			for (Iterator<CraftDelegateBundle> iterator = current.iterator(); iterator.hasNext();) {
				CraftDelegateBundle bundle = iterator.next();
				// Only the first craft of each bundle is compared, and the first match wins.
				if (bundle.firstCraftIsSameDesign(tocheck)) {
					toreturn = bundle;
					break;
				}
			}
		}

		return toreturn;
	}
}
