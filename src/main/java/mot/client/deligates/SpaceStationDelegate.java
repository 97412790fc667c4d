package mot.client.deligates;

import mot.common.vo.SpaceStationVO;

/**
 * This class represents a space station and all of its functionality.
 */
public class SpaceStationDelegate extends StellarObjectOrbitalDelegate {

	public SpaceStationDelegate(SpaceStationVO spaceStationVO) {
		// Adds nothing beyond its parent; the station VO is kept as the orbital VO.
		super(spaceStationVO);
	}
}
