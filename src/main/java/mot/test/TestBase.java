/*
 * Provides the fixtures and assertions that engine tests share, building game objects in the
 * MotEngine singleton and comparing objects with their clones and value objects. Class loading
 * runs the static block first: it sets four player colours and seven test craft designs and, when
 * newCatalogues is set, installs a fresh CraftDesigns registry with monster and race designs. The
 * static aliases near the end are initialised later in text order, so they copy designs that
 * already exist. The static factories create any missing engine registry before adding to it, so
 * tests may call them in any order. Two event lists are kept: events feeds the find and count
 * helpers, eventList the get helpers.
 */
package mot.test;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.config.ImageConfigList;
import mot.client.swing.config.ImageDuelStrokeAnimationConfig;
import mot.client.swing.config.ImageStrokeAnimationConfig;
import mot.client.swing.config.MenuConfig;
import mot.client.swing.config.MenuImageConfig;
import mot.client.swing.config.StrokeSize;
import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.achievements.Achievement;
import mot.common.achievements.Achievements;
import mot.common.bean.Area;
import mot.common.bean.CraftGraphics;
import mot.common.bean.CraftState;
import mot.common.bean.Decorator;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.MotColor;
import mot.common.bean.NameIntPair;
import mot.common.bean.NameList;
import mot.common.bean.NamedObject;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectTurn;
import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerColor;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsForColony;
import mot.common.bean.RaceGraphicsList;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectGraphics;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.event.MotEvent;
import mot.common.event.StateContainer;
import mot.common.factory.GraphicsFactory;
import mot.common.gifts.AncientGift;
import mot.common.gifts.AncientGifts;
import mot.common.lang.L;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovenorDetails;
import mot.common.leaders.GovenorDetailsList;
import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoiceList;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Factory;
import mot.common.technology.Hull;
import mot.common.technology.Laboratory;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeNode;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.technology.Wonder;
import mot.common.technology.Factories;
import mot.common.technology.Weapons;
import mot.common.technology.WeaponFirePoint;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValuePairList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.util.ValidationError;
import mot.common.vo.BattleCraftSpeedVO;
import mot.common.vo.BattleObjectWeaponStateVO;
import mot.common.vo.CraftDesignVO;
import mot.common.vo.CraftVO;
import mot.common.vo.FleetVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetVO;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerDetailsVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.PlayerVO;
import mot.common.vo.StellarObjectVO;
import mot.common.vo.TechnologyListVO;
import mot.common.vo.ValueObject;
import mot.common.vo.WeaponInstanceVO;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.ExclusionZone;
import mot.engine.battles.Wreckage;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Crafts;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.crafts.WeaponBays;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetFactory;
import mot.engine.planets.PlanetReference;
import mot.engine.planets.Planets;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.StellarObjects;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerWonder;
import mot.engine.players.UserPlayer;
import mot.engine.relations.Relations;
import mot.engine.setup.UserPlayerFactory;
import mot.engine.technology.ShieldInstance;
import mot.engine.technology.WeaponInstance;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;

/**
 * Builds on its superclass's technology fixtures; the hulls, engines, weapons, shields and colours
 * used by the static block and the static aliases are inherited from there, not declared here.
 */
public class TestBase extends TestTechnologyBase{
	
	/**
	 * Same text as the suffix of the large_, medium_ and small_ design names that the static block
	 * registers.
	 */
	protected static final String waterManName = "WaterMan";
	protected static final String airManName = "AirMan";
	
	/**
	 * The one handler behind three field names: field initialisers run in declaration order, so
	 * testErrorHandler and clientCallbackProxy below are assigned after this one and refer to this
	 * same object, never null.
	 */
	protected TestErrorHandler errorHandler = new TestErrorHandler();

	/**
	 * Static, so once any TestBase constructor has run it stays true for every later test loaded
	 * by the same class loader; nothing here sets it back to false.
	 */
	public static boolean initialized = false;
	
	/**
	 * Filled by the static block from the colour names held in L; a colour whose lookup throws,
	 * and any colour after it, stays null.
	 */
	public static PlayerColor firstPlayerColor;
	public static PlayerColor secondPlayerColor;
	public static PlayerColor thirdPlayerColor;
	public static PlayerColor fourthPlayerColor;	

	/**
	 * Assigned in the static block, which runs before the later static aliases such as
	 * fighterDesign and colonyDesign read these fields.
	 */
	public static CraftDesign testFighterDesign;
	public static CraftDesign testFighterNoShieldDesign;
	public static CraftDesign testDefenderDesign;
	public static CraftDesign coloniserDesign;
	public static CraftDesign testPowerfulDesign;
	public static CraftDesign testFastFighterDesign;
	public static CraftDesign testBigFighterDesign;
	
	/**
	 * Searched by findLastEvent, findEventFromEnd, findEventFromStart, findEvent and countEvents;
	 * clearEvents2 empties only this list, while clearEvents empties both this list and eventList.
	 */
	protected ArrayList<MotEvent> events = new ArrayList<MotEvent>();

	/** Events a test that records them itself collects; getEvent and its kin search it. */
	protected ArrayList<MotEvent> eventList = new ArrayList<MotEvent>();

	/**
	 * Two more names for errorHandler, so whichever of the three names a test uses it reaches one
	 * and the same handler object.
	 */
	protected TestErrorHandler testErrorHandler = errorHandler, clientCallbackProxy = errorHandler;

	

	static {
				
		// All four lookups share one try, so an ApplicationError from one skips the colours after
		// it; the error is logged with an empty message and class loading goes on.
		try{
			firstPlayerColor = PlayerColor.getColorForName(L.blueColour);
			secondPlayerColor = PlayerColor.getColorForName(L.redColour);
			thirdPlayerColor = PlayerColor.getColorForName(L.greenColour);
			fourthPlayerColor = PlayerColor.getColorForName(L.yellowColour);
		}
		catch (ApplicationError e){
			Logger.logError("", e);
		}
		
		// Runs before the registry block because that block adds coloniserDesign; a constructor
		// that throws prints its stack trace and leaves that design and every design after it in
		// this try unassigned.
		try{
			testFighterNoShieldDesign = new CraftDesign("TestFighterNoShield", fighterHull, standardEngine, fighterWeapon);
			testFighterDesign = new CraftDesign("TestFighter", fighterHull, standardEngine, fighterShield, fighterComputer, fighterWeapon);
			testDefenderDesign = new CraftDesign("TestDefender", defenderHull, standardEngine, fighterShield, fighterComputer, fighterWeapon, fighterWeapon, fighterWeapon);
			coloniserDesign = new CraftDesign("Coloniser", defenderHull, standardEngine, colonySpecial);
			// The most heavily equipped test design: one of each powerful or monster part plus
			// seven weapons in all, four monster, two powerful and one heavy.
			testPowerfulDesign = new CraftDesign("TestPowerful", powerfulHull, powerfulEngine, monsterShield, powerfulSpecial, monsterComputer, monsterWeapon, monsterWeapon, monsterWeapon, monsterWeapon, powerfulWeapon, powerfulWeapon, heavyWeapon, powerfulSystem, powerfulDevice, powerfulEquipment, powerfulUpgrade);
			testFastFighterDesign = new CraftDesign("TestFastFighter", fighterHull, fastEngine, fighterShield, fighterComputer, fighterWeapon);
			// Same parts as testFighterDesign except the hull, which is flyer200;
			// setupHumanGraphics and setupFlyer200Graphics add the graphics that hull needs.
			testBigFighterDesign = new CraftDesign("TestBigFighter", flyer200, standardEngine, fighterShield, fighterComputer, fighterWeapon);
		}
		catch (ApplicationError e){
			e.printStackTrace();
		}
		// Replaces the global CraftDesigns singleton with a fresh, empty registry, unless a running
		// game's catalogues were kept (see TestTechnologyBase.newCatalogues): its designs stay.
		if (newCatalogues) try{
			// Built and installed before any design is added, so the global registry is this
			// object while the designs below go into it.
			CraftDesigns designs = new CraftDesigns();
			
			CraftDesigns.setInstance(designs);
			
			// Coloniser and Scout are added only when get finds no design of that name, so neither
			// is entered twice if the registry already holds it.
			if (designs.get("Coloniser") == null){
				designs.add(coloniserDesign);
			}
			
			if (designs.get("Scout") == null){
				designs.add(new CraftDesign("Scout", fighterHull, standardEngine));
			}
			
			// These designs are added without that check. All but monster_small and kaan share
			// defenderHull, powerfulEngine, four monster weapons, a monster shield and a monster
			// computer; monster_small has the fighter hull, standard engine and one weapon, and
			// kaan has no computer.
			designs.add(new CraftDesign("monster_small", fighterHull, standardEngine, monsterWeapon, monsterShield, monsterComputer));
			designs.add(new CraftDesign("monster", defenderHull, powerfulEngine, monsterWeapon, monsterWeapon, monsterWeapon, monsterWeapon, monsterShield, monsterComputer));
			designs.add(new CraftDesign("large_WaterMan", defenderHull, powerfulEngine, monsterWeapon, monsterWeapon, monsterWeapon, monsterWeapon, monsterShield, monsterComputer));
			designs.add(new CraftDesign("medium_WaterMan", defenderHull, powerfulEngine, monsterWeapon, monsterWeapon, monsterWeapon, monsterWeapon, monsterShield, monsterComputer));
			designs.add(new CraftDesign("small_WaterMan", defenderHull, powerfulEngine, monsterWeapon, monsterWeapon, monsterWeapon, monsterWeapon, monsterShield, monsterComputer));				
			designs.add(new CraftDesign("large_AirMan", defenderHull, powerfulEngine, monsterWeapon, monsterWeapon, monsterWeapon, monsterWeapon, monsterShield, monsterComputer));				
			designs.add(new CraftDesign("medium_AirMan", defenderHull, powerfulEngine, monsterWeapon, monsterWeapon, monsterWeapon, monsterWeapon, monsterShield, monsterComputer));		
			designs.add(new CraftDesign("small_AirMan", defenderHull, powerfulEngine, monsterWeapon, monsterWeapon, monsterWeapon, monsterWeapon, monsterShield, monsterComputer));	
			designs.add(new CraftDesign("kaan", defenderHull, powerfulEngine, monsterWeapon, monsterWeapon, monsterWeapon, monsterWeapon, monsterShield));					
		}
		catch (ApplicationError e){
			Logger.logError("", e);
		}
	}
	
	/**
	 * Class initialisation always completes before a constructor runs, so by the time initialized
	 * is set the static designs and colours have been built.
	 */
	public TestBase(String name) {
		super(name);
		initialized = true;
	}
	
	
	/**
	 * Wraps the setup options in RaceOptions under the player's own name and forwards; the chain
	 * ends in the six-argument form with null entropy and a null group.
	 */
	public static ComputerPlayer newPlayer(String name, PlayerColor color, SetupOptions options, String[] names) throws ValidationError, ApplicationError{
		
		
		return newPlayer(name, color, new RaceOptions(name, options), names);
		
	}
	
	public static ComputerPlayer newPlayer(String name, PlayerColor color, RaceOptions options, String[] baseNames) throws ValidationError, ApplicationError{
		
		return newPlayer(name, color, null, null, options, baseNames);
	}	

	
	/**
	 * Creates the engine's Relations only when there is none, before the factory runs, so the
	 * factory finds one in place while an existing one is kept. TestComputerPlayerFactory creates
	 * the player, and the result is cast to ComputerPlayer.
	 */
	public static ComputerPlayer newPlayer(String name, PlayerColor color, Double entropy, String group, RaceOptions options, String[] baseNames) throws ValidationError, ApplicationError{
		
		MotEngine engine = MotEngine.getInstance();
		
		if (engine.getRelations() == null){
			engine.setRelations(new Relations());
		}
		
		return (ComputerPlayer)(new TestComputerPlayerFactory()).createNewPlayer(options, name, entropy, color, group, baseNames);
	}
	
	/**
	 * Unlike newPlayer, this path leaves the engine's relations as they are; it passes a null
	 * group, and the four-argument form below also passes null entropy and null base names.
	 */
	public static UserPlayer newUserPlayer(String name, PlayerColor color, SetupOptions options) throws ValidationError, ApplicationError{
		
		return newUserPlayer(name, color, null, new RaceOptions(name, options));
		
	}	
	
	
	public static UserPlayer newUserPlayer(String name, PlayerColor color, String group, RaceOptions options) throws ValidationError, ApplicationError{
	
		return (UserPlayer)(new UserPlayerFactory()).createNewPlayer(options, name, null, color, group, null);

	}	
	
	
	/**
	 * Lazily creates a 500 by 500 galaxy the first time any system or black hole is made, then
	 * adds the new system to it. The galaxy lives on the engine singleton, so it persists across
	 * tests until resetGame clears it.
	 */
	public static SolarSystem newSolarSystem(String name, int x, int y){
		
		MotEngine engine = MotEngine.getInstance();
		
		StellarObjects objects = engine.getStellarObjects();
		
		if (objects == null){
			Size size = new Size(500, 500);
			
			objects = new StellarObjects();
			objects.setSize(size);
			
			engine.setStellarObjects(objects);
		}
		
		SolarSystem solarSystem = new SolarSystem(name, x, y);
		
		// The star type is random, so a test that needs no star type uses the four-argument
		// overload, which clears it again after this one has run.
		solarSystem.setStarType(StellarObjectGraphics.getRandomStarType());
		
		objects.add(solarSystem);
		
		return solarSystem;
	}
		
	/**
	 * Shares the lazy 500 by 500 galaxy creation with newSolarSystem; the radius and the
	 * holeInUniverse flag go straight to the BlackHole constructor and the hole is added like any
	 * other stellar object.
	 */
	public static BlackHole newBlackHole(String name, int x, int y, float radius, boolean holeInUniverse){
		
		MotEngine engine = MotEngine.getInstance();
		
		StellarObjects objects = engine.getStellarObjects();
		
		if (objects == null){
			Size size = new Size(500, 500);
			
			objects = new StellarObjects();
			objects.setSize(size);
			
			engine.setStellarObjects(objects);
		}
		
		BlackHole blackHole = new BlackHole(name, x, y, radius, holeInUniverse);
		
		objects.add(blackHole);
		
		return blackHole;
	}
	/**
	 * Always makes a new system; the planet is named after it with the suffix -A, so system Sol at
	 * (10, 20) yields a planet Sol-A of the given size and environment in that new system.
	 */
	public static Planet newPlanetAndSS(String systemName, int x, int y, int size, double environment) throws ApplicationError, ValidationError{
		
		SolarSystem system = newSolarSystem(systemName, x, y);
		
		return newPlanet(systemName + "-A", system, null, size, environment);
	}
	
	/**
	 * Same naming as the overload above, but the planet comes from the three-argument newPlanet,
	 * so a player gives a home planet and a null player a random one.
	 */
	public static Planet newPlanetAndSS(String systemName, int x, int y, Player player) throws ApplicationError, ValidationError{
		
		SolarSystem system = newSolarSystem(systemName, x, y);
		
		return newPlanet(systemName + "-A", system, player);
	}	
	
	/**
	 * Builds the planet directly rather than through PlanetFactory, so population, factories and
	 * the three bonuses start at zero and only size and terraforming vary; environment is what
	 * setTeraforming receives. The planet is added to the engine's Planets, which is created on
	 * first use.
	 */
	public static Planet newPlanet(String name, SolarSystem system, Player player, int size, double environment) throws ApplicationError, ValidationError{
		
		MotEngine engine = MotEngine.getInstance();
		
		Planets planets = engine.getPlanets();
		
		if (planets == null){
			planets = new Planets();
			engine.setPlanets(planets);
		}
		
		Planet planet = new Planet(name, player, system);
		planet.setSize(size);
		planet.setPopulation(0.0);
		planet.setTeraforming(environment);
		planet.setQtyFactories(0.0);
		planet.setProductionBonus(0.0);
		planet.setResearchBonus(0.0);
		planet.setReproductionBonus(0.0);
		
		planets.add(planet);
		
		return planet;
	}		
	
