/*
 * Runs game setup through MotFactory and the player and planet classes, then checks the engine
 * state it leaves behind. Each test starts from a new MotEngine made in setUp, and most of them
 * call setupConfigs from the base class before they build players. Randomness is steered by
 * queuing values in Utils before a factory call, so the order of the set calls has to match the
 * order of the draws that call makes. The full-game tests go through MotFactory.create and read
 * back planets, players, relations and bonuses. The later tests build a small map by hand and run
 * one factory step at a time: monsters, independents, ancients, resources, nebulae or prizes.
 */
package mot.test;

import java.util.ArrayList;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.ImmunityGravity;
import mot.common.bean.ImmunityPsi;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.factory.GraphicsFactory;
import mot.common.resources.ResourceCloakPalm;
import mot.common.resources.ResourceTritanOre;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Crafts;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.Planets;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.StellarObjects;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerCharacter;
import mot.engine.players.UserPlayer;
import mot.engine.prizes.BoraliumPrize;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.RelicPrize;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.setup.IndependentPlayerFactory;
import mot.engine.setup.MotFactory;

/**
 * JUnit 3 test case. TestBase supplies the helpers and shared fields used here: setupConfigs,
 * newPlayer, newPlanetAndSS, newSolarSystem, newPlanet, assertLocationCoords, assertInRange, the
 * colour fields, and the component fields that the craft designs are built from.
 */
public class SetupTest extends TestBase {

    /**
     * Builds the suite by reflection over the public test methods, which is how JUnit 3 finds
     * them. The logger is emptied and set with setInMemory(false) first, so a run of the whole
     * suite starts from an empty log.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(SetupTest.class);
    }

    /**
     * JUnit 3 needs this name constructor, because TestSuite makes one instance per test method
     * and names it after that method.
     */
    public SetupTest(String testName) {
        super(testName);
    }


    /**
     * Runs before each test. newInstance gives the test a new engine, so planets, crafts and
     * players made by one test do not carry into the next. The int, probability and double queues
     * in Utils are emptied so that values a previous test queued but never used cannot feed this
     * test's draws.
     */
    @Override
    protected void setUp() {
        MotEngine.newInstance();
        Utils.clearNextRandomInt();
        Utils.clearNextRandomProbability();
        Utils.clearNextRandomDouble();
    }

    //
    // called when finished
    //
    @Override
    protected void tearDown()
    throws Exception {
        // The base tear-down runs first and the log is flushed after it, so anything the base
        // class logs during tear-down is written as well.
        super.tearDown();
        Logger.flushLog();
    }


    /**
     * Builds a normal game at difficulty 1.0 with a Humans user player and two computer players,
     * Bears and Ghosts. It then checks the map, the order of players and the Humans race settings:
     * charisma, relation, alignment, resourcefulness, immunities, special weapons, psi shields and
     * the chance to discover salvaged tech.
     */
    public void testLevel1()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testLevel1() *************************");
        setupConfigs();
        
        NewGameUserPlayerData[] userPlayers = new NewGameUserPlayerData[1];
        userPlayers[0] = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"), firstPlayerColor, null);
        
        // The queue is filled after the user player data has been built, so it feeds only the
        // draws made from here on, chiefly those inside MotFactory.create.
        Utils.clearAndSetNextRandomInt(0);  // always pick the first random option
        
        NewGameDataComputerPlayerDetails[] computerPlayers = new NewGameDataComputerPlayerDetails[2];
        computerPlayers[0] = new NewGameDataComputerPlayerDetails("Bears", 1.0d);
        computerPlayers[1] = new NewGameDataComputerPlayerDetails("Ghosts", 1.0d);
        
        // Passing 9 here goes with the 10 planets asserted below, so the int argument and the
        // planet count are not the same number. The 1d matches the difficulty given to each
        // computer player.
        MotEngine engine = MotFactory.create(false, false, 1d, computerPlayers, 9, 0, new Size(500, 500), userPlayers, false);
        
        Planet[] planets = engine.getPlanets().getPlanets();
        Player[] players = engine.getPlayers().getPlayers();
        // Players come back with the user player first and the computer players after it in array
        // order. The index lookups and the instanceof checks below depend on that order.
        Player humanPlayer = engine.getPlayers().getPlayers()[0];
        Player player1 = engine.getPlayers().getPlayers()[1];
        Player player2 = engine.getPlayers().getPlayers()[2];
        
        assertEquals("Has correct quantity of planets",  10, planets.length);
        assertEquals("Has correct quantity of players",  3, players.length);
        assertTrue(humanPlayer instanceof UserPlayer);
        assertTrue(player1 instanceof ComputerPlayer);
        assertTrue(player2 instanceof ComputerPlayer);
        
        assertEquals("Home planet belongs to human player", "Humans", humanPlayer.getName());
        // planets[0] is taken as the human's home world: size 100, terraforming 1.0, population 40
        // and 10 factories. The tutorial, Birds and Bears tests expect the same starting values.
        assertEquals("Home planet is correct size", 100, planets[0].getSize());
        assertEquals("Home planet is correct terraform", 1.0d, planets[0].getTeraforming(), 0.01d);
        assertEquals("Home planet is correct population", 40.0d, planets[0].getPopulation(), 0.01d);
        assertEquals("Home planet is correct qty factories", 10.d, planets[0].getQtyFactories(), 0.01d);
        
