package mot.client.actions;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.galaxy.GalaxyMapDestination;
import mot.client.swing.window.galaxy.GalaxyMapMoo;
import mot.client.swing.window.galaxy.GalaxyMapMooList;
import mot.client.swing.window.galaxy.GalaxyMapMooListItem;
import mot.client.swing.window.galaxy.GalaxyMapMooScrollBar;
import mot.client.swing.window.galaxy.GalaxyMapStellarObject;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

/**
 * The clickable rectangles of the galaxy map, plus an optional moo list. When a point falls inside
 * more than one rectangle, the selection policy picks among them.
 */
public class ActiveRectangleList {
    private MultipleMatchSelectionPolicy selectionPolicy;
    /**
     * Default rectangles sit at the front, so they are checked first in every search.
     */
    private ArrayList rectangles = new ArrayList();
    private GalaxyMapMooList mooList;
    /**
     * The matches from the last hit test. They are used to tell whether a new click lands on the
     * same overlapping group.
     */
    private List matchingRectangles;

    public ActiveRectangleList(MultipleMatchSelectionPolicy selectionPolicy) {
        super();
        this.selectionPolicy = selectionPolicy;
    }

    public void removeAll() {
        rectangles.clear();
    }

    public int getSize() {
        return rectangles.size();
    }

    public void add(ActiveRectangle i) {
        // Adds default rectangles at index 0, ahead of the others. A later default goes in front
        // of an earlier one.
        if (i.isDefault()) {
            rectangles.add(0, i);
        } else {
            rectangles.add(i);
        }
    }

    public boolean contains(NamedObjectDelegate delegate) {
        return containsDelegate(rectangles, delegate);
    }

    private boolean containsDelegate(List list, NamedObjectDelegate delegate) {
        Iterator i = list.iterator();
        while (i.hasNext()) {
            ActiveRectangle r = (ActiveRectangle)i.next();
            if (r.contains(delegate)) {
                return true;
            }
        }
        return false;
    }

    public ActiveRectangle get(NamedObjectDelegate delegate) {
        Iterator i = rectangles.iterator();
        while (i.hasNext()) {
            ActiveRectangle r = (ActiveRectangle)i.next();
            if (r.contains(delegate)) {
                return r;
            }
        }
        return null;
    }

    public ActiveRectangle get(String name) {
        Iterator i = rectangles.iterator();
        while (i.hasNext()) {
            ActiveRectangle r = (ActiveRectangle)i.next();
            if (r.contains(name)) {
                return r;
            }
        }
        return null;
    }

    public Iterator getAll() {
        return rectangles.iterator();
    }

    /**
     * True when the last match set had at least two entries and at most one of the new matches is
     * new to it. In that case the policy goes on cycling instead of restarting. Example: old
     * {A,B}, new {A,B,C} gives true.
     */
    private boolean hasStableMatches(List newMatches) {
        if (matchingRectangles == null || matchingRectangles.size() <= 1) {
            return false;
        } else {
            Iterator newIt = newMatches.iterator();
            int newNonOldMatches = 0;
            while (newIt.hasNext()) {
                ActiveRectangle newR = (ActiveRectangle)newIt.next();
                if (containsDelegate(matchingRectangles, newR.getContents()) == false) {
                    newNonOldMatches++;
                }
            }
            return newNonOldMatches <= 1;
        }
    }

    /**
     * Looks through the list of moos and returns the one at the position
     * indicated (if any)
     * 
     * @param x
     *            - the point
     * @param y
     *            - the point
     * @return the ActiveRectangle at the point
     */
    public ActiveRectangle getMooListItemAt(int x, int y)
            throws ApplicationError {
        // The moo list is checked before map objects, because it is drawn on top of them.
        if (mooList != null) {
            GalaxyMapMooListItem[] items = mooList.getContent();
            if (items != null) {
                for (int i = 0; i < items.length; i++) {
                    if (items[i].contains(x, y)) {
                        return items[i];
                    }
                }
            }
            GalaxyMapMooScrollBar scrollBar = mooList.getScrollBar();
            if (scrollBar != null && scrollBar.contains(x, y)) {
                return scrollBar;
            }
        }
        return null;
    }

