/*
 * A player-owned orbital that is not an outpost. Its influence is a fixed value taken from
 * configuration.
 */
package mot.engine.common;

import mot.common.designs.Orbital;
import mot.common.util.PropertyManager;
import mot.engine.players.Player;

public class SpaceStation extends StellarObjectOrbital {
	/**
	 * Read once when the class loads, from the property influence.space_station, with 1 passed as
	 * the default.
	 */
	private static final int INFLUENCE = PropertyManager.getMandatoryNoErrorAsInt("influence.space_station", 1);
	private transient String image;
	

	public SpaceStation(final Orbital orbital, final Player player) {
    	super(orbital, player);
    }

    public SpaceStation() {
        super();
    }

    @Override
    protected String getElementName() {
        return "space-station";
    }
    
    @Override
    public int getInfluence() {
    	return INFLUENCE;
    }
    	 
}
