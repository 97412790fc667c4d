/*
 * Groups the moveable objects found at one place, splitting them into the current owner's objects
 * and everyone else's, and tracking the most visible object in each group. Orbit and navigator
 * queries are answered from the owner's most visible object when there is one, else from the other
 * group's. The constructor adds its first object, so every instance holds at least one object and
 * at least one most-visible entry is set.
 */
package mot.client.bean;

import java.util.ArrayList;
import java.util.Iterator;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

public class MoveableObjectLocation {

	/**
	 * Taken from the first object only; later objects are not compared against it.
	 */
	public Location location;
	public ArrayList<MoveableOwnedObjectDelegate> playerMoos;
	/**
	 * Visibility of playerMostVisible; meaningful only once that field is set.
	 */
	public int playerMostVisibility;
	public MoveableOwnedObjectDelegate playerMostVisible;
	public ArrayList<MoveableOwnedObjectDelegate> otherMoos;
	public int otherMostVisibility;
	public MoveableOwnedObjectDelegate otherMostVisible;

	public MoveableObjectLocation(MoveableOwnedObjectDelegate moo) throws ApplicationError {
		this.playerMoos = new ArrayList<MoveableOwnedObjectDelegate>();
		this.otherMoos = new ArrayList<MoveableOwnedObjectDelegate>();
		this.location = moo.getLocation();
		add(moo);
	}

	/**
	 * Ownership is judged against MainWindow.getOwner at add time. Only a strictly greater
	 * visibility replaces the current leader, so on a tie the earlier object stays; e.g.
	 * visibilities 3 then 3 keep the first.
	 */
	public void add(MoveableOwnedObjectDelegate moo) throws ApplicationError {
		int objectVisibility = MoveableObjectLocation.visibilityOf(moo);
		if (moo.isOwnedBy(MainWindow.getOwner())) {
			this.playerMoos.add(moo);
			if (this.playerMostVisible == null || objectVisibility > this.playerMostVisibility) {
				this.playerMostVisible = moo;
				this.playerMostVisibility = objectVisibility;
			}
		} else {
			this.otherMoos.add(moo);
			if (this.otherMostVisible == null || objectVisibility > this.otherMostVisibility) {
				this.otherMostVisible = moo;
				this.otherMostVisibility = objectVisibility;
			}
		}
	}

	private static int visibilityOf(MoveableOwnedObjectDelegate moo) throws ApplicationError {
		return moo.getVisibility();
	}

	/**
	 * Returns null, not an empty array, when the owner has no objects here.
	 */
	public MoveableOwnedObjectDelegate[] getPlayerMoos() {
		if (this.playerMoos == null || this.playerMoos.size() == 0) {
			return null;
		}
		MoveableOwnedObjectDelegate[] mooArray = new MoveableOwnedObjectDelegate[this.playerMoos.size()];
		mooArray = this.playerMoos.toArray(mooArray);
		return mooArray;
	}

	public MoveableOwnedObjectDelegate getPlayerMooMostVisible() {
		return this.playerMostVisible;
	}

	public MoveableOwnedObjectDelegate[] getOtherMoos() {
		if (this.otherMoos == null || this.otherMoos.size() == 0) {
			return null;
		}
		MoveableOwnedObjectDelegate[] mooArray = new MoveableOwnedObjectDelegate[this.otherMoos.size()];
		mooArray = this.otherMoos.toArray(mooArray);
		return mooArray;
	}

	public MoveableOwnedObjectDelegate getOtherMooMostVisible() {
		return this.otherMostVisible;
	}

	/**
	 * Falls back to the other group when the owner has none; one of the two is always set after
	 * construction.
	 */
	public OrbitVO getOrbit() throws ApplicationError {
		if (this.playerMostVisible != null) {
			return this.playerMostVisible.getOrbit();
		} else {
			return this.otherMostVisible.getOrbit();
		}
	}

	public Location getLocation() {
		return this.location;
	}

	public NavigatorVO getNavigator() throws ApplicationError {
		if (this.playerMostVisible != null) {
			return this.playerMostVisible.getNavigator();
		} else {
			return this.otherMostVisible.getNavigator();
		}
	}

	/**
	 * Compares with equals, so an equal but distinct delegate counts as present.
	 */
	public boolean playerListContains(MoveableOwnedObjectDelegate moo) {
		if (this.playerMoos != null && this.playerMoos.size() > 0) {
			Iterator<MoveableOwnedObjectDelegate> mooIt = this.playerMoos.iterator();
			while (mooIt.hasNext()) {
				MoveableOwnedObjectDelegate playerMoo = mooIt.next();
				if (playerMoo.equals(moo)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean otherListContains(MoveableOwnedObjectDelegate moo) {
		if (this.otherMoos != null && this.otherMoos.size() > 0) {
			Iterator<MoveableOwnedObjectDelegate> mooIt = this.otherMoos.iterator();
			while (mooIt.hasNext()) {
				MoveableOwnedObjectDelegate otherMoo = mooIt.next();
				if (otherMoo.equals(moo)) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean contains(MoveableOwnedObjectDelegate moo) {
		return this.playerListContains(moo) || this.otherListContains(moo);
	}

	/**
	 * Same preference as getOrbit: the owner's object wins even when another group's object is
	 * more visible.
	 */
	public MoveableOwnedObjectDelegate getMostVisible() {
		if (this.playerMostVisible == null) {
			return this.otherMostVisible;
		} else {
			return this.playerMostVisible;
		}
	}

	/**
	 * The owner's objects come first, then the rest, each group in insertion order; the result is
	 * never null.
	 */
	public MoveableOwnedObjectDelegate[] getMoos() {
		ArrayList<MoveableOwnedObjectDelegate> list = new ArrayList<MoveableOwnedObjectDelegate>();
		if (this.playerMoos != null && this.playerMoos.size() > 0) {
			Iterator<MoveableOwnedObjectDelegate> mooIt = this.playerMoos.iterator();
			while (mooIt.hasNext()) {
				MoveableOwnedObjectDelegate playerMoo = mooIt.next();
				list.add(playerMoo);
			}
		}
		if (this.otherMoos != null && this.otherMoos.size() > 0) {
			Iterator<MoveableOwnedObjectDelegate> mooIt = this.otherMoos.iterator();
			while (mooIt.hasNext()) {
				MoveableOwnedObjectDelegate otherMoo = mooIt.next();
				list.add(otherMoo);
			}
		}
		MoveableOwnedObjectDelegate[] mooArray = new MoveableOwnedObjectDelegate[list.size()];
		mooArray = list.toArray(mooArray);
		return mooArray;
	}
}
