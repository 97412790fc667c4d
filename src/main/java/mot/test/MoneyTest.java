/*
 * Runs one player's economy on a two-player map at war and checks income, upkeep, net income and
 * funds as assets are built, and what happens when funds drop below zero. setUp registers the test
 * with the engine's proxy manager, so engine events reach notify and collect in the events list,
 * which the tests read by position. createMap must run before prepareTestPlanet, since it creates
 * the players and planets the later steps use. Each test starts from a new engine instance.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.designs.ShieldDesign;
import mot.common.designs.WeaponDesign;
import mot.common.event.FundsGoneEvent;
import mot.common.event.FundsLowEvent;
import mot.common.event.MotEvent;
import mot.common.event.StateContainer;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectFactory;
import mot.engine.planets.ProjectShield;
import mot.engine.planets.ProjectWeapon;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;

public class MoneyTest extends TestBase implements ClientProxy {

    private SetupOptions setupOptions;
    private ComputerPlayer player1;
    private ComputerPlayer player2;
    private SolarSystem system1;
    private SolarSystem system2;
    private Planet planet1;
    private Planet planet2;

    /**
     * Clears the log and turns off in-memory logging before JUnit builds one instance per test
     * method from this class.
     */
    public static Test suite () {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(MoneyTest.class);
    }

    public MoneyTest (String testName) {
        super(testName);
    }

    /**
     * The engine is recreated first so that the configs and the proxy registration apply to the
     * fresh instance the test then uses.
     */
    protected void setUp () throws ApplicationError {
        MotEngine.newInstance();
        setupConfigs();
        MotEngine.getInstance().getProxyManager().add(this);
        Logger.setDebug();
    }

    /**
     * Both players get the same names array, but only player one gets race options built from the
     * passed options, which the tests pass as null. The two systems sit 100 units apart on one
     * row, each with one home planet, and the players are set at war.
     */
    public void createMap (SetupOptions options) throws Exception {
        String[] names = new String[]{"Humans", "Bears"};
        SetupOptions rosewoodOptions = OptionsFactory.getGeneralOptions();
        RaceOptions humansOptions = new RaceOptions(names[0], options, rosewoodOptions);
        player1 = newPlayer(names[0], firstPlayerColor, humansOptions, names);
        player2 = newPlayer(names[1], secondPlayerColor, rosewoodOptions, names);

        system1 = newSolarSystem("SS1", 100, 100);
        planet1 = newPlanet("SS1-A", system1, player1);
        system2 = newSolarSystem("SS2", 200, 100);
        planet2 = newPlanet("SS2-A", system2, player2);
        MotEngine.getInstance().getRelations().setWar(player1, player2);
    }

    /**
     * Fixes the planet at 100 population, no factories and 20% each for production, research,
     * ecology and development, with the auto settings off so the split is not changed for it. The
     * tests call it again after each end of turn so that the expected figures start from the same
     * state.
     */
    private void prepareTestPlanet (Planet p) throws ApplicationError {
        p.setAutoDevelopment(false);
        p.setAutoEcology(false);
        p.setPopulation(100);
        p.setQtyFactories(0);
        p.setPercentProduction(0.2);
        p.setPercentResearch(0.2);
        p.setPercentEcology(0.2);
        p.setPercentDevelopment(0.2);
        assertEquals(100d, planet1.getIndustryWork(true), 0.0);
    }

    public void testMoney () throws Exception {

        Logger.logDebug("*******************************  MayorTest.testMoney() *************************");
        createMap(null);

        prepareTestPlanet(planet1);

        // With 80% assigned, 20% is left unused; upkeep is 2% of 100, which is 2, so net is 40 - 2
        // = 38.
        assertEquals(0.2d, planet1.getUnusedPercent(), 0.01);

        assertEquals((int) (0.2 * 100 + 0.2 * 100), player1.getTotalIncome(true));  // 20% of production + 20% of research
        assertEquals((int) (100 * 0.02), player1.getTotalMaintenanceCost());
        assertEquals(40 - 2, player1.getNetIncome());

        // Once a build project is set, expected income drops to 20, so net becomes 20 - 2 = 18.
        planet1.setProject(ProjectFactory.getProject(testFighterDesign, planet1, true));
        assertEquals((int) (0.2 * 100), player1.getTotalIncome(true));  // 20% of production
        assertEquals((int) (100 * 0.02), player1.getTotalMaintenanceCost());
        assertEquals((int) (0.2 * 100 - 100 * 0.02), player1.getNetIncome());

        // Adding exactly the project's build cost completes it: the fighter becomes the player's
        // only craft, with upkeep 3 + 1 = 4, total upkeep 2 + 4 = 6 and net 20 - 6 = 14.
        planet1.addProduction(planet1.getProject().getCostToBuildOnPlanet());
        planet1.setProject(new ProjectWeapon(new WeaponDesign(testWeapon)));
        assertEquals(1, player1.getQtyCrafts());
        assertEquals(3 + 1, player1.getCrafts()[0].getMaintenanceCost());
        assertEquals((int) (0.2 * 100), player1.getTotalIncome(true));  // 20% of production
        assertEquals((int) (100 * 0.02) + 4, player1.getTotalMaintenanceCost());
        assertEquals((int) (0.2 * 100 - 100 * 0.02) - 4, player1.getNetIncome());

        // Completing the weapon raises upkeep from 6 to 10, so net is 20 - 10 = 10; a shield
        // project is queued next.
        planet1.addProduction(planet1.getProject().getCostToBuildOnPlanet());
        planet1.setProject(new ProjectShield(new ShieldDesign(testShield)));
        assertEquals((int) (0.2 * 100), player1.getTotalIncome(true));  // 20% of production
        assertEquals(10, player1.getTotalMaintenanceCost());
        assertEquals(10, player1.getNetIncome());

        // The battle station adds 4 more upkeep, from 10 to 14.
        buildBattleStation(testBattleStationDesign, planet1);
        assertEquals(14, player1.getTotalMaintenanceCost());

        // The station is removed before the shield is completed, so upkeep is 10 + 3 = 13 and net
        // is 20 - 13 = 7.
        planet1.setOrbital(null);
        planet1.addProduction(planet1.getProject().getCostToBuildOnPlanet());
        planet1.setProject(new ProjectShield(new ShieldDesign(testShield)));
        assertEquals((int) (0.2 * 100), player1.getTotalIncome(true));  // 20% of production
        assertEquals(13, player1.getTotalMaintenanceCost());
        assertEquals(7, player1.getNetIncome());

        player1.setResearchProject(new ResearchProject(testTechnology, player1, false));

        // Events are cleared so that index 0 is the first event of this turn. With funds at -10
        // the turn raises a FundsLowEvent, and funds end at 62, written as 72 - 10.
        events.clear();
        player1.setFunds(-10);
        planet1.endTurn();
        player1.endTurn();
        prepareTestPlanet(planet1);
        assertEquals((int) (0.2 * 100), player1.getTotalIncome(true));  // 20% of production
        assertEquals(13, player1.getTotalMaintenanceCost());
        assertEquals(7, player1.getNetIncome());
        assertNotNull((FundsLowEvent) events.get(0));
        assertEquals(72 - 10, player1.getFunds());

        // The next turn, at -100 funds, is expected to remove either this craft or the planet's
        // weapon, so the value of each is fixed first: 427 for the craft, 137 for a weapon
        // project.
        Craft cr = player1.getCrafts()[0];
        assertEquals(427, cr.getValue());

        assertEquals(137, new ProjectWeapon(new WeaponDesign(testWeapon)).getValue());

        events.clear();
        // At -100 the turn raises a FundsLowEvent and then a FundsGoneEvent naming the asset
        // removed. Which asset goes is not fixed, so both outcomes are accepted: losing the craft
        // leaves funds at 399, losing the weapon leaves 109.
        player1.setFunds(-100);
        planet1.endTurn();
        player1.endTurn();
        prepareTestPlanet(planet1);

        FundsLowEvent ev1 = (FundsLowEvent) events.get(0);
        FundsGoneEvent ev2 = (FundsGoneEvent) events.get(1);
        assertTrue(Comp.same(ev2.getObject(), cr.getName()) || Comp.same(ev2.getObject(), testWeapon.getName()));
        if (Comp.same(ev2.getObject(), cr.getName())) {
            assertEquals(399, player1.getFunds());
            assertEquals("Craft is gone", 0, player1.getQtyCrafts());
        } else {
            assertEquals(109, player1.getFunds());
            assertEquals("Weapon in gone", 0, planet1.getWeapons().getQuantity());
        }
    }

    /**
     * Gives player one two fighters and one planet weapon, then runs three turns that each start
     * at -1000 funds with the next random draw fixed beforehand. At probability 0.2 nothing is
     * sold and funds end at -791. At 0.6 with random index 0 the first fighter goes, leaving
     * toSell, and funds reach -501. toSell is then sent toward the other system, and the same draw
     * removes it too, with funds at -517, while the weapon stays each time.
     */
    public void testSellAssets () throws Exception {

        Logger.logDebug("*******************************  MayorTest.testSellAssets() *************************");
        createMap(null);
        newCraft(testFighterDesign, player1, system1);
        Craft toSell = newCraft(testFighterDesign, player1, system1);

        planet1.setWeapons(new Weapons(testWeapon, new Weapon[]{testWeapon}));

        Utils.setNextRandomProbability(0.2);
        prepareTestPlanet(planet1);
        player1.setFunds(-1000);
        events.clear();
        player1.endTurn();
        FundsLowEvent ev1 = (FundsLowEvent) events.get(0);
        FundsGoneEvent ev2 = (FundsGoneEvent) events.get(1);
        assertEquals(1, planet1.getWeapons().getQuantity());
        assertEquals(2, player1.getQtyCrafts());
        assertEquals(-791, player1.getFunds());


        Utils.setNextRandomProbability(0.6);
        Utils.setNextRandomInt(0);
        prepareTestPlanet(planet1);
        player1.setFunds(-1000);
        events.clear();
        player1.endTurn();
        ev1 = (FundsLowEvent) events.get(0);
        ev2 = (FundsGoneEvent) events.get(1);
        assertEquals(1, planet1.getWeapons().getQuantity());
        assertCraftArray(toSell, player1.getCrafts());
        assertEquals(-501, player1.getFunds());

        // The craft leaves any fleet before moving, so it travels alone; after endTurn it has no
        // orbit and has a navigator, so it is between systems.
        if (toSell.getFleet() != null) {
            toSell.getFleet().remove(toSell);
        }
        toSell.moveTo(system2.getOrbit());
        toSell.endTurn();
        assertNull(toSell.getOrbit());
        assertNotNull(toSell.getNavigator());

        Utils.setNextRandomProbability(0.6);
        Utils.setNextRandomInt(0);
        prepareTestPlanet(planet1);
        player1.setFunds(-1000);
        events.clear();
        player1.endTurn();
        ev1 = (FundsLowEvent) events.get(0);
        ev2 = (FundsGoneEvent) events.get(1);
        assertEquals(1, planet1.getWeapons().getQuantity());
        assertEquals(0, player1.getQtyCrafts());
        assertEquals(-517, player1.getFunds());
    }

    @Override
    public void notify (MotEventFactory factory) throws ApplicationError {
        notify(factory.createEvent(getOwner()));
    }

    @Override
    public void notify (MotEvent event) throws ApplicationError {
        Logger.logDebug("Process Event " + event);
        if (event instanceof StateContainer) {
            DeligateCacheManager.update((StateContainer) event);
        }
        events.add(event);
    }

    @Override
    public Player getOwner () {
        return player1;
    }

    @Override
    protected void tearDown () {
    }

    public static void main (String args[]) {
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
