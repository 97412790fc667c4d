/*
 * Adapts a space anomaly value object to the stellar object delegate interface and adds the
 * anomaly type and a mission lookup. Graphics for both zoom levels are fetched lazily from the
 * galaxy graphics list and kept until update installs a new value object. Update also clears the
 * orbital delegate and label-size caches held by the parent class.
 */
package mot.client.deligates.mot;

import mot.client.deligates.SpaceAnomalyDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.missions.Mission;
import mot.common.missions.Missions;
import mot.common.util.ApplicationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.SpaceAnomalyVO;
import mot.common.vo.StellarObjectVO;

/**
 * MOT interface for space anomalies with internal value object.
 *
 */
public class MotSpaceAnomalyDelegate extends MotStellarObjectDelegate implements SpaceAnomalyDelegate {

	private SpaceAnomalyVO value;
	/**
	 * These fields are transient, so they are not serialized. getGraphics rebuilds them on first
	 * use after deserialization or update.
	 */
	private transient StellarObjectGraphics starGraphicsZoomedIn;
	private transient StellarObjectGraphics starGraphicsZoomedOut;

	/**
	 * Constructor
	 */
	public MotSpaceAnomalyDelegate() {
	}

	/**
	 * Constructor.
	 * @param value value object.
	 */
	public MotSpaceAnomalyDelegate(SpaceAnomalyVO value) {
		this.value = value;
	}

	/*
	 *  (non-Javadoc)
	 * @see mot.client.deligates.StellarObjectDelegate#getGraphics(boolean)
	 */
	@Override
	public StellarObjectGraphics getGraphics(boolean zoomedIn) throws ApplicationError {
		// Both zoom levels are loaded together on the first call, so checking only the zoomed-in
		// field shows whether the pair has been filled.
		if (starGraphicsZoomedIn == null) {
			GalaxyGraphicsList gl = GraphicsFactory.getGalaxyGraphicsList();
			String name = this.value.getGraphicsName();
			starGraphicsZoomedIn = gl.getStellarObjectGraphics(name, true);
			starGraphicsZoomedOut = gl.getStellarObjectGraphics(name, false);
		}

		if (zoomedIn) {
			return starGraphicsZoomedIn;
		} else {
			return starGraphicsZoomedOut;
		}
	}
	
	/**
	 * Return the graphics name.
	 * @return Graphics name
	 */
	@Override
	public String getGraphicsName() throws ApplicationError {
		return this.value.getGraphicsName();
	}

	/**
	 * Return the orbit.
	 * @return orbit
	 */
	@Override
	public OrbitVO getOrbit() {
		// Builds a new orbit on each call from the anomaly's own name, with null as the second
		// argument.
		return new OrbitVO(getName(), null);
	}

    /**
     * Return the space anomaly type
     * @return int
     */
	@Override
	public int getAnomalyType() {
		return this.value.getAnomalyType();
	}

	/**
	 * Return the mission name associated with this space anomaly.
	 */
	@Override
	public String getMission() {
		return this.value.getMission();
	}

	/**
	 * Return the mission definition associated with this space anomaly.
	 */
	@Override
	public Mission getMissionDefinition() throws ApplicationError {
		String mission = this.value.getMission();
		// An anomaly with no mission name yields null instead of a lookup in the Missions
		// registry.
		if (mission == null) {
			return null;
		}

		return Missions.getInstance().getMission(mission);
	}

	/*
	 *  (non-Javadoc)
	 * @see mot.client.deligates.StellarObjectDelegate#getScanRange(mot.client.deligates.UserPlayerDelegate)
	 */
	public int getScanRange(UserPlayerDelegate player) throws ApplicationError {
		// Always 0, whatever player is passed.
		return 0;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see mot.client.deligates.StellarObjectDelegate#isHidden()
	 */
	@Override
	public boolean isHidden() {
		return this.value.isHidden();
	}

	@Override
	protected StellarObjectVO getStellarObjectValue() {
		return this.value;
	}

	/**
	 * Updates value object with data
	 * 
	 * @param value star object
	 */
	public void update(SpaceAnomalyVO value) {
		// Resetting the cached graphics, orbital delegate and label sizes here makes the next
		// getters rebuild them from the new value object instead of serving data for the old one.
		this.value = value;
		this.orbital = null;
		this.starGraphicsZoomedIn = null;
		this.starGraphicsZoomedOut = null;
		this.labelSizeDetails = null;
	}

	@Override
	public void update(StellarObjectVO vo) {
		// The cast throws ClassCastException for any other kind of stellar object value.
		update((SpaceAnomalyVO) vo);
	}
}
