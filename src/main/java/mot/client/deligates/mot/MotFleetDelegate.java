/*
 * Client view of a fleet. It loads its member crafts from DeligateCacheManager on demand, takes
 * its images from the most visible craft, builds a width-limited HTML list of craft names, and
 * enables most galaxy menu actions when any member craft enables them. The crafts array is a cache
 * tied to the current fleet value; update and remove reset it so the next getCrafts reloads and
 * re-sorts.
 */
package mot.client.deligates.mot;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.FleetVO;
import mot.common.vo.MoveableOwnedObjectVO;
import mot.common.vo.OrbitVO;
import mot.common.leaders.GeneralLeader;

public class MotFleetDelegate extends MotMoveableOwnedObjectDelegate implements FleetDelegate {

	/**
	 * Cached member delegates; null until getCrafts fills it, and null again after update or
	 * remove.
	 */
	private CraftDelegate[] crafts;
	private FleetVO fleetValue;

	private final static int defaultDescriptionWidth = 90;

	public MotFleetDelegate() {
	}

	public MotFleetDelegate(FleetVO fleetValue) {
		this.fleetValue = fleetValue;
	}

	public String getImage() throws ApplicationError {
		// Image, 3D image and size all come from the most visible craft; an empty fleet yields
		// null.
		CraftDelegate d = getMostVisibleCraft();
		if (d == null) return null;
		return d.getImage();
	}

	public String get3DImage() throws ApplicationError {
		CraftDelegate d = getMostVisibleCraft();
		if (d == null) return null;
		return d.get3DImage();
	}

	public Size getImageSize() throws ApplicationError {
		CraftDelegate d = getMostVisibleCraft();
		if (d == null) return null;
		return d.getImageSize();
	}

	public CraftDelegate[] getCrafts() throws ApplicationError {
		if (crafts == null) {
			crafts = DeligateCacheManager.getCraftsInFleet(fleetValue.getName());
			// The cache is a hash map, so the crafts are put back in the fleet's own order.
			if (crafts != null && fleetValue.getCrafts() != null) {
				final java.util.List<String> order = java.util.Arrays.asList(fleetValue.getCrafts());
				// Sorts once per cache fill by each craft's index in the fleet's name list, so the
				// order [B, A] gives delegates B then A. A name missing from the list gets index
				// -1 and sorts first.
				java.util.Arrays.sort(crafts, new java.util.Comparator<CraftDelegate>() {
					public int compare(CraftDelegate a, CraftDelegate b) {
						return order.indexOf(a.getName()) - order.indexOf(b.getName());
					}
				});
			}
		}
		return crafts;
	}

	public MoveableOwnedObjectVO getMoveableOwnedObjectVO() {
		return fleetValue;
	}