	/**
	 * Creates a random planet when there is no owner, else the owner's home planet.
	 */
	public static Planet newPlanet(String name, SolarSystem system, Player owner) throws ApplicationError, ValidationError{
		
		// Ensures the engine has a Planets registry before PlanetFactory runs; the factory alone
		// decides how the planet is made, and this method only adjusts its shares afterwards.
		MotEngine engine = MotEngine.getInstance();
		
		Planets planets = engine.getPlanets();
		
		if (planets == null){
			planets = new Planets();
			engine.setPlanets(planets);
		}
		
		Planet planet = null;
		
		if (owner == null){
			planet = PlanetFactory.createRandomPlanet(system);
		}
		else{
			
			planet = PlanetFactory.createHomePlanet(name, owner, system);
		}
		
		// The four shares are set to a quarter each, adding up to 1.0, so development, ecology,
		// production and research start evenly split whatever values the factory chose.
		planet.setPercentDevelopment(0.25);
		planet.setPercentEcology(0.25);
		planet.setPercentProduction(0.25);
		planet.setPercentResearch(0.25);
		
		return planet;
	}
	
	/**
	 * Builds a battle station project from the hull on the planet, then returns whatever orbital
	 * the planet holds afterwards, which is how a test reaches the station the build produced.
	 */
	protected Orbital buildBattleStation(Hull hull, Planet planet) throws ApplicationError{
		
		ProjectBattleStation battleStation = new ProjectBattleStation(new BattleStationDesign(hull));
		battleStation.build(planet);
		
		return planet.getOrbital();
	}
	
	/**
	 * The outpost's target is stellarObject while planet is the builder passed to build; nothing
	 * is returned, so a test finds the result through the stellar object.
	 */
	protected void buildOutpost(Hull hull, StellarObject stellarObject, Planet planet) throws ApplicationError{
		
		ProjectOutpost outpost = new ProjectOutpost(new OutpostDesign(hull), stellarObject);
		outpost.build(planet);
	}
		
	/**
	 * Skips any build project: an Orbital with only a hull, no scanner and no modules, is deployed
	 * straight onto the stellar object for the player.
	 */
	protected void deployOrbital(Hull hull, StellarObject stellarObject, Player player) throws ApplicationError{
		
		stellarObject.deploy(new Orbital(hull, null, null), player);
	}
	

	/**
	 * Uses the static testFighterDesign and places the craft at the system's orbit through the
	 * StellarObject overload of newCraft.
	 */
	public static Craft newFighterCraft(Player player, SolarSystem system) throws ApplicationError{
		return newCraft(testFighterDesign, player, system);
	}
	

	/**
	 * Overloaded with the Planet form below; Java picks by declared type, so a Planet argument
	 * goes there and any other StellarObject comes here. Both place the craft at getOrbit of its
	 * location and register it in the engine's Crafts, created on first use.
	 */
	public static Craft newCraft(CraftDesign design, Player player, StellarObject stellarObject) throws ApplicationError{
		
		MotEngine engine = MotEngine.getInstance();
		
		Crafts crafts = engine.getCrafts();
		
		if (crafts == null){
			crafts = new Crafts();
			engine.setCrafts(crafts);
		}
		
		Craft craft = new Craft(player, design, stellarObject.getOrbit());
		
		crafts.add(craft);
		
		return craft;
	}


	public static Craft newCraft(CraftDesign design, Player player, Planet planet) throws ApplicationError{
		
		MotEngine engine = MotEngine.getInstance();
		
		Crafts crafts = engine.getCrafts();
		
		if (crafts == null){
			crafts = new Crafts();
			engine.setCrafts(crafts);
		}
		
		Craft craft = new Craft(player, design, planet.getOrbit());
		
		crafts.add(craft);
		
		return craft;
	}


	/**
	 * Each craft is made and registered in the engine before FleetFactory groups them, so the
	 * fleet's crafts are already known to the engine. A qty of 0 passes an empty array; a negative
	 * qty throws NegativeArraySizeException.
	 */
	public static Fleet newFleet(Player player, Planet planet, CraftDesign design, int qty) throws ApplicationError{
		
		Craft[] array = new Craft[qty];
		
		for (int i=0;i<array.length;i++){
			array[i] = newCraft(design, player, planet);
		}
		
		return FleetFactory.create(array);
	}

	/**
	 * Fills one array in two runs: indices 0 to qty1-1 with design1, then qty1 to qty1+qty2-1 with
	 * design2. With qty1 = 2 and qty2 = 3 the array holds five crafts, design2 at indices 2, 3 and
	 * 4.
	 */
	public static Fleet newFleet(Player player, Planet planet, CraftDesign design1 , int qty1, CraftDesign design2, int qty2) throws ApplicationError{
		
		
		Craft[] array = new Craft[qty1 + qty2];
		
		for (int i=0;i<qty1;i++){
			array[i] = newCraft(design1, player, planet);
		}		
		for (int i=qty1;i<qty1 + qty2;i++){
			array[i] = newCraft(design2, player, planet);
		}		
		
		return FleetFactory.create(array);
	}

	/**
	 * Whether the transport is reused or new is left to the player's transport manager; the player
	 * is passed again because the manager's call takes it.
	 */
	public static Transport newTransport(Player player) throws ApplicationError{
		
		return player.getTransportManagerNotNull().getFreeTransportOrCreateTransport(player);
	}	
	
	/**
	 * The planet's owner supplies the transport. A TransportTaskDeployStation is built with that
	 * transport, the planet and an orbital of the given hull, and is not kept in a local; only the
	 * transport is returned.
	 */
	public static Transport newTransportWithStationLoaded(Planet planet, Hull hull) throws ApplicationError{
		
		Player player = planet.getOwner();
		Transport transport = player.getTransportManagerNotNull().getFreeTransportOrCreateTransport(player);
		Orbital orbital = new Orbital(hull, null, null);
		new TransportTaskDeployStation(transport, planet, null, orbital, false);
		
		return transport;
	}		


	/**
	 * Builds a space station hull with no scanner and no modules and calls deploy on other with
	 * planet as the first argument; the orbital is returned so a test can check where it ended up.
	 */
	public static Orbital newSpaceStation(Planet planet, Planet other) throws ApplicationError{
		
		Player player = planet.getOwner();
	
		Orbital orbital = new Orbital(spaceStation, null, null);
		
		other.deploy(planet, orbital);
		
		return orbital;
	}
	
	/**
	 * As the two-planet form, with the single module wrapped in a Modules list for the orbital.
	 */
	public static Orbital newSpaceStation(Planet planet, Planet other, Module one) throws ApplicationError{
		
		Player player = planet.getOwner();
	
		Orbital orbital = new Orbital(spaceStation, null, new Modules(one));
		
		other.deploy(planet, orbital);
		
		return orbital;
	}	

	/**
	 * As the two-planet form, with both modules wrapped in one Modules list in the order given.
	 */
	public static Orbital newSpaceStation(Planet planet, Planet other, Module one, Module two) throws ApplicationError{
		
		Player player = planet.getOwner();
	
		Orbital orbital = new Orbital(spaceStation, null, new Modules(one, two));
		
		other.deploy(planet, orbital);
		
		return orbital;
	}	

	/**
	 * Deploys an outpost hull carrying the photon100 scanner and no modules on other, owned by the
	 * planet's owner; the orbital is not returned, so tests reach it through other.
	 */
	public static void newOutpost(Planet planet, StellarObject other) throws ApplicationError{
		
		Player player = planet.getOwner();
	
		other.deploy(new Orbital(outpost, photon100Scanner, null), player);
		
	}
	
	/**
	 * Gets the battle at the planet's orbit from the engine's battles, then joins the planet
	 * before the two crafts, so the planet is in the battle first; both crafts join with the same
	 * true flag.
	 */
	protected Battle joinBattle(Craft craftOne, Craft craftTwo, Planet planet)
	throws ApplicationError {
	
		Battle battle = MotEngine.instance.getBattlesNotNull().getBattleAt(planet.getOrbit(), true);

		battle.join(planet);
		
		battle.join(craftOne, true);
		battle.join(craftTwo, true);
		
		return battle;
	}	
	
	/**
	 * Order matters: setupDetails replaces the TechnologyTree and leader lists first, setupOptions
	 * then sets setup options only while none are loaded, and setupHumanGraphics adds flyer200
	 * hull graphics to the Humans race.
	 */
	public void setupConfigs() throws ApplicationError{
		
		setupDetails();
		
		setupOptions();
		
		setupHumanGraphics();
	}

	/**
	 * Only the Humans entry is touched; setupFlyer200Graphics does the same for every race.
	 * getGraphicsFor must find Humans, or the next call throws NullPointerException.
	 */
	private void setupHumanGraphics() throws ApplicationError {
		
		RaceGraphicsList graphicsList = GraphicsFactory.getRaceGraphicsList();
		
		RaceGraphics raceGraphics = graphicsList.getGraphicsFor("Humans");
		CraftGraphics craftGraphics = raceGraphics.getHullGraphics(flyer200.getName());
		
		if (craftGraphics == null){
			// Graphics are added only when the race has none for flyer200, so repeated calls keep
			// the first entry: 40 by 40, pictures hull_flyer and hull_flyer_cloaked, files of type
			// .png.
			craftGraphics = new CraftGraphics(flyer200.getName(), "hull_flyer", "hull_flyer_cloaked", "hull_flyer", new Size(40, 40), ".png");
			
			raceGraphics.setCraftGraphics(craftGraphics);
		}		
	}
	
	public void setupFlyer200Graphics() throws ApplicationError {
		
		RaceGraphicsList graphicsList = GraphicsFactory.getRaceGraphicsList();
		
		ArrayList<RaceGraphics> list = graphicsList.getGraphics();
		
		// Walks every race in the graphics list, giving each the same flyer200 entry that
		// setupHumanGraphics gives Humans, again only where none exists.
		for (RaceGraphics raceGraphics : list){
			
			CraftGraphics craftGraphics = raceGraphics.getHullGraphics(flyer200.getName());
			
			if (craftGraphics == null){
				craftGraphics = new CraftGraphics(flyer200.getName(), "hull_flyer", "hull_flyer_cloaked", "hull_flyer", new Size(40, 40), ".png");
				
				raceGraphics.setCraftGraphics(craftGraphics);				
			}
		}
	}	

	/**
	 * The general-options flag guards the whole block, so the general options and the five race
	 * option sets from TestFactory are set only while general options are not yet loaded; later
	 * calls leave them as they are.
	 */
	private void setupOptions() throws ApplicationError{
		
		if (!OptionsFactory.generalOptionsLoaded()){
			
			OptionsFactory.setGeneralOptions(TestFactory.getGeneralOptions());
			OptionsFactory.setSetupOptions("Humans", TestFactory.getHumansOptions());
			OptionsFactory.setSetupOptions("Birds", TestFactory.getBirdsOptions());
			OptionsFactory.setSetupOptions("Bears", TestFactory.getBearsOptions());
			OptionsFactory.setSetupOptions("Ghosts", TestFactory.getGhostsOptions());
			OptionsFactory.setSetupOptions("Machines", TestFactory.getMachinesOptions());
		}
	}

	private void setupDetails(){
		
		// TestFactory is flushed and a newly constructed TechnologyTree installed before the
		// leaders, so each setupConfigs call starts from a new tree rather than one a previous
		// test changed.
		TestFactory.flush();
		TechnologyTree.setInstance(new TechnologyTree());

		GeneralDetails generalDetails = new GeneralDetails();
		generalDetails.setName("TestGeneral");
		// The general's bonuses run 0.1 to 0.6 and its cloak level is 150; the boxed values are
		// what the setters take, and GeneralDetailsList then holds this one general.
		generalDetails.setAssaultBonus(new Double(0.1));
		generalDetails.setBattleSpeedBonus(new Double(0.2));
		generalDetails.setCloakLevel(new Integer(150));
		generalDetails.setDamageBonus(new Double(0.3));
		generalDetails.setInitiativeBonus(new Double(0.4));
		generalDetails.setMaxDamageBonus(new Double(0.5));
		generalDetails.setSpeedBonus(new Double(0.6));
		
		GeneralDetailsList.setInstance(generalDetails);
		
		// One governor is installed the same way, with bonuses from 0.1 to 0.9, two trade routes
		// and a psi rating of 10.
		GovenorDetails govenorDetails = new GovenorDetails();
		govenorDetails.setName("TestGovenor");
		govenorDetails.setMaxPopulationBonus(new Double(0.1));
		govenorDetails.setProductionBonus(new Double(0.2));
		govenorDetails.setMaxTradeRoutes(new Integer(2));
		govenorDetails.setPsiRating(new Integer(10));
		govenorDetails.setResearchBonus(new Double(0.3));
		govenorDetails.setReproductionBonus(new Double(0.4));
		govenorDetails.setDevelopmentBonus(new Double(0.5));
		govenorDetails.setSpyBonus(new Double(0.5));
		govenorDetails.setTradingBonus(new Double(0.6));
		govenorDetails.setEcologyBonus(new Double(0.8));
		govenorDetails.setFactoryPerPopulationBonus(new Double(0.9));		
		GovenorDetailsList.setInstance(govenorDetails);		
	}	

	/**
	 * Name and range follow qty, so createWeapon(5) gives TestWeapon5 with range 105; damage is
	 * 1.0 and degradation and variance are 0.0, so weapons from different calls differ only in
	 * name and range.
	 */
	protected Weapon createWeapon(int qty){
		
		Weapon weapon = new Weapon();
		
		weapon.setName("TestWeapon" + qty);
		weapon.setDamage(1.0);
		weapon.setRange(100 + qty);
		weapon.setDegredation(0.0);
		weapon.setVariance(0.0);
		
		return weapon;	
	}
	
	/**
	 * Checks the battle craft's name against the expected craft before moving it, so a test fails
	 * rather than placing the wrong craft; the angle becomes the craft's direction.
	 */
	protected void placeCraft(BattleCraft craft, Location location, int angle, Craft expectedCraft){
		
		assertEquals(expectedCraft.getName(), craft.getName());
		craft.setLocation(location);
		craft.setDirection(angle);
	}
	
	/**
	 * Uses getPlayersNotNull on the engine's static instance field, where findPlayer uses
	 * getPlayers on getInstance.
	 */
	protected Player getPlayer(String name){
		return MotEngine.instance.getPlayersNotNull().getPlayer(name);
	}
	
	
	/**
	 * Checks the count first, then finds each expected name among actuals with Comp.find, so order
	 * is free: actuals {B, A} with expecteds A, B passes and returns {A, B}, in expected order.
	 * results is sized from actuals, which equals the expected count once the first check passes.
	 */
	@SuppressWarnings("unchecked")
	protected String[] assertNames(String[] actuals, String... expecteds){
		assertEquals(Comp.toString(actuals), expecteds.length, actuals.length);
		String[] results = new String[actuals.length];
		
		for (int i=0;i<results.length;i++){
			String actual = Comp.find(expecteds[i], actuals);
			assertNotNull("Did not find " + expecteds[i] + " in " + Comp.toString(actuals), actual);
			assertEquals(expecteds[i], actual);
			results[i] = actual;
		}
		
		return results;
	}
	
	/**
	 * The same check for delegates. The loop runs over results, so the caller passes an array as
	 * long as expecteds; the array's runtime type is the caller's, so a found delegate of another
	 * type throws ArrayStoreException when stored.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends NamedObjectDelegate> T[] assertDelegateNames(NamedObjectDelegate[] actuals, T[] results, String... expecteds){
		assertEquals(Comp.toString(actuals), expecteds.length, actuals.length);
		
		for (int i=0;i<results.length;i++){
			NamedObjectDelegate actual = Comp.find(expecteds[i], actuals);
			assertNotNull("Did not find " + expecteds[i] + " in " + Comp.toString(actuals), actual);
			assertEquals(expecteds[i], actual.getName());
			results[i] = (T)actual;
		}		
		return results;
	}
	
	/**
	 * As assertDelegateNames but for named game objects, with the same rule that results must be
	 * as long as the expected names.
	 */
	@SuppressWarnings("unchecked")
	protected <T extends NamedObject> T[] assertObjectNames(NamedObject[] actuals, T[] results, String... expecteds){
		assertEquals(Comp.toString(actuals), actuals.length, expecteds.length);
		
		for (int i=0;i<results.length;i++){
			NamedObject actual = Comp.find(expecteds[i], actuals);
			assertNotNull("Did not find " + expecteds[i] + " in " + Comp.toString(actuals), actual);
			assertEquals(expecteds[i], actual.getName());
			results[i] = (T)actual;
		}		
		return results;
	}
	
