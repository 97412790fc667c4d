package mot.engine.planets;

import java.util.ArrayList;
import java.util.Collection;

import mot.common.bean.Location;
import mot.common.designs.Orbital;
import mot.common.technology.Module;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
* List of planet objects.
*/
public class Planets extends XMLBean
{
	private ArrayList list;
	/**
	 * Transient array snapshot of the list, rebuilt on demand; every change to the list must clear
	 * it.
	 */
	private transient Planet[] planets;

	/**
	 * Empty public constructor.
	 */
	public Planets()
	{
	}

	/**
	* Get list.
	* @return ArrayList
	*/
	public ArrayList getList()
	{
		return this.list;
	}

	/**
	* Set list.
	* @param ArrayList list
	*/
	public void setList( ArrayList list)
	{
		this.list = list;
	}

	/**
	 * Get all the planets in the galaxy.
	 * @return Planet[]
	 */
	public Planet[] getPlanets()
	{
		// Returns null if the list was never set, since no planet has been added yet.
		if ( list == null) return null;
		if ( planets == null) this.planets = (Planet[]) list.toArray( new Planet[ list.size()]);
		return this.planets;
	}

	/**
	 * Add a planet.
	 * @param Planet planet
	 * @throws ApplicationError
	 *
	 */
	public void setPlanet( Planet planet)
		throws ApplicationError
	{
		add( planet);
	}

	/**
	* Add a planet to the list.
	* @param Planet planet
	* @throws ApplicationError
	*/
	public void add( Planet planet)
		throws ApplicationError
	{
		// Clears the cached array first so later reads include the new planet.
		this.planets = null;
		if ( this.list == null) this.list = new ArrayList();
		this.list.add( planet);
		// Owner and solar system caches depend on the planet list and are flushed so they are
		// rebuilt.
		if ( planet.getOwner() != null) {
			planet.getOwner().flushCache();
		}

		// Solar system caches are only flushed once stellar objects exist in the engine.
		if ( MotEngine.instance.getStellarObjects() != null
			&& planet.getSolarSystem() != null)
		{
			planet.getSolarSystem().flushCache();
		}
	}

	/**
	* Remove a planet from the list.
	* @param Planet planet
	* @throws ApplicationError
	*/
	public void removePlanet( Planet planet)
		throws ApplicationError
	{
		// Like add, the cached array and the owner and solar system caches are flushed.
		this.planets = null;
		this.list.remove( planet);
		if ( planet.getOwner() != null) {
			planet.getOwner().flushCache();
		}
		planet.getSolarSystem().flushCache();
	}

	/**
	* Get the planet of a given name.
	* @param String planet_name
	* @return Planet
	*/
	public Planet getPlanet( String planet_name)
	{
		Planet[] planets = getPlanets();
		if ( planets == null) return null;
		for ( int ip = 0; ip < planets.length; ip++) {
			// Current names win over former names; both checks ignore case for current names only
			// as far as didHaveName is concerned.
			if ( planets[ ip].getName().equalsIgnoreCase( planet_name)) return planets[ ip];
		}
		for ( int ip = 0; ip < planets.length; ip++) {
			if ( planets[ ip].didHaveName( planet_name)) return planets[ ip];
		}
		return null;
	}

	/**
	* Get all planets owned by a given player.
	* @param Player player
	* @return Planet[]
	* @throws ApplicationError
	*/
	public Planet[] getPlanetsOwnedBy( Player player)
		throws ApplicationError
	{
		Planet[] planets = getPlanets();
		ArrayList player_planets = new ArrayList();
		for ( int ip = 0; planets != null && ip < planets.length; ip++) {
			if ( planets[ ip].isOwnedBy( player)) {
				player_planets.add( planets[ ip]);
			}
		}
		return (Planet[]) player_planets.toArray( new Planet[ player_planets.size()]);
	}

	/**
	* Get all planets with an owner.
	* @return Planet[]
	* @throws ApplicationError
	*/
	public Planet[] getColonies()
		 throws ApplicationError
	{
		Planet[] planets = getPlanets();
		ArrayList colony_list = null;
		for ( int ip = 0; planets != null && ip < planets.length; ip++) {
			if ( planets[ ip].getOwner() != null) {
				if ( colony_list == null) colony_list = new ArrayList();
				colony_list.add( planets[ ip]);
			}
		}
		// Returns null, not an empty array, when no planet has an owner.
		if ( colony_list == null) return null;

		return (Planet[]) colony_list.toArray( new Planet[ colony_list.size()]);
	}

	/**
	* End all turns of all planets.
	*/
	public void endTurn()
		 throws ApplicationError, ValidationError
	{
		Planet[] planets = getPlanets();
		for ( int ip = 0; planets != null && ip < planets.length; ip++) {
			planets[ ip].endTurn();
		}
	}

	/**
	* Get the closest planet from a given location with a mining station for a particular player.
	* @param Location location
	* @param Player player
	* @param Module module
	* @return Planet
	* @throws ApplicationError
	*/
	public Planet getClosestPlanetWithMiningStation( Location location, Player player, Module module)
		throws ApplicationError
	{
		int min_distance = Integer.MAX_VALUE;
		Planet min_planet = null;
		if ( getPlanets() != null) {
			// Reads the field directly, relying on the getPlanets call above to fill it.
			for ( int ip = 0; ip < planets.length; ip++) {
				if ( (planets[ ip].isOwnedBy( player))
					&& (planets[ ip].getMiningStation() != null)
					&& (planets[ ip].getMiningStation().getOrbital().canHaveModule( module)))
				{
					int distance = location.getDistanceTo( planets[ ip].getSolarSystem().getLocation());
					if ( distance < min_distance) {
						min_distance = distance;
						min_planet = planets[ ip];
					}
				}
			}
		}
		return min_planet;
	}

