/*
 * Request naming a hull and an orbit, with a helper that resolves the hull name to its
 * Technologies entry.
 */
package mot.common.command_delegates;

import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;

public class DesignMillitaryCraftCmdDeligate extends CommandDeligate {

    private String hullName;
    private OrbitVO orbit;

    /**
     * This is the only constructor, so both values must be supplied to create one.
     */
    public DesignMillitaryCraftCmdDeligate(String hullName, OrbitVO orbit) {

	this.hullName = hullName;
	this.orbit = orbit;
    }

    public String toString() {
	return "DesignMillitaryCraftCmdDeligate " + getSequence();
    }

    /**
     * Looks the name up through Technologies.getHull on each call; returns null when no hull name
     * is set.
     */
    public Hull getHullTech() throws ApplicationError {
	if (getHullName() != null) {
	    return Technologies.getHull(getHullName());
	}
	return null;
    }

    public String getHullName() {
	return hullName;
    }

    public void setHullName(String hullName) {
	this.hullName = hullName;
    }

    public OrbitVO getOrbit() {
	return orbit;
    }

    public void setOrbit(OrbitVO orbit) {
	this.orbit = orbit;
    }

}
