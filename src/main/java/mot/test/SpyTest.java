/*
 * Drives the game engine's spy system through JUnit 3 tests on small hand-built maps, where each
 * computer player or user player holds one planet. Each test sets planet populations to give
 * players spies, calls assignSpies or the spy role commands, presets random draws through Utils,
 * ends turns, and asserts on spy counts, role splits, technologies and planet state. The class
 * also registers itself with the proxy manager, so events raised during a turn come back through
 * notify. There the last event is kept and per-kind counters are bumped for the asserts. setUp
 * builds an engine before every test, and a map builder must run before any player or planet field
 * is read.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.PlayerColor;
import mot.common.event.MotEvent;
import mot.common.event.SabotageEvent;
import mot.common.event.TechnologyStolenEvent;
import mot.common.event.TooManySpiesEvent;
import mot.common.lang.L;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.command.SetRecruiteSpyEffortCmd;
import mot.engine.command.SpyRoleAddEspionageCmd;
import mot.engine.command.SpyRoleAddSabotageCmd;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.CrisisFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.setup.UserPlayerFactory;
import mot.engine.spies.Spies;
import mot.engine.spies.SpyCenter;
import mot.engine.spies.SpyRole;
import mot.engine.spies.SpyRoleEspionage;
import mot.engine.spies.SpyRoleSabotage;

/**
 * Extends TestBase, whose helpers (newPlayer, newPlanet, newSolarSystem, findPlayer and the
 * technology and color fields) build the fixtures. Implements ClientProxy so the engine's proxy
 * manager can hand events to this instance once a test adds it.
 */
public class SpyTest extends TestBase implements ClientProxy {
    /**
     * Map fixtures filled by createMap or createMapWith4Players; the third and fourth systems,
     * players and planets stay null in the two-player map.
     */
    private SolarSystem solarSystem1;
    private SolarSystem solarSystem2;
    private SolarSystem solarSystem3;
    private SolarSystem solarSystem4;
    private ComputerPlayer player1;
    private ComputerPlayer player2;
    private ComputerPlayer player3;
    private ComputerPlayer player4;
    private Planet planet1;
    private Planet planet2;
    private Planet planet3;
    private Planet planet4;
    /**
     * Event counters bumped by notify; each starts at 0 in every test, since JUnit 3 builds a new
     * test instance per test method.
     */
    int techStolenFromPlayer1Count = 0;
    int sabotageOfPlayer1Count = 0;
    int techStolenByOthersCount = 0;
    int sabotageByOthersCount = 0;
    int tooManySpiesEventCount = 0;
    /**
     * Most recent event seen by notify; tests set it to null before a turn so that a null
     * afterwards proves no event fired.
     */
    private MotEvent lastEvent;
    /**
     * Player returned by getOwner and used by notify to build events from a factory; set by the
     * map builders or by testCommands.
     */
    private Player owner;

    /**
     * Builds the suite by reflection over the public test methods, so createMap and
     * createMapWith4Players, which lack the test prefix, run only when a test calls them. Logging
     * is reset and set to full output first.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        Logger.setFull();
        return new TestSuite(SpyTest.class);
    }

    public SpyTest(String name) {
        super(name);
    }

    /**
     * Runs before each test method under JUnit 3, creating an engine instance and then loading the
     * configs.
     */
    protected void setUp() throws ApplicationError {
        MotEngine.newInstance();
        super.setupConfigs();
        Logger.setDebug();
    }

    /**
     * Builds the two-player map: player1 on planet SS1-A and player2 on SS2-A, each alone in its
     * own system, with player2 as event owner. Both players end up holding only the photon
     * scanner.
     */
    public void createMap() throws Exception {
        Logger.setDebug();
        String[] names = new String[]{"Humans","Bears"};
        RaceOptions raceOptions = OptionsFactory.getRaceOptions("Humans");
        // The same Humans race options serve both players; only name and color differ.
        player1 = this.newPlayer(names[0], blueColor, raceOptions, names);
        player2 = this.newPlayer(names[1], greenColor, raceOptions, names);
        solarSystem1 = newSolarSystem("SS1",100,100);
        planet1 = this.newPlanet("SS1-A",solarSystem1, player1);
        solarSystem2 = newSolarSystem("SS2",200,100);
        planet2 = this.newPlanet("SS2-A",solarSystem2, player2);
        owner = player2;

        // clear techs
        player1.removeAllTechnologies();
        player2.removeAllTechnologies();

        // give them the photon scanners
        player1.addTechnology(photon100Scanner);
        player2.addTechnology(photon100Scanner);
    }

