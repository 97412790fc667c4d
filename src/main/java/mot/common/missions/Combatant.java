/*
 * Holds one craft placed in a mission: the name of its craft design, a Location and an integer
 * direction, set through the constructor or the setters. encode writes the location (when present)
 * and the design name as child elements of the combatant element. Mission.getCraftDesignQtyTupples
 * and Missions.getCraftDesigns later resolve the design name against the craft designs held by the
 * Missions singleton.
 */
package mot.common.missions;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A Combatant is a craft taking part in a Mission
 */
public class Combatant extends XMLBean {
	private static final String ELEMENT_NAME = "combatant";
	
	/**
	 * Resolved by name through Missions.getCraftDesign; a name with no matching design is skipped
	 * or logged by those callers rather than rejected here.
	 */
	private String craftDesignName;
	private Location location;
	private int direction;

	/**
	 * Constructor
	 */
	public Combatant() {
	}

	/**
	 * Constructor
	 * @param craftDesignName
	 * @param location
	 * @param direction
	 */
	public Combatant(String craftDesignName, Location location, int direction) {
		this.craftDesignName = craftDesignName;
		this.location = location;
		this.direction = direction;
	}
	
	@Override
	protected String getElementName() {
		return ELEMENT_NAME;
	}

	@Override
	protected void encode(XMLWriter writer) throws ApplicationError {
		// A combatant built with the no-argument constructor has no location, so the location
		// element is left out instead of being written empty.
		if(this.location != null)
			this.location.toXML(writer, "location");
		writer.addElement("craft-design-name", this.craftDesignName);
	}
	
	/**
	 * @return Returns the location.
	 */
	public Location getLocation() {
		return this.location;
	}
	/**
	 * @param location The location to set.
	 */
	public void setLocation(Location location) {
		this.location = location;
	}
	
	/**
	 * @return Returns the craftDesignName.
	 */
	public String getCraftDesignName() {
		return this.craftDesignName;
	}
	
	/**
	 * @param craftDesignName The craftDesignName to set.
	 */
	public void setCraftDesignName(String craftDesignName) {
		this.craftDesignName = craftDesignName;
	}
	
	/**
	 * @return Returns the direction.
	 */
	public int getDirection() {
		return this.direction;
	}
	
	/**
	 * @param direction The direction to set.
	 */
	public void setDirection(int direction) {
		this.direction = direction;
	}
}
