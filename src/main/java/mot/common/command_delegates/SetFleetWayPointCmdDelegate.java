/*
 * Command delegate holding a single OrbitVO, stored as given.
 */
package mot.common.command_delegates;

import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;

/**
 * This command sets a fleet waypoint at the given orbit.
 */
public class SetFleetWayPointCmdDelegate extends CommandDeligate {
    private OrbitVO orbit;

    public SetFleetWayPointCmdDelegate() {
        super();
    }

    /**
     * The parent no-arg constructor runs implicitly before the orbit is stored.
     */
    public SetFleetWayPointCmdDelegate(OrbitVO orbit) throws ApplicationError {
        this.orbit = orbit;
    }

    public OrbitVO getOrbit() {
        return orbit;
    }

    public void setOrbit(OrbitVO orbit) {
        this.orbit = orbit;
    }

    @Override
    public String toString() {
        // The orbit appears through its own toString; a null orbit prints as null.
        return "SetFleetWayPointCmdDelegate " + getSequence() + " [" + orbit + "]";
    }

}