    /**
     * Builds a four-player map after creating another engine instance, with the systems spaced 100
     * apart in their first coordinate and each player on one planet. Unlike createMap, it leaves
     * each player's starting technologies in place; players two to four share the green color.
     */
    public void createMapWith4Players() throws Exception {
        MotEngine.newInstance();
        String[] names = new String[]{"Humans","Bears", "Machines", "Birds"};
        RaceOptions raceOptions = OptionsFactory.getRaceOptions("Humans");
        player1 = this.newPlayer(names[0], blueColor, raceOptions, names);
        player2 = this.newPlayer(names[1], greenColor, raceOptions, names);
        player3 = this.newPlayer(names[2], greenColor, raceOptions, names);
        player4 = this.newPlayer(names[3], greenColor, raceOptions, names);
        solarSystem1 = newSolarSystem("SS1",100,100);
        planet1 = this.newPlanet("SS1-A",solarSystem1, player1);
        solarSystem2 = newSolarSystem("SS2",200,100);
        planet2 = this.newPlanet("SS2-A",solarSystem2, player2);
        solarSystem3 = newSolarSystem("SS3",300,100);
        planet3 = this.newPlanet("SS3-A",solarSystem3, player3);
        solarSystem4 = newSolarSystem("SS4",400,100);
        planet4 = this.newPlanet("SS4-A",solarSystem4, player4);

        owner = player2;
    }