    /**
     * Looks through the list of objects and returns the one at the position indicated (if any)
     * 
     * @param x - the point
     * @param y - the point
     * @return the ActiveRectangle at the point
     */
    public ActiveRectangle getObjectItemAt(int x, int y) throws ApplicationError, ValidationError {
        // Returns null when nothing is hit. With several overlapping hits, repeated clicks cycle
        // through them.
        if (rectangles == null || rectangles.size() == 0) {
        	return null;
        } else {
            Iterator i = rectangles.iterator();
            ArrayList matches = new ArrayList();
            int objectMatches = 0;
            while (i.hasNext()) {
                ActiveRectangle r = (ActiveRectangle)i.next();
                if (r.contains(x, y)) {
                    // Rectangles with no object of their own (nebulae, project markers, notices)
                    // come after the objects they lie over, so a craft or planet is hit first.
                    matches.add(r.getContents() == null ? matches.size() : objectMatches++, r);
                }
            }
            if (matches.size() > 1) {
                // A different overlap group restarts the cycle at its first element.
                if (hasStableMatches(matches) == false) {
                    selectionPolicy.moveToStart();
                }
                ActiveRectangle newMatch = (ActiveRectangle)selectionPolicy.selectFrom(matches);
                // Remembers this click's matches for the stability check on the next click.
                matchingRectangles = matches;
                return newMatch;
            } else if (matches.size() == 1) {
                ActiveRectangle newMatch = (ActiveRectangle)matches.get(0);
                matchingRectangles = matches;
                return newMatch;
            } else {
                return null;
            }
        }
    }

    /**
     * Finds the ActiveRectangle at the coordinate and performs the select method.
     * Accounts for objects in the MooList and objects on the map.
     * 
     * @param x
     *            - the point
     * @param y
     *            - the point
     * @return the ActiveRectangle selected due to the click (may be null if no
     *         item is found)
     */
    public ActiveRectangle click(int x, int y) throws ApplicationError,
            ValidationError {
        // A hit on a moo list item gets mouseClicked with the coordinates, not click().
        ActiveRectangle item = getMooListItemAt(x, y);
        if (item != null) {
            item.mouseClicked(x, y);
            return item;
        }

        ActiveRectangle r = getObjectItemAt(x, y);
        if (r != null) {
        	r.click();
        }

		return r;
    }

    /**
     * Finds the ActiveRectangle at the coordinate and performs the select
     * method. Accounts for objects in the MooList and objects on the map.
     * 
     * @param x
     *            - the point
     * @param y
     *            - the point
     * @return the ActiveRectangle selected due to the click (may be null if no
     *         item is found)
     */
    public ActiveRectangle doubleClick(int x, int y) throws ApplicationError,
            ValidationError {
        ActiveRectangle item = getMooListItemAt(x, y);
        if (item != null) {
            item.doubleClick();
            return item;
        }

        // The double-click takes the first hit, a craft or planet before a nebula, rather than
        // moving the click cycle on.
        selectionPolicy.moveToStart();
        ActiveRectangle r = getObjectItemAt(x, y);
        if (r != null) {
            r.doubleClick();
        }

        return r;
    }

    /**
     * Looks through the rectangles and returns the stellar object from the list
     * at the position indicated (if any)
     * 
     * @param x
     *            - the point
     * @param y
     *            - the point
     * @return the GalaxyMapStellarObject at the point
     */
    public GalaxyMapStellarObject getStellarObjectAt(int x, int y) {
        if (rectangles == null || rectangles.size() == 0) {
            return null;
        } else {
            Iterator i = rectangles.iterator();
            while (i.hasNext()) {
                ActiveRectangle r = (ActiveRectangle)i.next();
                if (r instanceof GalaxyMapStellarObject && r.contains(x, y)) {
                    return (GalaxyMapStellarObject)r;
                }
            }
        }
        return null;
    }

