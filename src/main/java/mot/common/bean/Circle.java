/*
 * Circle defined by a centre Location and an integer diameter, with tests for point containment
 * and overlap with another circle. It is written to XML as the location element, when present,
 * followed by the diameter.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class Circle extends XMLBean implements Serializable {

	private Location location;
	
	private int diameter;
	
	public Circle() {
		super();
	}

	public Circle(Location location, int diameter) {
		super();
		this.location = location;
		this.diameter = diameter;
	}

	public boolean contains(Location location) {
		
		if (location == null || this.location == null) {
			return false;
		} else {
			// The test is strict against the integer half-diameter: diameter 5 gives radius 2, so
			// a point at distance 2 is outside. A null on either side gives false.
			if (location.getDistanceTo(this.location) < diameter / 2) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	public boolean intersects(Circle circle) {
		
		// A missing circle or a missing location on either circle gives no intersection.
		if (circle == null || circle.getLocation() == null || this.location == null) {
			return false;
		} else {
			// The radii are summed as (d1 + d2)/2 with integer division, and the circles overlap
			// only when their centres are closer than that. Diameters 4 and 5 give 4, so centres 4
			// apart do not intersect.
			int ad = (circle.getDiameter() + diameter) / 2;
			if (circle.getLocation().getDistanceTo(this.location) < ad) {
				return true;
			} else {
				return false;
			}
		}
	}
	
	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public int getDiameter() {
		return diameter;
	}
	
	public void setDiameter(int diameter) {
		this.diameter = diameter;
	}

	protected String getElementName() {
		return "circle";
	}

	protected void writeContent(XMLWriter writer) throws ApplicationError {
		// A circle without a location writes only its diameter.
		if (location != null) {
			location.toXML(writer);
		}
		writer.addElement("diameter", diameter);
	}
	
	public String toString() {
		return "Circle [" + location + "," + diameter + "]";
	}
	
}
