/*
 * Exercises craft design in the engine: the automatic designers that pick hull, engine, weapons
 * and extras for a computer player, the monster factories, and the commands that add a design, set
 * a planet's build project, use salvage and upgrade existing crafts. Each test gets a new engine
 * in setUp and builds a small map through one of the createMap helpers, which fill the shared
 * player, system and planet fields. It then adds technologies, salvage or production step by step
 * and asserts how the next design, cost or error message changes. Technology objects such as
 * flyer100 or fusion25 are inherited fixture fields, so the one step that edits such an object
 * puts its value back. Order inside each test matters, because every step builds on the
 * technologies, salvage and planet state left by the step before.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.designs.CraftDesign;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.WeaponBayDesign;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.WeaponBundle;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.command.AddCraftDesign;
import mot.engine.command.SetProjectCmd;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.crafts.FleetFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectCraftUpgrade;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.mayor.CraftDesignerDamageBot;
import mot.engine.players.mayor.CraftDesignerDroidMine;
import mot.engine.players.mayor.CraftDesignerFactory;
import mot.engine.players.mayor.CraftDesignerInvader;
import mot.engine.players.mayor.CraftDesignerMilitary;
import mot.engine.players.mayor.CraftDesignerPlague;
import mot.engine.players.mayor.CraftDesignerPsi;
import mot.engine.setup.MonsterFactory;
import mot.engine.setup.MonsterFactoryMedium;
import mot.engine.setup.MonsterFactorySmall;

/**
 * JUnit 3 test case: every public void method whose name starts with test is picked up by the
 * TestSuite built in suite(), and setUp runs before each of them.
 */
public class CraftDesignTest extends TestBase {

    // the map built by the createMap helpers
    private SolarSystem firstSystem;
    /**
     * Set only by createMapWithUserPlayerAndComputerPlayer; in tests built with the other two
     * helpers it stays null.
     */
    private SolarSystem secondSystem;
    /**
     * Its runtime type depends on the helper called: tests cast it to ComputerPlayer after
     * createMapWithComputerPlayer and to UserPlayer after the other two, so each cast relies on
     * the helper that ran first.
     */
    private Player firstPlayer;
    /**
     * Set only by the two-player helper; the upgrade tests use it as the origin of a craft that
     * firstPlayer owns.
     */
    private Player secondPlayer;
    /**
     * Starts at population 100 with 50 factories; several designer tests raise these to 200 and
     * 100 to see a bigger hull chosen.
     */
    private Planet firstPlanet;
    /**
     * Owned by secondPlayer and set only by the two-player helper.
     */
    private Planet secondPlanet;


    /**
     * Builds the suite by reflection over the test methods; the logger is cleared and taken out of
     * in-memory mode once, before any test runs.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(CraftDesignTest.class);
    }

    /**
     * JUnit 3 passes the name of the test method to run; it is handed up to the base class, which
     * needs it to find that method.
     */
    public CraftDesignTest(String name) {
        super(name);
    }

    /**
     * Runs before every test method, so each test starts from a new engine instance, the
     * base-class configs and debug-level logging rather than from what an earlier test left.
     */
    protected void setUp() throws ApplicationError {
        MotEngine.newInstance();
        setupConfigs();
        // In-memory logging is switched off again for each test and the debug level is set after
        // it, so the logDebug banners and design.log calls in the tests run at debug level.
        Logger.setInMemory(false);
        Logger.setDebug();
    }

    /**
     * Builds a one-player map: the first race name gets a RaceOptions built from the given options
     * (every caller passes null) and the general options, and the player owns planet SS1-A in
     * system SS1 at (100, 100). The tests that call this cast firstPlayer to ComputerPlayer, so
     * newPlayer has to return that type here. Population 100 and 50 factories give the starting
     * production that later steps raise.
     */
    public void createMapWithComputerPlayer(SetupOptions options) throws Exception {
        // Both names are handed to newPlayer, but only the first one gets a player and options in
        // this helper.
        String[] raceNames = new String[] { "Humans", "Bears" };
        SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
        RaceOptions defaultRaceOptions = new RaceOptions(raceNames[0], options, generalOptions);

        // The whole name array goes in as the last argument, next to the player's own race name
        // and colour.
        firstPlayer = newPlayer(raceNames[0], blueColor, defaultRaceOptions, raceNames);
        firstSystem = newSolarSystem("SS1", 100, 100);
        firstPlanet = newPlanet("SS1-A", firstSystem, firstPlayer);
        // Population and factories are set after the planet exists; the designer tests log
        // getProductionOutput next to a hull cost when they change these two values.
        firstPlanet.setPopulation(100);
        firstPlanet.setQtyFactories(50);
    }

    /**
     * Same map as createMapWithComputerPlayer, but the player comes from newUserPlayer with null
     * as its third argument, and its callers cast it to UserPlayer for the command tests.
     */
    public void createMapWithUserPlayer(SetupOptions options) throws Exception {
        String[] raceNames = new String[] { "Humans", "Bears" };
        SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
        RaceOptions defaultRaceOptions = new RaceOptions(raceNames[0], options, generalOptions);

        // Unlike newPlayer, newUserPlayer is not given the race name array.
        firstPlayer = newUserPlayer(raceNames[0], blueColor, null, defaultRaceOptions);
        firstSystem = newSolarSystem("SS1", 100, 100);
        firstPlanet = newPlanet("SS1-A", firstSystem, firstPlayer);
        firstPlanet.setPopulation(100);
        firstPlanet.setQtyFactories(50);
    }

     /**
      * Two-player map: both players come from newUserPlayer and share the one RaceOptions built
      * for the first race name, each owning one planet in its own system. Both systems are placed
      * at (100, 100), and both planets start at population 100 with 50 factories.
      */
     public void createMapWithUserPlayerAndComputerPlayer(SetupOptions options) throws Exception {
        String[] raceNames = new String[] { "Humans", "Bears" };
        SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
        RaceOptions defaultRaceOptions = new RaceOptions(raceNames[0], options, generalOptions);

        firstPlayer = newUserPlayer(raceNames[0], blueColor, null, defaultRaceOptions);
        // The second player reuses defaultRaceOptions, which was built with the first race name.
        secondPlayer = newUserPlayer(raceNames[1], greenColor, null, defaultRaceOptions);

        firstSystem = newSolarSystem("SS1", 100, 100);
        firstPlanet = newPlanet("SS1-A", firstSystem, firstPlayer);
        firstPlanet.setPopulation(100);
        firstPlanet.setQtyFactories(50);

        // The second system gets the same coordinates as the first.
        secondSystem = newSolarSystem("SS2", 100, 100);
        secondPlanet = newPlanet("SS2-A", secondSystem, secondPlayer);
        secondPlanet.setPopulation(100);
        secondPlanet.setQtyFactories(50);
    }


     /**
      * Checks the colony designer reached through the computer player's mayor: the first design
      * uses the colony module and engine known at the start, a repeat call returns the same cached
      * design even after better technology is added, and a new design appears only after the date
      * passes the refresh interval or the cache is flushed.
      */
     public void testCraftDesignFactoryForColonyCrafts() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testCraftDesignFactoryForColonyCrafts() *************************");
        // init
        createMapWithComputerPlayer(null);
        ComputerPlayer c = (ComputerPlayer)firstPlayer;

        // The factory is kept in a local so the same instance, and with it the same cache, is
        // asked for every design in this test.
        CraftDesignerFactory craftDesignerFactory = c.getMayor().getCraftDesignerFactory();

        // The first argument is null in every call of this test; the second is the computer player
        // whose technologies the design is built from.
        CraftDesign colonyDesign = craftDesignerFactory.getNextColonyCraftToBuild(null, c);

        // check for colony module only. Specials should have modulise 8
        assertTrue("Has best colony module", colonyDesign.getSpecials().contains("ColonyModule8"));
        // Fusion25 is the engine known at the start of the test; the range change near the end
        // leans on it.
        assertEquals("Has best engine", colonyDesign.getEngine(), "Fusion25");
        assertTrue("Not overfilled", colonyDesign.getRemainingSpace() >= 0);

        // Added after the first design on purpose, so the cache check below can show that the
        // design has not yet picked them up.
        firstPlayer.addTechnology(colonyModule7);
        firstPlayer.addTechnology(fusion25x);
        firstPlayer.addTechnology(flyer100);

        // confirm craft differences between tech
        assertEquals("Have correct values", 100, flyer100.getSpace());
        // With ColonyModule7 at 40 space, the rebuilt design is expected to use Flyer60 rather
        // than the 100-space Flyer100 that is also known.
        assertEquals("Have correct values", 40, colonyModule7.getSpace());

        // However we should get a cached craft
        // need to increment date to confirm. Default is 20 days afterwards
        assertTrue("Design has not been updated", craftDesignerFactory.getNextColonyCraftToBuild(null, c).getSpecials().contains("ColonyModule8"));