    /**
     * Walks one espionage pairing from no spies through several steals. Planet size and population
     * set the spy count, galaxyNetComputer adds diplomatic relations and spies, the reassignment
     * splits spies between defense and espionage, and the preset draws decide each turn's steal.
     */
    public void testEspionage() throws Exception {
        Logger.logDebug("*******************************  SpyTest.testEspionage() *************************");

        createMap();
        MotEngine.getInstance().getProxyManager().add(this);
        planet1.setPopulation(10);
        planet2.setPopulation(10);
        // At a population of 10 on each planet the test expects no spies at all.
        assertEquals("Has correct Qty Spies", 0, player1.getQtySpies());
        assertEquals("Has correct Qty Spies", 0, player2.getQtySpies());

        planet1.setSize(800);
        planet1.setPopulation(800);
        planet2.setSize(400);
        planet2.setPopulation(400);
        // Raising the planets to 800 and 400 gives 15 and 7 spies.
        assertEquals("Has correct Qty Spies", 15, player1.getQtySpies());
        assertEquals("Has correct Qty Spies", 7, player2.getQtySpies());

        // clear techs
        player1.removeAllTechnologies();
        player2.removeAllTechnologies();
        // Without diplomatic relations, assignSpies puts every one of player1's 15 spies on
        // defense, with player1 itself as target.
        player1.getIntelligence().assignSpies();
        SpyRole s = MotEngine.instance.getSpies().getDefendingSpies(player1);
        assertFalse(MotEngine.instance.getRelationsNotNull().hasDiplomaticRelations(player1, player2));
        assertEquals("Player1 Spies are defending", 15, s.getQtySpies());
        assertEquals("Player1 Spies are defending", L.defendOption, s.getTaskDescription());
        assertEquals("Player1 Spies are defending", player1, s.getTarget());

        // give them a photon scanner to see one anothers spies
        player1.addTechnology(photon100Scanner);
        player2.addTechnology(photon100Scanner);

        // give them a diplomatic relationship
        player1.addTechnology(galaxyNetComputer);
        player2.addTechnology(galaxyNetComputer);

        // update diplomatic relations
        MotEngine.instance.getRelationsNotNull().updateHasDiplomaticRelations();
        // After the update the players have relations, and each has two more spies than before: 17
        // and 9.
        assertTrue(MotEngine.instance.getRelationsNotNull().hasDiplomaticRelations(player1, player2));
        assertEquals("Has correct Qty Spies", 17, player1.getQtySpies());
        assertEquals("Has correct Qty Spies", 9, player2.getQtySpies());
        
        // reassign to update defensive spies
        player1.getIntelligence().setDateOfLastCalculation(0);
        // Both calculation dates go back to 0 before reassigning; afterwards the split follows the
        // character percents of 0.5 defend, 0.25 largest and 0.25 most hated.
        player1.getStratagist().setDateOfLastCalculation(0);
        player1.getIntelligence().assignSpies();
        assertEquals("Have correct spy percents", 0.5, player1.getPlayerCharacter().getSpyDefendPercent(), 0);
        assertEquals("Have correct spy percents", 0.25, player1.getPlayerCharacter().getSpyAttackLargestPercent(), 0);
        assertEquals("Have correct spy percents", 0.25, player1.getPlayerCharacter().getSpyAttackMostHatedPercent(), 0);
        SpyRole d = MotEngine.instance.getSpies().getDefendingSpies(player1);
        // With 17 spies the test expects 9 defending and 8 on espionage against player2, which
        // sums to all 17.
        assertEquals("Player1 Spies are defending", 9, d.getQtySpies());
        assertEquals("Player1 Spies are defending", L.defendOption, d.getTaskDescription());
        assertEquals("Player1 Spies are defending", player1, d.getTarget());

        SpyRole[] s2 =  MotEngine.instance.getSpies().getSpies(player1, player2);
        assertEquals("Player1 Spies are attacking", 8, s2[0].getQtySpies());
        assertEquals("Player1 Spies are attacking", L.espionageOption, s2[0].getTaskDescription());
        assertEquals("Player1 Spies are attacking", player2, s2[0].getTarget());

        s2 =  MotEngine.instance.getSpies().getSpies(player2, player1);
        // getSpies returns null, not an empty array, when player2 has no roles against player1.
        assertNull("Player2 has no spies", s2);

        // espionage - nothing stolen
        player2.addTechnology(armour25);
        // With the first preset draw at 1 no technology changes hands, so player1 keeps only
        // galaxyNetComputer and photon100Scanner.
        Utils.clearAndSetNextRandomInt(1, 20);
        MotEngine.instance.getSpies().endTurn();
        assertEquals("Nothing stolen", 2, player1.getTechnologies().getQuantity());

        // espionage - 1 tech stolen
        lastEvent = null;
        // A first draw of 0 makes the steal happen: armour25, player2's only tech that player1
        // lacks, is taken and also reported through the TechnologyStolenEvent caught by notify.
        Utils.clearAndSetNextRandomInt(0, 20);
        MotEngine.instance.getSpies().endTurn();
        assertEquals("Stolen a tech", 3, player1.getTechnologies().getQuantity());
        // The expected order here differs from the order the techs were added, so these index
        // asserts depend on the order getAllAsArray returns.
        assertEquals("Stolen a tech", galaxyNetComputer, player1.getTechnologies().getAllAsArray()[0]);
        assertEquals("Stolen a tech", photon100Scanner, player1.getTechnologies().getAllAsArray()[1]);
        assertEquals("Stolen a tech", armour25, player1.getTechnologies().getAllAsArray()[2]);
        assertEquals("Stolen a tech", armour25, ((TechnologyStolenEvent)lastEvent).getTechnology());       //test event happened

        // espionage - no tech left to steal
        Utils.clearAndSetNextRandomInt(0, 20);
        // player2 now holds nothing that player1 lacks, so a successful draw still leaves the
        // count at 3.
        MotEngine.instance.getSpies().endTurn();
        assertEquals("No Technology to steel", 3, player1.getTechnologies().getQuantity());

        // espionage - 1 tech stolen out of several
        player2.addTechnology(battleStationI);
        player2.addTechnology(energy10Shield);
        player2.addTechnology(energy20Shield);
        player2.addTechnology(fusion25xEngine);
        player2.addTechnology(flyer100);
        Utils.clearAndSetNextRandomInt(0, 20);
        // A second preset draw picks which of player2's five new techs is taken; with it the test
        // expects energy10Shield.
        Utils.setNextRandomInt(2, 5);
        MotEngine.instance.getSpies().endTurn();
        assertEquals("Stolen a tech", 4, player1.getTechnologies().getQuantity());
        assertEquals("Stolen a tech", galaxyNetComputer, player1.getTechnologies().getAllAsArray()[0]);
        assertEquals("Stolen a tech", energy10Shield, player1.getTechnologies().getAllAsArray()[1]);
        assertEquals("Stolen a tech", photon100Scanner, player1.getTechnologies().getAllAsArray()[2]);
        assertEquals("Stolen a tech", armour25, player1.getTechnologies().getAllAsArray()[3]);

        player1.addTechnology(bioCloak1);
        Utils.clearAndSetNextRandomInt(5, 19);
        MotEngine.instance.getSpies().endTurn();

        // rearrange spies
        player2.getIntelligence().assignSpies();
        // After player2 reassigns, 5 of its 9 spies defend.
        SpyRole d2 = MotEngine.instance.getSpies().getDefendingSpies(player2);
        assertEquals("Player1 Spies are defending", 5, d2.getQtySpies());
        assertEquals("Player1 Spies are defending", L.defendOption, d2.getTaskDescription());
        assertEquals("Player1 Spies are defending", player2, d2.getTarget());

        Utils.clearAndSetNextRandomInt(5, 27);
        MotEngine.instance.getSpies().endTurn();

        // check the stealable technologies
        assertTechnologyQuadIn(battleStationI, flyer100, energy20Shield, fusion25xEngine,player2.getStealableTechnologies(player1));
        // The set asserted just above is player2's holdings minus those player1 has: the five
        // added techs minus energy10Shield, which was already stolen. It also shows that the two
        // turns just before stole nothing.
        player2.addTechnology(armour200);
        player2.addTechnology(researchLabI);
        // armour200 joins the stealable set but researchLabI does not, though player1 lacks both.
        assertTechnologyQuintIn(battleStationI, flyer100, energy20Shield, armour200, fusion25xEngine,player2.getStealableTechnologies(player1));
    }

