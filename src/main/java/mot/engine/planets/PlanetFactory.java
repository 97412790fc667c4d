/*
 * Builds Planet objects for the engine and registers each one in the engine's shared Planets list.
 * Planets can be built from a construction technology, from a player's race options, from random
 * rolls, or with fixed values for bonus and tutorial systems. Every creator works in the same
 * order: choose a name, construct the planet with its owner and solar system, set size,
 * population, terraforming, factories and bonuses, then register it. Default names come from the
 * system's current planet count, and the random helpers map Utils.random(100) rolls onto fixed
 * value tables.
 */
package mot.engine.planets;

import mot.common.setup.RaceOptions;
import mot.common.technology.PlanetConstruction;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;
import mot.engine.setup.SetupPlayerCharacter;

/**
* Static factory class for creating Planets.
*/
public class PlanetFactory
{
	/**
	 * Each default name gets one of these suffixes, so the array length of seven caps how many
	 * default names a system can receive.
	 */
	public static final String[] planetSuffixes = { "A", "B", "C", "D", "E", "F", "G" };

	/*
	* Get name of default planet in a new or otherwise nameless SolarSystem
	* @throws ApplicationError
	* @param SolarSystem ss
	* @return String
	*/
	public static String getDefaultName( SolarSystem ss)
			throws ApplicationError
	{
		// The suffix index is the current planet count: with two planets in a system named "Sol"
		// the name is "Sol-C". At seven or more no suffix is left, so this throws rather than
		// index past the array.
		if ( ss.getQtyPlanets() >= PlanetFactory.planetSuffixes.length) {
			throw new ApplicationError( "Too many plants in an SS " + ss.getQtyPlanets());
		}
		return ss.getName() + "-" + PlanetFactory.planetSuffixes[ ss.getQtyPlanets()];
	}

	/**
	* Create a new planet.
	* @param Player player
	* @param PlanetConstruction techcon
	* @param SolarSystem system
	* @return Planet
	* @throws ApplicationError
	*/
	public static Planet createNewPlanet( Player player, PlanetConstruction techcon, SolarSystem system)
			throws ApplicationError
	{
		String name_z_str = PlanetFactory.getDefaultName( system);
		Planet planet = new Planet( name_z_str, player, system);
		planet.setSize( techcon.getPlanetSize());
		// A null player gives an unowned planet with zero population and factories, while size,
		// terraforming and bonuses still come from the technology.
		planet.setPopulation( (player != null) ? techcon.getPlanetPopulation() : 0.0);
		planet.setTeraforming( techcon.getPlanetTerraform());
		planet.setQtyFactories( (player != null) ? techcon.getPlanetQtyFactories() : 0.0);
		planet.setProductionBonus( techcon.getPlanetProductionBonus());
		planet.setResearchBonus( techcon.getPlanetResearchBonus());
		planet.setReproductionBonus( techcon.getPlanetReproductionBonus());
		PlanetFactory.registerPlanet( planet);
		return planet;
	}

	/**
	* Create a new home planet for a player at a given star.
	* @param Player player
	* @param SolarSystem system
	* @return Planet
	* @throws ApplicationError
	*/
	public static Planet createHomePlanet( Player player, SolarSystem system)
			throws ApplicationError
	{
		return PlanetFactory.createHomePlanet( PlanetFactory.getDefaultName( system), player, system);
	}

	/**
	* Create a new home planet for a player at a given star.
	* @param String planet_name
	* @param Player player
	* @param SolarSystem system
	* @return Planet
	* @throws ApplicationError
	*/
	public static Planet createHomePlanet( String planet_name, Player player, SolarSystem system)
			throws ApplicationError
	{
		// This overload takes the name as given and skips the suffix limit; the two-argument
		// overload supplies the default name.
		Planet planet = new Planet( planet_name, player, system);
		RaceOptions race_options_ro = null;
		PlayerCharacter player_character = player.getPlayerCharacter();
		// Race options exist only on a SetupPlayerCharacter, which is used while a game is being
		// created, so any other character type throws. A null player fails one line earlier, when
		// its character is read.
		if ( player_character instanceof SetupPlayerCharacter) {
			race_options_ro = ((SetupPlayerCharacter) player_character).raceOptions;
		} else {
			throw new ApplicationError( "PlanetFactory.createHomePlanet() Player Character should be an instance of SetupPlayerCharacter while creating a game");
		}
		// Each home planet value is read by key from the race options; size and factory count are
		// read as integers, the rest as doubles.
		planet.setSize( race_options_ro.getIntForName( "home-planet-size"));
		planet.setPopulation( race_options_ro.getDoubleForName( "home-planet-population"));
		planet.setTeraforming( race_options_ro.getDoubleForName( "home-planet-teraforming"));
		planet.setQtyFactories( race_options_ro.getIntForName( "home-planet-qty-factories"));
		planet.setProductionBonus( race_options_ro.getDoubleForName( "home-planet-production-bonus"));
		planet.setResearchBonus( race_options_ro.getDoubleForName( "home-planet-research-bonus"));
		planet.setReproductionBonus( race_options_ro.getDoubleForName( "home-planet-reproduction-bonus"));
		PlanetFactory.registerPlanet( planet);
		return planet;
	}

