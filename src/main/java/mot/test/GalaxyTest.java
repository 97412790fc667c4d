/*
 * Checks the engine's galaxy model: how stellar objects, solar systems, planets, nebulae and black
 * holes are listed, found by name or location, and renamed, and how stellar object graphics are
 * written to XML and read back. setUp gives each test a new engine instance and configs, and each
 * test then calls createWorld to build one player, three solar systems and three planets. The
 * assertions depend on that exact layout and on lists keeping creation order. Renamed objects are
 * expected to stay reachable under every earlier name. tearDown is overridden with an empty body,
 * so nothing is cleaned up between tests apart from what setUp replaces.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectGraphics;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.command.RenameCmd;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.StellarObjects;
import mot.engine.players.Player;
import mot.engine.setup.MotFactory;

public class GalaxyTest extends TestBase 
{

    /**
     * The only player, Humans, and owner of homePlanet.
     */
    private Player player;

    private SolarSystem firstSystem;

    private SolarSystem secondSystem;

    private SolarSystem thirdSystem;

    /**
     * SS1-A in firstSystem: owned by player and the only colony at the start.
     */
    private Planet homePlanet;

    /**
     * SS3-A in thirdSystem: unowned until testChangeName colonises it.
     */
    private Planet firstPlanet;

    /**
     * SS3-B: also in thirdSystem and unowned.
     */
    private Planet secondPlanet;

    /**
     * Clears the logger contents and turns in-memory logging off when the suite is built, before
     * any test runs.
     */
    public static Test suite() {

        Logger.clearContents();

        Logger.setInMemory(false);

        return new TestSuite(GalaxyTest.class);

    }

    public GalaxyTest(String name) {

        super(name);

    }

    /**
     * Builds the fixed layout: SS1 at (100,100), SS2 at (150,150) and SS3 at (150,100). SS1-A
     * belongs to the player; SS3-A and SS3-B are created with no owner. The options argument goes
     * into the player's RaceOptions alongside the general options, and every test passes null. Any
     * exception is only logged, so a failed setup shows up later as a failed assertion or a null
     * field rather than as the thrown error.
     */
    private void createWorld(SetupOptions options) {

        try {

            String names[] = new String[1];
            names[0] = "Humans";

            SetupOptions opts = OptionsFactory.getGeneralOptions();

            RaceOptions raceOptions = new RaceOptions(names[0], options, opts);

            player = newPlayer(names[0],
                    firstPlayerSetup, raceOptions, names);

            firstSystem = newSolarSystem("SS1", 100, 100);
            secondSystem = newSolarSystem("SS2", 150, 150);

            thirdSystem = newSolarSystem("SS3", 150, 100);
            homePlanet = newPlanet("SS1-A", firstSystem, player);

            firstPlanet = newPlanet("SS3-A", thirdSystem, null,100, 0.8);

            secondPlanet = newPlanet("SS3-B", thirdSystem, null,100, 0.8);

        } catch (Exception e) {

            Logger.logError("Failed ", e);

        }

    }

    /**
     * A new engine instance per test keeps objects from earlier tests out of the counts asserted
     * below.
     */
    protected void setUp() throws ApplicationError {

        MotEngine.newInstance();
        setupConfigs();

    }

    public void testBasics() throws Exception{
        Logger
        .logDebug("*******************************  GalaxyTest.testBasics() *************************");
        createWorld(null);

        MotEngine engine = MotEngine.getInstance();

        // Three systems give three stellar objects, listed in creation order, and the same three
        // as solar systems.
        assertEquals(3, engine.getStellarObjects().getQty());
        assertEquals(3, engine.getStellarObjects().getStellarObjects().length);
        assertEquals(firstSystem, engine.getStellarObjects()
                .getStellarObjects()[0]);
        assertEquals(secondSystem, engine.getStellarObjects()
                .getStellarObjects()[1]);
        assertEquals(thirdSystem, engine.getStellarObjects()
                .getStellarObjects()[2]);

        assertEquals(3, engine.getStellarObjects().getSolarSystems().length);
        assertEquals(firstSystem, engine.getStellarObjects().getSolarSystems()[0]);
        assertEquals(secondSystem, engine.getStellarObjects()
                .getSolarSystems()[1]);
        assertEquals(thirdSystem, engine.getStellarObjects()
                .getSolarSystems()[2]);

        // Adding SS4 at (300,100) appends it at index 3 in both lists without moving the others.
        SolarSystem newSystem = newSolarSystem("SS4",
                300, 100);

        assertEquals(4, engine.getStellarObjects().getQty());
        assertEquals(4, engine.getStellarObjects().getStellarObjects().length);
        assertEquals(firstSystem, engine.getStellarObjects()
                .getStellarObjects()[0]);
        assertEquals(secondSystem, engine.getStellarObjects()
                .getStellarObjects()[1]);
        assertEquals(thirdSystem, engine.getStellarObjects()
                .getStellarObjects()[2]);
        assertEquals(newSystem, engine.getStellarObjects()
                .getStellarObjects()[3]);

        assertEquals(4, engine.getStellarObjects().getSolarSystems().length);
        assertEquals(firstSystem, engine.getStellarObjects()
                .getSolarSystems()[0]);
        assertEquals(secondSystem, engine.getStellarObjects()
                .getSolarSystems()[1]);

        assertEquals(thirdSystem, engine.getStellarObjects().getSolarSystems()[2]);

        assertEquals(newSystem, engine.getStellarObjects().getSolarSystems()[3]);

        assertEquals(firstSystem, engine.getStellarObjects().getStellarObject(
                "SS1"));
        assertEquals(newSystem, engine.getStellarObjects().getStellarObject(
                "SS4"));
        // An unknown name yields null rather than an error.
        assertEquals(null, engine.getStellarObjects().getStellarObject("xx"));

        // (100,100) is exactly SS1's location. Nothing sits at (10,100), so that lookup gives
        // null.
        assertEquals(firstSystem, engine.getStellarObjects()
                .getStellarObjectAt(100, 100));
        assertEquals(null, engine.getStellarObjects().getStellarObjectAt(10,
                100));

        // From (110,110), SS1 is about 14.1 away, SS3 about 41.2 and SS2 about 56.6, so SS1 is
        // closest. From (140,110), SS3 is about 14.1 away while SS1 and SS2 are each about 41.2,
        // so SS3 wins. SS4 at (300,100) is far from both points.
        assertEquals(firstSystem, engine.getStellarObjects()
                .getClosestStellarObject(new Location(110, 110)));
        assertEquals(thirdSystem, engine.getStellarObjects()
                .getClosestStellarObject(new Location(140, 110)));

        // test planets

        assertEquals(3, engine.getPlanets().getPlanets().length);
        // The engine's planet list is in creation order. Each system's own list holds only its own
        // planets, with SS3-A before SS3-B.
        assertEquals(homePlanet, engine.getPlanets().getPlanets()[0]);
        assertEquals(firstPlanet, engine.getPlanets().getPlanets()[1]);
        assertEquals(secondPlanet, engine.getPlanets().getPlanets()[2]);

        assertEquals(homePlanet, engine.getStellarObjects().getSolarSystems()[0].getPlanets()[0]);
        assertEquals(firstPlanet, engine.getStellarObjects().getSolarSystems()[2].getPlanets()[0]);
        assertEquals(secondPlanet, engine.getStellarObjects().getSolarSystems()[2].getPlanets()[1]);

        // A third planet in SS3 is appended at the end of both the engine list and thirdSystem's
        // list.
        Planet newPlanet = newPlanet("SS3-C",
                thirdSystem, null,100, 0.8);

        assertEquals(4, engine.getPlanets().getPlanets().length);
        assertEquals(homePlanet, engine.getPlanets().getPlanets()[0]);
        assertEquals(firstPlanet, engine.getPlanets().getPlanets()[1]);
        assertEquals(secondPlanet, engine.getPlanets().getPlanets()[2]);
        assertEquals(newPlanet, engine.getPlanets().getPlanets()[3]);

        assertEquals(firstPlanet, thirdSystem.getPlanets()[0]);
        assertEquals(secondPlanet, thirdSystem.getPlanets()[1]);
        assertEquals(newPlanet, thirdSystem.getPlanets()[2]);

        assertEquals(homePlanet, engine.getPlanets().getPlanet("SS1-A"));
        assertEquals(newPlanet, engine.getPlanets().getPlanet("SS3-C"));

        // Only the owned home planet counts as the player's and as a colony; the two unowned SS3
        // planets appear in neither list.
        assertEquals(1, engine.getPlanets().getPlanetsOwnedBy(player).length);
        assertEquals(homePlanet, engine.getPlanets().getPlanetsOwnedBy(player)[0]);

        assertEquals(1, engine.getPlanets().getColonies().length);
        assertEquals(homePlanet, engine.getPlanets().getColonies()[0]);

    }

    public void testChangeName() throws Exception{
        Logger
        .logDebug("*******************************  GalaxyTest.testChangeName() *************************");
        createWorld(null);

        MotEngine engine = MotEngine.getInstance();

        // Renaming keeps the old name usable for lookups, so both Ireland and SS1-A find the
        // planet.
        homePlanet.changeNameTo("Ireland");

        assertEquals(homePlanet, engine.getPlanets().getPlanet("Ireland"));
        assertEquals(homePlanet, engine.getPlanets().getPlanet("SS1-A"));

        // Renaming the system directly with changeNameTo leaves its planets' names alone, so
        // Best-A finds nothing while SS3-A still works.
        thirdSystem.changeNameTo("Best");

        assertEquals(thirdSystem, engine.getStellarObjects().getStellarObject(
                "Best"));
        assertEquals(thirdSystem, engine.getStellarObjects().getStellarObject(
                "SS3"));

        assertEquals(firstPlanet, engine.getPlanets().getPlanet("SS3-A"));
        assertEquals(null, engine.getPlanets().getPlanet("Best-A"));

        // A coloniser craft for the player, placed in SS3's orbit, colonises SS3-A. The colony
        // list and the player's planets then hold the home planet first and the new colony second.
        Craft craft2 = CraftFactory.getCraftInstance(
                coloniserDesign, player, player, thirdSystem
                        .getOrbit(), false, false);

        firstPlanet.colonise(craft2);

        assertEquals(2, engine.getPlanets().getColonies().length);
        assertEquals(homePlanet, engine.getPlanets().getColonies()[0]);
        assertEquals(firstPlanet, engine.getPlanets().getColonies()[1]);
        
        assertEquals(2, engine.getPlanets().getColonies().length);
        
        assertEquals(homePlanet, player.getPlanets()[0]);
        assertEquals(firstPlanet, player.getPlanets()[1]);

        // RenameCmd, unlike changeNameTo, also makes the system's planets reachable under names
        // built from the new name, so Better-A finds SS3-A. All three system names, Better, Best
        // and SS3, still resolve.
        new RenameCmd(thirdSystem, "Better", player)
                .run();

        assertEquals(thirdSystem, engine.getStellarObjects().getStellarObject("Better"));
        assertEquals(thirdSystem, engine.getStellarObjects().getStellarObject("Best"));
        assertEquals(thirdSystem, engine.getStellarObjects().getStellarObject("SS3"));

        assertEquals(firstPlanet, engine.getPlanets().getPlanet("SS3-A"));
        assertEquals(firstPlanet, engine.getPlanets().getPlanet("Better-A"));

    }

    public void testChangeName2() throws Exception{
        Logger
        .logDebug("*******************************  GalaxyTest.testChangeName2() *************************");
        createWorld(null);

        MotEngine engine = MotEngine.getInstance();
 
        // Renaming SS1 through the command makes Start-A find the home planet, while SS1 and SS1-A
        // remain valid lookups.
        new RenameCmd(firstSystem,"Start",player).run();

        assertEquals(firstSystem, engine.getStellarObjects().getStellarObject("Start"));
        assertEquals(firstSystem, engine.getStellarObjects().getStellarObject("SS1"));

        assertEquals(homePlanet, engine.getPlanets().getPlanet("SS1-A"));
        assertEquals(homePlanet, engine.getPlanets().getPlanet("Start-A"));

        // An empty name is refused and the system keeps its name.
        try {
            new RenameCmd(firstSystem, "", player).run();
            fail("Empty name accepted");
        } catch (ValidationError e) {
            assertEquals(L.cannotNameEmpty, e.getMessage());
        }
        // The refused rename must leave the name from the earlier rename in place.
        assertEquals("Start", firstSystem.getName());

    }

    public void testNebula() throws Exception{
        Logger
        .logDebug("*******************************  GalaxyTest.testNebula() *************************");
        createWorld(null);

        StellarObjects stellarObjects = MotEngine.getInstance().getStellarObjects();
        // Expects the galaxy size after setup to be 500 by 500 and the nebula graphics to be 800
        // by 800.
        assertSameSize(new Size(500, 500),
                stellarObjects.getGalaxyDetails().getSize());

        assertSameSize(new Size(800, 800),
                Nebula._getNedulaGraphics().getSize());
        // ********** TEST NEBULAE ********************

        Nebula nebula = MotFactory.createNebula(new Location(140, 100), 25);

        // The first nebula created is expected under the name Nebula1 and to be the only one. Its
        // location (140,100) is 10 units from SS3, 40 from SS1 and about 51 from SS2, and only SS3
        // is expected to report being in a nebula.
        assertEquals(nebula, stellarObjects.getNebula("Nebula1"));
        assertEquals(1, stellarObjects.getNebulae().length);
        assertEquals(nebula, stellarObjects.getNebulae()[0]);

        assertEquals(false, firstSystem.isInNebula());
        assertEquals(false, secondSystem.isInNebula());
        assertEquals(true, thirdSystem.isInNebula());

    }

    /**
     * Stellar object graphics written and read back keep their stages and rotate-about point.
     */
    public void testStellarObjectGraphicsXmlReadsBack() throws Exception {
        StellarObjectGraphics graphics = new StellarObjectGraphics();
        graphics.setName("Yellow");
        graphics.setStages("1,2");
        graphics.setRotateAbout(new Location(3, 4));
        // The writer gets null for both constructor arguments. The document it builds is parsed
        // straight back, and the cast requires the parse to yield a StellarObjectGraphics.
        XMLWriter writer = new XMLWriter(null, null);
        graphics.toXML(writer);
        StellarObjectGraphics read = (StellarObjectGraphics) XMLDocumentHandler.parse(writer.getDocument());
        assertEquals("1,2", read.getStages());
        // Compares the rotate-about point read back with (3,4) through Location.equals(int, int).
        // The name set above is not among the checked values.
        assertTrue(read.getRotateAbout().equals(3, 4));
    }

    public void testBlackHole() throws Exception
    {
        Logger
        .logDebug("*******************************  GalaxyTest.testBlackHole() *************************");
        createWorld(null);

        MotEngine engine = MotEngine.getInstance();
        engine.getStellarObjectsNotNull().getGalaxyDetails();

        engine = MotEngine.getInstance();

        assertEquals(3, engine.getStellarObjects().getQty());
        assertEquals(3, engine.getStellarObjects().getStellarObjects().length);
        assertEquals(firstSystem, engine.getStellarObjects()
                .getStellarObjects()[0]);
        assertEquals(secondSystem, engine.getStellarObjects()
                .getStellarObjects()[1]);
        assertEquals(thirdSystem, engine.getStellarObjects()
                .getStellarObjects()[2]);

        assertEquals(3, engine.getStellarObjects().getSolarSystems().length);

        assertEquals(firstSystem, engine.getStellarObjects()
                .getSolarSystems()[0]);
        assertEquals(secondSystem, engine.getStellarObjects()
                .getSolarSystems()[1]);
        assertEquals(thirdSystem, engine.getStellarObjects()
                .getSolarSystems()[2]);

        // A black hole at (100,150) is appended as the fourth stellar object. It is not a solar
        // system, so the solar-system list stays at three and only getBlackHoles lists it.
        BlackHole hole = BlackHoleFactory.createBlackHole(new Location(100,
                150));

        assertEquals(4, engine.getStellarObjects().getQty());
        assertEquals(4, engine.getStellarObjects().getStellarObjects().length);
        assertEquals(firstSystem, engine.getStellarObjects()
                .getStellarObjects()[0]);
        assertEquals(secondSystem, engine.getStellarObjects()
                .getStellarObjects()[1]);
        assertEquals(thirdSystem, engine.getStellarObjects()
                .getStellarObjects()[2]);
        assertEquals(hole, engine.getStellarObjects().getStellarObjects()[3]);

        assertEquals(3, engine.getStellarObjects().getSolarSystems().length);
        assertEquals(firstSystem, engine.getStellarObjects()
                .getSolarSystems()[0]);
        assertEquals(secondSystem, engine.getStellarObjects()
                .getSolarSystems()[1]);
        assertEquals(thirdSystem, engine.getStellarObjects()
                .getSolarSystems()[2]);
        
        assertEquals(1, engine.getStellarObjects().getBlackHoles().length);
        assertEquals(hole, engine.getStellarObjects().getBlackHoles()[0]);

    }
    
    public void testNoIncumbents() throws Exception{
        Logger
        .logDebug("*******************************  GalaxyTest.testNoIncumbents() *************************");
        createWorld(null);
        
        MotEngine engine = MotEngine.getInstance();
        
        StellarObjects stellarObjects = engine.getStellarObjects();
        
        // The galaxy is enlarged to 900 by 900 before a black hole is placed at (600,600), beyond
        // the 500 by 500 size that testNebula expects after setup.
        engine.getStellarObjects().getGalaxyDetails().setSize(new Size(900,900));
        
        BlackHole hole = new BlackHole("BlackHole1",600,600,0.1f,false);
        engine.getStellarObjects().setBlackHole(hole);
        
        // The path runs 25 units along y = 100 from (100,100) to (125,100), far from the first
        // black hole.
        Location end = new Location(125,100);
        Location start = new Location(100,100);
        
        Nebula nebula = new Nebula ("Nebula1",100,100,101);
        
        engine.getStellarObjects().setNebula(nebula);
        
        // With the nebula placed at the start point and the only black hole at (600,600), the call
        // must return null.
        this.assertNull(stellarObjects.getGalacticIncumbentsBetween(start,end));

        // A second black hole at (115,100) sits on the path, 15 units from the start. The result
        // of the call below is not asserted, so this part only requires it to return without an
        // exception.
        hole = new BlackHole("BlackHole2",115,100,0.1f,false);
        engine.getStellarObjects().setBlackHole(hole);

        stellarObjects.getGalacticIncumbentsBetween(start,end);
        
    } 

    /**
     * Empty override, so TestBase's tearDown is not called after these tests.
     */
    @Override
    protected void tearDown()
    {

    }

    /**
     * Runs this suite alone with the text runner after clearing the log.
     */
    public static void main(String args[]) {
        Logger.clearContents();
        TestRunner.run(suite());
    }

}