    /**
     * Checks how player1 splits its spies among three rivals: half defend, a quarter spy on the
     * most hated player and a quarter on the largest one.
     */
    public void testEspionageMultiplePlayers() throws Exception {
        Logger.logDebug("*******************************  SpyTest.testEspionageMultiplePlayers() *************************");

        createMapWith4Players();
        MotEngine.getInstance().getProxyManager().add(this);

        planet1.setSize(800);
        planet1.setPopulation(800);
        planet2.setSize(400);
        planet2.setPopulation(400);
        planet3.setSize(1000);
        planet3.setPopulation(1000);
        planet4.setSize(100);
        planet4.setPopulation(100);
        // Populations of 800, 400, 1000 and 100 give 15, 7, 19 and 1 spies; player3's planet is
        // the largest.
        assertEquals("Has correct Qty Spies", 15, player1.getQtySpies());
        assertEquals("Has correct Qty Spies", 7, player2.getQtySpies());
        assertEquals("Has correct Qty Spies", 19, player3.getQtySpies());
        assertEquals("Has correct Qty Spies", 1, player4.getQtySpies());

        // The most hated player is checked before assignSpies runs; the 4-spy role on player2
        // below is the most-hated share.
        assertEquals(player2, player1.getStratagist().getMostHatedPlayer().player);
        player1.getIntelligence().assignSpies();
        assertEquals("Have correct spy percents", 0.5, player1.getPlayerCharacter().getSpyDefendPercent(), 0);
        assertEquals("Have correct spy percents", 0.25, player1.getPlayerCharacter().getSpyAttackLargestPercent(), 0);
        assertEquals("Have correct spy percents", 0.25, player1.getPlayerCharacter().getSpyAttackMostHatedPercent(), 0);
        SpyRole d = MotEngine.instance.getSpies().getDefendingSpies(player1);
        // 8 defend, 4 spy on player2 and 3 on player3, using all 15.
        assertEquals("Player1 Spies are defending", 8, d.getQtySpies());
        assertEquals("Player1 Spies are defending", L.defendOption, d.getTaskDescription());
        assertEquals("Player1 Spies are defending", player1, d.getTarget());
        // player2 is the most hated player of player1
        // 4 atck player 2 most hated
        // 3 attk player 3 biggest army
        // 15 spies total
        // .5 def
        // .25 attack biggest army
        // .25 attack most hated
        SpyRole[] s =  MotEngine.instance.getSpies().getSpies(player1, player2);
        assertEquals("Player1 Spies espionage most hated player", 4, s[0].getQtySpies());
        assertEquals("Player1 Spies espionage most hated player", L.espionageOption, s[0].getTaskDescription());
        assertEquals("Player1 Spies espionage most hated player", player2, s[0].getTarget());

        s=  MotEngine.instance.getSpies().getSpies(player1, player3);
        assertEquals("Player1 Spies espionage biggest player", 3, s[0].getQtySpies());
        assertEquals("Player1 Spies espionage biggest player", L.espionageOption, s[0].getTaskDescription());
        assertEquals("Player1 Spies espionage biggest player", player3, s[0].getTarget());
    }

