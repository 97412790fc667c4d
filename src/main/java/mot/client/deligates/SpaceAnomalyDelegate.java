package mot.client.deligates;

import mot.common.missions.Mission;
import mot.common.util.ApplicationError;

/**
 * User interface for space anomalies
 *
 */
public interface SpaceAnomalyDelegate extends StellarObjectDelegate {

    /**
     * Return the space anomaly type
     * @return int
     */
    int getAnomalyType();

    /**
     * Return the mission name associated with this space anomaly.
     * @return mission name.
     */
    String getMission();

    /**
     * Return the mission definition associated with this space anomaly.
     * @return mission definition
     * @throws ApplicationError thrown when the mission definition cannot be read
     */
    Mission getMissionDefinition() throws ApplicationError;

}