	/**
	* Create a randomized planet.
	* @param SolarSystem system
	* @return Planet
	* @throws ApplicationError
	*/
	public static Planet createRandomPlanet( SolarSystem system)
			throws ApplicationError
	{
		String name_z_str = PlanetFactory.getDefaultName( system);
		Planet planet = new Planet( name_z_str, null, system);
		planet.setSize( PlanetFactory.randomPlanetSize());
		planet.setPopulation( 0);
		planet.setTeraforming( PlanetFactory.randomTerraforming());
		planet.setMoneyBonus( PlanetFactory.randomMoneyBonus());
		planet.setQtyFactories( 0);
		// These rolls use the terraforming value set above, so terraforming must be assigned
		// before them.
		planet.setProductionBonus( PlanetFactory.randomProductionBonus( planet.getTeraforming()));
		planet.setResearchBonus( PlanetFactory.randomResearchBonus( planet.getTeraforming()));
		planet.setReproductionBonus( PlanetFactory.randomReproductionBonus( planet.getTeraforming()));
		// small planets are inhabited by natives
		if ( planet.getSize() <= 40) {
			PlanetFactory.makeNativePlanet( planet);
		}
		PlanetFactory.registerPlanet( planet);
		return planet;
	}

	/**
	* Create a bonus planet.
	* @param SolarSystem system
	* @return Planet
	* @throws ApplicationError
	*/
	public static Planet createBonusPlanet( SolarSystem system)
			throws ApplicationError
	{
		String name_z_str = PlanetFactory.getDefaultName( system);
		Planet planet = new Planet( name_z_str, null, system);
		// Bonus planets are fixed: full size 100, 0.9 terraforming and a production bonus of 2,
		// with no random rolls.
		planet.setSize( 100);
		planet.setPopulation( 0);
		planet.setTeraforming( 0.9);
		planet.setMoneyBonus( 0);
		planet.setQtyFactories( 0);
		planet.setProductionBonus( 2);
		planet.setResearchBonus( 0);
		planet.setReproductionBonus( 0);
		PlanetFactory.registerPlanet( planet);
		return planet;
	}

	/**
	* Create the first colony planet for the tutorial.
	* @param SolarSystem system
	* @return Planet
	* @throws ApplicationError
	*/
	public static Planet createTutorialFirstColony( SolarSystem system)
			throws ApplicationError
	{
		String name_z_str = PlanetFactory.getDefaultName( system);
		Planet planet = new Planet( name_z_str, null, system);
		planet.setSize( 100);
		planet.setPopulation( 0);
		planet.setTeraforming( 1.0);
		planet.setMoneyBonus( 0);
		planet.setQtyFactories( 0);
		planet.setProductionBonus( 0);
		planet.setResearchBonus( 0);
		planet.setReproductionBonus( 1.0);
		PlanetFactory.registerPlanet( planet);
		return planet;
	}

	/**
	* Create the guarded planet for the tutorial, plus a second planet in the same system.
	* @param SolarSystem system
	* @return Planet
	* @throws ApplicationError
	*/
	public static Planet createTutorialGuardedPlanet( SolarSystem system)
			throws ApplicationError
	{
		String name_z_str = PlanetFactory.getDefaultName( system);
		Planet planet = new Planet( name_z_str, null, system);
		planet.setSize( 110);
		planet.setPopulation( 0);
		planet.setTeraforming( 1.0);
		planet.setMoneyBonus( 0);
		planet.setQtyFactories( 0);
		planet.setProductionBonus( 2.0);
		planet.setResearchBonus( 0);
		planet.setReproductionBonus( 0);
		PlanetFactory.registerPlanet( planet);

		// The second default name is taken after the first planet is registered. Only the guarded
		// planet is returned, so the second one is reachable only through the Planets list.
		name_z_str = PlanetFactory.getDefaultName( system);
		Planet planet_by = new Planet( name_z_str, null, system);
		planet_by.setSize( 90);
		planet_by.setPopulation( 0);
		planet_by.setTeraforming( 0.7);
		planet_by.setMoneyBonus( 0);
		planet_by.setQtyFactories( 0);
		planet_by.setProductionBonus( 0);
		planet_by.setResearchBonus( 1.0);
		planet_by.setReproductionBonus( 0);
		PlanetFactory.registerPlanet( planet_by);
		return planet;
	}