    /**
     * Puts player1 at war with player2 so its attack spies split between espionage and sabotage,
     * then forces one sabotage that harms population only.
     */
    public void testSabotage() throws Exception {
        Logger.logDebug("*******************************  SpyTest.testSabotage() *************************");

        createMap();
        MotEngine.getInstance().getProxyManager().add(this);
        planet1.setSize(800);
        planet1.setPopulation(800);
        planet2.setSize(400);
        planet2.setPopulation(400);
        assertEquals("Has correct Qty Spies", 15, player1.getQtySpies());
        assertEquals("Has correct Qty Spies", 7, player2.getQtySpies());

        // make them enemies 
        MotEngine.getInstance().getRelations().setWar(player1, player2);

        // reassign spies
        player1.getIntelligence().setDateOfLastCalculation(0);
        player1.getIntelligence().assignSpies();
        SpyRole[] s =  MotEngine.instance.getSpies().getSpies(player1, player2);
        // Of the 7 attacking spies, 4 are on espionage and 3 on sabotage; the asserts take
        // espionage as the first role and sabotage as the second.
        assertEquals("Player1 Spies are attacking", 4, s[0].getQtySpies());
        assertEquals("Player1 Spies are defending", L.espionageOption, s[0].getTaskDescription());
        assertEquals("Player1 Spies are attacking", player2, s[0].getTarget());
        assertEquals("Player1 Spies are attacking", 3, s[1].getQtySpies());
        assertEquals("Player1 Spies are defending", L.sabotageOption, s[1].getTaskDescription());
        assertEquals("Player1 Spies are attacking", player2, s[1].getTarget());

        // preset the random rolls
        Utils.clearAndSetNextRandomInt(1);
        Utils.setNextRandomInt(0, 55);
        Utils.setNextRandomInt(0, 1);
        Utils.setNextRandomInt(1, 3);
        Utils.setNextRandomInt(3, 10);
        // With the draws preset above, the test expects 8 of planet2's 400 population lost and no
        // factories or production harmed.
        MotEngine.instance.getSpies().endTurn();
        // SabotageEvent reports the planet by name, so it is compared with planet2.getName().
        assertEquals(planet2.getName(), ((SabotageEvent)lastEvent).getPlanet());
        assertEquals(0, ((SabotageEvent)lastEvent).getQtyFactoriesSabotaged());
        assertEquals(0, ((SabotageEvent)lastEvent).getQtyProductionSabotaged());
        assertEquals(8, ((SabotageEvent)lastEvent).getQtyPopulationSabotaged());
        // 400 minus the 8 sabotaged leaves 392.
        assertEquals(392, planet2.getPopulation(), 0.01);
    }

    /**
     * Uses single-spy roles to show that a plain draw fails, while a psi crisis on the target
     * planet with preset probabilities lets both espionage and sabotage succeed.
     */
    public void testPsiCrisis() throws Exception {
        Logger.logDebug("*******************************  SpyTest.testPsiCrisis() *************************");
        createMap();
        MotEngine.getInstance().getProxyManager().add(this);

        // get photon scans
        player1.addTechnology(photon100Scanner);
        player2.addTechnology(photon100Scanner);
        // No galaxyNetComputer is added here, yet the test expects the players to have diplomatic
        // relations already.
        assertTrue(MotEngine.instance.getRelationsNotNull().hasDiplomaticRelations(player1, player2));

        Spies spies = MotEngine.getInstance().getSpiesNotNull();
        // Clearing player1's roles and adding one espionage spy by hand makes the outcome depend
        // on that single spy rather than on assignSpies.
        spies.removeSpies(player1);

        spies.addSpyRole(new SpyRoleEspionage(player1, player2, 1));
        player2.addTechnology(armour25);
        // With the draws preset to 1 and 166, the turn raises no event and armour25 stays
        // undiscovered.
        Utils.clearAndSetNextRandomInt(1,166);
        lastEvent = null;
        MotEngine.instance.getSpies().endTurn();
        assertNull(lastEvent);
        assertEquals(false, player1.hasDiscovered(armour25));

        // espionage - force it
        Utils.clearAndSetNextRandomInt(1,166);
        // The draws match the failed turn, plus preset probabilities; with the psi crisis created
        // on planet2, the steal of armour25 goes through.
        Utils.clearAndSetNextRandomProbability(.10, .15);
        lastEvent = null;

        CrisisFactory.createPsiCrisis(planet2);
        spies.endTurn();
        assertEquals(true, player1.hasDiscovered(armour25));
        assertEquals(armour25, ((TechnologyStolenEvent)lastEvent).getTechnology());

        // The crisis is cleared and the espionage role is swapped for one sabotage spy, with
        // planet2 given 10 factories to damage.
        planet2.setCrisis(null);
        spies.removeSpies(player1);
        spies.addSpyRole(new SpyRoleSabotage(player1, player2, 1));
        planet2.setQtyFactories(10);

        // sabotage no damage
        Utils.clearAndSetNextRandomInt(1,166);
        lastEvent = null;
        spies.endTurn();
        assertNull(lastEvent);
        // Factory counts are compared as Double objects; without the crisis all 10 factories stay.
        assertEquals(Double.valueOf(10), Double.valueOf(planet2.getQtyFactories()));

        // sabotage 7 factories damage (force it)
        Utils.clearAndSetNextRandomInt(1,166);
        Utils.clearAndSetNextRandomProbability(.10, .15);
        Utils.setNextRandomInt(0, 1);
        Utils.setNextRandomInt(2, 3);
        Utils.setNextRandomInt(2, 10);
        lastEvent = null;

        CrisisFactory.createPsiCrisis(planet2);
        MotEngine.instance.getSpies().endTurn();
        // With the crisis and the extra preset draws, 7 of the 10 factories are sabotaged, leaving
        // 3.
        assertEquals(Double.valueOf(3), Double.valueOf(planet2.getQtyFactories()));
        assertEquals(7, ((SabotageEvent)lastEvent).getQtyFactoriesSabotaged());
    }