	public String getDescription(int detail, boolean showName, boolean showEnroute) throws ApplicationError {
		// Restrict width of string depending on size of window.
		int width = defaultDescriptionWidth;
		// Width limit in characters: windows wider than 1600 allow 150, wider than 1100 allow 110,
		// others 90.
		if (MainWindow.getWidth() > 1600) width = 150;
		else if (MainWindow.getWidth() > 1100) width = 110;

		CraftDelegate[] crafts = getCrafts();
		StringBuffer s = new StringBuffer();

		s.append("<html>");
		if (showName) s.append("Fleet " + getName() + " [ ");

		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				// The limit is tested against the whole buffer, including "<html>" and the prefix,
				// before each name. The name that crosses the limit is still written, and " plus
				// more" replaces the next one. If the last name crosses the limit, no suffix is
				// added.
				if (s.length() > width) {
					s.append(" plus more");
					break;
				}
				if (i > 0) {
					s.append(", ");
				}
				s.append(crafts[i].getName());
			}
		}

		if (showName) s.append(" ]");

		if (showEnroute) {
			String enroute = getEnrouteDescription();
			if (enroute != null) {
				s.append(" ");
				s.append(enroute);
			}
		}

		return s.toString();
	}

	public CraftDelegate getMostVisibleCraft() throws ApplicationError {
		CraftDelegate best = null;
		int bestVisibility = -1;

		// Loop through crafts and return the most visible one
		CraftDelegate[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				CraftDelegate current = crafts[i];
				int visibility = current.getVisibility();
				// The first craft is always taken; on ties the earlier craft is kept.
				if (best == null || visibility > bestVisibility) {
					best = current;
					bestVisibility = visibility;
				}
			}
		}
		return best;
	}

	public void flushImageCache() {
	}

	public void update(FleetVO fleetValue) {
		this.fleetValue = fleetValue;
		crafts = null;
	}

	public void remove(String craftName) {
		// Removes the name from the value's list and drops the cache, so getCrafts reloads without
		// that craft.
		fleetValue.setCrafts(Comp.remove(fleetValue.getCrafts(), craftName));
		crafts = null;
	}

	public int getQtyCrafts() {
		// Counts names in the value without loading any delegates.
		String[] names = fleetValue.getCrafts();
		return (names == null) ? 0 : names.length;
	}

	public GeneralLeader getLeader() {
		return fleetValue.getLeader();
	}

	public String getLeaderName() {
		return (fleetValue.getLeader() == null) ? null : fleetValue.getLeader().getName();
	}

	public CraftDelegate getBestColonyCraft() throws ApplicationError {
		CraftDelegate best = null;
		// A lower colonise rating wins, so ratings 3 and 1 pick the craft with 1. The first
		// qualifying craft is always taken. Crafts with no rating are skipped, and null is
		// returned when none has one.
		double bestCost = 9999;
		CraftDelegate[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				Specials specials = crafts[i].getCraftDesign().getSpecialTechs();

				if (specials != null && specials.getCanColoniseRating() != null) {
					double cost = specials.getCanColoniseRating();

					if (best == null || cost < bestCost) {
						best = crafts[i];
						bestCost = cost;
					}
				}
			}
		}
		return best;
	}

	public boolean galaxyMenuCanAttackActive() throws ApplicationError {
		// The menu checks below enable an action when at least one member craft enables it.
		CraftDelegate[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				if (crafts[i].galaxyMenuCanAttackActive()) return true;
			}
		}

		return false;
	}

	public boolean galaxyMenuCanBombardActive() throws ApplicationError {
		CraftDelegate[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				if (crafts[i].galaxyMenuCanBombardActive()) return true;
			}
		}

		return false;
	}

	public boolean galaxyMenuCanInvadeActive() {
		// Invading is never offered for a fleet.
		return false;
	}

	public boolean galaxyMenuCanColoniseActive() throws ApplicationError {
		CraftDelegate[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				if (crafts[i].galaxyMenuCanColoniseActive()) return true;
			}
		}

		return false;
	}

	public boolean galaxyMenuCanDeployActive() throws ApplicationError {
		CraftDelegate[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				if (crafts[i].galaxyMenuCanDeployActive()) return true;
			}
		}

		return false;
	}

	public boolean galaxyMenuCanJoinFleetActive() throws ApplicationError {
		OrbitVO orbit = getOrbit();
		PlayerDelegate owner = getOwnerDelegate();
		if (owner != null && orbit != null) {
			// Joining is offered when the owner has more than one fleet or at least one craft at
			// this orbit.
			int qtyOwnedFleets = DeligateCacheManager.getQtyFleetsAt(owner, orbit);
			int qtyOwnedCrafts = DeligateCacheManager.getQtyCraftsAt(owner, orbit);
			return (qtyOwnedFleets > 1 || qtyOwnedCrafts > 0);
		}
		return false;
	}

	public boolean galaxyMenuCanUpgradeActive() throws ApplicationError {
		CraftDelegate[] crafts = getCrafts();
		if (crafts != null) {
			for (int i = 0; i < crafts.length; i++) {
				if (crafts[i].galaxyMenuCanUpgradeActive()) return true;
			}
		}

		return false;
	}

	public boolean galaxyMenuCanDeleteActive() {
		return true;
	}
}