	/**
	 * A null expected craft demands a null array, not an empty one; otherwise the array must hold
	 * exactly one element equal to the expected craft.
	 */
	protected void assertCraftList(BattleCraft expected, BattleCraft[] actuals){
		
		if (expected == null){
			assertNull(actuals);
			return;
		}
		
		assertEquals(1, actuals.length);
		assertEquals(expected, actuals[0]);
	}
	
	/**
	 * Order-sensitive: the first expected craft must be at index 0 and the second at index 1, with
	 * exactly two elements.
	 */
	protected void assertCraftPair(BattleCraft expectedOne, BattleCraft expectedTwo, BattleCraft[] actuals){
		
		
		assertEquals(2, actuals.length);
		assertEquals(expectedOne, actuals[0]);
		assertEquals(expectedTwo, actuals[1]);
	}
	
	/**
	 * Same null rule as assertCraftList, for delegates: a null expected needs a null array, else a
	 * single equal delegate.
	 */
	protected void assertDelegateList(MoveableOwnedObjectDelegate expected, MoveableOwnedObjectDelegate[] actuals){
		if (expected == null){
			assertNull(actuals);
			return;
		}
		
		assertEquals(1, actuals.length);
		assertEquals(expected, actuals[0]);
	}
	
	protected void assertDelegatePair(MoveableOwnedObjectDelegate expectedOne, MoveableOwnedObjectDelegate expectedTwo, MoveableOwnedObjectDelegate[] actuals){
		assertEquals(2, actuals.length);
		assertEquals(expectedOne, actuals[0]);
		assertEquals(expectedTwo, actuals[1]);
	}	
	
	/**
	 * Matches by name, so a delegate counts whatever object it is; a null expected name demands a
	 * null array.
	 */
	protected void assertDelegateNameList(String expected, MoveableOwnedObjectDelegate[] actuals){
		if (expected == null){
			assertNull(actuals);
			return;
		}
		
		assertEquals(1, actuals.length);
		
		assertEquals(expected, actuals[0].getName());
	}

	protected void assertDelegateNamePair(String expectedOneName, String expectedTwoName, MoveableOwnedObjectDelegate[] actuals){
		assertEquals(2, actuals.length);
		
		assertEquals(expectedOneName, actuals[0].getName());
		assertEquals(expectedTwoName, actuals[1].getName());		
	}
	
	/**
	 * Same rule for planets: null expected means a null array, anything else exactly one equal
	 * planet.
	 */
	protected void assertPlanetList(Planet expected, Planet[] actuals){
		
		if (expected == null){
			assertNull(actuals);
			return;
		}
		
		assertEquals(1, actuals.length);
		assertEquals(expected, actuals[0]);		
		
	}
	
	protected void assertPlanetPair(Planet expectedOne, Planet expectedTwo, Planet[] actuals){
		assertEquals(2, actuals.length);
		assertEquals(expectedOne, actuals[0]);
		assertEquals(expectedTwo, actuals[1]);		
		
	}	
	
	/**
	 * No null case: actuals must be a one-element array holding the expected craft.
	 */
	protected void assertCraftArray(Craft expected, Craft[] actuals){
		
		assertEquals(1, actuals.length);
		assertEquals(expected, actuals[0]);		
		
	}	

	protected void assertCraftArrayPair(Craft expectedOne, Craft expectedTwo, Craft[] actuals){
		
		assertEquals(2, actuals.length);
		assertEquals(expectedOne, actuals[0]);	
		assertEquals(expectedTwo, actuals[1]);			
	}	

	protected void assertCraftTriple(Craft expectedOne, Craft expectedTwo, Craft expectedThree, Craft[] actuals){
		
		assertEquals(3, actuals.length);
		assertEquals(expectedOne, actuals[0]);	
		assertEquals(expectedTwo, actuals[1]);			
		assertEquals(expectedThree, actuals[2]);		
	}	

		
	/**
	 * Object and delegate are matched by name only; the plural forms below add a length check and
	 * compare in order.
	 */
	protected void assertObjectMatchesDelegate(MoveableOwnedObject object, MoveableOwnedObjectDelegate delegate){
		assertEquals(object.getName(), delegate.getName());
	}	
	
	protected void assertObjectMatchesDelegates(MoveableOwnedObject object, MoveableOwnedObjectDelegate[] delegates){
		assertEquals(1, delegates.length);
		assertObjectMatchesDelegate(object, delegates[0]);
	}

	protected void assertObjectPairMatches(MoveableOwnedObject objectOne, MoveableOwnedObject objectTwo, MoveableOwnedObjectDelegate[] delegates){
		assertEquals(2, delegates.length);
		assertObjectMatchesDelegate(objectOne, delegates[0]);
		assertObjectMatchesDelegate(objectTwo, delegates[1]);
	}	
	
	protected void assertObjectTripleMatches(MoveableOwnedObject objectOne, MoveableOwnedObject objectTwo, MoveableOwnedObject objectThree, MoveableOwnedObjectDelegate[] delegates){
		assertEquals(3, delegates.length);
		assertObjectMatchesDelegate(objectOne, delegates[0]);
		assertObjectMatchesDelegate(objectTwo, delegates[1]);
		assertObjectMatchesDelegate(objectThree, delegates[2]);
	}	
	
	/**
	 * The message is not used; the locations are compared by coordinates through
	 * assertSameLocation.
	 */
	protected void assertLocationsNamed(String message, Location expected, Location actual){
		assertSameLocation(expected, actual);
	}

	protected void assertLocationAt(String message, int expectedX, int expectedY, Location actual){
		
		// fail throws, so with a null actual the coordinate check is never reached; only x and y
		// are compared.
		if (actual == null){
			fail("Expected " + expectedX + "," + expectedY + " but found null");
		}
		
		if (expectedX != actual.getX() ||
			expectedY != actual.getY()){
			fail("Expected " + expectedX + "," + expectedY + " but found " + actual);
		}
	}	

	/**
	 * Location first, then direction as an int, so getDirection must return a value once the
	 * coordinates match.
	 */
	protected void assertDirectionAt(int expectedX, int expectedY, int expectedDirection, LocationAndDirection actual){
		
		if (actual == null){
			fail("Expected " + expectedX + "," + expectedY + " but found null");
		}
		
		if (expectedX != actual.getX() ||
			expectedY != actual.getY()){
			fail("Expected " + expectedX + "," + expectedY + " but found " + actual);
		}
		
		if (expectedDirection != actual.getDirection().intValue()){
			fail("Expected " + expectedDirection + " but found " + actual.getDirection());
		}		
	}	
	
	
	protected void assertLocationCoords(int expectedX, int expectedY, Location actual){
		
		if (actual == null){
			fail("Expected " + expectedX + "," + expectedY + " but found null");
		}
		
		if (expectedX != actual.getX() ||
			expectedY != actual.getY()){
			fail("Expected " + expectedX + "," + expectedY + " but found " + actual);
		}
	}	
	
	/**
	 * fail throws on a null zone before any getter runs; otherwise centre and radius must match
	 * exactly.
	 */
	protected void assertExclusionZone(int expectedX, int expectedY, int expectedRadius, ExclusionZone actual){
		
		if (actual == null){
			fail("Expected " + expectedX + "," + expectedY + " but found null");
		}		
		
		assertEquals(expectedX, actual.getLocation().getX());
		assertEquals(expectedY, actual.getLocation().getY());
		assertEquals(expectedRadius, actual.getRadius());
	}
	
	/**
	 * Same shape as assertLocationCoords, comparing a size's two dimensions.
	 */
	protected void assertSizeAt(int expectedX, int expectedY, Size actual){
		
		if (actual == null){
			fail("Expected " + expectedX + "," + expectedY + " but found null");
		}
		
		if (expectedX != actual.getX() ||
			expectedY != actual.getY()){
			fail("Expected " + expectedX + "," + expectedY + " but found " + actual);
		}
	}	
	

	/**
	 * The identity check covers both-null as well as the same object; the one-sided null checks
	 * fail before any getter is called, so the coordinate check always sees two locations.
	 */
	protected void assertSameLocation(Location expected, Location actual){
		
		if (expected == actual){
			return;
		}
		
		if (expected == null && actual != null){
			fail("Expected null but found " + actual);
		}
		
		if (actual == null && expected != null){
			fail("Expected " + expected + " but found null");
		}	
		
		if (expected.getX() != actual.getX() ||
			expected.getY() != actual.getY()){
			fail("Expected " + expected + " but found " + actual);
		}			
	}	

	/**
	 * Same null rules as assertSameLocation, with each coordinate reported under its own message.
	 */
	protected void assertSameSize(Size expected, Size actual){

			if (expected == actual){
				return;
			}
			
			if (expected == null && actual != null){
				fail("Expected null but found " + actual);
			}
			
			if (actual == null && expected != null){
				fail("Expected " + expected + " but found null");
			}	
			
			assertEquals("X coordinate", expected.getX(), actual.getX());
			assertEquals("Y coordinate", expected.getY(), actual.getY());
	}

	/**
	 * Same null rules, then all four edges are compared, each failure naming the edge.
	 */
	protected void assertSameArea(Area expected, Area actual){

		if (expected == actual){
			return;
		}
		
		if (expected == null && actual != null){
			fail("Expected null but found " + actual);
		}
		
		if (actual == null && expected != null){
			fail("Expected " + expected + " but found null");
		}	
		
		assertEquals("Top", expected.getTop(), actual.getTop());
		assertEquals("Left", expected.getLeft(), actual.getLeft());
		assertEquals("Bottom", expected.getBottom(), actual.getBottom());
		assertEquals("Right", expected.getRight(), actual.getRight());
	}	
	
	/**
	 * A null list and an empty one count as equal in either direction. Otherwise counts must agree
	 * and technologies are compared pairwise in array order with equals, so {a, b} against {b, a}
	 * fails.
	 */
	protected void assertSameTechnologies(TechnologyList expecteds, TechnologyList actuals){
		
		if (expecteds == actuals){
			return;
		}
		
		if (expecteds == null &&
			actuals == null){
			return;
		}
		if (expecteds == null &&
			actuals.getQuantity() == 0){
			return;
		}	
		
		if (actuals == null &&
				expecteds.getQuantity() == 0){
				return;
			}	
		
		
		// Reached with at least one list non-empty, so a null one here fails rather than passing
		// as empty.
		assertNotNull(expecteds);
		assertNotNull(actuals);

		
		Technology[] expectedsArray = expecteds.getAllAsArray();
		Technology[] actualsArray = actuals.getAllAsArray();
		
		assertEquals(expectedsArray.length, actualsArray.length);
		
		for (int i=0;i<expectedsArray.length;i++){
			assertEquals(expectedsArray[i], actualsArray[i]);
		}
	}
	
	/**
	 * Order-free: the quantity must equal the array length and contains must accept the whole
	 * array.
	 */
	protected void assertTechnologiesIn(Technology[] expecteds, TechnologyList actuals){
		
		assertEquals(expecteds.length, actuals.getQuantity());
		assertTrue(actuals.contains(expecteds));
	}
	
	protected void assertTechnologyName(Technology technology, String name){
		assertEquals(technology.getName(), name);
	}	
	
	protected void assertTechnologyNamed(String message, Technology technology, String name){
		assertEquals(message, technology.getName(), name);
	}
	
	/**
	 * Both null passes and exactly one null fails; otherwise lengths must agree and elements are
	 * compared in order with equals.
	 */
	protected void assertSameArray(Object[] expecteds, Object[] actuals){
		
		if (expecteds == null &&
			actuals == null){
			return;
		}
		
		if (expecteds == null ||
			actuals == null){
			fail("One value is null");
		}
		
		assertEquals(expecteds.length, actuals.length);
		
		for (int i=0;i<expecteds.length;i++){
			assertEquals(expecteds[i], actuals[i]);
		}
	}	
	
	/**
	 * The orbit must belong to this planet and lie at the planet's stellar object; the message
	 * prefixes each failure.
	 */
	protected void assertPlanetOrbit(String message, Planet planet, Orbit orbit){
		
		if (planet == null &&
			orbit == null){
			return;
		}
		
		if (planet == null ||
			orbit == null){
			fail(message + ": One value is null");
		}
		
		if (orbit.getPlanet() == null){
			fail(message + ": Orbit " + orbit + " does not have a planet");
		}
		
		assertEquals(message, planet, orbit.getPlanet());
		assertEquals(message, planet.getStellarObject(), orbit.getStellarObject());
	}	
	
	/**
	 * The same check without a message; a missing planet on the orbit fails through assertNotNull.
	 */
	protected void assertPlanetOrbit(Planet planet, Orbit orbit){
		
		if (planet == null &&
			orbit == null){
			return;
		}
		
		if (planet == null ||
			orbit == null){
			fail("One value is null");
		}
		
		assertNotNull("Orbit " + orbit + " does not have a planet ", orbit.getPlanet());	
		
		assertEquals(planet, orbit.getPlanet());
		assertEquals(planet.getStellarObject(), orbit.getStellarObject());
	}	
	
	/**
	 * A null planet on the first orbit demands a null one on the second; stellar objects are
	 * always compared.
	 */
	protected void assertSameOrbit(Orbit orbit1, Orbit orbit2){
		
		if (orbit1 == null &&
			orbit2 == null){
			return;
		}
		
		if (orbit1 == null ||
			orbit2 == null){
			fail("One value is null");
		}
		
		if (orbit1.getPlanet() == null){
			assertNull(orbit2.getPlanet());
		}
		else{
			assertEquals(orbit1.getPlanet(), orbit2.getPlanet());
		}
		
		assertEquals(orbit1.getStellarObject(), orbit2.getStellarObject());
	}	
	
	/**
	 * The VO holds names, so the orbit's planet and stellar object are compared by name; a
	 * planetless orbit needs a null planet name.
	 */
	protected void assertOrbitMatchesVO(Orbit orbit1, OrbitVO orbitVO){
		
		if (orbit1 == null &&
			orbitVO == null){
			return;
		}
		
		if (orbit1 == null ||
			orbitVO == null){
			fail("One value is null");
		}
		
		if (orbit1.getPlanet() == null){
			assertNull(orbitVO.getPlanet());
		}
		else{
			assertEquals(orbit1.getPlanet().getName(), orbitVO.getPlanet());
		}
		
		assertEquals(orbit1.getStellarObject().getName(), orbitVO.getStellarObject());
	}		
	
	/**
	 * An orbit around a stellar object itself carries no planet, so the check fails if one is set.
	 */
	protected void assertStellarOrbit(String message, StellarObject stellarObject, Orbit orbit){
		
		if (stellarObject == null &&
			orbit == null){
			return;
		}
		
		if (stellarObject == null ||
			orbit == null){
			fail(message + ": One value is null");
		}
		
		assertNull(message + ": Orbit " + orbit + " has a planet", orbit.getPlanet());
		
		assertEquals(message, stellarObject, orbit.getStellarObject());
	}	
	
	protected void assertStellarOrbit(StellarObject stellarObject, Orbit orbit){
		
		if (stellarObject == null &&
			orbit == null){
			return;
		}
		
		if (stellarObject == null ||
			orbit == null){
			fail("One value is null");
		}
		
		assertNull("Orbit " + orbit + " has a planet ", orbit.getPlanet());	
		
		assertEquals(stellarObject, orbit.getStellarObject());
	}		
		