    /**
     * Traces a user player's spy recruiting. Effort per turn is set by command and piles up each
     * turn, and a spy is built once a preset draw allows, which empties the pile.
     */
    public void testUserPlayerSpyRecruite() throws Exception {
        Logger.logDebug("*******************************  SpyTest.testWithFourPlayers() *************************");
        RaceOptions raceOptions = OptionsFactory.getRaceOptions("Humans");
        UserPlayer player = (UserPlayer) new UserPlayerFactory().create(raceOptions, "TestUser", null, PlayerColor.getColorForName("blue"), null, null);
        SpyCenter sc = player.getSpyCenter();
        // With no effort set, ending a turn leaves effort and built spies at 0.
        assertEquals("No Effort", 0, player.getSpyRecruitEffortPerTurn());
        assertEquals("No Effort", 0, sc.getTotalEffort());
        assertEquals("No Spies", 0, sc.getQtyBuiltSpies());

        player.endTurn();
        assertEquals("No Effort", 0, player.getSpyRecruitEffortPerTurn());
        assertEquals("No Effort", 0, sc.getTotalEffort());
        assertEquals("No Spies", 0, sc.getQtyBuiltSpies());
        
        // The command setting 10 effort per turn runs with 1000 funds available.
        player.setFunds(1000);
        SetRecruiteSpyEffortCmd cmd = new SetRecruiteSpyEffortCmd(player, 10);
        cmd.run();
        assertEquals("Correct Effort", 10, player.getSpyRecruitEffortPerTurn());

        Utils.setNextRandomInt(1000); 
        // player.endTurn adds the 10 per-turn effort to the spy center; with the draw preset to
        // 1000 no spy is built.
        player.endTurn();
        assertEquals("Correct Effort", 10, sc.getTotalEffort());
        assertEquals("No Spies", 0, sc.getQtyBuiltSpies());
        
        sc.addEffort(90);
        Utils.setNextRandomInt(1000); 
        // Calling the spy center's endTurn directly adds no per-turn effort: 10 plus the 90 added
        // by hand gives 100, and a draw of 1000 still builds nothing.
        sc.endTurn(player);
        assertEquals("Correct Effort", 100, sc.getTotalEffort());
        assertEquals("No Spies", 0, sc.getQtyBuiltSpies());

        // make 1
        Utils.setNextRandomInt(50); 
        // A draw of 50 against 100 effort builds one spy and empties the effort pile.
        sc.endTurn(player);
        assertEquals("Correct Effort", 0, sc.getTotalEffort());
        assertEquals("Has Spy", 1, sc.getQtyBuiltSpies());
        assertEquals("Player has correct Spies", 1, player.getQtyBuiltSpies());
        assertEquals("Player has correct Spies", 1, player.getQtySpies());
        
        player.addTechnology(galaxyNetComputer);
        assertEquals("Player has correct Spies", 1, player.getQtyBuiltSpies());
        // galaxyNetComputer leaves built spies at 1 but raises the player's total to 3, the same
        // rise of two seen in testEspionage.
        assertEquals("Player has correct Spies", 3, player.getQtySpies());
    }