	/**
	* Get the planet whose mining station is the given orbital.
	* @param Orbital orbital
	* @return Planet
	* @throws ApplicationError
	*/
	public Planet getOwnerOfMiningStation( Orbital orbital)
		throws ApplicationError
	{
		if ( getPlanets() != null) {
			for ( int ip = 0; ip < planets.length; ip++) {
				if ( ( planets[ ip].getMiningStation() != null)
					&& ( planets[ ip].getMiningStation().getOrbital() == orbital))
				{
					return planets[ ip];
				}
			}
		}
		return null;
	}

	/**
	 * Remove a mining station.
	 * @param Orbital orbital
	 */
	public void removeMiningColony( Orbital orbital)
	{
		if ( getPlanets() != null) {
			for ( int ip = 0; ip < planets.length; ip++) {
				OrbitalReference os = planets[ ip].getMiningStation();
				if ( os != null) {
					if ( os.getOrbital() == orbital) {
						planets[ ip].setMiningStation( null);
						// Only the first planet holding this orbital is cleared.
						return;
					}
				}
			}
		}
	}

	/**
	* Get a list of random planets.
	* @param int qty
	* @param double max_pct_tf
	* @param boolean avoid_guarded_planets
	* @return Planet[]
	*/
	public Planet[] getRandomPlanets( int qty, double max_pct_tf, boolean avoid_guarded_planets)
	           throws ApplicationError
	{
		getPlanets();
		if ( this.planets == null) return null;

		MotEngine.instance.getMoveableOwnedObjects();

		ArrayList random_planets = new ArrayList(
			getPlanetsWithMaxTerraForm( max_pct_tf));
		ArrayList pick_planets = new ArrayList();
		// Picks without repeats; stops early when fewer than qty planets qualify.
		while ( ( pick_planets.size() < qty) && ( random_planets.size() > 0)) {
			Planet planet = (Planet) Utils.random( random_planets);
			pick_planets.add( planet);
			random_planets.remove( planet);
		}
		return (Planet[]) pick_planets.toArray( new Planet[ pick_planets.size()]);
	}

	/**
	* Get a random, unguarded, null-owned planet.
	* @param ArrayList locales_to_exclude
	* @return Planet
	*/
	public Planet getRandomUnGuardedEmptyPlanet( ArrayList locales_to_exclude)
	           throws ApplicationError
	{
		getPlanets();
		if ( this.planets == null) return null;
		ArrayList usable_planets = new ArrayList();
		for ( int ip = 0; ip < this.planets.length; ip++) {
			SolarSystem ss = this.planets[ ip].getSolarSystem();
			// Excludes systems with an owner, any craft present, or listed in the exclusions.
			if ( ( !ss.hasOwner())
				&& ( MotEngine.instance.getCrafts().getQtyAt( ss) == 0)
				&& ( ( locales_to_exclude == null)
					|| ( !locales_to_exclude.contains( ss))))
			{
				usable_planets.add( this.planets[ ip]);
			}
		}
		if ( usable_planets.size() > 0) {
			return (Planet) Utils.random( usable_planets);
		} else {
			return null;
		}
	}

	/**
	* Get a list of planets up to a maximum terraforming ability.
	* @param double max_pct_tf
	* @return Collection<Planet>
	*/
	public Collection<Planet> getPlanetsWithMaxTerraForm( double max_pct_tf)
	{
		if ( this.getPlanets() == null) return null;
		ArrayList max_tf_planets = new ArrayList();
		for ( int ip = 0; ip < planets.length; ip++) {
			if ( planets[ ip].getTeraforming() <= max_pct_tf) {
				max_tf_planets.add( planets[ ip]);
			}
		}
		return max_tf_planets;
	}

	/**
	* Get the number of Planets.
	* @return int
	*/
	public int getQtyPlanets()
	{
		if ( getPlanets() == null) {
			return 0;
		} else {
			return planets.length;
		}
	}

	/**
	 * Get the total Espionage effect leveled at a given player.
	 * @param Player espionnee
	 * @return double
	 * @throws ApplicationError
	 */
	public double getTotalEspionageEffect( Player espionnee)
			throws ApplicationError
	{
		double espionage_spend = 0;
		if ( getPlanets() != null) {
			for ( int ip = 0; ip < planets.length; ip++) {
				if ( ( planets[ ip].isOwnedBy( espionnee))
					&& ( planets[ ip].getCrisis() != null))
				{
					Double dpp = planets[ ip].getCrisis().espionageEffect();
					if ( dpp != null) {
						espionage_spend += dpp;
					}
				}
			}
		}
		return espionage_spend;
	}

	public void flushBlockadeCache()
	{
		if ( getPlanets() != null) {
			for ( int ip = 0; ip < planets.length; ip++) {
				planets[ ip].flushBlockadeCache();
			}
		}
	}

	/**
	* @see XMLBean#getElementName()
	*/
	@Override
	protected String getElementName()
	{
		return "planets";
	}

	/**
	* Do XML formatting.
	* @param XMLWriter xml
	* @throws ApplicationError
	*/
	@Override
	protected void writeContent( XMLWriter xml)
		throws ApplicationError
	{
		if ( getPlanets() != null) {
			Planet[] planets = getPlanets();
			for ( int ip = 0; ip < planets.length; ip++) {
				if ( planets[ ip] != null) planets[ ip].toXML( xml);
			}
		}
	}
}
