package mot.common.vo;

import java.awt.Color;

import mot.common.bean.Location;

/**
 * Adds the star type to the fields held by StellarObjectVO.
 */
public class SolarSystemVO extends StellarObjectVO {
	private String starType;

	public SolarSystemVO() {
	}

	/**
	 * Everything except starType is passed on to StellarObjectVO.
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

	@Override
	public String toString() {
		return "SolarSystemVO [" + getName() + "]";
	}
}