    /**
     * Looks through the rectangles and returns the destination object from the list
     * at the position indicated (if any)
     * 
     * @param x
     *            - the point
     * @param y
     *            - the point
     * @return the GalaxyMapDestination at the point
     */
    public GalaxyMapDestination getPlanetOrStellarObjectAt(int x, int y) {
        if (rectangles == null || rectangles.size() == 0) {
            return null;
        } else {
            Iterator i = rectangles.iterator();
            while (i.hasNext()) {
                ActiveRectangle r = (ActiveRectangle)i.next();
                if (r instanceof GalaxyMapDestination && r.contains(x, y)) {
                    return (GalaxyMapDestination)r;
                }
            }
        }
        return null;
    }

    public GalaxyMapMoo getMoo(MoveableOwnedObjectDelegate owned) {
        if (owned == null || rectangles == null || rectangles.size() == 0) {
            return null;
        } else {
            Iterator i = rectangles.iterator();
            while (i.hasNext()) {
                ActiveRectangle r = (ActiveRectangle)i.next();
                if (r instanceof GalaxyMapMoo && r.contains(owned.getName())) {
                    return (GalaxyMapMoo)r;
                }
            }
        }
        return null;
    }

    /**
     * Returns null, never an empty array, when nothing matches.
     */
    public GalaxyMapMoo[] getMoosAt(int x, int y) {
        if (rectangles == null || rectangles.size() == 0) {
            return null;
        } else {
            ArrayList local = null;
            Iterator i = rectangles.iterator();
            while (i.hasNext()) {
                ActiveRectangle r = (ActiveRectangle)i.next();
                if (r instanceof GalaxyMapMoo && r.contains(x, y)) {
                    if (local == null) {
                        local = new ArrayList();
                    }

                    local.add((GalaxyMapMoo)r);
                }
            }
            if (local == null)
                return null;
            else
                return (GalaxyMapMoo[])local.toArray(new GalaxyMapMoo[local
                        .size()]);
        }
    }

    public GalaxyMapMoo[] getAllMoos() {
        if (rectangles == null || rectangles.size() == 0)
            return null;
        else {
            int size = rectangles.size();
            ArrayList local = null;
            for (int i = 0; i < size; i++) {
                ActiveRectangle r = (ActiveRectangle)rectangles.get(i);
                if (r instanceof GalaxyMapMoo) {
                    if (local == null) {
                        local = new ArrayList();
                    }

                    local.add(r);
                }
            }
            if (local == null || local.size() == 0)
                return null;
            else
                return (GalaxyMapMoo[])local.toArray(new GalaxyMapMoo[local
                        .size()]);
        }
    }

    /**
     * Returns the moos whose most visible moo is owned by player. If hasOrbit is set, that moo must
     * also have an orbit. Returns null when there are none.
     */
    public GalaxyMapMoo[] getAllMoos(PlayerDelegate player, boolean hasOrbit)
            throws ApplicationError {
        if (rectangles == null || rectangles.size() == 0)
            return null;
        else {
            ArrayList local = null;
            Iterator i = rectangles.iterator();
            while (i.hasNext()) {
                ActiveRectangle r = (ActiveRectangle)i.next();
                if (r instanceof GalaxyMapMoo
                        && ((GalaxyMapMoo)r).getMostVisibleMoo().isOwnedBy(player)
                        && (hasOrbit == false || ((GalaxyMapMoo)r)
                                .getMostVisibleMoo().getOrbit() != null)) {
                    if (local == null) {
                        local = new ArrayList();
                    }
                    local.add(r);
                }
            }
            if (local == null || local.size() == 0)
                return null;
            else
                return (GalaxyMapMoo[])local.toArray(new GalaxyMapMoo[local
                        .size()]);
        }
    }

