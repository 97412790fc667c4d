/*
 * Builds a capped list of technology bundles that sums up one craft's design and hands it to the
 * inherited list, which draws it with small icons. Rows are filled in a fixed priority: weapons by
 * descending quantity, then one row each for fighter bays, colony modules and command centers,
 * then the engine, the remaining specials, shields and scanners. Each stage checks the row count
 * first, so a low cap drops later categories entirely.
 */
package mot.client.swing.window.galaxy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import mot.client.deligates.CraftDelegate;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.technology.Engine;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * Panel showing details about a single craft (weapons, specials etc).
 */
/*
 * Makes no big attempt to sort things in priority (apart from weapons, which are sorted by quantity).
 */

public class GalaxyWindowContextMoosCraftPanel extends FakeTechnologyLabelList {

	/**
	 * Kept after construction; the checks in the constructor read the parameter of the same name.
	 */
	private int maxDetailsRows;

	public GalaxyWindowContextMoosCraftPanel(CraftDelegate craft, int maxDetailsRows) throws ApplicationError {
		// Ok, only want smallish technologies
		super(new CellRendererTechnologyLabel(false, true, false, new Size(30, 30), true, Integer.valueOf(0), false, null, null, true, null,
				Integer.valueOf(16), null));

		this.maxDetailsRows = maxDetailsRows;
		ArrayList<TechnologyBundle> list = new ArrayList<TechnologyBundle>();
		CraftDesign design = craft.getCraftDesign();

		// weapons - display these first
		// ------------------------------------
		Weapons weapons = design.getWeaponTechs();
		if (weapons != null) {
			TechnologyBundle[] dweps = weapons.getDistinct();
			if ((dweps != null) && (dweps.length > 0)) {
				// Sorted in place by descending quantity. With weapon bundles of qty 4, 1 and 2
				// and a cap of 2, the rows become the 4 and the 2.
				Arrays.sort(dweps, new QuantityComparator());
				// The list is still empty here, so the index bound alone enforces the cap.
				for (int loop = 0; (loop < dweps.length) && (loop < maxDetailsRows); loop++) {
					list.add(dweps[loop]);
				}
			}
		}

		// special - each group on a separate line
		// ------------------------------------
		Specials specials = design.getSpecialTechs();
		// Hangers
		if (list.size() < maxDetailsRows) {
			if (specials != null) {
				// All techs in this group collapse into one row: the first one found, with the
				// group's size as its count. Three fighter bays give a single bundle with count 3.
				Technology[] nexttechs = specials.getAllWithGroup("FighterBays");
				if ((nexttechs != null) && (nexttechs.length > 0)) {
					list.add(new TechnologyBundle(nexttechs[0], nexttechs.length));
				}
			}
		}
		// Colony pod
		if (list.size() < maxDetailsRows) {
			if (specials != null) {
				Technology[] nexttechs = specials.getAllWithGroup("ColonyModule");
				if ((nexttechs != null) && (nexttechs.length > 0)) {
					list.add(new TechnologyBundle(nexttechs[0], nexttechs.length));
				}
			}
		}
		// Command pods
		if (list.size() < maxDetailsRows) {
			if (specials != null) {
				Technology[] nexttechs = specials.getAllWithGroup("CommandCenter");
				if ((nexttechs != null) && (nexttechs.length > 0)) {
					list.add(new TechnologyBundle(nexttechs[0], nexttechs.length));
				}
			}
		}

		// engine
		if (list.size() < maxDetailsRows) {
			Engine engine = design.getEngineTech();
			if (engine != null) {
				// The engine always gets its own row with count 1.
				list.add(new TechnologyBundle(engine, 1));
			}
		}
		// other specials
		if (list.size() < maxDetailsRows) {
			if (specials != null) {
				TechnologyBundle dspecials[] = specials.getDistinct();
				if ((dspecials != null) && (dspecials.length > 0)) {
					for (int loop = 0; (loop < dspecials.length) && (list.size() < maxDetailsRows); loop++) {
						// Skips the three groups already summed up above, so they are not listed
						// twice.
						if (!Comp.same(dspecials[loop].getTechnology().getGroup(), "FighterBays")
								&& !Comp.same(dspecials[loop].getTechnology().getGroup(), "ColonyModule")
								&& !Comp.same(dspecials[loop].getTechnology().getGroup(), "CommandCenter")) {
							list.add(dspecials[loop]);
						}
					}
				}
			}
		}

		// defensive
		if (list.size() < maxDetailsRows) {
			Shields shields = design.getShieldTechs();
			if (shields != null) {
				TechnologyBundle dshields[] = shields.getDistinct();
				if ((dshields != null) && (dshields.length > 0)) {
					// The row count is checked again on every pass, so the cap can be reached part
					// way through a category and cut off its remaining entries.
					for (int loop = 0; (loop < dshields.length) && (list.size() < maxDetailsRows); loop++) {
						list.add(dshields[loop]);

					}
				}
			}
		}

		// scanners
		if (list.size() < maxDetailsRows) {
			Scanners scanners = design.getScannerTechs();
			if (scanners != null) {
				TechnologyBundle dscanners[] = scanners.getDistinct();
				if ((dscanners != null) && (dscanners.length > 0)) {
					for (int loop = 0; (loop < dscanners.length) && (list.size() < maxDetailsRows); loop++) {
						list.add(dscanners[loop]);
					}
				}
			}
		}

		setContent(list.toArray(), null);
	}

	//=============== Inner Class =================
	class QuantityComparator implements Comparator {
		/**
		 * Larger quantities come first and equal quantities compare as 0. Arrays.sort on objects
		 * is stable, so equal bundles keep their original order.
		 */
		public int compareByQty(TechnologyBundle o1, TechnologyBundle o2) {
			if (o1.getQty() > o2.getQty()) {
				return -1;
			} else if (o1.getQty() < o2.getQty()) {
				return 1;
			} else {
				return 0;
			}
		}

		/**
		 * @see Comparator#compare(Object, Object)
		 */
		@Override
		public int compare(Object o1, Object o2) {
			// Casts without a check; this comparator is only applied to TechnologyBundle arrays.
			return compareByQty((TechnologyBundle) o1, (TechnologyBundle) o2);
		}
	}
}