    /**
     * Exercises the spy role commands for a user player against a computer player, and the
     * end-of-turn trimming when fewer spies are built than are assigned.
     */
    public void testCommands() throws Exception {
        Logger.logDebug("*******************************  SpyTest.testCommands() *************************");
        RaceOptions raceOptions = OptionsFactory.getRaceOptions("Humans");
        UserPlayer player = (UserPlayer) new UserPlayerFactory().create(raceOptions, "TestUser", null, PlayerColor.getColorForName("blue"), null, null);
        ComputerPlayer player1 = this.newPlayer("Humans", blueColor, raceOptions, null);
        SpyCenter sc = player.getSpyCenter();
        Spies spies = MotEngine.instance.getSpiesNotNull();
        solarSystem1 = newSolarSystem("SS1",100,100);
        planet1 = this.newPlanet("SS1-A",solarSystem1, player);
        owner = player;
        MotEngine.getInstance().getProxyManager().add(this);

        sc.setQtyBuiltSpies(1);
        // No defending role exists until the player's turn ends, even with one spy built.
        assertEquals("Has correct spy roles", null, spies.getDefendingSpies(player));
        player.endTurn();
        assertEquals("Has correct spy roles", 1, spies.getDefendingSpies(player).getQtySpies());
        sc.setQtyBuiltSpies(5);
        player.endTurn();
        assertEquals("Has correct spy roles", 5, spies.getDefendingSpies(player).getQtySpies());
        
        // assign spies to sabotage and espionage
        sc.setQtyBuiltSpies(7);
        // Each add command moves spies out of the defending role: 5 plus 2 gives 7, and one to
        // sabotage and one to espionage leaves 5. Roles appear in the order they were first added,
        // sabotage then espionage.
        spies.addDefendingSpies(player, 2);
        new SpyRoleAddSabotageCmd(player, player1, 1).run();
        new SpyRoleAddEspionageCmd(player, player1, 1).run();
        assertEquals("Has correct spy roles", 5, spies.getDefendingSpies(player).getQtySpies());
        assertEquals("Has correct spy roles", 2, spies.getSpies(player, player1).length);
        assertEquals("Has correct spy roles", SpyRoleSabotage.class, spies.getSpies(player, player1)[0].getClass());
        assertEquals("Has correct spy roles", 1, spies.getSpies(player, player1)[0].getQtySpies());
        assertEquals("Has correct spy roles", SpyRoleEspionage.class, spies.getSpies(player, player1)[1].getClass());
        assertEquals("Has correct spy roles", 1, spies.getSpies(player, player1)[1].getQtySpies());

        // add more spies to espionage and sabotage
        sc.setQtyBuiltSpies(9);
        // Adding to existing roles grows them in place, and their order stays sabotage then
        // espionage.
        spies.addDefendingSpies(player, 2);
        new SpyRoleAddEspionageCmd(player, player1, 1).run();
        new SpyRoleAddSabotageCmd(player, player1, 1).run();
        assertEquals("Has correct spy roles", 5, spies.getDefendingSpies(player).getQtySpies());
        assertEquals("Has correct spy roles", 2, spies.getSpies(player, player1).length);
        assertEquals("Has correct spy roles", SpyRoleSabotage.class, spies.getSpies(player, player1)[0].getClass());
        assertEquals("Has correct spy roles", 2, spies.getSpies(player, player1)[0].getQtySpies());
        assertEquals("Has correct spy roles", SpyRoleEspionage.class, spies.getSpies(player, player1)[1].getClass());
        assertEquals("Has correct spy roles", 2, spies.getSpies(player, player1)[1].getQtySpies());
        
        // end of turn to remove the excess spies
        sc.setQtyBuiltSpies(8);
        // Built spies drop to 8 while 9 are assigned. The end of turn raises one TooManySpiesEvent
        // and takes the surplus from sabotage, the first attack role, leaving defenders at 5.
        player.endTurn();
        assertEquals("Got Event", 1, tooManySpiesEventCount);
        assertEquals("Has correct spy roles", 5, spies.getDefendingSpies(player).getQtySpies());
        assertEquals("Has correct spy roles", 2, spies.getSpies(player, player1).length);
        assertEquals("Has correct spy roles", SpyRoleSabotage.class, spies.getSpies(player, player1)[0].getClass());
        assertEquals("Has correct spy roles", 1, spies.getSpies(player, player1)[0].getQtySpies());
        assertEquals("Has correct spy roles", SpyRoleEspionage.class, spies.getSpies(player, player1)[1].getClass());
        assertEquals("Has correct spy roles", 2, spies.getSpies(player, player1)[1].getQtySpies());

        // remove spies so there are not enough
        sc.setQtyBuiltSpies(6);
        // With 6 built and 8 assigned, two more come off the attack roles: sabotage falls to 0 and
        // its role is dropped, then espionage falls to 1.
        player.endTurn();
        assertEquals("Got Event", 2, tooManySpiesEventCount);
        assertEquals("Has correct spy roles", 5, spies.getDefendingSpies(player).getQtySpies());
        assertEquals("Has correct spy roles", 1, spies.getSpies(player, player1).length);
        assertEquals("Has correct spy roles", SpyRoleEspionage.class, spies.getSpies(player, player1)[0].getClass());
        assertEquals("Has correct spy roles", 1, spies.getSpies(player, player1)[0].getQtySpies());

        // change spy assignments
        sc.setQtyBuiltSpies(9);
        // Defenders go from 5 to 8, then the commands move 2 to each role. The new sabotage role
        // sits after espionage, which grows from 1 to 3.
        spies.addDefendingSpies(player, 3);
        new SpyRoleAddSabotageCmd(player, player1, 2).run();
        new SpyRoleAddEspionageCmd(player, player1, 2).run();
        assertEquals("Has correct spy roles", 4, spies.getDefendingSpies(player).getQtySpies());
        assertEquals("Has correct spy roles", 2, spies.getSpies(player, player1).length);
        assertEquals("Has correct spy roles", SpyRoleEspionage.class, spies.getSpies(player, player1)[0].getClass());
        assertEquals("Has correct spy roles", 3, spies.getSpies(player, player1)[0].getQtySpies());
        assertEquals("Has correct spy roles", SpyRoleSabotage.class, spies.getSpies(player, player1)[1].getClass());
        assertEquals("Has correct spy roles", 2, spies.getSpies(player, player1)[1].getQtySpies());
        
        // remove one of each        
        new SpyRoleAddSabotageCmd(player, player1, -1).run();
        // A negative count sends spies back to defense: one from each role gives 4 plus 2, or 6
        // defending.
        new SpyRoleAddEspionageCmd(player, player1, -1).run();
        assertEquals("Has correct spy roles", 6, spies.getDefendingSpies(player).getQtySpies());
        assertEquals("Has correct spy roles", 2, spies.getSpies(player, player1).length);
        assertEquals("Has correct spy roles", SpyRoleEspionage.class, spies.getSpies(player, player1)[0].getClass());
        assertEquals("Has correct spy roles", 2, spies.getSpies(player, player1)[0].getQtySpies());
        assertEquals("Has correct spy roles", SpyRoleSabotage.class, spies.getSpies(player, player1)[1].getClass());
        assertEquals("Has correct spy roles", 1, spies.getSpies(player, player1)[1].getQtySpies());
        
        // remove them all        
        new SpyRoleAddSabotageCmd(player, player1, -1).run();
        // Roles brought to 0 are removed, after which getSpies returns null and all 9 spies
        // defend.
        new SpyRoleAddEspionageCmd(player, player1, -2).run();
        assertEquals("Has correct spy roles", 9, spies.getDefendingSpies(player).getQtySpies());
        assertEquals("Has correct spy roles", null, spies.getSpies(player, player1));
    }

