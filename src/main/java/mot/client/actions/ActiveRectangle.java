/*
 * A clickable screen rectangle that is usually placed by its centre point. Subclasses supply the
 * object shown and the name and delegate matching. Mouse and drag handlers do nothing here, and
 * the rectangle reports itself as neither draggable nor default.
 */
package mot.client.actions;

import mot.client.deligates.NamedObjectDelegate;
import mot.client.swing.common.Observer;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public abstract class ActiveRectangle extends Rectangle implements MotAction, Observer {
	public ActiveRectangle(int x, int y, int width, int height) {
		// Converts the centre to the top-left corner with integer division: x=100 and width=21
		// give left 100-10=90.
		super(x - (width / 2), y - (height / 2), width, height);
	}
	
	public ActiveRectangle(int x, int y, int width, int height, boolean centered) {
		// Here x and y are passed on unchanged as the top-left corner.
		super(x, y, width, height);
	}
	
	public ActiveRectangle(Location location, int width) {
		super(location, width);
	}

	public void setPosition(int x, int y) {
		// Treats the point as the new centre, matching the first constructor.
		setLeft(x - (getWidth() / 2));
		setTop(y - (getHeight() / 2));
	}
	
	public void setPosition(Location location) {
		setLeft(location.getX() - (getWidth() / 2));
		setTop(location.getY() - (getHeight() / 2));
	}

	abstract public NamedObjectDelegate getContents();

	/**
	 * The name of the object shown, or null when there is none.
	 */
	public String getName() {
		NamedObjectDelegate contents = getContents();
		return contents == null ? null : contents.getName();
	}

	abstract public boolean contains(String name);
	abstract public boolean contains(NamedObjectDelegate delegate);

	public void mouseDragged(int x, int y) throws ApplicationError {
	}

	public boolean isDraggable() {
		return false;
	}
	
	/**
	 * A subclass returning true is inserted at the front of the list by ActiveRectangleList.add,
	 * so it is checked before the other rectangles.
	 */
	public boolean isDefault() {
		return false;
	}
		
	public void mouseClicked(int x, int y) throws ApplicationError, ValidationError {
	}
}