    /**
     * Returns the moo after owned, among the player's orbiting moos, wrapping from the last to the
     * first. Returns null if owned is not among them.
     */
    public GalaxyMapMoo getNextMoo(MoveableOwnedObjectDelegate owned)
            throws ApplicationError {
        if (owned == null || rectangles == null || rectangles.size() == 0) {
            return null;
        } else {
            GalaxyMapMoo[] moos = getAllMoos(DeligateCacheManager.getPlayer(owned.getOwner()), true);

            // getAllMoos returns null when no matching moos exist
            if (moos != null) {
                for (int i = 0; i < moos.length; i++) {
                    if (moos[i].contains(owned.getName())) {
                        // The last element wraps around to the first.
                        if (i == moos.length - 1) {
                            return moos[0];
                        } else {
                            return moos[i + 1];
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the moo before owned, wrapping from the first to the last.
     */
    public GalaxyMapMoo getPreviousMoo(MoveableOwnedObjectDelegate owned)
            throws ApplicationError {
        if (owned == null || rectangles == null || rectangles.size() == 0) {
            return null;
        } else {
            GalaxyMapMoo[] moos = getAllMoos(DeligateCacheManager.getPlayer(owned.getOwner()), true);

            // getAllMoos returns null when no matching moos exist
            if (moos != null) {
                GalaxyMapMoo last = null;
                for (int i = 0; i < moos.length; i++) {
                    if (moos[i].contains(owned.getName())) {
                        if (last != null) {
                            return last;
                        } else {
                            return moos[moos.length - 1];
                        }
                    }
                    last = moos[i];
                }
            }
        }
        return null;
    }

    public GalaxyMapMooList getMooList() {
        return mooList;
    }

    public void setMooList(GalaxyMapMooList list) {
        mooList = list;
    }

    /**
     * called when the contents of the current location have changed.
     * @throws ApplicationError
     */
    public void updateMooList(MoveableOwnedObjectDelegate owned) throws ApplicationError {
        // With no moo list there is nothing to refresh.
        if (mooList == null) {
        	return;
        }

        GalaxyMapMooListItem[] existingMembers = mooList.getContent();
        MoveableOwnedObjectDelegate selected = mooList.getSelection();

        // The current selection sets the search area. Otherwise the first listed item does.
        if (selected != null) {
        	refreshMooList(owned, selected.getLocation(), selected.hasNavigator(), selected.getOrbit());
        } else if (existingMembers != null && existingMembers.length > 0){
            MoveableOwnedObjectDelegate firstItem = existingMembers[0].getMoo();
            refreshMooList(owned, firstItem.getLocation(), firstItem.hasNavigator(), firstItem.getOrbit());
        }
    }
    
    private void refreshMooList(MoveableOwnedObjectDelegate owned, Location location,
    		boolean hasNavigator, OrbitVO orbit) throws ApplicationError {
		// Gathers the moos in a rectangle around the location, with the given navigator flag and
		// orbit.
		MoveableOwnedObjectDelegate[] toAdd = DeligateCacheManager.getMOOsAt(location.createRectangleAround(2),
				hasNavigator, orbit);
		
		GalaxyWindowListener listener = MainWindow.getExestingInstance().getGalaxyMapListener();

		if (toAdd == null || toAdd.length == 0) {
			// No moos nearby: the list is dropped and the context panel falls back to the empty
			// menu.
			mooList = null;

			listener.getView().getContextPanel().showEmpireMenu();
		} else {
			// Try to set the contents and select an item
			MoveableOwnedObjectDelegate moo = null;
			// The moo passed in is preferred, then the current selection if it is still present,
			// then the next moo after it in the list.
			if (owned != null && Comp.in(owned, toAdd)) {
				moo = owned;
			} else {
				MoveableOwnedObjectDelegate selectedMoo = mooList.getSelection();
				if (Comp.find(selectedMoo, toAdd) != null) {
					moo = selectedMoo;
				} else {
					// Select the next moo in the list
					moo = mooList.getNextSelectionInList(selectedMoo);
				}
			}
			// If nothing else was chosen, the first moo found is used.
			if (moo == null) {
				moo = toAdd[0];
			}

			mooList.setContent(toAdd, moo);

			// Update the context panel
			listener.getView().getContextPanel().showMoo(moo);
		}
	}
}