    // this method handles events
    @Override
    public void notify(MotEventFactory eventFactory) throws ApplicationError {
        // Builds the event for the current owner and passes it on to the event overload.
        notify(eventFactory.createEvent(getOwner()));
    }
    // this method handles events
    @Override
    public void notify(MotEvent event) throws ApplicationError {
        // Every event is kept as lastEvent before it is sorted. Steals and sabotage are counted by
        // whether the player in the event resolves to player1 through findPlayer, and
        // too-many-spies events are counted for testCommands.
        lastEvent = event;
        Logger.logDebug("EVENT "+event.toString());
        if(event instanceof TechnologyStolenEvent) {
            if(findPlayer(((TechnologyStolenEvent) event).getReceiver()) == player1) {
                techStolenFromPlayer1Count++;
            } else {
                techStolenByOthersCount++;
            }
        } else if(event instanceof SabotageEvent) {
            if(findPlayer(((SabotageEvent)event).getPlayer()) == player1) {
                sabotageOfPlayer1Count++;
            } else {
                sabotageByOthersCount ++;
            }
        } else if(event instanceof TooManySpiesEvent) {
            tooManySpiesEventCount++;
        }
    }

    @Override
    public Player getOwner() {
        // Returns the field set by the map builders or testCommands; it is null until one of them
        // runs.
        return owner;
    }

    /**
     * Left empty, so nothing is released after a test.
     */
    @Override
    protected void tearDown() {
    }

    /**
     * Runs the whole suite through JUnit's text runner after clearing the log.
     */
    public static void main (String[] args) {
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