        // Moves the date to 21 days on, one past the 20-day interval named above, so the cached
        // design is old enough that the next call rebuilds it.
        MotEngine.instance.setDate(MotEngine.instance.getDate() + 20 + 1);

        // Rebuilt from the three technologies added above: ColonyModule7, Fusion25x and the
        // Flyer60 hull.
        CraftDesign updatedDesign = craftDesignerFactory.getNextColonyCraftToBuild(null, c);

        // check for colony module only. Specials should have modulise 7
        assertTrue("Has best colony module", updatedDesign.getSpecials().contains("ColonyModule7"));
        assertEquals("Has best engine", updatedDesign.getEngine(), "Fusion25x");
        assertEquals("Has smallest hull that is big enough", updatedDesign.getHull(), "Flyer60");
        // The remaining-space check guards against a design whose parts need more space than the
        // hull has.
        assertTrue("Not overfilled", updatedDesign.getRemainingSpace() >= 0);

        // extend the range of the basic engine, and flush the craftDesigns.
        // the basic engine should be chosen again.
        int fusion25Range = fusion25.getMaxTravelDistance();
        // The basic engine's range is read first so it can be put back; adding 300 to it is what
        // the assert below expects to bring Fusion25 back over Fusion25x.
        fusion25.setMaxTravelDistance(fusion25Range + 300);
        // Without the flush the cached Fusion25x design would come back, since the date has not
        // moved since the last rebuild.
        craftDesignerFactory.flushCraftDesigns();
        assertEquals("Has basic colony module", craftDesignerFactory.getNextColonyCraftToBuild(null, c).getEngine(), "Fusion25");
        // Writes the saved range back, so the edited technology object does not keep the longer
        // range after this test.
        fusion25.setMaxTravelDistance(fusion25Range);

     }


     /**
      * Drives CraftDesignerMilitary.designCraft with three numeric arguments and checks how hull,
      * weapon count and extras move as the first argument changes and as technologies are added. A
      * first argument of 2 gives Flyer30 with five MassDriver1; 1 gives Flyer60 with a scanner and
      * ten; 0 with 0.2 and 0.2 gives Flyer100 with four specials and eight weapons in one bay.
      * Each later design is checked against the technologies added just before it.
      */
     public void testCraftDesignFactoryForMilitaryCrafts() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testCraftDesignFactoryForMilitaryCrafts() *************************");
        // init
        createMapWithComputerPlayer(null);
        ComputerPlayer c = (ComputerPlayer)firstPlayer;

        // A new designer made directly, not the one held by the computer player's mayor.
        CraftDesignerMilitary craftDesignerFactory = new CraftDesignerMilitary();
        CraftDesign design;
        // Assigned only for the single-bay check near the end.
        WeaponBayDesign[] array = null;

        // Flyer100 is known from the start, yet the first two designs still pick the smaller
        // Flyer30 and Flyer60 hulls.
        firstPlayer.addTechnology(flyer100);

        design = craftDesignerFactory.designCraft(c, 2, 0, 0);
        design.log("Test");

        assertEquals("Has correct hull", "Flyer30", design.getHull());
        assertEquals("Has correct engine", "Fusion25", design.getEngine());
        // Five copies of the one MassDriver1 weapon; with no computer, scanner, special or shield,
        // the getters for those slots return null rather than empty lists.
        assertEquals("Has correct weapon", 5, design.getWeaponBays().getQtyWeapons());
        assertTrue("Has correct weapon", design.getWeaponBays().contains("MassDriver1"));
        assertNull("Has correct computer", design.getComputers());
        assertNull("Has correct scanner", design.getScanners());
        assertNull("Has correct special", design.getSpecials());
        assertNull("Has correct shield", design.getShields());
        assertTrue("Craft Design is not overfilled", design.getRemainingSpace() >= 0);

        // Try and build it
        firstPlanet.setProject(new ProjectCraft(design, firstPlanet, false));
        assertEquals("Hull should be built in less than 10 turns", 14, firstPlanet.getTurnsToCompleteProject());

        design = craftDesignerFactory.designCraft(c, 1, 0, 0);
        design.log("Test");

        assertEquals("Has correct hull", "Flyer60", design.getHull());
        assertEquals("Has correct engine", "Fusion25", design.getEngine());
        // getScannerTechs().getAllAsArray(true) is read by index, so this checks the first scanner
        // in the list that call returns.
        assertEquals("Has correct scanner", "Photon100", design.getScannerTechs().getAllAsArray(true)[0].getName());
        assertTrue("Has correct weapon", design.getWeaponBays().contains("MassDriver1"));
        assertEquals("Has correct weapon", 10, design.getWeaponBays().getQtyWeapons());
        assertNull("Has correct computer", design.getComputers());
        assertNull("Has correct special", design.getSpecials());
        assertNull("Has correct shield", design.getShields());
        assertTrue("Craft Design is not overfilled", design.getRemainingSpace() >= 0);

        // Try and build it
        firstPlanet.setProject(new ProjectCraft(design, firstPlanet, false));
        // The bigger Flyer60 design is only bounded from above here: fewer than 35 turns.
        assertTrue("Hull should be built in less than 25 turns", firstPlanet.getTurnsToCompleteProject() < 35);

        // With a shield, a computer, a special and Photon100 known, the same first argument keeps
        // Flyer60 but the weapon count drops from ten to five as the new parts are fitted.
        firstPlayer.addTechnology(photon100Scanner);
        firstPlayer.addTechnology(energy10);
        firstPlayer.addTechnology(shieldModulatorI);
        firstPlayer.addTechnology(electronic25);

        design = craftDesignerFactory.designCraft(c, 1, 0, 0);
        design.log("Test");

        assertEquals("Has correct hull", "Flyer60", design.getHull());
        assertEquals("Has correct engine", "Fusion25", design.getEngine());
        assertEquals("Has correct computer", "Electronic25", design.getComputerTechs().getAllAsArray(true)[0].getName());
        assertEquals("Has correct scanner", "Photon100", design.getScannerTechs().getAllAsArray(true)[0].getName());
        assertEquals("Has correct special", "ShieldModulatorI", design.getSpecialTechs().getAllAsArray(true)[0].getName());
        assertEquals("Has correct shield", "Energy10", design.getShieldTechs().getAllAsArray(true)[0].getName());
        assertTrue("Has correct weapon", design.getWeaponBays().contains("MassDriver1"));
        assertEquals("Has correct weapon", 5, design.getWeaponBays().getQtyWeapons());
        assertTrue("Craft Design is not overfilled", design.getRemainingSpace() >= 0);

        // A second batch of newer parts; each slot below expects the newer version where one was
        // added. energy10 is already known from the batch above.
        firstPlayer.addTechnology(massDriver2);
        firstPlayer.addTechnology(fusion25x);
        firstPlayer.addTechnology(electronic40);
        firstPlayer.addTechnology(photon150Scanner);
        firstPlayer.addTechnology(energy10);
        firstPlayer.addTechnology(spacePods10);
        firstPlayer.addTechnology(armour25);
        firstPlayer.addTechnology(energyAmplifierI);
        firstPlayer.addTechnology(augumentedEnginesI);
        firstPlayer.addTechnology(tacticalStation);
        firstPlayer.addTechnology(shieldModulatorII);


        design = craftDesignerFactory.designCraft(c, 1, 0, 0);
        design.log("Test");

        assertEquals("Has correct hull", "Flyer60", design.getHull());
        assertEquals("Has incorrect engine", "Fusion25x", design.getEngine());
        assertEquals("Has correct computer", "Electronic40", design.getComputerTechs().getAllAsArray(true)[0].getName());
        assertEquals("Has correct scanner", "Photon150", design.getScannerTechs().getAllAsArray(true)[0].getName());
        // Indexed reads of getAllAsArray(true) fix the order too: SpacePods10 first, then
        // ShieldModulatorII.
        assertEquals("Has correct special", 2, design.getSpecialTechs().getAllAsArray(true).length);
        assertEquals("Has correct special", "SpacePods10", design.getSpecialTechs().getAllAsArray(true)[0].getName());
        assertEquals("Has correct special", "ShieldModulatorII", design.getSpecialTechs().getAllAsArray(true)[1].getName());
        assertEquals("Has correct shield", "Energy10", design.getShieldTechs().getAllAsArray(true)[0].getName());
        assertTrue("Has correct weapon", design.getWeaponBays().contains("MassDriver2"));
        assertEquals("Has correct weapon", 5, design.getWeaponBays().getQtyWeapons());
        assertTrue("Craft Design is overfilled", design.getRemainingSpace() >= 0);


        // Arguments 0, 0.2 and 0.2 move the design to Flyer100 and make room for four specials,
        // with the augmented engines and the energy amplifier after the two seen before.
        design = craftDesignerFactory.designCraft(c, 0, 0.2, 0.2);
        design.log("Test");

        assertEquals("Has correct hull", "Flyer100", design.getHull());
        assertEquals("Has incorrect engine", "Fusion25x", design.getEngine());
        assertEquals("Has correct computer", "Electronic40", design.getComputerTechs().getAllAsArray(true)[0].getName());
        assertEquals("Has correct scanner", "Photon150", design.getScannerTechs().getAllAsArray(true)[0].getName());
        assertEquals("Has correct special", 4, design.getSpecialTechs().getAllAsArray(true).length);
        assertEquals("Has correct special", "SpacePods10", design.getSpecialTechs().getAllAsArray(true)[0].getName());
        assertEquals("Has correct special", "ShieldModulatorII", design.getSpecialTechs().getAllAsArray(true)[1].getName());
        assertEquals("Has correct special", "AugumentedEnginesI", design.getSpecialTechs().getAllAsArray(true)[2].getName());
        assertEquals("Has correct special", "EnergyAmplifierI", design.getSpecialTechs().getAllAsArray(true)[3].getName());
        assertEquals("Has correct shield", "Energy10", design.getShieldTechs().getAllAsArray(true)[0].getName());

        // The eight weapons all sit in one bay.
        array = design.getWeaponBays().getBaysAsArray();
        assertEquals("Has correct weapon", 1, array.length);
        assertEquals("Has correct weapon", 8, array[0].getWeaponsList().getWeapons().length);

        assertTrue("Has correct weapon", design.getWeaponBays().contains("MassDriver2"));
        // getDistinct groups the bay's weapons by technology: one Missile6 followed by seven
        // MassDriver2. Missile6 is not added in this test.
        TechnologyBundle[] bundleArray = design.getWeaponBays().getAllWeaponsAsList().getDistinct();
        assertEquals("Has correct weapon", "Missile6", bundleArray[0].getTechnology().getName());
        assertEquals("Has correct weapon", 1, bundleArray[0].getQty());
        assertEquals("Has correct weapon", "MassDriver2", bundleArray[1].getTechnology().getName());
        assertEquals("Has correct weapon", 7, bundleArray[1].getQty());
        assertTrue("Craft Design is overfilled", design.getRemainingSpace() >= 0);

        // Added through c, which is the same object as firstPlayer.
        c.addTechnology(shieldDrain);
        c.addTechnology(immobiliser);
        c.addTechnology(psiShieldI);

        // Same arguments again: psiShieldI joins energy10 as a second shield, and one ShieldDrain
        // now leads the weapons with five MassDriver2 after it; immobiliser is not asserted
        // anywhere.
        design = craftDesignerFactory.designCraft(c, 0, 0.2, 0.2);
        design.log("Test");

        // From here on the asserts compare against the technology objects rather than their names.
        assertMatches("Has incorrect engine", fusion25x, design.getEngine());
        assertEquals("Has correct computer", electronic40, design.getComputerTechs().getAllAsArray(true)[0]);
        assertEquals("Has correct scanner", photon150Scanner, design.getScannerTechs().getAllAsArray(true)[0]);
        assertEquals("Has correct special", 4, design.getSpecialTechs().getAllAsArray(true).length);
        assertEquals("Has correct special", spacePods10, design.getSpecialTechs().getAllAsArray(true)[0]);
        assertEquals("Has correct special", shieldModulatorII, design.getSpecialTechs().getAllAsArray(true)[1]);
        assertEquals("Has correct special", augumentedEnginesI, design.getSpecialTechs().getAllAsArray(true)[2]);
        assertEquals("Has correct special", energyAmplifierI, design.getSpecialTechs().getAllAsArray(true)[3]);
        assertEquals("Has correct shield", energy10, design.getShieldTechs().getAllAsArray(true)[0]);
        assertEquals("Has correct shield", psiShieldI, design.getShieldTechs().getAllAsArray(true)[1]);

        assertTrue("Has correct weapon", design.getWeaponBays().contains(massDriver2));
        bundleArray = design.getWeaponBays().getAllWeaponsAsList().getDistinct();
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[0].getQty());
        assertEquals("Has correct weapon", massDriver2, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 5, bundleArray[1].getQty());

        assertTrue("Craft Design is overfilled", design.getRemainingSpace() >= 0);

    }

    /**
     * CraftDesignerInvader.designCraft returns null until the player has both ShieldDrain and
     * TroopTransport. After that each step adds technology or production and checks the hull, the
     * weapon mix and which extras are fitted.
     */
    public void testCraftDesignFactoryForInvaderCrafts() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testCraftDesignFactoryForInvaderCrafts() *************************");
        // init
        createMapWithComputerPlayer(null);
        ComputerPlayer c = (ComputerPlayer)firstPlayer;

        CraftDesignerInvader craftDesignerFactory = new CraftDesignerInvader();
        CraftDesign design;

        firstPlayer.addTechnology(flyer100);

        // cannot build invader
        design = craftDesignerFactory.designCraft(c);
        assertMatches("Cannot build Invader", null, design);

        // add weapons
        c.addWeapon(shieldDrain);
        // ShieldDrain alone still yields no design.
        design = craftDesignerFactory.designCraft(c);
        assertMatches("Cannot build Invader", null, design);

        // Adding TroopTransport is the change that makes designCraft return a design.
        c.addWeapon(troopTransport);
        design = craftDesignerFactory.designCraft(c);

        // getDistinctWeapons gives one bundle per weapon technology with its count; the asserts
        // read the bundles by position, so their order is fixed as well.
        WeaponBundle[] bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // should only have bottom of the barrel hull and bottom of the barrel
        assertMatches("Has correct hull", flyer60, design.getHull());
        assertEquals("Has correct engine", "Fusion25", design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[0].getQty());
        assertEquals("Has correct weapon", troopTransport, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", null, design.getSpecials());
        assertEquals("Has correct shield", null, design.getShields());

        // increment tech and expand population a little
        c.addTechnology(flyer100);
        firstPlanet.setQtyFactories(100);
        firstPlanet.setPopulation(200);
        Logger.logDebug("Planet Production = "+firstPlanet.getProductionOutput()+" hull cost="+flyer100.getCostToBuild());

        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // should only have bottom of the barrel hull and bottom of the barrel of weapons
        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct weapon", troopTransport, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", null, design.getSpecials());
        assertEquals("Has correct shield", null, design.getShields());

        // add more tech
        c.addTechnology(troopModuleI);
        c.addTechnology(spacePods10);

        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct weapon", troopTransport, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", 2, design.getSpecialTechs().getSpecials().length);
        assertEquals("Has correct special", spacePods10, design.getSpecialTechs().getSpecials()[0]);
        assertEquals("Has correct special", troopModuleI, design.getSpecialTechs().getSpecials()[1]);
        assertEquals("Has correct shield", null, design.getShields());

        // add shield and computer tech
        c.addTechnology(energy10);
        c.addTechnology(electronic25);

        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct weapon", troopTransport, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        // getAllAsArray here is called without the true flag used in the military test.
        assertEquals("Has correct computer", electronic25, design.getComputerTechs().getAllAsArray()[0]);
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", 1, design.getSpecialTechs().getSpecials().length);
        assertEquals("Has correct special", spacePods10, design.getSpecialTechs().getSpecials()[0]);
        assertEquals("Has correct shield", energy10, design.getShieldTechs().getAllAsArray()[0]);

        // add more weapon tech
        c.addTechnology(prioVirusI);

        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 3, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct weapon", troopTransport, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        assertEquals("Has correct weapon", prioVirusI, bundleArray[2].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[2].getQty());
        assertEquals("Has correct computer", electronic25, design.getComputerTechs().getAllAsArray()[0]);
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", 1, design.getSpecialTechs().getSpecials().length);
        assertEquals("Has correct special", spacePods10, design.getSpecialTechs().getSpecials()[0]);
        assertEquals("Has correct shield", energy10, design.getShieldTechs().getAllAsArray()[0]);


     }

    /**
     * Checks the damage bot designer: no design until ShieldDrain and DamageBots are both known,
     * Flyer60 with one of each at the starting production, Flyer100 with two of each once
     * production is raised, then the best computer and scanner plus SpacePods10. A shield is
     * fitted only once cloakField150 is known; energy10 alone leaves the slot empty.
     */
    public void testCraftDesignFactoryForDamageBotCrafts() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testCraftDesignFactoryForDamageBotCrafts() *************************");
        // init
        createMapWithComputerPlayer(null);
        ComputerPlayer c = (ComputerPlayer)firstPlayer;

        CraftDesignerDamageBot craftDesignerFactory = new CraftDesignerDamageBot();
        CraftDesign design;

        firstPlayer.addTechnology(flyer100);

        // cannot build bot launcher
        design = craftDesignerFactory.designCraft(c);
        // With only Flyer100 added, no design is returned.
        assertMatches("Cannot build", null, design);

        // Flyer100 is added a second time, through c.
        c.addTechnology(flyer100);

        c.addWeapon(shieldDrain);
        c.addWeapon(damageBots);

        // With both weapons added a design is returned.
        design = craftDesignerFactory.designCraft(c);

        WeaponBundle[] bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // should only have bottom of the barrel hull. Only 1 bot bundle per craft
        assertMatches("Has correct hull", flyer60, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[0].getQty());
        assertEquals("Has correct weapon", damageBots, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", null, design.getSpecials());
        assertEquals("Has correct shield", null, design.getShields());

        // increase production
        firstPlanet.setQtyFactories(100);
        firstPlanet.setPopulation(200);
        Logger.logDebug("Planet Production = "+firstPlanet.getProductionOutput()+" hull cost="+flyer100.getCostToBuild());

        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // Only 2 bot bundles per craft
        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct weapon", damageBots, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[1].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", null, design.getSpecials());
        assertEquals("Has correct shield", null, design.getShields());


        // add tech
        c.addTechnology(spacePods10);
        c.addTechnology(energy10);
        c.addTechnology(electronic25);
        c.addTechnology(electronic40);
        c.addTechnology(photon100Scanner);
        c.addTechnology(photon150Scanner);

        // should have electronic computers, photon scanner
        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // Only 2 bot bundles per craft
        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct weapon", damageBots, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[1].getQty());
        assertEquals("Has correct computer", electronic40, design.getComputerTechs().getAllAsArray()[0]);
        assertMatches("Has correct scanner", photon150Scanner, design.getScannerTechs());
        assertMatches("Has correct special", spacePods10, design.getSpecialTechs());
        assertMatches("Has correct shield", null, design.getShieldTechs());

        // add a cloaking shield
        firstPlayer.addTechnology(cloakField150);
        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // Only 2 bot bundles per craft
        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct engine", cloakField150, design.getShieldTechs().getShields()[0]);
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct weapon", damageBots, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[1].getQty());
        assertEquals("Has correct computer", electronic40, design.getComputerTechs().getAllAsArray()[0]);
        assertMatches("Has correct scanner", photon150Scanner, design.getScannerTechs());
        assertMatches("Has correct special", spacePods10, design.getSpecialTechs());

    }


    /**
     * Same sequence as the damage bot test with Plague in place of DamageBots. Unlike that test,
     * two ShieldDrain are fitted already on Flyer60, and once energy10 is known it is used as the
     * shield.
     */
    public void testCraftDesignFactoryForPlagueCrafts() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testCraftDesignFactoryForPlagueCrafts() *************************");
        // init
        createMapWithComputerPlayer(null);
        ComputerPlayer c = (ComputerPlayer)firstPlayer;

        CraftDesignerPlague craftDesignerFactory = new CraftDesignerPlague();
        CraftDesign design;

        firstPlayer.addTechnology(flyer100);

        // cannot build plague launcher
        design = craftDesignerFactory.designCraft(c);
        assertMatches("Cannot build", null, design);

        c.addTechnology(flyer100);

        // With both weapons added, the next call returns a design.
        c.addWeapon(shieldDrain);
        c.addWeapon(plague);

        design = craftDesignerFactory.designCraft(c);

        WeaponBundle[] bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // should only have bottom of the barrel hull. Only 1 plague bundle per craft
        assertMatches("Has correct hull", flyer60, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct weapon", plague, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", null, design.getSpecials());
        assertEquals("Has correct shield", null, design.getShields());

        // increase production
        firstPlanet.setQtyFactories(100);
        firstPlanet.setPopulation(200);
        Logger.logDebug("Planet Production = "+firstPlanet.getProductionOutput()+" hull cost="+flyer100.getCostToBuild());

        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // Only 2 plague bundles per craft
        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct weapon", plague, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[1].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", null, design.getSpecials());
        assertEquals("Has correct shield", null, design.getShields());


        // add tech
        c.addTechnology(spacePods10);
        c.addTechnology(energy10);
        c.addTechnology(electronic25);
        c.addTechnology(electronic40);
        c.addTechnology(photon100Scanner);
        c.addTechnology(photon150Scanner);

        // should have electronic computers, photon scanner
        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // Only 2 plague bundles per craft
        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", shieldDrain, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct weapon", plague, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[1].getQty());
        assertEquals("Has correct computer", electronic40, design.getComputerTechs().getAllAsArray()[0]);
        assertMatches("Has correct scanner", photon150Scanner, design.getScannerTechs());
        assertMatches("Has correct special", spacePods10, design.getSpecialTechs());
        assertEquals("Has correct shield", energy10, design.getShieldTechs().getAllAsArray()[0]);
    }


    /**
     * Checks the psi designer: PsiBlast alone is enough for a design, and the PsiBlast count
     * follows the hull and the extras fitted: two on Flyer60, three on Flyer100, back to two once
     * computer, scanner, special and shield are added, and five on Flyer200 together with one
     * ArmyNullifier.
     */
    public void testCraftDesignFactoryForPsiCrafts() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testCraftDesignFactoryForPsiCrafts() *************************");
        // init
        createMapWithComputerPlayer(null);
        ComputerPlayer c = (ComputerPlayer)firstPlayer;

        CraftDesignerPsi craftDesignerFactory = new CraftDesignerPsi();
        CraftDesign design;

        firstPlayer.addTechnology(flyer100);

        // cannot build psi (psi blasts not invented)
        design = craftDesignerFactory.designCraft(c);
        assertMatches("Cannot build", null, design);

        c.addTechnology(flyer100);

        // PsiBlast alone is enough for this designer; no ShieldDrain is added in this test.
        c.addWeapon(psiBlast);

        design = craftDesignerFactory.designCraft(c);

        WeaponBundle[] bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // should only have bottom of the barrel hull. Only 2 Psi blasts per craft
        assertMatches("Has correct hull", flyer60, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        // A single bundle: the design carries no second weapon type.
        assertEquals("Has correct weapon", 1, bundleArray.length);
        assertEquals("Has correct weapon", psiBlast, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", null, design.getSpecials());
        assertEquals("Has correct shield", null, design.getShields());

        // increase production
        firstPlanet.setQtyFactories(100);
        firstPlanet.setPopulation(200);
        Logger.logDebug("Planet Production = "+firstPlanet.getProductionOutput()+" hull cost="+flyer100.getCostToBuild());

        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // Only 3 Psi blasts per craft
        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 1, bundleArray.length);
        assertEquals("Has correct weapon", psiBlast, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 3, bundleArray[0].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", null, design.getSpecials());
        assertEquals("Has correct shield", null, design.getShields());


        // add tech
        c.addTechnology(spacePods10);
        c.addTechnology(energy10);
        c.addTechnology(electronic25);
        c.addTechnology(electronic40);
        c.addTechnology(photon100Scanner);
        c.addTechnology(photon150Scanner);

        // should have electronic computers, photon scanner
        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // Only 2 Psi blasts per craft
        assertMatches("Has correct hull", flyer100, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 1, bundleArray.length);
        assertEquals("Has correct weapon", psiBlast, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 2, bundleArray[0].getQty());
        assertEquals("Has correct computer", electronic40, design.getComputerTechs().getAllAsArray()[0]);
        assertMatches("Has correct scanner", photon150Scanner, design.getScannerTechs());
        assertMatches("Has correct special", spacePods10, design.getSpecialTechs());
        assertEquals("Has correct shield", energy10, design.getShieldTechs().getAllAsArray()[0]);


        // Flyer200 and ArmyNullifier are added together with a factory technology;
        // photon150Scanner is already known.
        c.addTechnology(photon150Scanner);
        c.addTechnology(computerisedFactoryIII);
        c.addTechnology(flyer200);
        c.addTechnology(armyNullifier);

        // add the army nullifier weapon
        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // bigger hull, 5 Psi blasts per craft
        assertMatches("Has correct hull", flyer200, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", psiBlast, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 5, bundleArray[0].getQty());
        assertEquals("Has correct weapon", armyNullifier, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        assertEquals("Has correct computer", electronic40, design.getComputerTechs().getAllAsArray()[0]);
        assertMatches("Has correct scanner", photon150Scanner, design.getScannerTechs());
        assertMatches("Has correct special", spacePods10, design.getSpecialTechs());
        assertEquals("Has correct shield", energy10, design.getShieldTechs().getAllAsArray()[0]);

    }

    /**
     * Checks the droid mine designer: it needs both DroidMine and Detonator, fits one of each, and
     * stays on Flyer60 even after production is raised and Flyer30 and Flyer100 are known. In
     * every asserted case it fits no computer or shield, even when energy10 and both Electronic
     * computers are known.
     */
    public void testCraftDesignFactoryForDroidMineCraft() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testCraftDesignFactoryForDroidMineCraft() *************************");
        // init
        createMapWithComputerPlayer(null);
        ComputerPlayer c = (ComputerPlayer)firstPlayer;

        CraftDesignerDroidMine craftDesignerFactory = new CraftDesignerDroidMine();
        CraftDesign design;

        firstPlayer.addTechnology(flyer100);

        // require droid mines and detonator
        design = craftDesignerFactory.designCraft(c);
        assertMatches("Cannot build", null, design);

        c.addTechnology(flyer100);

        // Flyer30 is added too, yet the design still uses Flyer60.
        c.addTechnology(flyer30);

        c.addWeapon(droidMine);
        c.addWeapon(detonator);

        design = craftDesignerFactory.designCraft(c);

        WeaponBundle[] bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // should only have bottom of the barrel hull. Only 1 droid mine bundle per craft
        assertMatches("Has correct hull", flyer60, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", droidMine, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[0].getQty());
        assertEquals("Has correct weapon", detonator, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", null, design.getSpecials());
        assertEquals("Has correct shield", null, design.getShields());

        // increase production
        firstPlanet.setQtyFactories(100);
        firstPlanet.setPopulation(200);
        Logger.logDebug("Planet Production = "+firstPlanet.getProductionOutput()+" hull cost="+flyer100.getCostToBuild());

        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // still only 1 droid mine bundle per craft
        assertMatches("Has correct hull", flyer60, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", droidMine, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[0].getQty());
        assertEquals("Has correct weapon", detonator, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertEquals("Has correct scanner", null, design.getScanners());
        assertEquals("Has correct special", null, design.getSpecials());
        assertEquals("Has correct shield", null, design.getShields());


        // add tech
        c.addTechnology(spacePods10);
        c.addTechnology(energy10);
        c.addTechnology(electronic25);
        c.addTechnology(electronic40);
        c.addTechnology(photon100Scanner);
        c.addTechnology(photon150Scanner);
        // The special assert below expects holoEmitter, not the SpacePods10 the other designers
        // chose, and only the scanner is taken from the sensor and computer technologies.
        c.addTechnology(holoEmitter);

        // should have photon scanner and holo emitter
        design = craftDesignerFactory.designCraft(c);
        bundleArray = design.getDistinctWeapons();
        design.log("Test");

        // still only 1 droid mine bundle per craft
        assertMatches("Has correct hull", flyer60, design.getHull());
        assertMatches("Has correct engine", fusion25, design.getEngine());
        assertEquals("Has correct weapon", 2, bundleArray.length);
        assertEquals("Has correct weapon", droidMine, bundleArray[0].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[0].getQty());
        assertEquals("Has correct weapon", detonator, bundleArray[1].getTechnology());
        assertEquals("Has correct weapon", 1, bundleArray[1].getQty());
        assertEquals("Has correct computer", null, design.getComputers());
        assertMatches("Has correct scanner", photon150Scanner, design.getScannerTechs());
        assertMatches("Has correct special", holoEmitter, design.getSpecialTechs());
        assertEquals("Has correct shield", null, design.getShields());
    }

    /**
     * MonsterFactory.create with a factory class places monster crafts in the planet's system for
     * the engine's MonsterPlayer. The small factory gives one craft with one FusionBeam4 and also
     * changes the planet's size and terraforming; the medium one gives a Flyer60 hull, a Fusion40
     * engine and four weapons.
     */
    public void testCraftFactoryForMonsters() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testCraftFactoryForMonsters() *************************");

        // No createMap helper is called here; the monster player comes from the engine made in
        // setUp.
        MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();
        SolarSystem ss = newSolarSystem("SS1", 100, 100);
        Planet planet;
        Craft[] crafts;

        // The planet has no owner; its size and terraforming are read back after the factory runs.
        planet = newPlanet("SS1-A", ss, null, 10, .1);

        MonsterFactory.create(planet, MonsterFactorySmall.class);

        // The small factory leaves the planet at size 110 with terraforming 1.
        assertEquals(110, planet.getSize());
        assertEquals(1, planet.getTeraforming(), .0);

        // Both flags are true; exactly one craft is expected in SS1.
        crafts = monsterPlayer.getCraftsAt(ss, true, true);
        assertEquals(1, crafts.length);

        assertEquals(flyer30, crafts[0].getHull());
        assertEquals(fusion25, crafts[0].getEngine());
        assertEquals(electronic40, crafts[0].getComputers().getAllAsArray()[0]);
        assertEquals(energy20, crafts[0].getShields().getAllAsArray()[0]);
        assertEquals(1, crafts[0].getWeaponBays().getAllWeapons().length);
        assertEquals(fusionBeam4, crafts[0].getWeaponBays().getAllWeapons()[0]);

        // A second system at (200, 200) keeps the medium monster's crafts apart from the small
        // one's, so this lookup on ss reads the new crafts.
        ss = newSolarSystem("SS2", 200, 200);
        planet = newPlanet("SS2-A", ss, null, 10, .1);

        MonsterFactory.create(planet, MonsterFactoryMedium.class);
        crafts = monsterPlayer.getCraftsAt(ss, true, true);

        assertEquals(flyer60, crafts[0].getHull());
        assertEquals(fusion40, crafts[0].getEngine());
        assertEquals(electronic40, crafts[0].getComputers().getAllAsArray()[0]);
        assertEquals(energy20, crafts[0].getShields().getAllAsArray()[0]);
        // Four weapons in total, the first of them a FusionBeam4; the rest are not named.
        assertEquals(4, crafts[0].getWeaponBays().getAllWeapons().length);
        assertEquals(fusionBeam4, crafts[0].getWeaponBays().getAllWeapons()[0]);

    }

    /**
     * Running AddCraftDesign validates the design and throws ValidationError naming the first
     * problem found: no hull, then no engine, then more than one Time Warp Beam. Each fix is made
     * on the same design object, so the next run reaches the next check.
     */
    public void testAddCraftDesignCommand() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testAddCraftDesignCommand() *************************");
        createMapWithUserPlayer(null);
        UserPlayer u = (UserPlayer)firstPlayer;

        // A design made with only a name has neither hull nor engine.
        CraftDesign design = new CraftDesign("Test Design");

        try {
            new AddCraftDesign(design, u).run();
            fail("No Hull");
        } catch (ValidationError e) {
            assertEquals("Invalid Craft Design - Has no hull", e.getMessage());
        }

        // With a hull set, the engine check is the one that fails next.
        design.setHull(flyer30);
        try {
            new AddCraftDesign(design, u).run();
            fail("No Engine");
        } catch (ValidationError e) {
            assertEquals("Invalid Craft Design - Has no engine", e.getMessage());
        }

        // test adding weapons
        design.setEngine(fusion25);
        // Two copies of the same beam trip the one-per-craft rule; a single copy is not tested
        // here.
        design.addWeapon(timeWarpBeam);
        design.addWeapon(timeWarpBeam);
        try {
            new AddCraftDesign(design, u).run();
            fail("Not allowed two time warp weapons");
        } catch (ValidationError e) {
            assertEquals("Invalid Craft Design - You can only install 1 Time Warp Beam per craft", e.getMessage());
        }
        // Takes the beam back off the shared design object after the check.
        design.remove(timeWarpBeam);

    }

    /**
     * SetProjectCmd rejects a design holding any part the player has not discovered, naming one
     * missing part per run in the message "You have not discovered <kind> <name> or have enough in
     * salvage". The test adds one kind of part at a time, expects the error that names it, then
     * lets the player discover it, until the last run sets the project.
     */
    public void testSetProjectCommand() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testSetProjectCommand() *************************");
        createMapWithUserPlayer(null);
        UserPlayer u = (UserPlayer)firstPlayer;

        // Three-argument constructor: name, hull and engine; fusion25 is known from the start,
        // flyer100 is not.
        CraftDesign design = new CraftDesign("TestSetProjectCraft", flyer100, fusion25);

        // check for hull and engine
        assertEquals(false, firstPlayer.hasDiscovered(flyer100));
        assertEquals(true, firstPlayer.hasDiscovered(fusion25));
        try {
            // The last argument is false in every run of this test, unlike the salvage test where
            // it is true.
            new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, false).run();
            fail("Have not discovered flyer100");
        } catch (ValidationError e) {
            assertEquals("You have not discovered hull Flyer100 or have enough in salvage", e.getMessage());
        }
        firstPlayer.addTechnology(flyer100);

        // test adding shields
        firstPlayer.addTechnology(energy10);
        assertEquals(false, firstPlayer.hasDiscovered(energy20));
        assertEquals(true, firstPlayer.hasDiscovered(energy10));
        // energy10 is known and energy20 is not, so the error names only Energy20.
        design.add(energy10);
        design.add(energy20);
        try {
            new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, false).run();
            fail("Have not discovered Energy20");
        } catch (ValidationError e) {
            assertEquals("You have not discovered shield Energy20 or have enough in salvage", e.getMessage());
        }
        firstPlayer.addTechnology(energy20);

        // test adding weapons
        assertEquals(false, firstPlayer.hasDiscovered(fusionBeam4));
        assertEquals(false, firstPlayer.hasDiscovered(detonator));
        assertEquals(true, firstPlayer.hasDiscovered(massDriver1));
        // With FusionBeam4 and Detonator both missing, FusionBeam4, the one added first, is
        // reported; massDriver1 is already known.
        design.add(fusionBeam4);
        design.add(massDriver1);
        design.add(detonator);

        try {
            new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, false).run();
            fail("Have not discovered FusionBeam4");
        } catch (ValidationError e) {
            assertEquals("You have not discovered weapon FusionBeam4 or have enough in salvage", e.getMessage());
        }
        firstPlayer.addTechnology(fusionBeam4);

        try {
            new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, false).run();
            fail("Have not discovered Detonator");
        } catch (ValidationError e) {
            assertEquals("You have not discovered weapon Detonator or have enough in salvage", e.getMessage());
        }
        firstPlayer.addTechnology(detonator);

        // test adding special tech
        assertEquals(false, firstPlayer.hasDiscovered(shieldModulatorI));
        design.add(shieldModulatorI);
        try {
            new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, false).run();
            fail("Have not discovered ShieldModulatorI");
        } catch (ValidationError e) {
            assertEquals("You have not discovered special ShieldModulatorI or have enough in salvage", e.getMessage());
        }
        firstPlayer.addTechnology(shieldModulatorI);

        // test adding computers
        assertEquals(false, firstPlayer.hasDiscovered(electronic40));
        design.add(electronic40);
        try {
            new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, false).run();
            fail("Have not discovered Electronic40");
        } catch (ValidationError e) {
            assertEquals("You have not discovered computer Electronic40 or have enough in salvage", e.getMessage());
        }
        firstPlayer.addTechnology(electronic40);

        // test adding scanners
        assertEquals(false, firstPlayer.hasDiscovered(photon150Scanner));
        design.add(photon150Scanner);
        try {
            new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, false).run();
            fail("Have not discovered Photon150");
        } catch (ValidationError e) {
            assertEquals("You have not discovered scanner Photon150 or have enough in salvage", e.getMessage());
        }
        firstPlayer.addTechnology(photon150Scanner);

        // all techs should be in place
        new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, false).run();
        assertEquals("TestSetProjectCraft", ((ProjectCraft)firstPlanet.getProject()).getName());
    }

    /**
     * Repeats the discovery checks with true as the last argument of SetProjectCmd, where a part
     * held in the player's salvage passes the check in place of discovering it. It then shows
     * salvage cutting the project cost by the salvaged parts' share and being used up, including
     * two of each part where one is taken.
     */
    public void testSetProjectCommandWithSalvage() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testSetProjectCommandWithSalvage() *************************");
        createMapWithUserPlayer(null);
        UserPlayer u = (UserPlayer)firstPlayer;

        // Neither hull nor engine is known, so the hull error comes first and the engine error
        // appears only once flyer100 is in salvage.
        CraftDesign design = new CraftDesign("TestSetProjectCraft", flyer100, fusion25x);

        // check for hull and engine
        assertEquals(false, firstPlayer.hasDiscovered(flyer100));
        assertEquals(false, firstPlayer.hasDiscovered(fusion25x));
        try {
            new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
            fail("Have not discovered flyer100");
        } catch (ValidationError e) {
            assertEquals("You have not discovered hull Flyer100 or have enough in salvage", e.getMessage());
        }
        // flyer100 is never discovered before this point; salvage alone lets the hull check pass.
        firstPlayer.addSalvage(flyer100);

        try {
            new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
            fail("Have not discovered fusion25x");
        } catch (ValidationError e) {
            assertEquals("You have not discovered engine Fusion25x or have enough in salvage", e.getMessage());
        }
        firstPlayer.addSalvage(fusion25x);

        // test adding shields
        firstPlayer.addTechnology(energy10);
        // energy10 is discovered and energy20 only gets salvage, so both routes through the check
        // are used by one design.
        assertEquals(false, firstPlayer.hasDiscovered(energy20));
        assertEquals(true, firstPlayer.hasDiscovered(energy10));
        design.add(energy10);
        design.add(energy20);
        try {
            new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
            fail("Have not discovered Energy20");
        } catch (ValidationError e) {
            assertEquals("You have not discovered shield Energy20 or have enough in salvage", e.getMessage());
        }
        firstPlayer.addSalvage(energy20);

        // test adding weapons
        assertEquals(false, firstPlayer.hasDiscovered(fusionBeam4));
        assertEquals(false, firstPlayer.hasDiscovered(detonator));
        assertEquals(true, firstPlayer.hasDiscovered(massDriver1));
        design.add(fusionBeam4);
        design.add(massDriver1);
        design.add(detonator);

        try {
            new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
            fail("Have not discovered FusionBeam4");
        } catch (ValidationError e) {
            assertEquals("You have not discovered weapon FusionBeam4 or have enough in salvage", e.getMessage());
        }
        firstPlayer.addSalvage(fusionBeam4);

        try {
            new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
            fail("Have not discovered Detonator");
        } catch (ValidationError e) {
            assertEquals("You have not discovered weapon Detonator or have enough in salvage", e.getMessage());
        }
        firstPlayer.addSalvage(detonator);

        // test adding special tech
        assertEquals(false, firstPlayer.hasDiscovered(shieldModulatorI));
        design.add(shieldModulatorI);
        try {
            new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
            fail("Have not discovered ShieldModulatorI");
        } catch (ValidationError e) {
            assertEquals("You have not discovered special ShieldModulatorI or have enough in salvage", e.getMessage());
        }
        firstPlayer.addSalvage(shieldModulatorI);

        // test adding computers
        assertEquals(false, firstPlayer.hasDiscovered(electronic40));
        design.add(electronic40);
        try {
            new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
            fail("Have not discovered Electronic40");
        } catch (ValidationError e) {
            assertEquals("You have not discovered computer Electronic40 or have enough in salvage", e.getMessage());
        }
        firstPlayer.addSalvage(electronic40);

        // test adding scanners
        assertEquals(false, firstPlayer.hasDiscovered(photon150Scanner));
        design.add(photon150Scanner);
        try {
            new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
            fail("Have not discovered Photon150");
        } catch (ValidationError e) {
            assertEquals("You have not discovered scanner Photon150 or have enough in salvage", e.getMessage());
        }
        firstPlayer.addSalvage(photon150Scanner);

        // give the player all the techs except the hull
        firstPlayer.addShield(energy20);
        firstPlayer.addEngine(fusion25x);
        firstPlayer.addWeapon(fusionBeam4);
        firstPlayer.addWeapon(detonator);
        firstPlayer.addScanner(photon150Scanner);
        firstPlayer.addSpecial(shieldModulatorI);
        firstPlayer.addComputer(electronic40);

        // check that the project still cannot be built when you do not have a hull
        firstPlayer.getSalvage().removeAll();
        firstPlayer.getHulls().remove(flyer100);
        firstPlayer.getSalvage().add(flyer100);
        firstPlanet.setProduction(0);
        try {
            // With 1 as the third argument this run is still rejected with the hull message,
            // although one flyer100 is in salvage.
            new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, true).run();
            fail("Have not discovered Hull flyer100");
        } catch (ValidationError e) {
            assertEquals("You have not discovered hull Flyer100 or have enough in salvage", e.getMessage());
        }

        try {
            // With false as the last argument, the salvaged hull no longer satisfies the check and
            // the same error appears.
            new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, false).run();
            fail("Have not discovered Hull flyer100");
        } catch (ValidationError e) {
            assertEquals("You have not discovered hull Flyer100 or have enough in salvage", e.getMessage());
        }


        // all techs should be in place and should get the salvage.
        new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
        ProjectCraft project = (ProjectCraft)firstPlanet.getProject();
        assertEquals("TestSetProjectCraft", project.getName());
        // Worked numbers: the full design costs 2445 and the project 1045, so the one salvaged
        // Flyer100 takes 1400 off, the same hull share seen in testSalvageReducesCost.
        assertEquals(2445, design.getCostToBuildOnPlanet());
        assertEquals(1045, project.getCostToBuildOnPlanet());

        // The single salvaged hull is consumed by the project.
        assertEquals(0, firstPlayer.getSalvage().getQuantity());

        // ensure that discoverables work with a full fit craft
        CraftDesign design2 = new CraftDesign("TD", flyer100, fusion25, electronic25, armour25, fusionBeam4, photon100Scanner);

        // Two of each part go into salvage; the project takes one of each, dropping its cost from
        // 1930 to 0 and leaving one of each behind.
        firstPlayer.getSalvage().add(flyer100,2);
        firstPlayer.getSalvage().add(fusion25,2);
        firstPlayer.getSalvage().add(electronic25,2);
        firstPlayer.getSalvage().add(armour25,2);
        firstPlayer.getSalvage().add(fusionBeam4,2);
        firstPlayer.getSalvage().add(photon100Scanner,2);

        new SetProjectCmd(firstPlanet, design2, 0, firstPlayer, false, true).run();
        ProjectCraft project2 = (ProjectCraft)firstPlanet.getProject();
        assertEquals("TD", project2.getName());
        assertEquals(1930, design2.getCostToBuildOnPlanet());
        assertEquals(0, project2.getCostToBuildOnPlanet());

        // 1 less of each item in salvage
        assertEquals(1, firstPlayer.getSalvage().getQuantity(flyer100));
        assertEquals(1, firstPlayer.getSalvage().getQuantity(fusion25));
        assertEquals(1, firstPlayer.getSalvage().getQuantity(electronic25));
        assertEquals(1, firstPlayer.getSalvage().getQuantity(armour25));
        assertEquals(1, firstPlayer.getSalvage().getQuantity(fusionBeam4));
        assertEquals(1, firstPlayer.getSalvage().getQuantity(photon100Scanner));

    }

    /**
     * Each SetProjectCmd run here with true as the last argument uses whatever salvage matches the
     * design and empties it. From the asserted costs the parts are worth Flyer100 1400, Fusion25
     * 300, Energy10 150, Energy20 200, FusionBeam4 30 and MassDriver1 20; for example the full
     * 1700 minus 1400 for a salvaged hull gives 300. A project keeps the cost it was made with
     * after a new project replaces it.
     */
    public void testSalvageReducesCost() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testSalvageReducesCost() *************************");
        createMapWithUserPlayer(null);
        UserPlayer u = (UserPlayer)firstPlayer;

        CraftDesign design = new CraftDesign("TestSetProjectCraft", flyer100, fusion25);

        // Only the hull needs adding; fusion25 is known from the start.
        firstPlayer.addTechnology(flyer100);

        // run with salvage
        new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
        // cost not changed
        assertEquals(1700, firstPlanet.getProject().getCostToBuildOnPlanet());

        // add salvage and run again
        firstPlayer.addSalvage(flyer100);
        // Kept to show that replacing the project leaves the earlier project's cost as it was.
        Project oldProject = firstPlanet.getProject();
        new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, true).run();

        // cost should now be reduced by 1400
        assertEquals(300, firstPlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(0, firstPlayer.getSalvage().getQuantity());
        // old project should have cost unchanged
        assertEquals(1700, oldProject.getCostToBuildOnPlanet());

        // ensure that refunds work if having salvage already gets engines
        oldProject = firstPlanet.getProject();

        // Only the engine is in salvage now: 1700 minus 300 gives 1400.
        firstPlayer.addSalvage(fusion25);
        new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();

        // should have used salvage (refund)
        assertEquals(1400, firstPlanet.getProject().getCostToBuildOnPlanet());
        // old project should have cost unchanged
        assertEquals(300, oldProject.getCostToBuildOnPlanet());
        assertEquals(0, firstPlayer.getSalvage().getQuantity());


        firstPlayer.addSalvage(flyer100);
        firstPlayer.addSalvage(fusion25);

        // Salvage holds hull, engine and Energy20 but not Energy10; with both shields the full
        // cost is 2050, so 2050 - 1400 - 300 - 200 leaves 150.
        firstPlayer.addSalvage(energy20);
        firstPlayer.addTechnology(energy10);
        firstPlayer.addTechnology(energy20);

        // add shield
        design.add(energy10);
        design.add(energy20);

        // run with salvage
        new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
        // cost reduced
        assertEquals(150, firstPlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(0, firstPlayer.getSalvage().getQuantity());

        // Salvage is empty after the previous run, so the full 2050 applies.
        new SetProjectCmd(firstPlanet, design, 1, firstPlayer, false, true).run();
        // cost not reduced
        assertEquals(2050, firstPlanet.getProject().getCostToBuildOnPlanet());

        // now tack on some weapons
        firstPlayer.addSalvage(flyer100);
        firstPlayer.addSalvage(fusion25);
        firstPlayer.addSalvage(energy10);
        firstPlayer.addSalvage(energy20);
        firstPlayer.addSalvage(fusionBeam4);

        firstPlayer.addTechnology(fusionBeam4);
        firstPlayer.addTechnology(massDriver1);

        // add weapons
        design.add(fusionBeam4);
        design.add(massDriver1);

        // run with salvage
        new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
        // cost reduced
        assertEquals(20, firstPlanet.getProject().getCostToBuildOnPlanet());
        assertEquals(0, firstPlayer.getSalvage().getQuantity());


        // no salvage left, so the full cost applies
        new SetProjectCmd(firstPlanet, design, 0, firstPlayer, false, true).run();
        assertEquals(2100, firstPlanet.getProject().getCostToBuildOnPlanet());

    }

    /**
     * CraftUpgradeDesign pairs a target design with CraftVOAdapter wrappers of existing crafts.
     * Setting it as a planet project takes those crafts out of the player's and the engine's craft
     * lists until enough production is added; they then return refitted to the target design under
     * names using the target design's name. Costs here are 600 for one craft and 1200 for two.
     */
    public void testCraftUpgrade() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testCraftUpgrade() *************************");
        createMapWithUserPlayerAndComputerPlayer(null);
        UserPlayer u = (UserPlayer)firstPlayer;

        CraftDesign design = new CraftDesign("TCA", flyer100, fusion25, electronic25, armour25, massDriver1, photon100Scanner);

        // Made before the player knows the design2 parts.
        Craft craft1 = CraftFactory.getCraftInstance(design, firstPlayer, firstPlayer, firstPlanet.getOrbit(), false, false);
        CraftDesign design2 = new CraftDesign("TCB", flyer100, fusion25x, electronic40, armour200, massDriver2, photon150Scanner);

        CraftUpgradeDesign designUpgrade = new CraftUpgradeDesign(design2);

        // All six design2 parts are discovered before the upgrade project is set, so the discovery
        // checks seen in testSetProjectCommand pass.
        firstPlayer.addTechnology(flyer100);
        firstPlayer.addTechnology(fusion25x);
        firstPlayer.addTechnology(electronic40);
        firstPlayer.addTechnology(armour200);
        firstPlayer.addTechnology(massDriver2);
        firstPlayer.addTechnology(photon150Scanner);

        // run upgrade
        designUpgrade = new CraftUpgradeDesign(design2, new CraftVOAdapter(craft1, firstPlayer));
        // One craft, no salvage held: 600.
        new SetProjectCmd(firstPlanet, designUpgrade, 0, firstPlayer, false, true).run();

        assertEquals(600, firstPlanet.getProject().getCostToBuildOnPlanet());
        assertMatches(design2, ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getDesign());

        // 1 craft
        assertEquals(1, ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getCrafts().length);
        // Crafts made from a design are named with the design name and a number, so craft1 is
        // TCA1.
        assertEquals("TCA1", ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getCrafts()[0].getName());

        // no craft yet
        assertNull(firstPlayer.getCrafts());
        assertNull(MotEngine.instance.getCrafts().getCrafts());

        // ready to build!
        firstPlanet.addProduction(firstPlanet.getProject().getCostToBuildOnPlanet());
        Craft craft = firstPlayer.getCrafts()[0];

        // update done, no planet project
        assertNull(firstPlanet.getProject());

        // 1 craft for player and for the game
        assertEquals(1, firstPlayer.getCrafts().length);

        assertEquals(flyer100, craft.getHull());
        assertEquals(fusion25x, craft.getEngine());
        assertMatches(electronic40, craft.getComputers());
        assertMatches(armour200, craft.getSpecials());
        assertMatches(massDriver2, craft.getWeaponBays().getAllWeaponsAsList());
        assertMatches(photon150Scanner, craft.getScanners());

        // should be in the crafts array
        assertMatches(craft, MotEngine.instance.getCrafts().getCrafts());

        // The refitted craft is destroyed so only the next two are in play; craft4 has
        // secondPlayer as origin but firstPlayer as owner, and the two are joined into a fleet
        // first.
        firstPlayer.getCrafts()[0].destroy();
        Craft craft3 = CraftFactory.getCraftInstance(design, firstPlayer, firstPlayer, firstPlanet.getOrbit(), false, false);
        Craft craft4 = CraftFactory.getCraftInstance(design, firstPlayer, secondPlayer, firstPlanet.getOrbit(), false, false);
        FleetFactory.create(craft3, craft4);

        designUpgrade = new CraftUpgradeDesign(design2, new CraftVOAdapter(craft3, firstPlayer), new CraftVOAdapter(craft4, firstPlayer));
        new SetProjectCmd(firstPlanet, designUpgrade, 0, firstPlayer, false, true).run();

        // Two crafts at 600 each give 1200.
        assertEquals(1200, firstPlanet.getProject().getCostToBuildOnPlanet());
        assertMatches(design2, ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getDesign());

        // 2 crafts
        assertEquals(2, ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getCrafts().length);
        // craft3 and craft4 got the next numbers after TCA1, in creation order.
        assertEquals("TCA2", ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getCrafts()[0].getName());
        assertEquals("TCA3", ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getCrafts()[1].getName());

        // no craft yet
        assertNull(firstPlayer.getCrafts());
        assertNull(MotEngine.instance.getCrafts().getCrafts());

        // ready to build!
        firstPlanet.addProduction(firstPlanet.getProject().getCostToBuildOnPlanet());
        Craft craft2_1 = firstPlayer.getCrafts()[0];
        Craft craft2_2 = firstPlayer.getCrafts()[1];

        // update done, no planet project
        assertNull(firstPlanet.getProject());
        // 2 craft for player and for the game
        assertEquals(2, firstPlayer.getCrafts().length);

        // After the refit the number stays and the name takes the target design's name: TCA2
        // becomes TCB2.
        assertEquals("TCB2", firstPlayer.getCrafts()[0].getName());
        assertEquals(flyer100, craft2_1.getHull());
        assertEquals(fusion25x, craft2_1.getEngine());
        assertMatches(electronic40, craft2_1.getComputers());
        assertMatches(armour200, craft2_1.getSpecials());
        assertMatches(massDriver2, craft2_1.getWeaponBays().getAllWeaponsAsList());
        assertMatches(photon150Scanner, craft2_1.getScanners());
        assertEquals("TCB3", craft2_2.getName());
        assertEquals(flyer100, craft2_2.getHull());
        assertEquals(fusion25x, craft2_2.getEngine());
        assertMatches(electronic40, craft2_2.getComputers());
        assertMatches(armour200, craft2_2.getSpecials());
        assertMatches(massDriver2, craft2_2.getWeaponBays().getAllWeaponsAsList());
        assertMatches(photon150Scanner, craft2_2.getScanners());

        // should be in the crafts array
        assertMatches(craft2_1, craft2_2, MotEngine.instance.getCrafts().getCrafts());
        // no fleet
        assertMatches(null, firstPlayer.getFleet());
        // Refitting leaves both crafts outside any fleet, and each keeps its origin player.
        assertEquals(null, craft2_1.getFleet());
        assertEquals(null, craft2_2.getFleet());

        assertEquals(firstPlayer, craft2_1.getOwner());
        assertEquals(firstPlayer, craft2_2.getOwner());
        assertEquals(firstPlayer, craft2_1.getOrigin());
        assertEquals(secondPlayer, craft2_2.getOrigin());

        // craft2_2 was already built to design2; the project for it and a new TCA craft costs 600,
        // the one-craft figure.
        Craft craft5 = CraftFactory.getCraftInstance(design, firstPlayer, secondPlayer, firstPlanet.getOrbit(), false, false);
        designUpgrade = new CraftUpgradeDesign(design2, new CraftVOAdapter(craft2_2, firstPlayer), new CraftVOAdapter(craft5, firstPlayer));
        new SetProjectCmd(firstPlanet, designUpgrade, 0, firstPlayer, false, true).run();

        assertEquals(600, firstPlanet.getProject().getCostToBuildOnPlanet());
        assertMatches(design2, ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getDesign());

        // 2 crafts
        assertEquals(2, ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getCrafts().length);
        assertEquals("TCB3", ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getCrafts()[0].getName());
        assertEquals("TCA4", ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getCrafts()[1].getName());

        // only the craft that is not being upgraded
        assertEquals(1, firstPlayer.getCrafts().length);
        assertEquals("TCB2", firstPlayer.getCrafts()[0].getName());
        assertEquals(1, MotEngine.instance.getCrafts().getCrafts().length);
        assertEquals("TCB2", MotEngine.instance.getCrafts().getCrafts()[0].getName());

        // ready to build!
        firstPlanet.addProduction(firstPlanet.getProject().getCostToBuildOnPlanet());
        // Three crafts after completion: TCB2, which was not in the project, and the two refitted
        // ones.
        Craft craft3_1 = firstPlayer.getCrafts()[0];
        Craft craft3_2 = firstPlayer.getCrafts()[1];
        Craft craft3_3 = firstPlayer.getCrafts()[2];

        // update done, no planet project
        assertNull(firstPlanet.getProject());
        // 3 craft for player and for the game
        assertEquals(3, firstPlayer.getCrafts().length);

        assertEquals("TCB2", craft3_1.getName());
        assertEquals(flyer100, craft3_1.getHull());
        assertEquals(fusion25x, craft3_1.getEngine());
        assertMatches(electronic40, craft3_1.getComputers());
        assertMatches(armour200, craft3_1.getSpecials());
        assertMatches(massDriver2, craft3_1.getWeaponBays().getAllWeaponsAsList());
        assertMatches(photon150Scanner, craft3_1.getScanners());
        assertEquals("TCB4", craft3_2.getName());
        assertEquals(flyer100, craft3_2.getHull());
        assertEquals(fusion25x, craft3_2.getEngine());
        assertMatches(electronic40, craft3_2.getComputers());
        assertMatches(armour200, craft3_2.getSpecials());
        assertMatches(massDriver2, craft3_2.getWeaponBays().getAllWeaponsAsList());
        assertMatches(photon150Scanner, craft3_2.getScanners());
        assertEquals("TCB5", craft3_3.getName());
        assertEquals(flyer100, craft3_3.getHull());
        assertEquals(fusion25x, craft3_3.getEngine());
        assertMatches(electronic40, craft3_3.getComputers());
        assertMatches(armour200, craft3_3.getSpecials());
        assertMatches(massDriver2, craft3_3.getWeaponBays().getAllWeaponsAsList());
        assertMatches(photon150Scanner, craft3_3.getScanners());

        // The engine's list holds the same three crafts as the player's.
        assertMatches(craft3_1, craft3_2, craft3_3, MotEngine.instance.getCrafts().getCrafts());

    }


    /**
     * Same single-craft upgrade as testCraftUpgrade, but each of design2's six parts is in salvage
     * and none is discovered, so the project costs 0 and the salvage covers the whole refit.
     */
    public void testCraftUpgradeWithSalvage() throws Exception {
        Logger.logDebug("*******************************  CraftDesignTest.testCraftUpgradeWithSalvage() *************************");
        createMapWithUserPlayerAndComputerPlayer(null);
        UserPlayer u = (UserPlayer)firstPlayer;

        CraftDesign design = new CraftDesign("TCA", flyer100, fusion25, electronic25, armour25, massDriver1, photon100Scanner);
        Craft craft1 = CraftFactory.getCraftInstance(design, firstPlayer, firstPlayer, firstPlanet.getOrbit(), false, false);
        CraftDesign design2 = new CraftDesign("TCB", flyer100, fusion25x, electronic40, armour200, massDriver2, photon150Scanner);
        CraftUpgradeDesign design2Upgrade = new CraftUpgradeDesign(design2);

        // add all salvage
        firstPlayer.addSalvage(flyer100);
        firstPlayer.addSalvage(electronic40);
        firstPlayer.addSalvage(armour200);
        firstPlayer.addSalvage(massDriver2);
        firstPlayer.addSalvage(photon150Scanner);
        firstPlayer.addSalvage(fusion25x);

        // run upgrade
        design2Upgrade = new CraftUpgradeDesign(design2, new CraftVOAdapter(craft1, firstPlayer));
        new SetProjectCmd(firstPlanet, design2Upgrade, 0, firstPlayer, false, true).run();
        // cost 0 - all salvage
        assertEquals(0, firstPlanet.getProject().getCostToBuildOnPlanet());
        // The project still carries design2 as its target.
        assertMatches(design2, ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getDesign());

        // 1 craft
        assertEquals(1, ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getCrafts().length);
        assertEquals("TCA1", ((ProjectCraftUpgrade)firstPlanet.getProject()).getCraftDesign().getCrafts()[0].getName());

        // no craft yet
        assertNull(firstPlayer.getCrafts());
        assertNull(MotEngine.instance.getCrafts().getCrafts());

        // ready to build!
        firstPlanet.addProduction(1);
        Craft craft = firstPlayer.getCrafts()[0];

        // update done, no planet project
        assertNull(firstPlanet.getProject());

        // 1 craft for player and for the game
        assertEquals(1, firstPlayer.getCrafts().length);

        assertEquals(flyer100, craft.getHull());
        assertEquals(fusion25x, craft.getEngine());
        assertMatches(electronic40, craft.getComputers());
        assertMatches(armour200, craft.getSpecials());
        assertMatches(massDriver2, craft.getWeaponBays().getAllWeaponsAsList());
        assertMatches(photon150Scanner, craft.getScanners());

        // should be in the crafts array
        assertMatches(craft, MotEngine.instance.getCrafts().getCrafts());
    }

    /**
     * Overrides the inherited tearDown with an empty body, so nothing runs after a test; the new
     * engine made in setUp is what separates tests.
     */
    @Override
    protected void tearDown() {}

    /**
     * Runs the suite with the JUnit text runner from the command line; the logger is cleared here
     * and again inside suite().
     */
    public static void main(String[] args) {
        Logger.clearContents();
        TestRunner.run(suite());
    }

}
