/*
 * Adds a star type and an optional governor to the stellar-object data; every other constructor
 * argument goes unchanged to StellarObjectVO.
 */
package mot.common.vo;

import java.awt.Color;

import mot.common.bean.Location;
import mot.common.leaders.GovernorLeader;

public class SolarSystemVO extends StellarObjectVO {
	private String starType;
	/**
	 * The governor of the system, or null.
	 */
	private GovernorLeader leader;

	public SolarSystemVO() {
	}

	/**
	 * The governor is not a constructor argument; it stays null until setLeader is called.
	 */
	public SolarSystemVO(String name, Location coords, String starType, String[] picNames, Color color, boolean owned,
			int turnsColonised, StellarObjectOrbitalVO object) {
		super(name, coords, picNames, color, owned, turnsColonised, object);
		this.starType = starType;
	}

	public String getStarType() {
		return starType;
	}

	public void setStarType(String starType) {
		this.starType = starType;
	}

	public GovernorLeader getLeader() {
		return leader;
	}

	public void setLeader(GovernorLeader leader) {
		this.leader = leader;
	}

	@Override
	public String toString() {
		return "SolarSystemVO [" + getName() + "]";
	}
}
