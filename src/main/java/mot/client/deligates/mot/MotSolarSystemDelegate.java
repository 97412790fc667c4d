/*
 * Client-side delegate for one solar system that wraps a SolarSystemVO and adds lazily built
 * caches. One cache holds the system's planets, filtered from DeligateCacheManager by solar-system
 * name; another holds the normal and alternate star graphics from GraphicsFactory. The update
 * methods swap in a new value object and clear these caches along with inherited cached values, so
 * the next getter call rebuilds them.
 */
package mot.client.deligates.mot;

import java.util.ArrayList;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.StellarObjectGraphics;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.OrbitVO;
import mot.common.vo.SolarSystemVO;
import mot.common.vo.StellarObjectVO;
import mot.common.leaders.GovernorLeader;

public class MotSolarSystemDelegate extends MotStellarObjectDelegate implements SolarSystemDelegate {
	
	private SolarSystemVO solarSystem;

	/**
	 * Starts true so that the first getPlanets call builds the planet list; update sets it back to
	 * true.
	 */
	private transient boolean planetsDirty = true;
	private transient PlanetDelegate planets[];
	private transient StellarObjectGraphics graphicsNormal;
	private transient StellarObjectGraphics graphicsAlternate;
	
	public MotSolarSystemDelegate() {
	}

	public MotSolarSystemDelegate(SolarSystemVO solarSystem) {
		this.solarSystem = solarSystem;
	}

	/**
	 * Retrieves the solar system graphic for this system, either the
	 * 'normal' version or the 'alternate' version.
	 * @param normal true to get the 'normal' version, false to get the
	 * 'alternate' version.
	 * @return the graphics for the star type of this system.
	 */
	public StellarObjectGraphics getGraphics(boolean normal) throws ApplicationError {

		// Both versions are loaded together on the first call, keyed by star type, so later calls
		// only pick one; update clears them.
		if (graphicsNormal == null) {
			GalaxyGraphicsList galaxyGraphicsList = GraphicsFactory.getGalaxyGraphicsList();
			String starType = solarSystem.getStarType();
			graphicsNormal = galaxyGraphicsList.getStellarObjectGraphics(starType, true);
			graphicsAlternate = galaxyGraphicsList.getStellarObjectGraphics(starType, false);
		}
		
		// return the desired version
		if (normal) {
			return graphicsNormal;
		}
		else {
			return graphicsAlternate;
		}
	}

	
	
	public String getGraphicsName() throws ApplicationError {
		return solarSystem.getStarType();
	}
	

	public PlanetDelegate[] getPlanets() throws ApplicationError {
		if (planetsDirty) {
			planets = null;
			ArrayList<PlanetDelegate> array = null;
			// The shared planet cache is not null-checked here, so it must be loaded before this
			// is called.
			PlanetDelegate allPlanets[] = DeligateCacheManager.getPlanets();
			for (int i = 0; i < allPlanets.length; i++) {
				if (Comp.same(allPlanets[i].getSolarSystemName(), solarSystem.getName())) {
					if (array == null) {
						array = new ArrayList<PlanetDelegate>();
					}
					array.add(allPlanets[i]);
				}
			}
			if (array != null) {
				planets = array.toArray(new PlanetDelegate[array.size()]);
			}
			// The flag is cleared even when no planet matched, so a null result is also cached
			// until the next update.
			planetsDirty = false;
		}
		return planets;
	}
	
	
	public PlanetDelegate[] getColonies() throws ApplicationError {
		PlanetDelegate allPlanets[] = getPlanets();
		if ( (allPlanets == null) || (allPlanets.length == 0) ) {
			return null;
		}
		
		ArrayList<PlanetDelegate> planetArray = null;
		for (int i = 0; i < allPlanets.length; i++) {
			// A colony here is any planet with an owner, whichever player owns it.
			if (allPlanets[i].hasOwner()) {
				if (planetArray == null) {
					planetArray = new ArrayList<PlanetDelegate>();
				}
				planetArray.add(allPlanets[i]);
			}
		}
		if (planetArray != null) {
			allPlanets = planetArray.toArray(new PlanetDelegate[planetArray.size()]);
		}
		else {
			allPlanets = null;
		}
		return allPlanets;
	}
	
	
	public GovernorLeader getLeader() {
		return solarSystem.getLeader();
	}

	public String getLeaderName() {
		return (solarSystem.getLeader() == null) ? null : solarSystem.getLeader().getName();
	}

	public OrbitVO getOrbit() {
		// The orbit is identified by the system's own name, with the second argument null.
		return new OrbitVO(this.getName(), null);
	}
	
	
	@Override
	protected StellarObjectVO getStellarObjectValue() {
		return solarSystem;
	}

	
	public void update(SolarSystemVO solarSystem)
	{
		this.solarSystem = solarSystem;

		// Planet cache is now dirty
		planetsDirty = true;
		planets = null;
		
		// Inherited cached values tied to the old value object are dropped as well.
		orbital = null;
		graphicsNormal = null;
		graphicsAlternate = null;
		
		labelSizeDetails = null;
	}

	public void update(StellarObjectVO stellarObject) {
		// Casts to SolarSystemVO, so passing any other StellarObjectVO subtype throws
		// ClassCastException.
		update((SolarSystemVO) stellarObject);
	}
	

}