        // The Humans player starts with charisma 20 and the Bears player with 0. The relation
        // check below adds only the computer player's charisma, not the human's.
        int humanRelationMod = humanPlayer.getPlayerCharacter().getCharisma();
        int player1RelationMod = player1.getPlayerCharacter().getCharisma();
        assertEquals("Player has correct charisma",  20, humanRelationMod);
        assertEquals("Player has correct charisma",  0, player1RelationMod);
        // The expected relation is 7*10 plus player1's charisma. With charisma 0 that is 70, and
        // the delta of 5 accepts any value from 65 to 75.
        assertEquals("Human Player has correct relation", 7*10+player1RelationMod, engine.getRelations().getRelation(humanPlayer, player1), 5.0d);
        assertEquals("Human Player has alignment",  null, humanPlayer.getAlignment());
        assertEquals("Human Player is resourceful",  true, humanPlayer.isResourceful());
        assertEquals("Human Player has no immuity",  null, humanPlayer.getPlayerCharacter().getImmunities());
        // The relation between the two computer players is only bounded at 50 or less, not matched
        // to a value.
        assertTrue("Other Player has correct relation",  engine.getRelations().getRelation(player1, player2) <= 50);
        // The weapons are read by index, so these checks also fix their order: Girator, Transport,
        // ShieldDrain, Immobiliser, Psi. testPlayerDaults finds the same list in the general
        // defaults.
        assertEquals("player1 is correct",  "Girator", humanPlayer.getPlayerCharacter().getCraftsSpecialWeapons()[0]);
        assertEquals("player1 is correct",  "Transport", humanPlayer.getPlayerCharacter().getCraftsSpecialWeapons()[1]);
        assertEquals("player1 is correct",  "ShieldDrain", humanPlayer.getPlayerCharacter().getCraftsSpecialWeapons()[2]);
        assertEquals("player1 is correct",  "Immobiliser", humanPlayer.getPlayerCharacter().getCraftsSpecialWeapons()[3]);
        assertEquals("player1 is correct",  "Psi", humanPlayer.getPlayerCharacter().getCraftsSpecialWeapons()[4]);
        assertEquals("player1 is correct",  true, humanPlayer.getPlayerCharacter().getCraftsWantPsiShields());
        // The general default checked in testPlayerDaults is 0.5, so this 1.0 is what the
        // resourceful Humans player adds.
        assertEquals("Resourceful players always discover techs",  1.0d, humanPlayer.getPlayerCharacter().getChanceToDiscoverSalvagedTech() );
    }


    /**
     * Builds a tutorial game, with the first flag true, at difficulty 0.75 against one Bears
     * player. It checks the fixed layout: a Home system with two planets, an unowned First system,
     * an empty ExploreMe system, and a Guarded system with a monster in orbit, each at set
     * coordinates.
     */
    public void testLevelEasyWithTutorial()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testLevelEasyWithTutorial() *************************");
        setupConfigs();
        
        NewGameUserPlayerData[] userPlayers = new NewGameUserPlayerData[1];
        userPlayers[0] = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"), firstPlayerColor, null);
        
        Utils.clearAndSetNextRandomInt(0);  // always pick the first random option
        
        NewGameDataComputerPlayerDetails[] computerPlayers = new NewGameDataComputerPlayerDetails[1];
        computerPlayers[0] = new NewGameDataComputerPlayerDetails("Bears", 0.75d);
        
        // Difficulty 0.75 is given both to the computer player details and to create. Passing 15
        // here goes with 19 planets asserted below.
        MotEngine engine = MotFactory.create(true, false, 0.75d, computerPlayers, 15, 0, new Size(500, 500), userPlayers, false);
        
        // Systems and planets are read by index. ss[0] to ss[3] are Home, First, ExploreMe and
        // Guarded. planets[0] to planets[4] are Home-A, Home-B, First-A, Guarded-A and Guarded-B,
        // because ExploreMe adds no planet.
        SolarSystem[] ss = engine.getStellarObjects().getSolarSystems();
        Planet[] planets = engine.getPlanets().getPlanets();
        Player[] players = engine.getPlayers().getPlayers();
        Player humanPlayer = engine.getPlayers().getPlayers()[0];
        Player player1 = engine.getPlayers().getPlayers()[1];
        Crafts crafts = engine.getCrafts();
        
        assertEquals("Has correct quantity of planets",  19, planets.length);
        assertEquals("Has correct quantity of players",  2, players.length);
        assertTrue(humanPlayer instanceof UserPlayer);
        assertTrue(player1 instanceof ComputerPlayer);
        
        assertEquals("Home planet belongs to human player", "Humans", humanPlayer.getName());
        assertEquals("Home planet belongs to human player", "Humans", ss[0].getOwners()[0].getName());
        assertEquals("Home Solar System exists", "Home", ss[0].getName());
        assertEquals("Home Solar System  has planets", 2, ss[0].getQtyPlanets());
        // Home sits at 150,150, First at 150,75, ExploreMe at 75,150 and Guarded at 240,150. The
        // tests check the full layout by these coordinates.
        assertLocationCoords(150, 150, ss[0].getLocation());
        
        assertEquals("Home planet is correct size", "Home-A", planets[0].getName());
        assertEquals("Home planet is in home SS", ss[0], planets[0].getSolarSystem());
        assertEquals("Home planet is correct size", 100, planets[0].getSize());
        assertEquals("Home planet is correct terraform", 1.0d, planets[0].getTeraforming(), 0.01d);
        assertEquals("Home planet is correct population", 40.0d, planets[0].getPopulation(), 0.01d);
        assertEquals("Home planet is correct qty factories", 10.d, planets[0].getQtyFactories(), 0.01d);
        
        
        // Home-B is the empty bonus world next to the home planet: size 100, terraforming 0.9, no
        // population, and a production bonus of 2.
        assertEquals("Bonus planet is correct size", "Home-B", planets[1].getName());
        assertEquals("Bonus planet is in home SS", ss[0], planets[1].getSolarSystem());
        assertEquals("Bonus planet is correct size", 100, planets[1].getSize());
        assertEquals("Bonus planet is correct terraform", 0.9d, planets[1].getTeraforming(), 0.01d);
        assertEquals("Bonus planet is correct population", 0.0d, planets[1].getPopulation(), 0.01d);
        assertEquals("Bonus planet is correct qty factories", 2.d, planets[1].getProductionBonus(), 0.01d);
        
        
        // An unowned system is expected to report null from getOwners, not an empty array.
        // ExploreMe and Guarded are checked the same way.
        assertEquals("First Colony belongs to nobody", null, ss[1].getOwners());
        assertEquals("First Colony System exists", "First", ss[1].getName());
        assertEquals("First Colony has planets", 1, ss[1].getQtyPlanets());
        assertLocationCoords(150, 75, ss[1].getLocation());
        assertEquals("First Colony is exists", "First-A", planets[2].getName());
        assertEquals("First Colony is correct size", 100, planets[2].getSize());
        assertEquals("First Colony is correct terraform", 1.0d, planets[2].getTeraforming(), 0.01d);
        assertEquals("First Colony is correct population", 0.0d, planets[2].getPopulation(), 0.01d);
        assertEquals("First Colony is correct qty factories", 0.d, planets[2].getProductionBonus(), 0.01d);
        // First-A differs from the home world only in having no population and a reproduction
        // bonus of 1 instead of a production bonus.
        assertEquals("First Colony is correct qty factories", 1.d, planets[2].getReproductionBonus(), 0.01d);
        
        
        // ExploreMe is a system with no planets, which is why Guarded's planets follow First-A at
        // index 3.
        assertEquals("Explore Solar System belongs to nobody", null, ss[2].getOwners());
        assertEquals("Explore Solar System System exists", "ExploreMe", ss[2].getName());
        assertEquals("Explore Solar System has no planets", 0, ss[2].getQtyPlanets());
        assertLocationCoords(75, 150, ss[2].getLocation());
        
        
        assertEquals("Guarded Solar System belongs to nobody", null, ss[3].getOwners());
        assertEquals("Guarded Solar System System exists", "Guarded", ss[3].getName());
        assertEquals("Guarded Solar System has 2 or more planets", true, ss[3].getQtyPlanets() >= 2);
        assertLocationCoords(240, 150, ss[3].getLocation());
        
        // crafts.getAt takes the Guarded system and its first craft must belong to the player
        // named Monster. If no craft orbits there, indexing the array throws instead of failing
        // the assertion.
        assertEquals("Guarded Solar System has a monster in Orbit", "Monster", crafts.getAt(ss[3])[0].getOwner().getName());
        
        assertEquals("Guarded Planet 1 is correct", "Guarded-A", planets[3].getName());
        assertEquals("Guarded Planet 1 is correct SS", ss[3], planets[3].getSolarSystem());
        // Guarded-A is larger than the standard 100, at 110, and has a production bonus of 2.
        // Guarded-B below is 90 with terraforming 0.7 and a research bonus of 1 instead.
        assertEquals("Guarded Planet 1 is correct size", 110, planets[3].getSize());
        assertEquals("Guarded Planet 1 is correct terraform", 1.0d, planets[3].getTeraforming(), 0.01d);
        assertEquals("Guarded Planet 1 is correct population", 0.0d, planets[3].getPopulation(), 0.01d);
        assertEquals("Guarded Planet 1 is correct qty factories", 2.d, planets[3].getProductionBonus(), 0.01d);
        assertEquals("Guarded Planet 1 is correct qty factories", 0.d, planets[3].getReproductionBonus(), 0.01d);
        
        assertEquals("Guarded Planet 2 is correct", "Guarded-B", planets[4].getName());
        assertEquals("Guarded Planet 1 is correct SS", ss[3], planets[4].getSolarSystem());
        assertEquals("Guarded Planet 2 is correct size", 90, planets[4].getSize());
        assertEquals("Guarded Planet 2 is correct terraform", 0.7d, planets[4].getTeraforming(), 0.01d);
        assertEquals("Guarded Planet 2 is correct population", 0.0d, planets[4].getPopulation(), 0.01d);
        assertEquals("Guarded Planet 2 is correct qty factories", 0.d, planets[4].getProductionBonus(), 0.01d);
        assertEquals("Guarded Planet 2 is correct qty factories", 0.d, planets[4].getReproductionBonus(), 0.01d);
        assertEquals("Guarded Planet 2 is correct qty factories", 1.d, planets[4].getResearchBonus(), 0.01d);
        
        // The human's three bonuses are 0 even when the boolean is true, so the difficulty
        // adjustment does not reach the user player.
        assertEquals(0d, humanPlayer.getPlayerCharacter().getProductionBonus(true));
        assertEquals(0d, humanPlayer.getPlayerCharacter().getResearchBonus(true));
        assertEquals(0d, humanPlayer.getPlayerCharacter().getDevelopmentBonus(true));
        
        // With false the computer player's bonuses are 0. The true case below adds the level term.
        assertEquals(0d, player1.getPlayerCharacter().getProductionBonus(false));
        assertEquals(0d, player1.getPlayerCharacter().getResearchBonus(false));
        assertEquals(0d, player1.getPlayerCharacter().getDevelopmentBonus(false));
        
        // The level term here is difficulty minus 1: 0.75 - 1 = -0.25. testLevel2 gets 0.5 from
        // 1.5 and testLevel3WithWormHole gets 1 from 2.0.
        assertEquals(-0.25d, player1.getPlayerCharacter().getProductionBonus(true));
        assertEquals(-0.25d, player1.getPlayerCharacter().getResearchBonus(true));
        assertEquals(-0.25d, player1.getPlayerCharacter().getDevelopmentBonus(true));
        
        // planets[5] is the first planet after the tutorial systems, and it belongs to the
        // computer player.
        assertEquals(humanPlayer, planets[0].getOwner());
        assertEquals(player1, planets[5].getOwner());
    }


    /**
     * Difficulty 1.5 with Bears and Machines as computer players. It checks the order of the race
     * graphics, the human's relation with Bears, and each computer player's bonuses with and
     * without the level term.
     */
    public void testLevel2()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testLevel2() *************************");
        setupConfigs();
        
        NewGameUserPlayerData[] userPlayers = new NewGameUserPlayerData[1];
        userPlayers[0] = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"), firstPlayerColor, null);
        
        // The first three race graphics must be Humans, Bears and Machines in that order. These
        // checks read only the graphics list, not the engine.
        assertEquals("Humans", GraphicsFactory.getRaceGraphicsList().getRaceGraphicsAsArray()[0].getName());
        assertEquals("Bears", GraphicsFactory.getRaceGraphicsList().getRaceGraphicsAsArray()[1].getName());
        assertEquals("Machines", GraphicsFactory.getRaceGraphicsList().getRaceGraphicsAsArray()[2].getName());
        
        NewGameDataComputerPlayerDetails[] computerPlayers = new NewGameDataComputerPlayerDetails[2];
        computerPlayers[0] = new NewGameDataComputerPlayerDetails("Bears", 1.5d);
        computerPlayers[1] = new NewGameDataComputerPlayerDetails("Machines", 1.5d);
        
        // 1.5 goes both to each computer player and to create, and 9 again gives 10 planets.
        MotEngine engine = MotFactory.create(false, false, 1.5d, computerPlayers, 9, 0, new Size(500, 500), userPlayers, false);
        
        Planet[] planets = engine.getPlanets().getPlanets();
        Player[] players = engine.getPlayers().getPlayers();
        Player humanPlayer = engine.getPlayers().getPlayers()[0];
        Player player1 = engine.getPlayers().getPlayers()[1];
        Player player2 = engine.getPlayers().getPlayers()[2];
        
        assertEquals("Has correct quantity of planets",  10, planets.length);
        assertEquals("Has correct quantity of players",  3, players.length);
        assertTrue(humanPlayer instanceof UserPlayer);
        assertTrue(player1 instanceof ComputerPlayer);
        assertTrue(player2 instanceof ComputerPlayer);
        
        // The expected relation is 7*10 = 70 with a delta of 5. No charisma term is added here,
        // which fits the Bears charisma of 0 seen in testLevel1.
        assertEquals("Human Player has correct relation", 7*10d, engine.getRelations().getRelation(humanPlayer, player1), 5.0d);
        assertEquals("Human Player has alignment",  null, humanPlayer.getAlignment());
        
        // The Bears player has no race bonuses of its own, so each value without the level term is
        // 0.
        assertEquals("Computer players have received bonuses", 0d, player1.getPlayerCharacter().getProductionBonus(false), 0.01d);
        assertEquals("Computer players have received bonuses", 0d, player1.getPlayerCharacter().getResearchBonus(false), 0.01d);
        assertEquals("Computer players have received bonuses", 0d, player1.getPlayerCharacter().getDevelopmentBonus(false), 0.01d);
        
        // With the level term each bonus is 1.5 - 1 = 0.5.
        assertEquals("Computer players have received bonuses", 0.5d, player1.getPlayerCharacter().getProductionBonus(true), 0.01d);
        assertEquals("Computer players have received bonuses", 0.5d, player1.getPlayerCharacter().getResearchBonus(true), 0.01d);
        assertEquals("Computer players have received bonuses", 0.5d, player1.getPlayerCharacter().getDevelopmentBonus(true), 0.01d);
        
        assertEquals("Computer players have received bonuses", false, player1.getPlayerCharacter().isIsolationist());
        
        assertEquals("Computer players have received bonuses", 0d, player2.getPlayerCharacter().getProductionBonus(false), 0.01d);
        assertEquals("Computer players have received bonuses", 0d, player2.getPlayerCharacter().getResearchBonus(false), 0.01d);
        // Machines differ from Bears: their development bonus is 0.25 even without the level term,
        // and they are isolationist. Their development bonus with the level term is not checked.
        assertEquals("Computer players have received bonuses", 0.25d, player2.getPlayerCharacter().getDevelopmentBonus(false), 0.01d);

        assertEquals("Computer players have received bonuses", 0.5d, player2.getPlayerCharacter().getProductionBonus(true), 0.01d);
        assertEquals("Computer players have received bonuses", 0.5d, player2.getPlayerCharacter().getResearchBonus(true), 0.01d);
        
        assertEquals("Computer players have received bonuses", true, player2.getPlayerCharacter().isIsolationist());

    }


    /**
     * Second flag true and difficulty 2.0, with the user playing Ghosts against Bears. It checks
     * the relation, computer bonuses of 2.0 - 1 = 1, and the first two black holes that setup
     * makes.
     */
    public void testLevel3WithWormHole()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testLevel3WithWormHole() *************************");
        setupConfigs();
        
        NewGameUserPlayerData[] userPlayers = new NewGameUserPlayerData[1];
        userPlayers[0] = new NewGameUserPlayerData("Ghosts", OptionsFactory.getSetupOptions("Ghosts"), thirdPlayerColor, null);
        
        NewGameDataComputerPlayerDetails[] computerPlayers = new NewGameDataComputerPlayerDetails[1];
        computerPlayers[0] = new NewGameDataComputerPlayerDetails("Bears", 2.0d);
        
        // Passing 8 here goes with 8 planets asserted below.
        MotEngine engine = MotFactory.create(false, true, 2.0d, computerPlayers, 8, 0, new Size(500, 500), userPlayers, false);
        
        Planet[] planets = engine.getPlanets().getPlanets();
        Player[] players = engine.getPlayers().getPlayers();
        Player humanPlayer = engine.getPlayers().getPlayers()[0];
        Player player1 = engine.getPlayers().getPlayers()[1];
        
        assertEquals("Has correct quantity of planets",  8, planets.length);
        assertEquals("Has correct quantity of players",  2, players.length);
        assertTrue(humanPlayer instanceof UserPlayer);
        assertTrue(player1 instanceof ComputerPlayer);
        
        // Ghosts against Bears starts at 3*10 = 30, and the delta of 5 accepts 25 to 35.
        assertEquals("Human Player has correct relation", 3*10d, engine.getRelations().getRelation(humanPlayer, player1), 5.0d);
        assertEquals("Human Player has alignment",  null, humanPlayer.getAlignment());
        
        assertEquals("Computer players have received bonuses", 0d, player1.getPlayerCharacter().getProductionBonus(false), 0.01d);
        assertEquals("Computer players have received bonuses", 0d, player1.getPlayerCharacter().getResearchBonus(false), 0.01d);
        assertEquals("Computer players have received bonuses", 0d, player1.getPlayerCharacter().getDevelopmentBonus(false), 0.01d);
        
        assertEquals("Computer players have received bonuses", 1d, player1.getPlayerCharacter().getProductionBonus(true), 0.01d);
        assertEquals("Computer players have received bonuses", 1d, player1.getPlayerCharacter().getResearchBonus(true), 0.01d);
        assertEquals("Computer players have received bonuses", 1d, player1.getPlayerCharacter().getDevelopmentBonus(true), 0.01d);
        
        
        // The holes are read through the static MotEngine.instance, not through the engine
        // returned above. For these checks to hold, the engine create returned has to be that
        // instance.
        BlackHole hole1 = MotEngine.instance.getStellarObjects().getBlackHoles()[0];
        BlackHole hole2 = MotEngine.instance.getStellarObjects().getBlackHoles()[1];
        
        // The first hole gives a research bonus of 0.1 and no space jump. The second gives no
        // research bonus but allows space jumps. These checks have no tolerance, so the values
        // must match exactly.
        assertEquals(0.1f, hole1.getResearchBonus());
        assertEquals(false, hole1.isSpaceJumpAbility());
        assertEquals(0.f, hole2.getResearchBonus());
        assertEquals(true, hole2.isSpaceJumpAbility());
    }


    /**
     * The user plays Birds against a Humans computer player at difficulty 1.0. It checks the
     * standard home world and the Birds race: relation, not resourceful, psi immunity, battle
     * speed and turning bonuses, speed bonus and eloquence bonus.
     */
    public void testBirds()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testBirds() *************************");
        setupConfigs();
        
        NewGameUserPlayerData[] userPlayers = new NewGameUserPlayerData[1];
        userPlayers[0] = new NewGameUserPlayerData("Birds", OptionsFactory.getSetupOptions("Birds"), firstPlayerColor, null);
        
        NewGameDataComputerPlayerDetails[] computerPlayers = new NewGameDataComputerPlayerDetails[1];
        computerPlayers[0] = new NewGameDataComputerPlayerDetails("Humans", 1.0d);
        
        // Passing 5 here goes with 6 planets asserted below.
        MotEngine engine = MotFactory.create(false, false, 1.0d, computerPlayers, 5, 0, new Size(500, 500), userPlayers, false);
        
        Planet[] planets = engine.getPlanets().getPlanets();
        Player[] players = engine.getPlayers().getPlayers();
        Player humanPlayer = engine.getPlayers().getPlayers()[0];
        Player player1 = engine.getPlayers().getPlayers()[1];
        
        assertEquals("Has correct quantity of planets",  6, planets.length);
        assertEquals("Has correct quantity of players",  2, players.length);
        assertTrue(humanPlayer instanceof UserPlayer);
        assertTrue(player1 instanceof ComputerPlayer);
        
        assertEquals("Home planet belongs to human player", "Birds", humanPlayer.getName());
        assertEquals("Home planet is correct size", 100, planets[0].getSize());
        assertEquals("Home planet is correct terraform", 1.0d, planets[0].getTeraforming(), 0.01d);
        assertEquals("Home planet is correct population", 40.0d, planets[0].getPopulation(), 0.01d);
        assertEquals("Home planet is correct qty factories", 10.d, planets[0].getQtyFactories(), 0.01d);
        
        // The relation is 5*10 plus the computer player's charisma. If the Humans computer player
        // has the charisma of 20 seen for the Humans user in testLevel1, this comes to 70,
        // accepted from 65 to 75.
        assertEquals("Player has correct relation", 5*10+player1.getPlayerCharacter().getCharisma(), engine.getRelations().getRelation(humanPlayer, player1), 5.0d);
        assertEquals("Player has alignment",  null, humanPlayer.getAlignment());
        assertEquals("Player is resourceful",  false, humanPlayer.isResourceful());
        // Only the first immunity is checked, and its class must be exactly ImmunityPsi.
        assertEquals("Player has immuity",  ImmunityPsi.class, humanPlayer.getPlayerCharacter().getImmunities()[0].getClass());
        assertEquals("Player has bonuses",  0.25d, humanPlayer.getOriginBattleSpeedBonus(), 0d);
        assertEquals("Player has bonuses",  0.25d, humanPlayer.getOriginBattleTurningBonus(), 0d);
        assertEquals("Player has bonuses",  0.5d, humanPlayer.getOriginSpeedBonus(), 0d);
        assertEquals("Player has bonuses",  0.1d, humanPlayer.getPlayerCharacter().getEloquenceBonus(), 0d);
        
    }


    /**
     * The user plays Bears against a Ghosts computer player at difficulty 1.0. It checks the
     * standard home world and the Bears race: gravity immunity, and the max damage, factory per
     * population and assault bonuses.
     */
    public void testBears()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testBears() *************************");
        setupConfigs();
        
        NewGameUserPlayerData[] userPlayers = new NewGameUserPlayerData[1];
        userPlayers[0] = new NewGameUserPlayerData("Bears", OptionsFactory.getSetupOptions("Bears"), firstPlayerColor, null);
        
        NewGameDataComputerPlayerDetails[] computerPlayers = new NewGameDataComputerPlayerDetails[1];
        computerPlayers[0] = new NewGameDataComputerPlayerDetails("Ghosts", 1.0d);
        
        // Passing 14 here goes with 15 planets asserted below.
        MotEngine engine = MotFactory.create(false, false, 1d, computerPlayers, 14, 0, new Size(500, 500), userPlayers, false);
        
        Planet[] planets = engine.getPlanets().getPlanets();
        Player[] players = engine.getPlayers().getPlayers();
        Player humanPlayer = engine.getPlayers().getPlayers()[0];
        Player player1 = engine.getPlayers().getPlayers()[1];
        
        assertEquals("Has correct quantity of planets",  15, planets.length);
        assertEquals("Has correct quantity of players",  2, players.length);
        assertTrue(humanPlayer instanceof UserPlayer);
        assertTrue(player1 instanceof ComputerPlayer);
        
        assertEquals("Home planet belongs to human player", "Bears", humanPlayer.getName());
        assertEquals("Home planet is correct size", 100, planets[0].getSize());
        assertEquals("Home planet is correct terraform", 1.0d, planets[0].getTeraforming(), 0.01d);
        assertEquals("Home planet is correct population", 40.0d, planets[0].getPopulation(), 0.01d);
        assertEquals("Home planet is correct qty factories", 10.d, planets[0].getQtyFactories(), 0.01d);
        
        assertEquals("Player is resourceful",  false, humanPlayer.isResourceful());
        // As with Birds, only the first immunity is checked, and its class must be exactly
        // ImmunityGravity.
        assertEquals("Player has immuity",  ImmunityGravity.class, humanPlayer.getPlayerCharacter().getImmunities()[0].getClass());
        assertEquals("Player has bonuses",  0.25d, humanPlayer.getOriginMaxDamageBonus(), 0d);
        assertEquals("Player has bonuses",  0.25d, humanPlayer.getFactoryPerPopulationBonus(), 0d);
        assertEquals("Player has bonuses",  1d, humanPlayer.getAssaultBonus(), 0d);
    }

    /**
     * Builds a PlayerCharacter straight from the general options, with no engine factory and no
     * setupConfigs. It checks the diplomacy, fleet, spy and craft defaults that a race has when
     * nothing overrides them.
     */
    public void testPlayerDaults()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testPlayerDaults() *************************");
        
        SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
        // The general options fill both option arguments here, while the later tests pass null as
        // the second argument.
        RaceOptions options = new RaceOptions("Test", generalOptions, generalOptions);
        
        // The character is built outside any game, so the values below come only from the options
        // and this call's arguments.
        PlayerCharacter character = new PlayerCharacter("Test", options, 1d, null);
        
        assertEquals(40, character.getMaxTimeBetweenFleets());
        assertEquals(3, character.getQtyCraftPerPlanetToDeclareWar());
        assertEquals(0d, character.getDemandProbability());
        assertEquals(0d, character.getBlockadeOrAttackProbability());
        assertEquals(0.25d, character.getAcceptPeaceProbability());
        assertEquals(0.5d, character.getAcceptAlianceProbabilityWhenLike());
        assertEquals(0.25d, character.getAcceptAlianceProbabilityWhenFond());
        assertEquals(0.5d, character.getAcceptSwapTechProbabilityWhenNeutral());
        assertEquals(0.1d, character.getAcceptSwapTechProbabilityWhenDislike());
        assertEquals(0.5d, character.getSpyDefendPercent());

        // Comp.toString joins the weapon names with commas, so this one string check fixes both
        // the contents and the order of the list.
        assertEquals("Girator,Transport,ShieldDrain,Immobiliser,Psi",
                Comp.toString(character.getCraftsSpecialWeapons(), ","));
        assertEquals(true, character.getCraftsWantPsiShields());
        // 0.5 is the default. The resourceful Humans in testLevel1 get 1.0.
        assertEquals(0.5d, character.getChanceToDiscoverSalvagedTech());
    }

    /**
     * Two user players and no computer players on a 1000 by 1000 galaxy with 100 planets. It
     * checks that the alignment names and colours carry through to the players, and that each
     * planet's system keeps its distance from other stellar objects and from the edges.
     */
    public void testPlayerAlignmentAndGalaxySize()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testPlayerAlignmentAndGalaxySize() *************************");
        setupConfigs();
        
        // create alignment designs
        NewGameUserPlayerData[] userPlayers = new NewGameUserPlayerData[2];
        // The last argument is the alignment name. testLevel1 passes null there and then reads
        // back a null alignment.
        userPlayers[0] = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"), thirdPlayerColor, "WaterMan");
        userPlayers[1] = new NewGameUserPlayerData("Bears", OptionsFactory.getSetupOptions("Bears"), secondPlayerColor, "AirMan");
        
        // A design named large_ plus each alignment is added to the CraftDesigns instance before
        // create runs. Both designs use the same components.
        CraftDesigns cds = CraftDesigns.getInstance();
        cds.addOrUpdate(new CraftDesign("large_WaterMan",
                this.flyer60, this.fusion40Engine,
                this.fusionBeam4, this.fusionBeam4, this.fusionBeam4, this.fusionBeam4,
                this.electronic40Computer, this.energy20Shield
                ));
        cds.addOrUpdate(new CraftDesign("large_AirMan",
                this.flyer60, this.fusion40Engine,
                this.fusionBeam4, this.fusionBeam4, this.fusionBeam4, this.fusionBeam4,
                this.electronic40Computer, this.energy20Shield
                ));
        
        // null stands for the computer player list, so the game holds only the two user players.
        // Passing 100 goes with the 100 planets asserted below.
        MotEngine engine = MotFactory.create(false, false, 2d, null, 100, 0, new Size(1000, 1000), userPlayers, false);
        
        
        Player[] players = engine.getPlayers().getPlayers();
        Planet[] planets = engine.getPlanets().getPlanets();
        StellarObjects stellarObjs = engine.getStellarObjects();
        
        assertEquals("Has correct quantity of players",  2, players.length);
        assertEquals("Player has correct allignment",  "WaterMan", players[0].getAlignment());
        assertEquals("Player has correct allignment",  "AirMan", players[1].getAlignment());
        assertEquals("Player has correct colour",  thirdPlayerColor, players[0].getColor());
        assertEquals("Player has correct colour",  secondPlayerColor, players[1].getColor());
        
        assertEquals("Galaxy is the correct size",  100, planets.length);
        // The stellar object count may fall anywhere from 80 to 100, while the planet count must
        // be exactly 100.
        assertInRange("Galaxy is the correct size", 80, 100, stellarObjs.getQty());
        assertEquals("Galaxy is the correct size",  1000, stellarObjs.getSize().getX());
        assertEquals("Galaxy is the correct size",  1000, stellarObjs.getSize().getY());
        // The loop runs once per planet, so a system that holds several planets is checked once
        // for each of them.
        for (int i = 0; i < planets.length; i++) {
            Location loc = planets[i].getSolarSystem().getLocation();
            // Fails when any other stellar object is less than 40 away from a planet's system
            // (getClosestStellarObject would find the system itself). The message text describes
            // the condition as "not too close".
            StellarObject[] others = stellarObjs.getStellarObjects();
            for (int j = 0; j < others.length; j++)
                if (others[j] != planets[i].getSolarSystem() && loc.getDistanceTo(others[j].getLocation()) < 40)
                    fail("Stellar objects are not too close ");
            // On a galaxy 1000 wide, a margin of 25 leaves 25 to 975 on each axis. The message
            // includes the location and the planet index so a failure can be traced.
            assertTrue("Stellar objects are not too close to the edge " + loc + " at " + i, loc.getX() >= 25 && loc.getX() <= 975);
            assertTrue("Stellar objects are not too close to the edge " + loc + " at " + i, loc.getY() >= 25 && loc.getY() <= 975);
        }
    }


    /**
     * Builds two computer players and three one-planet systems, queues random values, and runs
     * createMonsters on its own. It expects a small monster at SS2, a large one at SS3, and each
     * guarded A planet raised to size 110 with full terraforming.
     */
    public void testMonsters()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testMonsters() *************************");
        setupConfigs();
        
        Player monster = MotEngine.instance.getMonsterPlayer();
        
        String[] availablePlayers = new String[] {"Humans", "Bears"};
        
        SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
        RaceOptions options = new RaceOptions(availablePlayers[0], null, generalOptions);
        
        // Both players share one RaceOptions and the same colour; only their names differ.
        ComputerPlayer player1 = newPlayer(availablePlayers[0], blueColor, options, availablePlayers);
        ComputerPlayer player2 = newPlayer(availablePlayers[1], blueColor, options, availablePlayers);
        
        // Each call makes a system and one planet, and the planet is named after the system with
        // -A, as the lookups of SS2-A and SS3-A below rely on.
        Planet planet1 = newPlanetAndSS("SS1", 100, 100, 100, 0.2d);
        Planet planet2 = newPlanetAndSS("SS2", 200, 200, 100, 0.2d);
        Planet planet3 = newPlanetAndSS("SS3", 300, 300, 100, 0.2d);
        
        Utils.setNextRandomProbability(0.5d);
        
        // small one
        Utils.setNextRandomProbability(0d);
        Utils.setNextRandomInt(0);
        
        // big one
        Utils.setNextRandomProbability(0d);
        Utils.setNextRandomInt(2);
        
        
        // An empty name list and null are passed. With the values queued above, exactly two crafts
        // come out and none of them orbits SS1.
        MotFactory.createMonsters(new ArrayList<String>(), null);
        
        Craft[] crafts = MotEngine.instance.getCrafts().getCrafts();
        
        // Crafts are read in creation order: the small monster, numbered 1, comes first and the
        // large one second.
        assertEquals(2, crafts.length);
        assertEquals("monster_small1", crafts[0].getName());
        assertEquals("SS2", crafts[0].getOrbit().getStellarObject().getName());
        assertEquals("monster1", crafts[1].getName());
        assertEquals("SS3", crafts[1].getOrbit().getStellarObject().getName());
        
        // small guardian
        Planets planets = MotEngine.instance.getPlanets();
        // Both the small and the large guardian leave their system's A planet at size 110 and
        // terraforming 1.
        assertEquals(110, planets.getPlanet("SS2-A").getSize());
        assertEquals(1d, planets.getPlanet("SS2-A").getTeraforming());
        
        // big guardian, A planet
        assertEquals(110, planets.getPlanet("SS3-A").getSize());
        assertEquals(1d, planets.getPlanet("SS3-A").getTeraforming());
        
    }


    /**
     * Gives a hand-made planet to an independent owner through IndependentPlayerFactory, and
     * checks who owns it and which bonus it receives.
     */
    public void testIndependent()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testIndependent() *************************");
        setupConfigs();
        
        String[] availablePlayers = new String[] {"Humans", "Bears"};
        
        SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
        RaceOptions options = new RaceOptions(availablePlayers[0], null, generalOptions);
        
        newPlayer(availablePlayers[0], blueColor, options, availablePlayers);
        
        Planet planet1 = newPlanetAndSS("SS1", 100, 100, 100, 0.2d);
        
        // The one-argument overload picks the bonus at random; a draw of 0.9 fails the 0.5 chance
        // and gives the production bonus.
        Utils.setNextRandomProbability(0.9d);
        
        IndependentPlayerFactory.createIndependent(planet1);
        
        // The independent planet is handed to the monster player rather than to a newly made
        // player.
        assertEquals(MotEngine.instance.getMonsterPlayer(), planet1.getOwner());
        assertEquals(1d, planet1.getProductionBonus());
        assertEquals(0d, planet1.getResearchBonus());
    }


    /**
     * Builds two computer players and three one-planet systems, then runs createAncients on its
     * own. It checks the crafts placed, the upgraded planet and the prize added to its system.
     */
    public void testAncients()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testAncients() *************************");
        setupConfigs();
        
        String[] availablePlayers = new String[] {"Humans", "Bears"};
        
        SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
        RaceOptions options = new RaceOptions(availablePlayers[0], null, generalOptions);
        
        newPlayer(availablePlayers[0], blueColor, options, availablePlayers);
        newPlayer(availablePlayers[1], blueColor, options, availablePlayers);
        
        Planet planet1 = newPlanetAndSS("SS1", 100, 100, 100, 0.2d);
        Planet planet2 = newPlanetAndSS("SS2", 200, 200, 100, 0.2d);
        Planet planet3 = newPlanetAndSS("SS3", 300, 300, 100, 0.2d);
        
        // alignment designs
        Utils.setNextRandomInt(0);
        // medium design
        Utils.setNextRandomInt(0);
        
        // With the queued ints, the ancients settle at SS1: eight crafts in all, the first two
        // being the large and medium WaterMan designs, each numbered 1.
        MotFactory.createAncients(null);
        
        Craft[] crafts = MotEngine.instance.getCrafts().getCrafts();
        
        assertEquals(8, crafts.length);
        assertEquals("large_WaterMan1", crafts[0].getName());
        assertEquals("SS1", crafts[0].getOrbit().getStellarObject().getName());
        assertEquals("medium_WaterMan1", crafts[1].getName());
        assertEquals("SS1", crafts[1].getOrbit().getStellarObject().getName());
        
        Planets planets = MotEngine.instance.getPlanets();
        // The ancients' planet is upgraded from the size 100 it was built with to 150, with full
        // terraforming, a production bonus of 3 and a research bonus of 2.
        assertEquals(150, planets.getPlanet("SS1-A").getSize());
        assertEquals(1d, planets.getPlanet("SS1-A").getTeraforming());
        assertEquals(3d, planets.getPlanet("SS1-A").getProductionBonus());
        assertEquals(2d, planets.getPlanet("SS1-A").getResearchBonus());
        
        // The ancients' system ends with exactly one prize.
        assertEquals("Ancients give a Prize", 1, planet1.getSolarSystem().getPrizes().length);
    }


    /**
     * Runs createResources on two hand-built systems without calling setupConfigs. With the queued
     * picks, SS2-A ends with Tritan ore and SS1-B with cloak palm.
     */
    public void testCreateResources()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testBears() *************************");
        String[] availablePlayers = new String[] {"Humans", "Bears"};
        
        SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
        RaceOptions options = new RaceOptions(availablePlayers[0], null, generalOptions);
        
        ComputerPlayer player1 = newPlayer(availablePlayers[0], blueColor, options, availablePlayers);
        ComputerPlayer player2 = newPlayer(availablePlayers[1], blueColor, options, availablePlayers);
        
        // The systems and planets are built separately here so that one system can hold several
        // planets: two in SS1 and four in SS2, with different terraforming values.
        SolarSystem ss1 = newSolarSystem("SS1", 100, 100);
        SolarSystem ss2 = newSolarSystem("SS2", 200, 100);
        
        Planet planet1_a = newPlanet("SS1-A", ss1, null, 100, 1d);
        Planet planet1_b = newPlanet("SS1-B", ss1, null, 100, 0.1d);
        
        Planet planet2_a = newPlanet("SS2-A", ss2, null, 100, 0.2d);
        Planet planet2_b = newPlanet("SS2-B", ss2, null, 100, 0.8d);
        Planet planet2_c = newPlanet("SS2-C", ss2, null, 100, 0.2d);
        Planet planet2_d = newPlanet("SS2-D", ss2, null, 100, 0.2d);
        
        // Clears the int queue first, so only the values queued below feed createResources.
        Utils.clearNextRandomInt();
        
        // random picks used while placing the resources
        Utils.setNextRandomInt(1);
        
        Utils.setNextRandomInt(0);
        Utils.setNextRandomInt(3);
        
        Utils.setNextRandomInt(1);
        
        Utils.setNextRandomInt(0);
        Utils.setNextRandomInt(4);
        
        MotFactory.createResources();
        
        // Only these two planets are checked. The others are not asserted either way.
        assertEquals(true, planet2_a.getResource() instanceof ResourceTritanOre);
        
        assertEquals(true, planet1_b.getResource() instanceof ResourceCloakPalm);
    }


    /**
     * Runs createNebulae three times on the same galaxy, each time with its own queued ints.
     * Nebulae from earlier runs remain, so the count goes from 1 to 1 to 2.
     */
    public void testCreateNebula()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testCreateNebula() *************************");
        String[] availablePlayers = new String[] {"Humans", "Bears"};

        SetupOptions generalOptions = OptionsFactory.getGeneralOptions();
        RaceOptions options = new RaceOptions(availablePlayers[0], null, generalOptions);

        ComputerPlayer player1 = newPlayer(availablePlayers[0], blueColor, options, availablePlayers);
        ComputerPlayer player2 = newPlayer(availablePlayers[1], redColor, options, availablePlayers);

        // Two systems are owned by the players and SS3 is unowned; all three are built on the line
        // y = 200.
        Planet planet1 = newPlanetAndSS("SS1", 100, 200, player1);
        Planet planet2 = newPlanetAndSS("SS2", 400, 200, player2);
        Planet planet3 = newPlanetAndSS("SS3", 200, 200, 100, 0.2d);
        StellarObjects stellarObjects = MotEngine.instance.getStellarObjects();

        // Clearing before each run drops values the previous run did not use, so each run reads
        // only its own sequence.
        Utils.clearNextRandomInt();
        // try to create nebulas
        Utils.setNextRandomInt(50, 300);
        Utils.setNextRandomInt(100, 300);
        Utils.setNextRandomInt(350, 300);
        Utils.setNextRandomInt(100, 300);
        Utils.setNextRandomInt(150, 300);
        Utils.setNextRandomInt(100, 300);
        Utils.setNextRandomInt(0, 5);
        // The galaxy size is read from the same stellar objects that the nebulae are added to.
        MotFactory.createNebulae(stellarObjects, stellarObjects.getGalaxyDetails().getSize());
        Nebula[] neb = MotEngine.instance.getStellarObjects().getGalaxyDetails().getNebulaeAsArray();
        // The first run yields one nebula centred at 250,200 with a diameter of 150.
        assertEquals(1, neb.length);
        assertLocationCoords(250, 200, neb[0].getLocation());
        assertEquals(150, neb[0].getDiameter());

        Utils.clearNextRandomInt();
        // try to create 4 nebulas again
        Utils.setNextRandomInt(160, 300);
        Utils.setNextRandomInt(100, 300);
        Utils.setNextRandomInt(350, 300);
        Utils.setNextRandomInt(100, 300);
        Utils.setNextRandomInt(350, 300);
        Utils.setNextRandomInt(150, 300);
        Utils.setNextRandomInt(350, 300);
        Utils.setNextRandomInt(100, 300);
        MotFactory.createNebulae(stellarObjects, stellarObjects.getGalaxyDetails().getSize());
        neb = MotEngine.instance.getStellarObjects().getGalaxyDetails().getNebulaeAsArray();
        // The second run adds nothing; the list still holds only the nebula from the first run.
        assertEquals(1, neb.length);
        assertLocationCoords(250, 200, neb[0].getLocation());
        assertEquals(150, neb[0].getDiameter());

        Utils.clearNextRandomInt();
        // try to create nebula
        Utils.setNextRandomInt(150, 300);
        Utils.setNextRandomInt(300, 300);
        Utils.setNextRandomInt(1, 5);
        MotFactory.createNebulae(stellarObjects, stellarObjects.getGalaxyDetails().getSize());
        neb = MotEngine.instance.getStellarObjects().getGalaxyDetails().getNebulaeAsArray();
        // The third run appends a second nebula at 250,400 with a diameter of 170, and the first
        // one keeps index 0.
        assertEquals(2, neb.length);
        assertLocationCoords(250, 200, neb[0].getLocation());
        assertEquals(150, neb[0].getDiameter());
        assertLocationCoords(250, 400, neb[1].getLocation());
        assertEquals(170, neb[1].getDiameter());
    }


    /**
     * Four one-planet systems, with SS4 built at the same coordinates as SS3. The queued values
     * follow the inline comments for a money prize, a boralium prize, a technology prize and a
     * relic prize.
     */
    public void testPrizes()
    throws Exception {
        Logger.logDebug("*******************************  SetupTest.testPrizes() *************************");
        setupConfigs();

        Planet planet1 = newPlanetAndSS("SS1", 100, 100, 100, 0.2d);
        Planet planet2 = newPlanetAndSS("SS2", 200, 200, 100, 0.2d);
        Planet planet3 = newPlanetAndSS("SS3", 300, 300, 100, 0.2d);
        Planet planet4 = newPlanetAndSS("SS4", 300, 300, 100, 0.2d);

        // SS1 - money
        Utils.setNextRandomProbability(0.d);
        Utils.setNextRandomInt(0);
        // amount for money prize
        Utils.setNextRandomInt(1);
        Utils.setNextRandomProbability(0.d);
        Utils.setNextRandomInt(1);
        Utils.setNextRandomInt(5);
        // boralium prize is expected
        Utils.setNextRandomProbability(0.5d);
        Utils.setNextRandomProbability(0.d);
        Utils.setNextRandomInt(3);
        // Supertech prize is expected
        Utils.setNextRandomProbability(0.d);
        Utils.setNextRandomInt(2);
        Utils.setNextRandomInt(0);
        Utils.setNextRandomInt(1);

        // Both arguments are null. SS1 should receive two prizes, money then boralium; SS2 a
        // technology prize; SS4 a relic. SS3 is not checked.
        MotFactory.createPrizes(null, null);
        assertEquals(2, planet1.getSolarSystem().getPrizes().length);
        // Each prize is cast to its expected class, so a prize of another type at that index fails
        // with a ClassCastException rather than an assertion message.
        assertEquals(500l, ((MoneyPrize)planet1.getSolarSystem().getPrizes()[0]).getAmount());
        assertEquals(205, ((BoraliumPrize)planet1.getSolarSystem().getPrizes()[1]).getAmount());
        // For the technology and relic prizes only a non-null tech or relic is required, not a
        // particular one.
        assertEquals(true, ((TechnologyPrize)planet2.getSolarSystem().getPrizes()[0]).getTech() != null);
        assertEquals(true, ((RelicPrize)planet4.getSolarSystem().getPrizes()[0]).getRelic() != null);
    }


    /**
     * Lets the suite run from the command line with the JUnit text runner. The logger is cleared
     * here and then again inside suite.
     */
    public static void main(String[] args) {
      Logger.clearContents();
      TestRunner.run(suite());
    }
}