	private static int randomPlanetSize()
	{
		int planet_size = 120;
		// Each threshold is inclusive: a roll of 10 gives size 20, 11 gives 40, 61 gives 90, and
		// anything above 95 gives 130.
		int dr = Utils.random(100);
		if (dr <= 10) {
			planet_size = 20;
		} else if ( dr <= 20) {
			planet_size = 40;
		} else if ( dr <= 40) {
			planet_size = 60;
		} else if ( dr <= 60) {
			planet_size = 80;
		} else if ( dr <= 70) {
			planet_size = 90;
		} else if ( dr <= 80) {
			planet_size = 100;
		} else if ( dr <= 90) {
			planet_size = 110;
		} else if ( dr <= 95) {
			planet_size = 120;
		} else {
			planet_size = 130;
		}
		return planet_size;
	}

	private static double randomTerraforming()
	{
		double terraform = 0.0;
		int dr = Utils.random(100);
		// Checks run from the top down, so a roll of 85 gives 0.9, 50 gives 0.7 and anything below
		// 10 gives 0.2.
		if ( dr >= 90) {
			terraform = 1.0;
		} else if ( dr >= 80) {
			terraform = 0.9;
		} else if ( dr >= 65) {
			terraform = 0.8;
		} else if ( dr >= 50) {
			terraform = 0.7;
		} else if ( dr >= 35) {
			terraform = 0.6;
		} else if ( dr >= 20) {
			terraform = 0.5;
		} else if ( dr >= 10) {
			terraform = 0.4;
		} else {
			terraform = 0.2;
		}
		return terraform;
	}

	private static int randomMoneyBonus()
	{
		int mbonus = 0;
		int dr = Utils.random(100);
		// A roll of 95 or more gives 40, 80 to 94 gives 20, and anything lower gives no money
		// bonus.
		if ( dr >= 95) {
			mbonus = 40;
		} else if ( dr >= 80) {
			mbonus = 20;
		}
		return mbonus;
	}

	private static double randomProductionBonus( double terraform)
	{
		// Planets below 0.8 terraforming get a 50 percent chance of a production bonus, better
		// ones only 10 percent.
		if ( terraform < 0.8) {
			return PlanetFactory.randomBonusRoll( 50);
		} else {
			return PlanetFactory.randomBonusRoll( 10);
		}
	}

	/**
	 * The terraforming argument is not used; every planet gets the same 10 percent chance.
	 */
	private static double randomResearchBonus( double terraform)
	{
		return PlanetFactory.randomBonusRoll( 10);
	}

	private static double randomReproductionBonus( double terraform)
	{
		// Below 0.7 terraforming there is never a reproduction bonus; otherwise there is a 20
		// percent chance of one.
		if ( terraform < 0.7) {
			return 0;
		} else {
			return PlanetFactory.randomBonusRoll( 20);
		}
	}

	/**
	* Roll a bonus with the given percent chance of being non-zero.
	*/
	private static double randomBonusRoll( int prob)
	{
		// The first roll decides whether any bonus applies: with prob 20, only rolls below 20
		// continue. A second, independent roll then picks the value, so a roll of 25 gives -0.25
		// and a roll of 95 gives 3.0.
		if ( Utils.random(100) >= prob) return 0.0;
		int dr = Utils.random(100);
		if ( dr <= 10) return -0.5;
		if ( dr <= 30) return -0.25;
		if ( dr <= 50) return 0.5;
		if ( dr <= 70) return 1.0;
		if ( dr <= 90) return 2.0;
		return 3.0;
	}

	private static void makeNativePlanet( Planet planet)
	{
		planet.setReproductionBonus( 0);
		planet.setTeraforming( 1.0);
		planet.setHasNatives( true);
		// The native count equals the planet size, so a size-40 planet gets 40 natives.
		planet.setQtyNatives( planet.getSize());
	}

	private static void registerPlanet( Planet planet)
			throws ApplicationError
	{
		// The Planets list is created on the first registration and stored on the engine singleton
		// so that later calls add to the same list. Planets.add also flushes the owner's cache
		// and, when stellar objects exist, the solar system's cache.
		MotEngine ms = MotEngine.getInstance();
		Planets planets_o = ms.getPlanets();
		if ( planets_o == null) {
			planets_o = new Planets();
			ms.setPlanets( planets_o);
		}
		planets_o.add( planet);
	}

	/**
	 * The caller supplies name, size, population and terraforming. Because the name is explicit,
	 * the suffix limit is not checked, and factories and every bonus start at zero.
	 */
	public static Planet createAndAddPlanetToGalaxy(
		String planet_name,
		SolarSystem ss_se,
		Player player_o,
		int size,
		int population,
		double terraform_d)
			throws ApplicationError
	{
		Planet planet = new Planet( planet_name, player_o, ss_se);
		planet.setSize( size);
		planet.setPopulation( population);
		planet.setTeraforming( terraform_d);
		planet.setMoneyBonus( 0);
		planet.setQtyFactories( 0);
		planet.setProductionBonus( 0);
		planet.setResearchBonus( 0);
		planet.setReproductionBonus( 0);

		PlanetFactory.registerPlanet( planet);
		return planet;
	}
}