	/**
	 * Compares through the reference, so it must resolve to the same planet.
	 */
	protected void assertPlanetReference(Planet planet, PlanetReference planetRef){
		
		assertEquals(planet, planetRef.getPlanet());
		
	}
	
	protected void assertStellarObjectReference(StellarObject stellarObject, StellarObjectReference stellarObjectRef){
		
		assertEquals(stellarObject, stellarObjectRef.getStellarObject());
		
	}	
	
	/**
	 * Identity and both-null pass; otherwise each bay's weapons are listed and compared in order
	 * through assertSameArray.
	 */
	protected void assertSameWeaponBays(WeaponBays orig, WeaponBays clone){
		
		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == clone){
			return;
		}
		
		assertNotNull(orig);
		assertNotNull(clone);
		
		Weapon[] origArray = orig.getAllWeaponsAsList().getWeapons();
		Weapon[] cloneArray = clone.getAllWeaponsAsList().getWeapons();
		
		assertSameArray(origArray, cloneArray);
		
	}
	
	protected void assertSameWeaponBaysDesign(WeaponBaysDesign orig, WeaponBaysDesign clone) throws ApplicationError{
		
		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == clone){
			return;
		}
		
		assertNotNull(orig);
		assertNotNull(clone);
		
		Weapon[] origArray = orig.getAllWeaponsAsList().getWeapons();
		Weapon[] cloneArray = clone.getAllWeaponsAsList().getWeapons();
		
		assertSameArray(origArray, cloneArray);
		
	}		
	
	
	/**
	 * Parts held as names, namely computers, scanners, shields and specials, are compared name by
	 * name, engine and hull with equals, and weapon bays through their weapon lists.
	 */
	protected void assertSameCraftDesign(CraftDesign orig, CraftDesign clone) throws ApplicationError{
		
		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == clone){
			return;
		}		
		
		assertNotNull(orig);
		assertNotNull(clone);
		
		assertEquals(orig.getName(), clone.getName());
		
		assertSameNames(orig.getComputers(), clone.getComputers());
		assertEquals(orig.getEngine(), clone.getEngine());
		assertEquals(orig.getHull(), clone.getHull());
		assertSameNames(orig.getScanners(), clone.getScanners());
		assertSameNames(orig.getShields(), clone.getShields());
		assertSameNames(orig.getSpecials(), clone.getSpecials());
		assertSameWeaponBaysDesign(orig.getWeaponBays(), clone.getWeaponBays());
		
	}	
	
	/**
	 * Only both-null is short-circuited here; the design arrays then go through
	 * assertSameCraftDesignArray, which treats null and empty alike.
	 */
	protected void assertSameCraftDesigns(CraftDesigns orig, CraftDesigns clone) throws ApplicationError{
		
		if (orig == null &&
			clone == null){
			return;
		}		
		
		assertSameCraftDesignArray(orig.getCraftDesigns(), clone.getCraftDesigns());
	}	
	
	/**
	 * Designs are paired by index, so both sides must list them in the same order.
	 */
	protected void assertSameCraftDesignArray(CraftDesign[] orig, CraftDesign[] clone) throws ApplicationError{
		
		if (orig == null &&
			clone == null){
			return;
		}	

		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}			
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameCraftDesign(orig[i], clone[i]);
		}
	}	
	
	/**
	 * The message is not used; the check is the two-argument form.
	 */
	protected void assertCraftMatchesDesign(String message, Craft craft, CraftDesign design) throws ApplicationError{
		assertCraftMatchesDesign(craft, design);
	}
	/**
	 * Craft names only have to start with the design name, because crafts get a suffix. Each
	 * technology list from the design is wrapped in its list type first, so both sides are
	 * compared the same way. The design names its engine and hull, so those are compared by name.
	 */
	protected void assertCraftMatchesDesign(Craft craft, CraftDesign design) throws ApplicationError{
		
		if (craft == null && design == null){
			return;
		}
		// Both null has already passed, so from here the design must be present.
		assertNotNull(design);
		assertTrue(craft.getName().startsWith(design.getName()));
		
		assertSameTechnologies(craft.getComputers(), new Computers(design.getComputers()));
		assertTechnologyName(craft.getEngine(), design.getEngine());
		assertTechnologyName(craft.getHull(), design.getHull());
		assertSameTechnologies(craft.getScanners(), new Scanners(design.getScanners()));
		assertSameTechnologies(craft.getShields(), new Shields(design.getShields()));
		assertSameTechnologies(craft.getSpecials(), new Specials(design.getSpecials()));
		assertSameWeaponBays(craft.getWeaponBays(), new WeaponBays(design.getWeaponBays()));	
	}	
	
	/**
	 * Money and planet are compared with equals; technology lists go through
	 * assertSameTechnologies, so a null list matches an empty one.
	 */
	protected void assertSameAssets(PlayerAssets expected, PlayerAssets actual) throws ApplicationError{

		if (expected == null &&
			actual == null){
			return;
		}
		
		if (expected == actual){
			return;
		}
		
		assertNotNull(expected);
		assertNotNull(actual);		
		
		assertEquals(expected.getMoney(), actual.getMoney());
		assertEquals(expected.getPlanet(), actual.getPlanet());
		assertSameTechnologies(expected.getTechnologList(), actual.getTechnologList());
	}		
	
	/**
	 * Checks the state as the craft's owner sees it; assertCraftStateFor takes another player to
	 * check what that player sees.
	 */
	protected void assertCraftState(BattleCraft craft, CraftState vo) throws ApplicationError{
		assertCraftStateFor(craft.getOwner(), craft, vo);
	}

	/**
	 * player only selects which decorators are visible; every other field is read from the craft
	 * itself.
	 */
	protected void assertCraftStateFor(Player player, BattleCraft craft, CraftState vo) throws ApplicationError{
		
		if (craft == null && vo == null){
			return;
		}
		
		assertNotNull(craft);
		assertNotNull(vo);
		
		assertEquals(craft.getOwnerName(), vo.getOwner());
		
		assertSameLocation(craft.getLocation(), vo.getLocation());
		assertEquals(craft.getDirection(), vo.getDirection());
		// Both sides are boxed to Double so assertEquals compares them as objects, exactly and
		// without tolerance; the craft's remaining move is compared with the VO's percent value.
		assertEquals(Double.valueOf(craft.getMoveRemaining()), Double.valueOf(vo.getMoveRemainingAsPercent()));
		assertEquals(craft.getController().getName(), vo.getController());		
		assertEquals(Double.valueOf(craft.getCrewAsPercent()), Double.valueOf(vo.getCrewPercent()));
		assertEquals(Double.valueOf(craft.getDamageAsPercent()), Double.valueOf(vo.getDamagePercent()));
		
		assertEquals(Double.valueOf(craft.getDamageAsPercent()), Double.valueOf(vo.getDamagePercent()));
		assertEquals(Double.valueOf(craft.getMovementDamageAsPercent()), Double.valueOf(vo.getMovementDamagePercent()));
		assertEquals(Double.valueOf(craft.getPsiDamageAsPercent()), Double.valueOf(vo.getPsiDamagePercent()));
		assertEquals(Double.valueOf(craft.getShieldAsPercent()), Double.valueOf(vo.getShieldPercent()));
		// The VO carries the owner's colour by name.
		assertEquals(craft.getOwner().getColor().getName(), vo.getColor());
		// Cloaked-to names are compared in order.
		assertSameArray(craft.getIsCloakedToList(), vo.getCloakedToPlayerNames());
		assertEquals(craft.getVisibleDecorators(player), vo.getDecorators());
	}		
	
	/**
	 * Exactly one movement, equal to the turn.
	 */
	protected void assertMovement(ObjectTurn turn, ObjectMovement[] movements){
		assertEquals(1, movements.length);
		assertEquals(turn, movements[0]);
	}	
	
	protected void assertCraftSpeed(BattleCraft battleCraft, BattleCraftSpeedVO vo) throws ApplicationError{
		
		assertEquals(battleCraft.getSpeed(), vo.getSpeed());
		assertEquals(battleCraft.getTurningSpeed(), vo.getTurningSpeed());
	}
	
	/**
	 * Driven by the VO: each VO weapon is looked up on the craft and its quantity, shots fired and
	 * range compared, so craft weapons that the VO does not list go unchecked.
	 */
	protected void assertCraftWeaponState(BattleCraft battleCraft, BattleObjectWeaponStateVO vo) throws ApplicationError{
		
		WeaponInstanceVO[] weapons = vo.getWeapons();
		
		for (int i=0;i<weapons.length;i++){
			
			WeaponInstance weapon = battleCraft.getWeapon(weapons[i].getWeapon());
			
			assertEquals(weapon.getQty(), weapons[i].getQty());
			assertEquals(weapon.getQtyFired(), weapons[i].getQtyFired());
			assertEquals(weapon.getRange(), weapons[i].getRange());
		}
		
		// The fighter flag is compared after the weapons.
		assertEquals(battleCraft.hasFightersToLaunch(), vo.isHasFightersToLaunch());
		
	}
	
	protected void assertBattleObjectMatches(BattleObject battleObject, BattleObjectDelegate battleObjectDelegate){
		
		if (battleObject == null && battleObjectDelegate == null){
			return;
		}
		
		assertNotNull(battleObject);
		assertNotNull(battleObjectDelegate);	
		
		assertEquals(battleObject.getName(), battleObjectDelegate.getName());
	}
	
	protected void assertBattleObjectName(BattleObject battleObject, String name){
		assertEquals(battleObject.getName(), name);
	}
	
	
	/**
	 * A null array passes as empty.
	 */
	protected void assertEmpty(Object[] array){
		if (array != null){
			assertEquals(0, array.length);
		}
	}
	/**
	 * Wraps one craft in a one-element array for the helpers that take Craft[].
	 */
	public Craft[] toArray(Craft source){
		
		Craft[] craft = new Craft[1];
		craft[0] = source;
		
		return craft;
	}

	/**
	 * Both bounds are inclusive: with low 1 and high 3, an actual of 3 passes and 4 fails.
	 */
	protected void assertInRange(String message, int low, int high, int actual){
		assertTrue(message, actual >= low);
		assertTrue(message, actual <= high);
	}	
	
	/**
	 * A null list and an empty one count as equal; otherwise names are compared in order, so {A,
	 * B} against {B, A} fails.
	 */
	protected void assertSameNames(NameList orig, NameList clone){
		
		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.getQuantity() == 0){
			return;
		}	
		
		if (clone == null &&
				orig.getQuantity() == 0){
				return;
			}	
		
		String[] origArray = orig.getNamesAsArray();
		String[] cloneArray = clone.getNamesAsArray();
		
		assertEquals(origArray.length, cloneArray.length);
		
		for (int i=0;i<origArray.length;i++){
			assertEquals(origArray[i], cloneArray[i]);
		}
	}	
	
	protected void assertNameListIn(String message, String searchName, String[] names){
		assertNameIn(searchName, names);
	}
	

	/**
	 * A null name expects no names, null or empty; any other name must be the only entry.
	 */
	protected void assertNameIn(String searchName, String[] names){
		
		if (searchName == null){
			
			if (names != null){
				assertEquals(0, names.length);
			}
			return;
		}
		
		assertEquals(1, names.length);
		
		assertEquals(searchName, names[0]);
	}	
	
	protected void assertStellarObjectName(String message, StellarObject stellarObject, String name){
		assertStellarObjectName(stellarObject, name);
	}
	
	protected void assertStellarObjectName(StellarObject stellarObject, String name){
		assertEquals(stellarObject.getName(), name);
	}	
	
	protected void assertPlanetName(String message, Planet planet, String name){
		assertPlanetName(planet, name);
	}
	
	protected void assertPlanetName(Planet planet, String name){
		
		assertEquals(planet.getName(), name);
	}

	protected void assertPlayerName(String message, Player player, String name){
		assertPlayerName(player, name);
	}
	
	protected void assertPlayerName(Player player, String name){
		assertEquals(player.getName(), name);
	}
	
	/**
	 * Checks that a copy is deep: each original technology must have a clone of the same name that
	 * is a different object. A null or empty original, or a null clone, passes.
	 */
	protected void assertDistinctTechnologies(TechnologyList orig, TechnologyList clone){
		
		if (orig == null ||
			orig.getQuantity() == 0){
			return;
		}
		
		if (clone == null){
			return;
		}
		
		Technology[] origArray = orig.getAllAsArray();
		
		for (int i=0;i<origArray.length;i++){
			
			Technology cloneTechnology = clone.get(origArray[i].getName());
			
			assertNotNull(cloneTechnology);
			assertTrue(origArray[i] != cloneTechnology);			
		}
	}	
	
	/**
	 * Pairs by index and uses assertSameTechnology, which also demands distinct objects; null and
	 * empty lists count as equal.
	 */
	protected void assertEachTechnologySame(TechnologyList orig, TechnologyList clone){
		
		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.getQuantity() == 0){
			return;
		}	
		
		if (clone == null &&
				orig.getQuantity() == 0){
				return;
			}	
		
		Technology[] origArray = orig.getAllAsArray();
		Technology[] cloneArray = clone.getAllAsArray();
		
		assertEquals(origArray.length, cloneArray.length);
		
		for (int i=0;i<origArray.length;i++){
			assertSameTechnology(origArray[i], cloneArray[i]);
		}
	}	
	
	
	/**
	 * Same pairing against a value object's technologies, with the same null and empty rules.
	 */
	protected void assertTechnologiesMatchVO(TechnologyList orig, TechnologyListVO clone) throws ApplicationError{
		
		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.getQuantity() == 0){
			return;
		}	
		
		if (clone == null &&
				orig.getQuantity() == 0){
			return;
		}	
		
		Technology[] origArray = orig.getAllAsArray();
		Technology[] cloneArray = clone.getAllAsArray();
		
		assertEquals(origArray.length, cloneArray.length);
		
		for (int i=0;i<origArray.length;i++){
			assertSameTechnology(origArray[i], cloneArray[i]);
		}
	}		
	

	/**
	 * Exactly one name, equal to the technology's name; both null passes.
	 */
	protected void assertTechnologyNameIn(Technology technology, String[] names){

		if (technology == null && names == null){
			return;
		}
		
		assertEquals(1, names.length);
		
		assertEquals(technology.getName(), names[0]);
	}
	
	protected void assertTechnologyNameIn(String message, Technology technology, String[] names){
		assertTechnologyNameIn(technology, names);
	}
	

	/**
	 * Order-free on names: if one is named names[0] the pair is checked in that order, else
	 * swapped. With names {B, A} and one named A, two must be B and one A. A null technology skips
	 * the check.
	 */
	protected void assertTechnologyPairNames(Technology one, Technology two, String[] names){

		if (one == null || two == null){
			return;
		}
		
		assertEquals(2, names.length);
		
		if (one.sameName(names[0])){
			assertTechnologyName(one, names[0]);
			assertTechnologyName(two, names[1]);
		}
		else{
			assertTechnologyName(two, names[0]);
			assertTechnologyName(one, names[1]);			
		}
		
	}	
	
	protected void assertTechnologyTripleNames(String message, Technology one, Technology two, Technology three, String[] names){
		assertTechnologyTripleNames(one, two, three, names);
	}
	
	/**
	 * Order-sensitive; returns without checking when any technology or names is null.
	 */
	protected void assertTechnologyTripleNames(Technology one, Technology two, Technology three, String[] names){

		if (one == null || two == null || three == null){
			return;
		}
		
		if (names == null){
			return;
		}		
		
		assertEquals(3, names.length);
		
		assertTechnologyName(one, names[0]);
		assertTechnologyName(two, names[1]);
		assertTechnologyName(three, names[2]);
		
	}		

	protected void assertTechnologyPairNames(String message, Technology one, Technology two, String[] names){
		assertTechnologyPairNames(one, two, names);
	}		

	/**
	 * Exactly one technology, equal to the given one; both null passes.
	 */
	protected void assertTechnologyIn(Technology technology, TechnologyList list){
		
		if (technology == null && list == null){
			return;
		}
		
		Technology[] technologies = list.getAllAsArray();
		
		assertEquals(1, technologies.length);
		
		assertEquals(technology, technologies[0]);
	}
	
	protected void assertTechnologyIn(String message, Technology technology, TechnologyList list){
		assertTechnologyIn(technology, list);
	}	
		
	protected void assertTechnologyQuadIn(String message, Technology one, Technology two, Technology three, Technology four, TechnologyList actuals){
		
		assertTechnologyQuadIn(one, two, three, four, actuals);
	}
	
	/**
	 * Order-free by identity: if one sits at index 0 the pair is checked as given, otherwise
	 * reversed, so {two, one} also passes; a null technology skips the check.
	 */
	protected void assertTechnologyPairIn(Technology one, Technology two, TechnologyList actuals){
		
		if (one == null || two == null){
			return;
		}
		
		Technology[] technologies = actuals.getAllAsArray();
		
		assertEquals(2, technologies.length);
		
		if (one == technologies[0]){
			assertEquals(one, technologies[0]);
			assertEquals(two, technologies[1]);
		}
		else{
			assertEquals(two, technologies[0]);
			assertEquals(one, technologies[1]);			
		}
		
	}	
	
	protected void assertTechnologyTripleIn(String message, Technology one, Technology two, Technology three, TechnologyList actuals){
		assertTechnologyTripleIn(one, two, three, actuals);
	}	
	
	/**
	 * Order-sensitive: the technologies must sit at indices 0, 1 and 2; a null technology or list
	 * skips the check.
	 */
	protected void assertTechnologyTripleIn(Technology one, Technology two, Technology three, TechnologyList actuals){
		
		if (one == null || two == null || three == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		Technology[] technologies = actuals.getAllAsArray();
		
		assertEquals(3, technologies.length);
		
		assertEquals(one, technologies[0]);
		assertEquals(two, technologies[1]);
		assertEquals(three, technologies[2]);
		
	}		
	
	/**
	 * Four in order; returns without checking when one, two, three or the list is null.
	 */
	protected void assertTechnologyQuadIn(Technology one, Technology two, Technology three, Technology four, TechnologyList actuals){
		
		if (one == null || two == null || three == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		Technology[] technologies = actuals.getAllAsArray();
		
		assertEquals(4, technologies.length);
		
		assertEquals(one, technologies[0]);
		assertEquals(two, technologies[1]);
		assertEquals(three, technologies[2]);
		assertEquals(four, technologies[3]);
		
	}			
	
	/**
	 * Five in order, with the same early returns as the four-technology form.
	 */
	protected void assertTechnologyQuintIn(Technology one, Technology two, Technology three, Technology four, Technology five, TechnologyList actuals){
		
		if (one == null || two == null || three == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		Technology[] technologies = actuals.getAllAsArray();
		
		assertEquals(5, technologies.length);
		
		assertEquals(one, technologies[0]);
		assertEquals(two, technologies[1]);
		assertEquals(three, technologies[2]);
		assertEquals(four, technologies[3]);
		assertEquals(five, technologies[4]);
		
	}		
	
	protected void assertTechnologyPairIn(String message, Technology one, Technology two, TechnologyList actuals){
		assertTechnologyPairIn(one, two, actuals);
	}		
	
	/**
	 * A null VO passes whatever the technology; otherwise it must hold exactly that one.
	 */
	protected void assertTechnologyInVO(Technology technology, TechnologyListVO actuals) throws ApplicationError{
		if (technology == null && actuals == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		Technology[] technologies = actuals.getAllAsArray();
		
		assertEquals(1, technologies.length);
		
		assertEquals(technology, technologies[0]);
		
	}	
	
	/**
	 * A null technology or array passes; otherwise exactly one element equal to the technology.
	 */
	protected void assertTechnologyInArray(Technology technology, Technology[] actuals){
		
		if (technology == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		assertEquals(1, actuals.length);
		
		assertEquals(technology, actuals[0]);
		
	}		
	
	/**
	 * The array helpers from here up to seven elements share one pattern: skip when one, two,
	 * three or the array is null, then require the exact length and equal elements in order.
	 */
	protected void assertTechnologyPairInArray(Technology one, Technology two, Technology[] actuals){
		
		if (one == null || two == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		assertEquals(2, actuals.length);
		
		assertEquals(one, actuals[0]);
		assertEquals(two, actuals[1]);
		
	}	
	
	protected void assertTechnologyTripleInArray(Technology one, Technology two, Technology three, Technology[] actuals){
		
		if (one == null || two == null || three == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		assertEquals(3, actuals.length);
		
		assertEquals(one, actuals[0]);
		assertEquals(two, actuals[1]);
		assertEquals(three, actuals[2]);
		
	}	
	
	protected void assertTechnologyQuadInArray(Technology one, Technology two, Technology three, Technology four, Technology[] actuals){
		
		if (one == null || two == null || three == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		assertEquals(4, actuals.length);
		
		assertEquals(one, actuals[0]);
		assertEquals(two, actuals[1]);
		assertEquals(three, actuals[2]);
		assertEquals(four, actuals[3]);
		
	}	
	
	protected void assertTechnologyQuintInArray(Technology one, Technology two, Technology three, Technology four, Technology five, Technology[] actuals){
		
		if (one == null || two == null || three == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		assertEquals(5, actuals.length);
		
		assertEquals(one, actuals[0]);
		assertEquals(two, actuals[1]);
		assertEquals(three, actuals[2]);
		assertEquals(four, actuals[3]);
		assertEquals(five, actuals[4]);
		
	}	
	
	protected void assertTechnologySextInArray(Technology one, Technology two, Technology three, Technology four, Technology five, Technology six, Technology[] actuals){
		
		if (one == null || two == null || three == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		assertEquals(6, actuals.length);
		
		assertEquals(one, actuals[0]);
		assertEquals(two, actuals[1]);
		assertEquals(three, actuals[2]);
		assertEquals(four, actuals[3]);
		assertEquals(five, actuals[4]);
		assertEquals(six, actuals[5]);
		
	}		
	
	protected void assertTechnologySeptInArray(Technology one, Technology two, Technology three, Technology four, Technology five, Technology six, Technology seven, Technology[] actuals){
		
		if (one == null || two == null || three == null){
			return;
		}
		
		if (actuals == null){
			return;
		}		
		
		assertEquals(7, actuals.length);
		
		assertEquals(one, actuals[0]);
		assertEquals(two, actuals[1]);
		assertEquals(three, actuals[2]);
		assertEquals(four, actuals[3]);
		assertEquals(five, actuals[4]);
		assertEquals(six, actuals[5]);
		assertEquals(seven, actuals[6]);
		
	}		
	
	/**
	 * Order-sensitive pair of weapon instances, each matched by weapon and quantity.
	 */
	protected void assertWeaponInstancePair(Weapon weaponOne, int qtyOne, Weapon weaponTwo, int qtyTwo, WeaponInstance[] weapons){
		assertEquals(2, weapons.length);
		
		assertWeaponInstance(weaponOne, qtyOne, weapons[0]);
		assertWeaponInstance(weaponTwo, qtyTwo, weapons[1]);
	}

	protected void assertWeaponInstances(Weapon weaponOne, int qtyOne, WeaponInstance[] weapons){
		assertEquals(1, weapons.length);
		
		assertWeaponInstance(weaponOne, qtyOne, weapons[0]);
	}

	/**
	 * A null weapon or instance passes; otherwise quantity and weapon must match.
	 */
	protected void assertWeaponInstance(Weapon weapon, int qty, WeaponInstance weaponInstance){
		
		if (weapon == null){
			return;
		}
		
		if (weaponInstance == null){
			return;
		}
		
		assertEquals(qty, weaponInstance.getQty());
		assertEquals(weapon, weaponInstance.getWeapon());
	}
	

	/**
	 * Exactly one shield instance, holding the shield.
	 */
	protected void assertShieldInstance(Shield shield, ShieldInstance[] shieldInstances){
		assertEquals(1, shieldInstances.length);
		assertEquals(shield, shieldInstances[0].getShield());
	}	
	

	/**
	 * Compares by identity, not equals; the empty branch means a match passes.
	 */
	protected void assertTechnologyOneOf(Technology technology, Technology oneOf1, Technology oneOf2){
		
		if (technology == oneOf1 ||
			technology == oneOf2){
			
		}
		else{
			fail("" + technology + " not in " + oneOf1 + " " + oneOf2);
		}
	}
	
	protected void assertTechnologyOneOf(Technology technology, Technology oneOf1, Technology oneOf2, Technology oneOf3){
		
		if (technology == oneOf1 ||
			technology == oneOf2 ||
			technology == oneOf3){
			
		}
		else{
			fail("" + technology + " not in " + oneOf1 + " " + oneOf2 + " " + oneOf3);
		}
	}	
	
	protected void assertTechnologyOneOf(Technology technology, Technology oneOf1, Technology oneOf2, Technology oneOf3, Technology oneOf4){
		
		if (technology == oneOf1 ||
			technology == oneOf2 ||
			technology == oneOf3 ||
			technology == oneOf4){
			
		}
		else{
			fail("" + technology + " not in " + oneOf1 + " " + oneOf2 + " " + oneOf3 + " " + oneOf4);
		}
	}	
	
	protected void assertTechnologyOneOf(Technology technology, Technology oneOf1, Technology oneOf2, Technology oneOf3, Technology oneOf4, Technology oneOf5){
		
		if (technology == oneOf1 ||
			technology == oneOf2 ||
			technology == oneOf3 ||
			technology == oneOf4 ||
			technology == oneOf5){
			
		}
		else{
			fail("" + technology + " not in " + oneOf1 + " " + oneOf2 + " " + oneOf3 + " " + oneOf4 + " " + oneOf5);
		}
	}	
	
	/**
	 * Dispatches on one's runtime type and casts two to the same type, so two of another type
	 * throws ClassCastException. Each branch first demands two distinct objects, then compares the
	 * shared fields (name, costs, description, group, image) and that type's own fields. A type
	 * matching none of the branches is not checked.
	 */
	protected void assertSameTechnology(Technology one, Technology two){
		
		if (one instanceof Weapon){
			Weapon o = (Weapon)one;
			Weapon t = (Weapon)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getMaxQtyOnCraft(), t.getMaxQtyOnCraft());
		    assertEquals(o.getMaxQtyOnPlanet(), t.getMaxQtyOnPlanet());
		    assertEquals(o.getAnimationType(), t.getAnimationType());
		    assertEquals(o.getSpace(), t.getSpace());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getDegredation(), t.getDegredation());
		    assertEquals(o.getRange(), t.getRange());
		    assertEquals(o.getDamage(), t.getDamage());
		    assertEquals(o.getVariance(), t.getVariance());
		    assertEquals(o.getQtyShots(), t.getQtyShots());
		    
		}
		else
		if (one instanceof Biotechnology){
			Biotechnology o = (Biotechnology)one;
			Biotechnology t = (Biotechnology)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getPsiRating(), t.getPsiRating());
		    assertEquals(o.getReproductionBonus(), t.getReproductionBonus());
		    assertEquals(o.getSpyRating(), t.getSpyRating());
		    assertEquals(o.getTerraformRating(), t.getTerraformRating());		    
		}
		else
		if (one instanceof Computer){
			Computer o = (Computer)one;
			Computer t = (Computer)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getCommerce(), t.getCommerce());
		    assertEquals(o.getInfluence(), t.getInfluence());
		    assertEquals(o.getPower(), t.getPower());
		    assertEquals(o.getSpace(), t.getSpace());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());	    
		}
		else
		if (one instanceof Engine){
			Engine o = (Engine)one;
			Engine t = (Engine)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getMaxTravelDistance(), t.getMaxTravelDistance());
		    assertEquals(o.getTurningSpeed(), t.getTurningSpeed());
		    assertEquals(o.getImpulseSpeed(), t.getImpulseSpeed());
		    assertEquals(o.getWarpSpeed(), t.getWarpSpeed());
		    assertEquals(o.getSpace(), t.getSpace());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());	    
		}
		else
		if (one instanceof Factory){
			Factory o = (Factory)one;
			Factory t = (Factory)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getBuildQuality(), t.getBuildQuality());
		    assertEquals(o.getMinEcologyWork(), t.getMinEcologyWork());
		    assertEquals(o.getProduction(), t.getProduction());
		    assertEquals(o.getPropaganda(), t.getPropaganda());
		    assertEquals(o.getQtyPerPopulation(), t.getQtyPerPopulation());
		    assertEquals(o.getSpace(), t.getSpace());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());	    
		}
		else
		if (one instanceof Hull){
			Hull o = (Hull)one;
			Hull t = (Hull)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getBattleMovementCost(), t.getBattleMovementCost());
		    assertEquals(o.getBattleTurningCost(), t.getBattleTurningCost());
		    assertEquals(o.getCostToBuildFactor(), t.getCostToBuildFactor());
		    assertEquals(o.getCrew(), t.getCrew());
		    assertEquals(o.getMaxDamage(), t.getMaxDamage());
		    assertEquals(o.getMeta(), t.getMeta());
		    assertEquals(o.getSpace(), t.getSpace());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());	    
		}		
		else
		if (one instanceof Laboratory){
			Laboratory o = (Laboratory)one;
			Laboratory t = (Laboratory)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getProduction(), t.getProduction());
		    assertEquals(o.getChanceToDiscoverSalvagedTechBonus(), t.getChanceToDiscoverSalvagedTechBonus());
		    assertEquals(o.getSpace(), t.getSpace());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());	    
		}			
		else
		if (one instanceof MiscTechnology){
			MiscTechnology o = (MiscTechnology)one;
			MiscTechnology t = (MiscTechnology)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getSpace(), t.getSpace());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());	    
		}		
		else
		if (one instanceof Module){
			Module o = (Module)one;
			Module t = (Module)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getPopulation(), t.getPopulation());
		    assertEquals(o.getProduction(), t.getProduction());
		    assertEquals(o.getResearch(), t.getResearch());
		    assertEquals(o.isOnSpaceStation(), t.isOnSpaceStation());
		    assertEquals(o.isOnBattleStation(), t.isOnBattleStation());
		    assertEquals(o.isOnOutpost(), t.isOnOutpost());
		    assertEquals(o.getSpace(), t.getSpace());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());	    
		}				
		else
		if (one instanceof Scanner){
			Scanner o = (Scanner)one;
			Scanner t = (Scanner)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
			assertEquals(o.getCostToBuild(), t.getCostToBuild());
			assertEquals(o.getCostToResearch(), t.getCostToResearch());
			assertEquals(o.getDescription(), t.getDescription());
			assertEquals(o.getGroup(), t.getGroup());
			assertEquals(o.getImage(), t.getImage());
			assertEquals(o.getStrength(), t.getStrength());
			assertEquals(o.getSpace(), t.getSpace());
			assertEquals(o.getCostToBuild(), t.getCostToBuild());
		}
		else
		if (one instanceof Shield){
			Shield o = (Shield)one;
			Shield t = (Shield)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getCloakLevel(), t.getCloakLevel());
		    assertEquals(o.getDamageBlocked(), t.getDamageBlocked());
		    assertEquals(o.getDischargeRate(), t.getDischargeRate());
		    assertEquals(o.getRechargeRate(), t.getRechargeRate());
		    assertEquals(o.getPower(), t.getPower());
		    assertEquals(o.getSpace(), t.getSpace());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());	    
		}			
		else
		if (one instanceof Special){
			Special o = (Special)one;
			Special t = (Special)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());
		    assertEquals(o.getCostToResearch(), t.getCostToResearch());
		    assertEquals(o.getDescription(), t.getDescription());
		    assertEquals(o.getGroup(), t.getGroup());
		    assertEquals(o.getImage(), t.getImage());
		    assertEquals(o.getAttackerModification(), t.getAttackerModification());
		    assertEquals(o.getBattleSpeedBonus(), t.getBattleSpeedBonus());
		    assertEquals(o.getBattleTurningBonus(), t.getBattleTurningBonus());
		    assertEquals(o.getCanColoniseRating(), t.getCanColoniseRating());
		    assertEquals(o.getDefenderModification(), t.getDefenderModification());
		    assertEquals(o.getFleetAttackerModification(), t.getFleetAttackerModification());
		    assertEquals(o.getFleetBattleSpeedBonus(), t.getFleetBattleSpeedBonus());
		    assertEquals(o.getFleetBattleTurningBonus(), t.getFleetBattleTurningBonus());
		    assertEquals(o.getFleetDefenderModification(), t.getFleetDefenderModification());
		    assertEquals(o.getFleetInitiativeBonus(), t.getFleetInitiativeBonus());
		    assertEquals(o.getFleetRangeModification(), t.getFleetRangeModification());
		    assertEquals(o.getInfluence(), t.getInfluence());
		    assertEquals(o.getInitiativeBonus(), t.getInitiativeBonus());
		    assertEquals(o.getMaxDamageBonus(), t.getMaxDamageBonus());
		    assertEquals(o.getMissileRetarget(), t.getMissileRetarget());
		    assertEquals(o.getQtyBerths(), t.getQtyBerths());
		    assertEquals(o.getQtyFighters(), t.getQtyFighters());
		    assertEquals(o.getQtyHoloCraft(), t.getQtyHoloCraft());
		    assertEquals(o.getRepairEffect(), t.getRepairEffect());
		    assertEquals(o.getSalvageEffect(), t.getSalvageEffect());
		    assertEquals(o.getSpeedBonus(), t.getSpeedBonus());		    
		    assertEquals(o.getSpace(), t.getSpace());
		    assertEquals(o.getCostToBuild(), t.getCostToBuild());	    
		}		
		else
		if (one instanceof Theory){
			Theory o = (Theory)one;
			Theory t = (Theory)two;
			
			assertFalse(one == two);
			assertEquals(o.getName(), t.getName());
			assertEquals(o.getCostToBuild(), t.getCostToBuild());
			assertEquals(o.getCostToResearch(), t.getCostToResearch());
			assertEquals(o.getDescription(), t.getDescription());
			assertEquals(o.getGroup(), t.getGroup());
			assertEquals(o.getImage(), t.getImage());
			assertEquals(o.getSpace(), t.getSpace());
			assertEquals(o.getCostToBuild(), t.getCostToBuild());
		}
		
	}
	
	/**
	 * Null and empty trees count as equal; nodes are paired by index and compared through
	 * assertSameTreeNode.
	 */
	protected void assertSameTree(TechnologyTree orig, TechnologyTree clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.getQuantity() == 0){
			return;
		}	
		
		if (clone == null &&
				orig.getQuantity() == 0){
				return;
			}	
		
		TechnologyTreeNode[] origArray = orig.getNodesAsArray();
		TechnologyTreeNode[] cloneArray = clone.getNodesAsArray();
		
		assertEquals(origArray.length, cloneArray.length);
		
		for (int i=0;i<origArray.length;i++){
			assertSameTreeNode(origArray[i], cloneArray[i]);
		}
	}
	
	/**
	 * A node must be a distinct object carrying a technology of the same name, as a copied tree
	 * would.
	 */
	protected void assertSameTreeNode(TechnologyTreeNode orig, TechnologyTreeNode clone){
		
		assertFalse(orig == clone);
		assertEquals(orig.getNode().getName(), clone.getNode().getName());
	}
	
	/**
	 * Options are paired by index; null and empty sets count as equal.
	 */
	protected void assertSameSetupOptions(SetupOptions orig, SetupOptions clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.getQuantity() == 0){
			return;
		}	
		
		if (clone == null &&
				orig.getQuantity() == 0){
				return;
			}	
		
		SetupOption[] origArray = orig.getOptionsAsArray();
		SetupOption[] cloneArray = clone.getOptionsAsArray();
		
		assertEquals(origArray.length, cloneArray.length);
		
		for (int i=0;i<origArray.length;i++){
			assertSameSetupOption(origArray[i], cloneArray[i]);
		}
	}	
	
	/**
	 * Compares each part of the animation factory in turn; both factories must be non-null.
	 */
	protected void assertSameAnimationConfigs(AnimationConfigFactory orig, AnimationConfigFactory clone){
		
		assertSameNameIntPairs(orig.getIntervals(), clone.getIntervals());
		assertSameWeaponFireConfigs(orig.getWeaponFireAnimationConfigs(), clone.getWeaponFireAnimationConfigs());
		assertSameImageAnimationConfigs(orig.getImageAnimationConfigs(), clone.getImageAnimationConfigs());
		assertSameImageConfigs(orig.getImageConfigs(), clone.getImageConfigs());
		assertSameStrokeConfigs(orig.getImageStrokeAnimations(), clone.getImageStrokeAnimations());
		assertSameDuelStrokeConfigs(orig.getImageDuelStrokeAnimations(), clone.getImageDuelStrokeAnimations());
		assertSameArray(orig.getNoWeaponFireAnimation(), clone.getNoWeaponFireAnimation());
		assertSameArray(orig.getNoDamageAnimation(), clone.getNoDamageAnimation());
		
	}
	
	/**
	 * Null and empty count as equal; configs are paired by index. The array helpers below follow
	 * the same pattern.
	 */
	protected void assertSameDuelStrokeConfigs(ImageDuelStrokeAnimationConfig[] orig, ImageDuelStrokeAnimationConfig[] clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameDuelStrokeConfig(orig[i], clone[i]);
		}
	}

	/**
	 * Both stroke images and the size are compared; the size goes through assertSameSize, so null
	 * sizes are allowed.
	 */
	protected void assertSameDuelStrokeConfig(ImageDuelStrokeAnimationConfig orig, ImageDuelStrokeAnimationConfig clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getInterval(), clone.getInterval());
		assertEquals(orig.getLife(), clone.getLife());
		assertEquals(orig.getStrokeGap(), clone.getStrokeGap());
		assertEquals(orig.getStrokeImage1(), clone.getStrokeImage1());
		assertEquals(orig.getStrokeImage2(), clone.getStrokeImage2());
		assertSameSize(orig.getStrokeSize(), clone.getStrokeSize());
		assertEquals(orig.getStrokeStep(), clone.getStrokeStep());		
	}	
	
	protected void assertSameStrokeConfigs(ImageStrokeAnimationConfig[] orig, ImageStrokeAnimationConfig[] clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameStrokeConfig(orig[i], clone[i]);
		}
	}
	
	protected void assertSameStrokeConfig(ImageStrokeAnimationConfig orig, ImageStrokeAnimationConfig clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getInterval(), clone.getInterval());
		assertEquals(orig.getLife(), clone.getLife());
		assertEquals(orig.getStrokeGap(), clone.getStrokeGap());
		assertEquals(orig.getStrokeImage(), clone.getStrokeImage());
		assertSameSize(orig.getStrokeSize(), clone.getStrokeSize());
		assertEquals(orig.getStrokeStep(), clone.getStrokeStep());		
	}
	
	protected void assertSameImageAnimationConfigs(ImageAnimationConfig[] orig, ImageAnimationConfig[] clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameImageAnimationConfig(orig[i], clone[i]);
		}
	}
	
	protected void assertSameImageAnimationConfig(ImageAnimationConfig orig, ImageAnimationConfig clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getActualImage(), clone.getActualImage());
		assertSameSize(orig.getImageSize(), clone.getImageSize());
		assertEquals(orig.getImage(), clone.getImage());
		assertEquals(orig.getImageType(), clone.getImageType());		
		assertEquals(orig.getQtyImages(), clone.getQtyImages());
		assertEquals(orig.getStages(), clone.getStages());
	}
	
	protected void assertSameWeaponFireConfigs(WeaponFireAnimationConfig[] orig, WeaponFireAnimationConfig[] clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameWeaponFireConfig(orig[i], clone[i]);
		}
	}
	
	protected void assertSameWeaponFireConfig(WeaponFireAnimationConfig orig, WeaponFireAnimationConfig clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getGroup(), clone.getGroup());
		assertEquals(orig.getInterval(), clone.getInterval());
		assertEquals(orig.getLife(), clone.getLife());
		assertEquals(orig.getStrokeGap(), clone.getStrokeGap());
		assertEquals(orig.getStrokeImage(), clone.getStrokeImage());
		assertEquals(orig.getStrokeStep(), clone.getStrokeStep());
		assertEquals(orig.getStrokeColorColor(), clone.getStrokeColorColor());
		assertSameStrokeSize(orig.getStrokeSize(), clone.getStrokeSize());
		
	}	
	
	/**
	 * Identity covers both null; otherwise x, y and distance must match.
	 */
	protected void assertSameStrokeSize(StrokeSize orig, StrokeSize clone){
	
		if (orig == clone){
			return;
		}
		
		assertEquals(orig.getX(), clone.getX());
		assertEquals(orig.getY(), clone.getY());
		assertEquals(orig.getDistance(), clone.getDistance());
	}
	
	/**
	 * A null name or array skips the check; otherwise exactly one decorator of that name.
	 */
	protected void assertDecoratorName(String name, Decorator[] visibleDecorators){

		if (name == null) {
			return;
		}
		
		if (visibleDecorators == null) {
			return;
		}
		
		assertEquals(1, visibleDecorators.length);
		assertEquals(name, visibleDecorators[0].getName());
	}
	
	/**
	 * Order-sensitive pair of decorator names; a null name or array skips the check.
	 */
	protected void assertDecoratorNamePair(String nameOne, String nameTwo, Decorator[] visibleDecorators){

		if (nameOne == null || nameTwo == null) {
			return;
		}
		
		if (visibleDecorators == null) {
			return;
		}
		
		assertEquals(2, visibleDecorators.length);
		assertEquals(nameOne, visibleDecorators[0].getName());
		assertEquals(nameTwo, visibleDecorators[1].getName());
	}	
	
	protected void assertSameNameIntPairs(NameIntPair[] orig, NameIntPair[] clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameNameIntPair(orig[i], clone[i]);
		}
	}
	
	protected void assertSameNameIntPair(NameIntPair orig, NameIntPair clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getValue(), clone.getValue());
	}		
	
	/**
	 * Both lists must be non-null; their arrays follow the null-equals-empty rule.
	 */
	protected void assertSameRaceGraphicsList(RaceGraphicsList orig, RaceGraphicsList clone){
		assertSameRaceGraphicsArray(orig.getRaceGraphicsAsArray(), clone.getRaceGraphicsAsArray());
	}
	
	protected void assertSameRaceGraphicsArray(RaceGraphics[] orig, RaceGraphics[] clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameRaceGraphics(orig[i], clone[i]);
		}
		
	}	
	
	/**
	 * Colony graphics and craft graphics are compared through their own helpers.
	 */
	protected void assertSameRaceGraphics(RaceGraphics orig, RaceGraphics clone){
		
		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getDescription(), clone.getDescription());
		assertEquals(orig.getPicture(), clone.getPicture());
		assertEquals(orig.getType(), clone.getType());
		assertSameColonyGraphics(orig.getColonyGraphics(), clone.getColonyGraphics());
		assertSameCraftGraphicsArray(orig.getCraftGraphicsAsArray(), clone.getCraftGraphicsAsArray());
		
	}

	/**
	 * Identity covers both null; image suffixes are compared with equals.
	 */
	protected void assertSameColonyGraphics(RaceGraphicsForColony orig, RaceGraphicsForColony clone){

		if (orig == clone){
			return;
		}
		
		assertEquals(orig.getImageName(), clone.getImageName());
		assertEquals(orig.getImageType(), clone.getImageType());
		assertEquals(orig.getImagesSuffixes(), clone.getImagesSuffixes());
	}		
	
	
	protected void assertSameCraftGraphicsArray(CraftGraphics[] orig, CraftGraphics[] clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameCraftGraphics(orig[i], clone[i]);
		}
		
	}
	
	/**
	 * Dish offset uses assertSameLocation, so both null passes.
	 */
	protected void assertSameCraftGraphics(CraftGraphics orig, CraftGraphics clone){
		
		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getPictureNormal(), clone.getPictureNormal());
		assertEquals(orig.getPictureCloaked(), clone.getPictureCloaked());
		assertEquals(orig.getPictureSmall(), clone.getPictureSmall());
		assertSameSize(orig.getSize(), clone.getSize());
		assertSameLocation(orig.getDishOffset(), clone.getDishOffset());
		assertSameWeaponFirePoints(orig.getWeaponFireOffset(), clone.getWeaponFireOffset());

	}
	
	protected void assertSameWeaponFirePoints(WeaponFirePoint[] orig, WeaponFirePoint[] clone){
		
		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}			
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameWeaponFirePoint(orig[i], clone[i]);
		}
	}
	
	protected void assertSameWeaponFirePoint(WeaponFirePoint orig, WeaponFirePoint clone){
		
		if (orig == clone){
			return;
		}
		
		assertEquals(orig.getX(), clone.getX());
		assertEquals(orig.getY(), clone.getY());
	}
	
	/**
	 * A null original demands a null clone; parameters are compared as name-value lists.
	 */
	protected void assertSameSetupOption(SetupOption orig, SetupOption clone){
		
		if (orig == null){
			assertNull(clone);
			return;
		}
		
		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getCost(), clone.getCost());
		assertEquals(orig.getDescription(), clone.getDescription());
		assertEquals(orig.getLabel(), clone.getLabel());
		assertEquals(orig.getValue(), clone.getValue());
		assertEquals(orig.getLevel(), clone.getLevel());
		
		assertSameNameValueList(orig.getParameters(), clone.getParameters());
	}	
	
	
	/**
	 * Null and empty lists count as equal; pairs are compared in order by name and value.
	 */
	protected void assertSameNameValueList(BasicNameValuePairList orig, BasicNameValuePairList clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.getSize() == 0){
			return;
		}	
		
		if (clone == null &&
				orig.getSize() == 0){
				return;
			}	
		
		NameValuePair[] origArray = orig.getAsArray();
		NameValuePair[] cloneArray = clone.getAsArray();
		
		assertEquals(origArray.length, cloneArray.length);
		
		for (int i=0;i<origArray.length;i++){
			assertSameNameValuePair(origArray[i], cloneArray[i]);
		}
	}	
	
	protected void assertSameNameValuePair(NameValuePair orig, NameValuePair clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getValue(), clone.getValue());
	}	
	
	protected void assertSameGifts(AncientGifts orig, AncientGifts clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.getQtyGifts() == 0){
			return;
		}	
		
		if (clone == null &&
				orig.getQtyGifts() == 0){
				return;
			}	
		
		AncientGift[] origArray = orig.getGifts();
		AncientGift[] cloneArray = clone.getGifts();
		
		assertEquals(origArray.length, cloneArray.length);
		
		for (int i=0;i<origArray.length;i++){
			assertSameGift(origArray[i], cloneArray[i]);
		}
	}
	
	/**
	 * The technology is compared by name only, and a null technology on the original demands none
	 * on the clone.
	 */
	protected void assertSameGift(AncientGift orig, AncientGift clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getAncientName(), clone.getAncientName());
		assertEquals(orig.getGiftName(), clone.getGiftName());
		assertEquals(orig.getRound(), clone.getRound());
		
		if (orig.getTechnology() == null){
			assertNull(clone.getTechnology());
		}
		else{
			assertEquals(orig.getTechnology().getName(), clone.getTechnology().getName());
		}
		
		assertSameSetupOption(orig.getOption(), clone.getOption());
	}	
	
	/**
	 * Black hole and nebula graphics are single entries; star and sun graphics are arrays paired
	 * by index.
	 */
	protected void assertSameGalaxyGraphics(GalaxyGraphicsList orig, GalaxyGraphicsList clone){
		
		assertSameStellarGraphics(orig.getBlackHoleGraphics(), clone.getBlackHoleGraphics());
		assertSameStellarGraphics(orig.getNebulaGraphics(), clone.getNebulaGraphics());
		assertSameStellarGraphicsArray(orig.getStarGraphicsAsArray(), clone.getStarGraphicsAsArray());
		assertSameStellarGraphicsArray(orig.getSunGraphicsAsArray(), clone.getSunGraphicsAsArray());
		
	}

	protected void assertSameStellarGraphicsArray(StellarObjectGraphics[] orig, StellarObjectGraphics[] clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameStellarGraphics(orig[i], clone[i]);
		}
	}	
	
	protected void assertSameStellarGraphics(StellarObjectGraphics orig, StellarObjectGraphics clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getPicture(), clone.getPicture());
		assertEquals(orig.getPictureType(), clone.getPictureType());
		assertEquals(orig.getQtyAnimations(), clone.getQtyAnimations());
		assertSameLocation(orig.getRotateAbout(), clone.getRotateAbout());
		assertSameSize(orig.getSize(), clone.getSize());
		assertEquals(orig.getStages(), clone.getStages());
		assertEquals(orig.getStarType(), clone.getStarType());
	}		
	
	/**
	 * Seven image config lists and the menu config are compared; each list must be present on both
	 * sides.
	 */
	protected void assertSameImageConfigFactory(ImageConfigFactory orig, ImageConfigFactory clone){
	
		assertSameImageConfigList(orig.getFlagConfig(), clone.getFlagConfig());
		assertSameImageConfigList(orig.getGalaxySizeIconConfig(), clone.getGalaxySizeIconConfig());
		assertSameMenuConfig(orig.getMenuConfig(), clone.getMenuConfig());
		assertSameImageConfigList(orig.getLevelIconConfig(), clone.getLevelIconConfig());
		assertSameImageConfigList(orig.getQtyPlayersIconConfig(), clone.getQtyPlayersIconConfig());
		assertSameImageConfigList(orig.getRaceImageConfig(), clone.getRaceImageConfig());
		assertSameImageConfigList(orig.getRaceIconConfig(), clone.getRaceIconConfig());
		assertSameImageConfigList(orig.getImageConfigs(), clone.getImageConfigs());
	}
	
	protected void assertSameMenuConfig(MenuConfig orig, MenuConfig clone){
		assertSameSize(orig.getImageSize(), clone.getImageSize());
		assertSameColor(orig.getBackground(), clone.getBackground());
		assertSameColor(orig.getTipBackground(), clone.getTipBackground());	
		assertSameMenuImageConfigs(orig.getMenuImageConfigs(), clone.getMenuImageConfigs());
	}	
	
	/**
	 * Only red, green and blue are compared.
	 */
	protected void assertSameColor(MotColor orig, MotColor clone){
		
		assertEquals(orig.getBlue(), clone.getBlue());
		assertEquals(orig.getGreen(), clone.getGreen());
		assertEquals(orig.getRed(), clone.getRed());
	}		
	
	protected void assertSameMenuImageConfigs(MenuImageConfig[] orig, MenuImageConfig[] clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameMenuImageConfig(orig[i], clone[i]);
		}
	}	
	
	protected void assertSameMenuImageConfig(MenuImageConfig orig, MenuImageConfig clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getImage(), clone.getImage());
		assertSameSize(orig.getImageSize(), clone.getImageSize());
	}
	
	protected void assertSameImageConfigList(ImageConfigList orig, ImageConfigList clone){
		assertSameImageConfigs(orig.getImageConfigArray(), clone.getImageConfigArray());
	}
	
	protected void assertSameImageConfigs(ImageConfig[] orig, ImageConfig[] clone){

		if (orig == null &&
			clone == null){
			return;
		}
		
		if (orig == null &&
			clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameImageConfig(orig[i], clone[i]);
		}
	}	
	
	protected void assertSameImageConfig(ImageConfig orig, ImageConfig clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getImage(), clone.getImage());
		assertSameSize(orig.getImageSize(), clone.getImageSize());
		assertEquals(orig.getLife(), clone.getLife());
		assertEquals(orig.getDescription(), clone.getDescription());
	}		
	
	/**
	 * Both lists must be non-null; the generals are paired by index.
	 */
	protected void assertSameGeneralsList(GeneralDetailsList orig, GeneralDetailsList clone){
		assertSameGeneralsArray(orig.getGenerals(), clone.getGenerals());
	}	

	protected void assertSameGeneralsArray(GeneralDetails[] orig, GeneralDetails[] clone){

		if (orig == null &&
				clone == null){
			return;
		}
		
		if (orig == null &&
				clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameGeneral(orig[i], clone[i]);
		}
	}	
	
	protected void assertSameGeneral(GeneralDetails orig, GeneralDetails clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getDescription(), clone.getDescription());
		assertEquals(orig.getPicture(), clone.getPicture());
		assertEquals(orig.getAssaultBonus(), clone.getAssaultBonus());
		assertEquals(orig.getBattleSpeedBonus(), clone.getBattleSpeedBonus());
		assertEquals(orig.getBattleTurningBonus(), clone.getBattleTurningBonus());
		assertEquals(orig.getCloakLevel(), clone.getCloakLevel());
		assertEquals(orig.getDamageBonus(), clone.getDamageBonus());
		assertEquals(orig.getInitiativeBonus(), clone.getInitiativeBonus());
		assertEquals(orig.getMaxDamageBonus(), clone.getMaxDamageBonus());
		assertEquals(orig.getSpeedBonus(), clone.getSpeedBonus());
	}		
	
	/**
	 * Both lists must be non-null; the governors are paired by index.
	 */
	protected void assertSameGovenorsList(GovenorDetailsList orig, GovenorDetailsList clone){
		assertSameGovenorsArray(orig.getGovenors(), clone.getGovenors());
	}	

	protected void assertSameGovenorsArray(GovenorDetails[] orig, GovenorDetails[] clone){

		if (orig == null &&
				clone == null){
			return;
		}
		
		if (orig == null &&
				clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameGovenor(orig[i], clone[i]);
		}
	}	
	
	protected void assertSameGovenor(GovenorDetails orig, GovenorDetails clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getDescription(), clone.getDescription());
		assertEquals(orig.getPicture(), clone.getPicture());
		assertEquals(orig.getDevelopmentBonus(), clone.getDevelopmentBonus());
		assertEquals(orig.getEcologyBonus(), clone.getEcologyBonus());
		assertEquals(orig.getFactoryPerPopulationBonus(), clone.getFactoryPerPopulationBonus());
		assertEquals(orig.getMaxPopulationBonus(), clone.getMaxPopulationBonus());
		assertEquals(orig.getMaxTradeRoutes(), clone.getMaxTradeRoutes());
		assertEquals(orig.getProductionBonus(), clone.getProductionBonus());
		assertEquals(orig.getPsiRating(), clone.getPsiRating());
		assertEquals(orig.getReproductionBonus(), clone.getReproductionBonus());
		assertEquals(orig.getResearchBonus(), clone.getResearchBonus());
		assertEquals(orig.getSpyBonus(), clone.getSpyBonus());
		assertEquals(orig.getTradingBonus(), clone.getTradingBonus());   
	}	
	
	/**
	 * Identity covers both null; after that both must be present, then choices are paired by
	 * index.
	 */
	protected void assertSameMoralChoices(MoralChoiceList orig, MoralChoiceList clone){
		if (orig == clone){
			return;
		}
		
		assertTrue(orig != null);
		assertTrue(clone != null);
		
		assertSameMoralChoiceArray(orig.getAllAsArray(), clone.getAllAsArray());
	}	
	
	protected void assertSameMoralChoiceArray(MoralChoice[] orig, MoralChoice[] clone){

		if (orig == null &&
				clone == null){
			return;
		}
		
		if (orig == null &&
				clone.length == 0){
			return;
		}	
		
		if (clone == null &&
				orig.length == 0){
				return;
			}	
		
		assertEquals(orig.length, clone.length);
		
		for (int i=0;i<orig.length;i++){
			assertSameMoralChoice(orig[i], clone[i]);
		}
	}	
	
	protected void assertSameMoralChoice(MoralChoice orig, MoralChoice clone){

		assertEquals(orig.getName(), clone.getName());
		assertEquals(orig.getDescription(), clone.getDescription());
		assertEquals(orig.getDamageBonus(), clone.getDamageBonus());
		assertEquals(orig.getInfluenceBonus(), clone.getInfluenceBonus());
		assertEquals(orig.getProductionBonus(), clone.getProductionBonus());
		assertEquals(orig.getRelationsBonus(), clone.getRelationsBonus());
	}	
	
	/**
	 * Compares the design carried by the VO with the original.
	 */
	protected void assertCraftDesignMatchesVO(CraftDesign orig, CraftDesignVO clone) throws ApplicationError{
		
		assertSameCraftDesign(orig, clone.getCraftDesign());
	}
	
	/**
	 * OrbitVO holds names, so plain names are compared.
	 */
	protected void assertOrbitNames(String stellarObjectName, String planetName, OrbitVO actual) throws ApplicationError{
		
		assertEquals(stellarObjectName, actual.getStellarObject());
		assertEquals(planetName, actual.getPlanet());
	}	
	
	protected void assertMoralChoiceNameIn(String message, MoralChoice searchObject, String[] names){
		assertMoralChoiceNameIn(searchObject, names);
	}	
	
	/**
	 * Exactly one name, equal to the choice's name.
	 */
	protected void assertMoralChoiceNameIn(MoralChoice searchObject, String[] names){
		
		assertEquals(1, names.length);
		
		assertEquals(searchObject.getName(), names[0]);
	}
	
	protected void assertMoralChoiceIn(String message, MoralChoice searchObject, MoralChoice[] array){
		assertMoralChoiceIn(searchObject, array);
	}
	
	/**
	 * Exactly one choice, compared field by field rather than by identity.
	 */
	protected void assertMoralChoiceIn(MoralChoice searchObject, MoralChoice[] array){
		assertEquals(1, array.length);
		
		this.assertSameMoralChoice(searchObject, array[0]);
	}		
	
	/**
	 * Returns the first PlayerConstantsVO whose name matches, or null when there are no updates or
	 * no match; Comp.same does the name comparison.
	 */
	protected PlayerConstantsVO findConstantsVO(StateContainer stateContainer, String playerName){

		ValueObject[] stateVOs = stateContainer.getStateUpdates();
		
		if (stateVOs == null){
			return null;
		}
		
		for (int i=0;i<stateVOs.length;i++){
			
			if (stateVOs[i] instanceof PlayerConstantsVO){
				PlayerConstantsVO vo = (PlayerConstantsVO)stateVOs[i];
				
				if (Comp.same(playerName, vo.getName())){
					return vo;
				}
			}
		}
		
		return null;
	}	
	
	/**
	 * Same scan for PlayerVO.
	 */
	protected PlayerVO findPlayerVO(StateContainer stateContainer, String playerName){

		ValueObject[] stateVOs = stateContainer.getStateUpdates();
		
		if (stateVOs == null){
			return null;
		}
		
		for (int i=0;i<stateVOs.length;i++){
			
			if (stateVOs[i] instanceof PlayerVO){
				PlayerVO vo = (PlayerVO)stateVOs[i];
				
				if (Comp.same(playerName, vo.getName())){
					return vo;
				}
			}
		}
		
		return null;
	}
	
	protected PlayerDetailsVO findPlayerDetailsVO(StateContainer stateContainer, String playerName){

		ValueObject[] stateVOs = stateContainer.getStateUpdates();
		
		if (stateVOs == null){
			return null;
		}
		
		for (int i=0;i<stateVOs.length;i++){
			
			if (stateVOs[i] instanceof PlayerDetailsVO){
				PlayerDetailsVO vo = (PlayerDetailsVO)stateVOs[i];
				
				if (Comp.same(playerName, vo.getName())){
					return vo;
				}
			}
		}
		
		return null;
	}	
	
	/**
	 * Matches on getPlayer rather than getName.
	 */
	protected PlayerTechnologiesVO findPlayerTechnologiesVO(StateContainer stateContainer, String playerName){

		ValueObject[] stateVOs = stateContainer.getStateUpdates();
		
		if (stateVOs == null){
			return null;
		}
		
		for (int i=0;i<stateVOs.length;i++){
			
			if (stateVOs[i] instanceof PlayerTechnologiesVO){
				PlayerTechnologiesVO vo = (PlayerTechnologiesVO)stateVOs[i];
				
				if (Comp.same(playerName, vo.getPlayer())){
					return vo;
				}
			}
		}
		
		return null;
	}	
	
	/**
	 * Same scan for StellarObjectVO.
	 */
	protected StellarObjectVO findStellarObjectVO(StateContainer stateContainer, String stellarObjectName){

		ValueObject[] stateVOs = stateContainer.getStateUpdates();
		
		if (stateVOs == null){
			return null;
		}
		
		for (int i=0;i<stateVOs.length;i++){
			
			if (stateVOs[i] instanceof StellarObjectVO){
				StellarObjectVO vo = (StellarObjectVO)stateVOs[i];
				
				if (Comp.same(stellarObjectName, vo.getName())){
					return vo;
				}
			}
		}
		
		return null;
	}	
	
	protected PlanetVO findPlanetVO(StateContainer stateContainer, String planetName){

		ValueObject[] stateVOs = stateContainer.getStateUpdates();
		
		if (stateVOs == null){
			return null;
		}
		
		for (int i=0;i<stateVOs.length;i++){
			
			if (stateVOs[i] instanceof PlanetVO){
				PlanetVO vo = (PlanetVO)stateVOs[i];
				
				if (Comp.same(planetName, vo.getName())){
					return vo;
				}
			}
		}
		
		return null;
	}
	
	protected CraftVO findCraftVO(StateContainer stateContainer, String craftName){

		ValueObject[] stateVOs = stateContainer.getStateUpdates();
		
		if (stateVOs == null){
			return null;
		}
		
		for (int i=0;i<stateVOs.length;i++){
			
			if (stateVOs[i] instanceof CraftVO){
				CraftVO vo = (CraftVO)stateVOs[i];
				
				if (Comp.same(craftName, vo.getName())){
					return vo;
				}
			}
		}
		
		return null;
	}	
	
	protected FleetVO findFleetVO(StateContainer stateContainer, String fleetName){

		ValueObject[] stateVOs = stateContainer.getStateUpdates();
		
		if (stateVOs == null){
			return null;
		}
		
		for (int i=0;i<stateVOs.length;i++){
			
			if (stateVOs[i] instanceof FleetVO){
				FleetVO vo = (FleetVO)stateVOs[i];
				
				if (Comp.same(fleetName, vo.getName())){
					return vo;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Scans events from the newest back; getClass() == type matches the exact class only, so a
	 * subclass event does not count.
	 */
	protected MotEvent findLastEvent(Class type) {
	
		for (int i=events.size()-1;i>=0;i--){
			
			MotEvent event = events.get(i);
			
			if (event.getClass() == type){
				return event;
			}
		}
		
		return null;
	}
	
	/**
	 * Counts matches back from the newest: with events A1, B, A2, A3 and type A, qtyFromLast 0
	 * gives A3, 1 gives A2, 2 gives A1 and 3 gives null.
	 */
	protected MotEvent findEventFromEnd(Class type, int qtyFromLast) {
		
		for (int i=events.size()-1;i>=0;i--){
			
			MotEvent event = events.get(i);
			
			if (event.getClass() == type){
				if (qtyFromLast == 0){
					return event;
				}
				else{
					qtyFromLast--;
				}
			}
		}
		
		return null;
	}	
	
	/**
	 * The same from the oldest: in A1, B, A2, A3, qtyFromStart 1 gives A2.
	 */
	protected MotEvent findEventFromStart(Class type, int qtyFromStart) {
	
		for (int i=0;i<events.size();i++){
			
			MotEvent event = events.get(i);
			
			if (event.getClass() == type){
				if (qtyFromStart == 0){
					return event;
				}				
				else{
					qtyFromStart--;
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Counts exact-class matches in events; the direction of the loop does not affect the total.
	 */
	protected int countEvents(Class type) {
	
		int qty = 0;
		
		for (int i=events.size()-1;i>=0;i--){
			
			MotEvent event = events.get(i);
			
			if (event.getClass() == type){
				qty++;
			}
		}
		
		return qty;
	}	
	
	/**
	 * Clears only events, leaving eventList; clearEvents clears both.
	 */
	protected void clearEvents2() {
		Logger.logDebug("TestBase.clearEvents() Clear Events ");
		events.clear();
	}	
	
	
	

	// Player colours and craft designs under the names the tests use.
	public static PlayerColor blue = blueColor, green = greenColor, firstSlot = blueColor, secondSlot = greenColor,
		thirdSlot = redColor, firstPlayerType = blueColor, secondPlayerType = greenColor, firstPlayerSetting = blueColor,
		secondPlayerSetting = greenColor, firstPlayerSetup = blueColor, secondPlayerSetup = greenColor, player1Race = blueColor,
		player2Race = greenColor, humanRace = blueColor, halflingRace = greenColor, humanColour = blueColor, bearColour = greenColor,
		humanPlayerInfo = blueColor, bearPlayerInfo = greenColor, humanImage = blueColor, userPlayerImage = blueColor,
		bearImage = greenColor, ghostImage = redColor, race = blueColor, userColour = blueColor, newGameColour = blueColor,
		firstComputerColour = greenColor, secondComputerColour = redColor, thirdComputerColour = yellowColor;
	/**
	 * Static initialisers run in textual order, so these aliases are set after the static block
	 * has built testFighterDesign and the rest; newDesign builds the four extra designs.
	 */
	public static CraftDesign fighterDesign = testFighterDesign, standardCraftDesign = testDefenderDesign,
		craftDesign = testFighterDesign, testCraftDesign = testFighterDesign, targetDesign = newDesign("TestTarget", defenderHull, standardEngine, fighterWeapon),
		rFighterDesign = testFighterDesign, fighterDesignNoShield = testFighterNoShieldDesign,
		weakCraftDesign = testFighterNoShieldDesign, defenderDesign = testDefenderDesign, powerfulDesign = testPowerfulDesign,
		colonyDesign = coloniserDesign, flyer30Design = newDesign("Flyer30Design", flyer30, fusion25Engine, massDriver1),
		flyer100Design = newDesign("Flyer100Design", flyer100, fusion25Engine, energy10Shield, massDriver1, massDriver1),
		fighterDesignWithAugumentedEngines = newDesign("AugumentedFighter", fighterHull, standardEngine, fighterShield,
			fighterComputer, fighterWeapon, augmentedEnginesSpecial);

	/** A design that a fixture can be built from; the hull is always given, so it does not throw. */
	protected static CraftDesign newDesign(String name, Technology... techs) {
		try {
			return new CraftDesign(name, techs);
		}
		catch (ApplicationError e) {
			// Static field initialisers cannot throw checked exceptions, so ApplicationError is
			// rethrown unchecked; during class loading it would surface as
			// ExceptionInInitializerError.
			throw new IllegalStateException(e);
		}
	}

	/** The named crafts of the battle, in the order named; the battle may hold others too. */
	protected BattleCraft[] findCraftsNamed(BattleCraft[] actuals, BattleCraft[] results, String... names){
		// results is supplied by the caller and must have room for every name; entries are found
		// by name with Comp.find and cast to BattleCraft.
		for (int i=0;i<names.length;i++){
			results[i] = (BattleCraft)Comp.find(names[i], actuals);
			assertNotNull("Did not find " + names[i] + " in " + Comp.toString(actuals), results[i]);
		}
		return results;
	}

	/**
	 * A null expected craft demands a null array, per assertCraftList.
	 */
	protected void assertWaitingCraft(BattleCraft expected, BattleCraft[] waiting){
		assertCraftList(expected, waiting);
	}

	/** A null expected technology means the list is null or empty. */
	protected void assertEqualObjects(String message, Technology expected, TechnologyList actuals){
		if (expected == null){
			assertTrue(message, actuals == null || actuals.getAllAsArray().length == 0);
		}
		else{
			assertTechnologyIn(message, expected, actuals);
		}
	}

	/** The list holds exactly the given technologies in any order, duplicates counted. */
	protected void assertInstances(TechnologyList actuals, Technology... expecteds){
		// Works on a mutable copy: each expected removes one equal entry, so expecteds {w, w} need
		// two copies of w, and anything left over fails as extra.
		ArrayList<Technology> techs = new ArrayList<Technology>(java.util.Arrays.asList(actuals.getAllAsArray(true)));
		for (int i=0;i<expecteds.length;i++){
			assertTrue("Missing " + expecteds[i] + " in " + techs, techs.remove(expecteds[i]));
		}
		assertTrue("Extra " + techs, techs.isEmpty());
	}

	/** A null expected list means the actual one is null or empty. */
	protected void assertSameList(TechnologyList expecteds, TechnologyList actuals){
		if (expecteds == null){
			assertTrue(actuals == null || actuals.getAllAsArray().length == 0);
		}
		else{
			assertSameTechnologies(expecteds, actuals);
		}
	}

	/**
	 * Typed wrappers over assertSameList and assertInstances, so tests can pass each list type
	 * directly.
	 */
	protected void assertSameModules(Modules expecteds, Modules actuals){ assertSameList(expecteds, actuals); }
	protected void assertSameScanners(Scanners expecteds, Scanners actuals){ assertSameList(expecteds, actuals); }
	protected void assertSameShields(Shields expecteds, Shields actuals){ assertSameList(expecteds, actuals); }
	protected void assertSameWeapons(Weapons expecteds, Weapons actuals){ assertSameList(expecteds, actuals); }
	protected void assertFactoriesMatch(Factory one, Factories actuals){ assertInstances(actuals, one); }
	protected void assertScannersMatch(Scanner one, Scanners actuals){ assertInstances(actuals, one); }
	protected void assertShieldMatch(Shield one, Shields actuals){ assertInstances(actuals, one); }
	protected void assertWeaponsMatch(Weapon one, Weapons actuals){ assertInstances(actuals, one); }
	protected void assertWeaponsMatch(Weapon one, Weapon two, Weapons actuals){ assertInstances(actuals, one, two); }
	protected void assertModulesMatch(Module one, Modules actuals){ assertInstances(actuals, one); }
	protected void assertModulesMatch(Module one, Module two, Modules actuals){ assertInstances(actuals, one, two); }
	protected void assertModulesMatch(Module one, Module two, Module three, Modules actuals){ assertInstances(actuals, one, two, three); }
	protected void assertModulesMatch(Module one, Module two, Module three, Module four, Modules actuals){
		assertInstances(actuals, one, two, three, four);
	}

	/**
	 * Designs name their hull, so the hull is matched by name.
	 */
	protected void assertHullMatch(Hull expected, String hullName){
		assertEquals(expected.getName(), hullName);
	}

	protected void assertScannerInstance(Scanner scanner, Scanners actuals){
		assertInstances(actuals, scanner);
	}

	protected void assertComputerInstance(Computer computer, Computers actuals){
		assertInstances(actuals, computer);
	}

	protected void assertSpecialInstances(Special one, Special two, Specials actuals){
		assertInstances(actuals, one, two);
	}

	/** Events and value objects name battle objects; the name must be the object's. */
	protected void assertCraftMatchesObject(BattleObject expected, String name){
		assertEquals(expected.getName(), name);
	}

	protected void assertBattleObjectMatches(BattleObject expected, String name){
		assertEquals(expected.getName(), name);
	}

	protected void assertSameValue(BattleObject expected, String name){
		assertEquals(expected.getName(), name);
	}

	/** A null expected value means the array is null or empty. */
	protected void assertSameValue(Object expected, Object[] actuals){
		if (expected == null){
			assertTrue(actuals == null || actuals.length == 0);
		}
		else{
			// A non-null value must be the single element.
			assertEquals(1, actuals.length);
			assertEquals(expected, actuals[0]);
		}
	}

	protected void assertWreckages(Wreckage expected, Wreckage[] actuals){
		assertSameValue(expected, actuals);
	}

	/** A null expected name means there are no names. */
	protected void assertNames(String expected, String[] actuals){
		if (expected == null){
			assertTrue(actuals == null || actuals.length == 0);
		}
		else{
			// Forwards to the varargs form, which also checks that the single name is present.
			assertNames(actuals, new String[]{expected});
		}
	}

	protected void assertSamePlayer(Player expected, String name){
		assertEquals(expected.getName(), name);
	}

	/**
	 * Arrays.equals compares in order with equals and passes when both are null.
	 */
	protected void assertArrayEquals(Object[] expecteds, Object[] actuals){
		assertTrue(java.util.Arrays.equals(expecteds, actuals));
	}

	/**
	 * Searches events from the oldest, unlike getEvent, which searches eventList from the newest.
	 */
	protected MotEvent findEvent(Class type){
		return findEventFromStart(type, 0);
	}

	/**
	 * Uses getPlayers on getInstance, where getPlayer uses getPlayersNotNull.
	 */
	protected Player findPlayer(String name){
		return MotEngine.getInstance().getPlayers().getPlayer(name);
	}

	/** Starts the galaxy afresh: the next solar system made builds a new one. */
	protected void resetGame(){
		// Other registries such as planets and crafts are left as they are.
		MotEngine.getInstance().setStellarObjects(null);
	}

	/** A design's part is named; a null expected part means none is named. */
	protected void assertMatches(String message, Technology expected, String actual){
		assertEquals(message, expected == null ? null : expected.getName(), actual);
	}

	/** A null expected technology means the list is null or empty. */
	protected void assertMatches(String message, Technology expected, TechnologyList actuals){
		assertEqualObjects(message, expected, actuals);
	}

	protected void assertMatches(Technology expected, TechnologyList actuals){
		assertEqualObjects(null, expected, actuals);
	}

	/** A null expected design means there is none. */
	protected void assertMatches(String message, CraftDesign expected, CraftDesign actual) throws ApplicationError{
		if (expected == null){
			assertNull(message, actual);
		}
		else{
			assertSameCraftDesign(expected, actual);
		}
	}

	protected void assertMatches(CraftDesign expected, CraftDesign actual) throws ApplicationError{
		assertMatches(null, expected, actual);
	}

	protected void assertMatches(Craft expected, Craft[] actuals){
		assertCraftArray(expected, actuals);
	}

	protected void assertMatches(Craft one, Craft two, Craft[] actuals){
		assertCraftArrayPair(one, two, actuals);
	}

	protected void assertMatches(Craft one, Craft two, Craft three, Craft[] actuals){
		assertCraftTriple(one, two, three, actuals);
	}

	protected void assertMatches(Object expected, Object[] actuals){
		assertSameValue(expected, actuals);
	}

	/** Empties both event lists, so later checks see only events raised after this point. */
	protected void clearEvents(){
		events.clear();
		eventList.clear();
	}

	/** The latest recorded event of exactly the type, or null. */
	protected MotEvent getEvent(Class type){
		return getEventFromBack(type, 0);
	}

	/** qtyFromLast counts matches back from the newest; 0 gives the last match. */
	protected MotEvent getEventFromBack(Class type, int qtyFromLast){
		for (int i=eventList.size()-1;i>=0;i--){
			// The decrement runs only on a type match, because && skips it otherwise; with
			// eventList A, B, A and qtyFromLast 1, the last A lowers it to 0 and the first A is
			// returned.
			if (eventList.get(i).getClass() == type && qtyFromLast-- == 0){
				return eventList.get(i);
			}
		}
		return null;
	}

	/**
	 * Counts exact-class matches in eventList, not events.
	 */
	protected int getQtyEvent(Class type){
		int qty = 0;
		for (MotEvent event : eventList){
			if (event.getClass() == type){
				qty++;
			}
		}
		return qty;
	}

	/** The owner's home planet, holding a capital wonder as a capital does. */
	public static Planet newCapital(String name, SolarSystem system, Player owner) throws ApplicationError, ValidationError{
		// The wonder is built here with only a name and the capital flag, then recorded for the
		// owner on this planet; owner must not be null, since its wonders are fetched.
		Planet planet = newPlanet(name, system, owner);
		Wonder capital = new Wonder();
		capital.setName("Capital");
		capital.setIsCapital(Boolean.TRUE);
		owner.getPlayerWondersNotNull().setWonder(new PlayerWonder(capital, planet, 0));
		return planet;
	}

	/** Gives the engine fresh relations and the basic technology tree for the players made next. */
	protected void setupPlayers() throws ApplicationError{
		// Replaces any existing relations, unlike newPlayer, which creates them only when missing.
		MotEngine.getInstance().setRelations(new Relations());
		setUpBasicTree();
	}

	protected void assertEngine(Engine expected, String engineName){
		assertEquals(expected.getName(), engineName);
	}

	/** A null expected orbit means there is none. */
	protected void assertOrbitEquals(Orbit expected, Object actual){
		// The actual's runtime type picks the check: an OrbitVO is compared by names, anything
		// else is cast to Orbit.
		if (expected == null){
			assertNull(actual);
		}
		else if (actual instanceof OrbitVO){
			assertOrbitMatchesVO(expected, (OrbitVO)actual);
		}
		else{
			assertSameOrbit(expected, (Orbit)actual);
		}
	}

	protected void assertPlanets(Planet expected, Planet[] actuals){
		assertSameValue(expected, actuals);
	}

	protected void assertPlayers(Player expected, Player[] actuals){
		assertSameValue(expected, actuals);
	}

	/**
	 * Overload of assertNames for delegates, forwarding to assertDelegateNames.
	 */
	protected <T extends NamedObjectDelegate> T[] assertNames(NamedObjectDelegate[] actuals, T[] results, String... expecteds){
		return assertDelegateNames(actuals, results, expecteds);
	}

	/** As newSolarSystem; without a random star type the system has none. */
	public static SolarSystem newSolarSystem(String name, int x, int y, boolean randomStarType){
		// The random type is set first by newSolarSystem and then cleared, so galaxy creation and
		// registration still happen.
		SolarSystem solarSystem = newSolarSystem(name, x, y);
		if (!randomStarType){
			solarSystem.setStarType(null);
		}
		return solarSystem;
	}

	/**
	 * As the Planet form of newFleet, but the crafts start at the system's orbit through the
	 * StellarObject form of newCraft.
	 */
	public static Fleet newFleet(Player player, SolarSystem system, CraftDesign design, int qty) throws ApplicationError{
		Craft[] array = new Craft[qty];
		for (int i=0;i<array.length;i++){
			array[i] = newCraft(design, player, system);
		}
		return FleetFactory.create(array);
	}

	/** The achievements the tests earn: three solar systems, and battles won with 1000 and 1100 hull space. */
	protected void setupAchievements(){
		// newInstance gives the registry the achievements are added to; each is looked up by name
		// right after adding to set its goal.
		Achievements achievements = Achievements.newInstance();
		achievements.addAchievement(newAchievement("Achievement3SolarSystems", 1));
		achievements.getAchievement("Achievement3SolarSystems").setQtySolarSystems(3);
		achievements.addAchievement(newAchievement("AchievementBattleSize1000", 1));
		achievements.getAchievement("AchievementBattleSize1000").setBattleWinnerWithTotalHullSpace(1000);
		achievements.addAchievement(newAchievement("AchievementPlayerBattleSize1100", 2));
		achievements.getAchievement("AchievementPlayerBattleSize1100").setBattleWinnerWithTotalPlayerHullSpace(1100);
	}

	/**
	 * Only name and credit are set; the caller sets the goal.
	 */
	private static Achievement newAchievement(String name, int credit){
		Achievement achievement = new Achievement();
		achievement.setName(name);
		achievement.setAchievementCredit(credit);
		return achievement;
	}

	/** The texts of the labels under a component, in layout order. */
	static List<String> labelTexts(Component component, List<String> texts) {
		// Depth-first: a label adds its text before its children are visited, and since JLabel is
		// itself a Container its children are searched too. The given list is filled and returned,
		// so callers pass an empty one.
		if (component instanceof JLabel)
			texts.add(((JLabel) component).getText());
		if (component instanceof Container)
			for (Component child : ((Container) component).getComponents())
				labelTexts(child, texts);
		return texts;
	}

}
