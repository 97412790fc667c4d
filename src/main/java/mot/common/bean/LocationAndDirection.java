/*
 * Location that also carries an optional Integer direction, where null means unset. Construction
 * from a plain Location leaves the direction null, and the XML output, under the element
 * location-and-direction, adds a direction child only when it is set. The equals overloads
 * declared here compare direction too, while the inherited Location overloads compare only
 * coordinates, so which one runs depends on the argument's static type.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class LocationAndDirection extends Location {

	private Integer direction;

	public LocationAndDirection() {
		// nothing more
	}

	public LocationAndDirection(int x, int y) {
		super(x, y);
	}

	public LocationAndDirection(int x, int y, int direction) {
		super(x, y);
		this.direction = direction;
	}

	public LocationAndDirection(LocationAndDirection original) {
		super(original.getX(), original.getY());
		// The Integer is copied as is, so an unset direction stays null.
		direction = original.getDirection();
	}

	public LocationAndDirection(Location location) {
		super(location.getX(), location.getY());
		this.direction = null;
	}

	public LocationAndDirection(Location location, int direction) {
		super(location.getX(), location.getY());
		this.direction = direction;
	}

	public Integer getDirection() {
		return direction;
	}

	public void setDirection(Integer direction) {
		this.direction = direction;
	}

	public boolean notEqual(LocationAndDirection second) {
		// The argument's type selects this class's equals overload, so the directions must match
		// as well as the coordinates.
		return second == null || !equals(second);
	}

	/**
	 * Directions are compared as Integer objects, so two unset (null) directions are equal.
	 */
	public boolean equals(LocationAndDirection second) {
		return second != null && getX() == second.getX() && getY() == second.getY()
				&& (direction == null ? second.getDirection() == null : direction.equals(second.getDirection()));
	}

	public boolean equals(int secondX, int secondY, int secondDirecition) {
		// Compares the Integer with an int by unboxing; an unset own direction never matches.
		return getX() == secondX && getY() == secondY && direction != null && direction == secondDirecition;
	}

	@Override
	protected void writeContent(XMLWriter out) throws ApplicationError {
		super.writeContent(out);
		if (direction != null) out.addElement("direction", direction);
	}

	@Override
	protected String getElementName() {
		return "location-and-direction";
	}

	@Override
	public String toString() {
		// An unset direction prints as null, e.g. (3,4:null).
		return "(" + getX() + "," + getY() + ":" + direction + ")";
	}
}
