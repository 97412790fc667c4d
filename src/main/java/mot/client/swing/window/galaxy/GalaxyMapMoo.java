/*
 * Represents a group of moving owned objects as one 20 by 20 clickable square on the galaxy map,
 * which can be docked beside an orbited object. The constructor stores the group, counts its
 * craft, and then calls update, which moves the square next to the orbited object's current
 * rectangle. Clicks and double-clicks are first checked by the tutorial system when it is active.
 * They are then forwarded to the active main window's listener, always naming the most visible
 * object as the target, so that object stands for the whole group in selection and name matching.
 */
package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.client.bean.MoveableObjectLocation;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class GalaxyMapMoo extends ActiveRectangle {

	public static final int CRAFT_WIDTH = 20;
	public static final int CRAFT_HEIGHT = 20;

	private MoveableObjectLocation mol;
	private MoveableOwnedObjectDelegate[] moos;
	private int qty = 1;
	private MoveableOwnedObjectDelegate mostVisibleMoo;
	private ActiveRectangle orbitedObject;
	private boolean visible;
	/**
	 * Vertical shift added to the docked top in update; it has no effect when there is no orbited
	 * object.
	 */
	private int offset = 0;

	public GalaxyMapMoo(
			MoveableObjectLocation mol,
			MoveableOwnedObjectDelegate[] moos,
			MoveableOwnedObjectDelegate mostVisibleMoo,
			int left,
			int top,
			boolean visible,
			ActiveRectangle orbitedObject,
			int offset
		) throws ApplicationError {
		this(mol, moos, mostVisibleMoo, left, top, visible, orbitedObject);
		this.offset = offset;
	}

	public GalaxyMapMoo(
		MoveableObjectLocation mol,
		MoveableOwnedObjectDelegate[] moos,
		MoveableOwnedObjectDelegate mostVisibleMoo,
		int left,
		int top,
		boolean visible,
		ActiveRectangle orbitedObject
	) throws ApplicationError {

		super(left, top, CRAFT_WIDTH, CRAFT_HEIGHT);

		this.mol = mol;
		this.moos = moos;
		this.mostVisibleMoo = mostVisibleMoo;
		this.orbitedObject = orbitedObject;
		this.visible = visible;
		// Replaces the field default of 1, so a null or empty array gives a count of 0.
		this.qty = countCrafts(moos);
		update();
	}

	/**
	 * A fleet counts as its craft quantity and anything else counts as one, so a fleet of 3 plus
	 * one single object gives 4.
	 */
	private int countCrafts(MoveableOwnedObjectDelegate[] moos) {
		if (moos == null) return 0;
		if (moos.length == 0) return 0;
		int qty = 0;
		for (int i = 0; i < moos.length; i++) {
			if (moos[i] instanceof FleetDelegate) {
				qty += ((FleetDelegate)moos[i]).getQtyCrafts();
			} else {
				qty++;
			}
		}
		return qty;
	}

	public void click() throws ApplicationError, ValidationError {
		if (TutorialSystem.isActive()) TutorialSystem.validateClick(this);
		MainWindowListener listener = MainWindow.getInstance().getActiveConfiguration().getListener();
		// The tutorial check and listener lookup still run when there is no group; the sound plays
		// only after a click has been forwarded.
		if (this.moos == null) return;
		listener.click(mostVisibleMoo);
		listener.playSound("SelectMoo");
	}

	public void doubleClick() throws ApplicationError, ValidationError {
		if (TutorialSystem.isActive()) TutorialSystem.validateDoubleClick(this);
		MainWindowListener listener = MainWindow.getInstance().getActiveConfiguration().getListener();
		listener.doubleClick(mostVisibleMoo);
	}

	public boolean contains(NamedObjectDelegate delegate) {
		if (delegate == null) return false;
		String name = delegate.getName();
		// Matches by name against either the most visible object or any member of the group array.
		return Comp.same(name, mostVisibleMoo.getName()) || Comp.in(name, moos);
	}

	public boolean contains(String name) {
		return Comp.same(name, mostVisibleMoo.getName()) || Comp.in(name, moos);
	}

	public NamedObjectDelegate getContents() {
		return mostVisibleMoo;
	}

	public MoveableOwnedObjectDelegate getMostVisibleMoo() {
		return mostVisibleMoo;
	}

	public MoveableOwnedObjectDelegate[] getMoos() {
		return this.moos;
	}

	public MoveableOwnedObjectDelegate[] getAllMoos() {
		return mol.getMoos();
	}

	public int getQtyMoos() {
		return qty;
	}

	public boolean isVisible() {
		return visible;
	}
	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void update() throws ApplicationError {
		// Without an orbited object, the square keeps the position given to the constructor.
		if (orbitedObject != null) {
			int left = orbitedObject.getLeft();
			int top = orbitedObject.getTop();
			// With the orbited object at left 100, top 50, width 30: an object with a navigator
			// sits at left 80, one without sits at left 130, and both get top 30 plus offset.
			if (mostVisibleMoo.getNavigator() != null) {
				left -= CRAFT_WIDTH;
			} else {
				left += orbitedObject.getWidth();
			}
			top -= CRAFT_HEIGHT;
			int nextTop = top + offset;
			setLeft(left);
			setTop(nextTop);



		}
	}

	/**
	 * Measured between centres, so the value is negative when the square lies left of the orbited
	 * object.
	 */
	public int getXDistanceFromOrbitedObject() {
		if (orbitedObject != null) {
			Location t = getCenterLocation();
			Location o = orbitedObject.getCenterLocation();
			return t.getX() - o.getX();
		}
		return 0;
	}

}
