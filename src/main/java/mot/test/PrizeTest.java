/*
 * JUnit tests that place a prize in a solar system, move player1's only craft there, end the
 * craft's turn and check what the player gained. setUpWorld builds a fresh engine, two computer
 * players, three solar systems and one craft at SS1. Before each PrizeFactory call a test queues
 * values with Utils.setNextRandomInt; the queued values are used in order by the random draws that
 * follow, so the values and their order fix the prize. The two protected-prize tests also place a
 * monster on planet3 and then run the monsters' turn and the battle, to see whether the prize is
 * paid out.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.designs.CraftDesign;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.Battles;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.prizes.MoneyPrize;
import mot.engine.prizes.PrizeFactory;
import mot.engine.prizes.TechnologyPrize;
import mot.engine.setup.MonsterFactorySmall;

/**
 * Each test logs a banner, rebuilds the world itself and then drives a single prize scenario from
 * creation to payout.
 */
public class PrizeTest extends TestBase {

    // Our players
    private SetupOptions options;
    /**
     * Both players are built with the same option set and the same list of names; the tests only
     * move and check player1.
     */
    private ComputerPlayer player1, player2;

    // Planetary systems
    private SolarSystem system1, system2, system3;
    // Planets
    private Planet planet1, planet2, planet3;
    // Crafts
    private Craft craft;

    /**
     * Clears the log and turns off in-memory logging before the suite is built from every test
     * method of this class.
     */
    public static Test suite()
    {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(PrizeTest.class);
    }

    /**
     * Constructor
     */
    public PrizeTest(String name) {
        super(name);
    }

    /**
     * JUnit runs this before each test; most tests also call it again themselves, which rebuilds
     * the whole world on a new engine instance.
     */
    protected void setUp() throws Exception
    {
        setUpWorld((CraftDesign)null);
    }

    /**
     * A null design falls back to testPowerfulDesign, which is what setUp passes;
     * testProtectedPrizeFail passes coloniserDesign instead.
     */
    protected void setUpWorld(CraftDesign design) throws Exception
    {
        Logger.setDebug();

        // The engine instance is created before any player, system or craft, so all of them are
        // built in it.
        MotEngine.newInstance();
        setupConfigs();

        if (design == null)
            design = testPowerfulDesign;

        String[] playerNames = { "TestPlayer1", "TestPlayer2" };
        options = OptionsFactory.getGeneralOptions();
        player1 = newPlayer(playerNames[0], blueColor, options, playerNames);
        player2 = newPlayer(playerNames[1], greenColor, options, playerNames);

        // SS2 at x 120 and SS3 at x 80 each lie 20 units from SS1 at (100, 100), where the craft
        // starts.
        system1 = newSolarSystem("SS1", 100, 100);
        planet1 = newPlanet("SS1-A", system1, player1);

        system2 = newSolarSystem("SS2", 120, 100);

        system3 = newSolarSystem("SS3", 80, 100);
        // planet3 has no owner and is the planet the monster is later created on.
        planet3 = newPlanet("SS3-A", system3, null, 100, 0.7);

        craft = newCraft(design, player1, system1);
    }

    public void testMoneyPrize() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testMoneyPrize() *************************");
        setUp();

        player1.setFunds(100);

        Utils.setNextRandomInt(0); // give money
        Utils.setNextRandomInt(1); // in range 1-3
        PrizeFactory.createRandomPrize(system2);

        craft.moveTo(system2.getOrbit());
        craft.endTurn();
        
        assertEquals(system2, craft.getOrbit().getStellarObject());
        // Funds go from 100 to 600, so the prize drawn from the queued 0 and 1 is worth 500.
        assertEquals(600, player1.getFunds());
    }

    public void testProtectedPrizeSuccess() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testProtectedPrizeSuccess() *************************");
        setUp();

        // The 0 is used by the monster creation on the next line, before the prize's own draws.
        Utils.setNextRandomInt(0); // population
        MonsterFactorySmall.create(planet3);

        player1.setFunds(100);

        Utils.setNextRandomInt(0); // give money
        Utils.setNextRandomInt(2); // in range 3-5
        PrizeFactory.createRandomPrize(system3);

        craft.moveTo(new Orbit(planet3));
        craft.endTurn();

        // The craft has arrived, but with the monster present the prize stays in the system and
        // the funds stay at 100.
        assertEquals(1, system3.getPrizes().length);
        assertEquals(750, ((MoneyPrize)system3.getPrizes()[0]).getAmount());

        assertEquals(1, MotEngine.getInstance().getMonsterPlayer().getQtyCrafts());
        assertEquals(system3, craft.getOrbit().getStellarObject());
        assertEquals(100, player1.getFunds());

        // End the monsters turn generating the battle
        MotEngine.getInstance().getMonsterPlayer().endTurn();
        Battles battles = MotEngine.getInstance().getBattles();
        Battle battle = battles.getBattles()[0];

        battles.start(true);

        assertEquals(0, MotEngine.getInstance().getMonsterPlayer().getQtyCrafts());
        assertEquals(true, battle.isWinner(player1));
        // 100 + 750: the prize is paid only after player1 wins the battle.
        assertEquals(850, player1.getFunds());
    }
    
    public void testProtectedPrizeFail() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testProtectedPrizeFail() *************************");

        // Give coloniser design to craft
        setUpWorld(coloniserDesign); 

        Utils.setNextRandomInt(0); // population
        MonsterFactorySmall.create(planet3);

        player1.setFunds(100);

        Utils.setNextRandomInt(0); // give money
        Utils.setNextRandomInt(2); // in range 3-5
        PrizeFactory.createRandomPrize(system3);

        craft.moveTo(new Orbit(planet3));
        craft.endTurn();
        // -1 means no visit is recorded for player1, both on arrival here and after the lost
        // battle.
        assertEquals(-1, system3.getLastVisitedDate(player1));
        
        assertEquals(1, system3.getPrizes().length);
        assertEquals(750, ((MoneyPrize)system3.getPrizes()[0]).getAmount());

        assertEquals(1, MotEngine.getInstance().getMonsterPlayer().getQtyCrafts());
        assertEquals(system3, craft.getOrbit().getStellarObject());
        assertEquals(100, player1.getFunds());

        // End the monsters turn generating the battle
        MotEngine.getInstance().getMonsterPlayer().endTurn();
        Battles battles = MotEngine.getInstance().getBattles();
        Battle battle = battles.getBattles()[0];

        battles.start(true);

        // The monster survives in SS3, and the 750 prize and the 100 funds stay as they were.
        assertEquals(1, MotEngine.getInstance().getMonsterPlayer().getQtyCrafts());
        assertEquals(system3, MotEngine.getInstance().getMonsterPlayer().getCrafts()[0].getOrbit().getStellarObject());
        assertEquals(false, battle.isWinner(player1));
        assertEquals(100, player1.getFunds());

        assertEquals(1, system3.getPrizes().length);
        assertEquals(750, ((MoneyPrize)system3.getPrizes()[0]).getAmount());

        assertEquals(-1, system3.getLastVisitedDate(player1));
    }
    
    public void testTechnologyPrize() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testTechnologyPrize() *************************");
        setUp();

        assertEquals(false, player1.hasDiscovered(fusion40Engine));

        // Empties any values still queued before it queues 1, so the tech draw starts from a known
        // state.
        Utils.clearAndSetNextRandomInt(1); // give tech
        Utils.setNextRandomInt(0);
        PrizeFactory.createRandomPrize(system2);

        // The queued 0 picks fusion40Engine, which is checked here before the craft arrives.
        assertEquals(fusion40Engine, ((TechnologyPrize)system2.getPrizes()[0]).getTech());
        
        craft.moveTo(system2.getOrbit());
        craft.endTurn();

        assertEquals(system2, craft.getOrbit().getStellarObject());
        assertEquals(true, player1.hasDiscovered(fusion40Engine));
    }
    
    public void testBoraliumPrize() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testBoraliumPrize() *************************");
        setUp();

        Utils.setNextRandomInt(1);
        // Creates only boralium and no prize object, so no craft is needed to guard or collect
        // anything in the system.
        PrizeFactory.createBoraliumPrize(system2);

        // No prize set up only boralium
        craft.moveTo(system2.getOrbit());
        craft.endTurn();

        assertEquals(system2, craft.getOrbit().getStellarObject());
        // getPrizes gives null, not an empty array, when the system holds no prize; the boralium
        // is added to player1 on arrival.
        assertArrayEquals(null, system2.getPrizes());
        assertEquals(205, player1.getBoralium());
    }
    
    public void testCraftPrize() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testCraftPrize() *************************");
        setUp();

        assertEquals(1, player1.getQtyCrafts());

        // Only one value is queued: a craft prize needs no second draw.
        Utils.setNextRandomInt(2); // give craft
        PrizeFactory.createRandomPrize(system2);

        craft.moveTo(system2.getOrbit());
        craft.endTurn();

        assertEquals(system2, craft.getOrbit().getStellarObject());
        assertEquals(2, player1.getQtyCrafts());
        // The prize craft is added after the starting craft, at index 1, under the name Prize1.
        assertEquals("Prize1", player1.getCrafts()[1].getName());
    }

    public void testRelic_CrystalineAugumentatedMetalsPrize() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testRelic_CrystalineAugumentatedMetalsPrize() *************************");
        setUp();

        assertEquals(0.0, player1.getPlayerCharacter().getMaxDamageBonus(), 0.001);

        // A queued 3 gives a relic and the second value picks which one; the four relic tests use
        // 0 to 3.
        Utils.setNextRandomInt(3); // give relic
        Utils.setNextRandomInt(0); // CrystalineAugumentatedMetals
        PrizeFactory.createRandomPrize(system2);

        craft.moveTo(system2.getOrbit());
        craft.endTurn();

        assertEquals(system2, craft.getOrbit().getStellarObject());
        // This relic raises the max damage bonus from 0 to 0.1.
        assertEquals(0.1, player1.getPlayerCharacter().getMaxDamageBonus(), 0.001);
    }

    public void testRelic_ElectroliticAugumentationePrize() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testRelic_ElectroliticAugumentationePrize() *************************");
        setUp();

        assertEquals(0.0, player1.getPlayerCharacter().getSpeedBonus(), 0.001);
        assertEquals(0.0, player1.getPlayerCharacter().getBattleSpeedBonus(), 0.001);

        Utils.setNextRandomInt(3); // give relic
        Utils.setNextRandomInt(1); // ElectroliticAugumentatione
        PrizeFactory.createRandomPrize(system2);

        craft.moveTo(system2.getOrbit());
        craft.endTurn();

        assertEquals(system2, craft.getOrbit().getStellarObject());
        assertEquals(0.1, player1.getPlayerCharacter().getSpeedBonus(), 0.001);
        // This relic raises both the speed bonus and the battle speed bonus by 0.1.
        assertEquals(0.1, player1.getPlayerCharacter().getBattleSpeedBonus(), 0.001);
    }

    public void testRelic_BioGeneticTransformationPrize() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testRelic_BioGeneticTransformationPrize() *************************");
        setUp();

        assertEquals(0.0, player1.getPlayerCharacter().getMaxPopulationBonus(), 0.001);

        Utils.setNextRandomInt(3); // give relic
        Utils.setNextRandomInt(2); // BioGeneticTransformation
        PrizeFactory.createRandomPrize(system2);

        craft.moveTo(system2.getOrbit());
        craft.endTurn();

        assertEquals(system2, craft.getOrbit().getStellarObject());
        // This relic gives 0.05 to the max population bonus, half of what the other relics give.
        assertEquals(0.05, player1.getPlayerCharacter().getMaxPopulationBonus(), 0.001);
    }

    public void testRelic_BioConformityPrize() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testRelic_BioConformityPrize() *************************");
        setUp();

        assertEquals(0.0, player1.getPlayerCharacter().getSpyBonus(), 0.001);

        Utils.setNextRandomInt(3); // give relic
        Utils.setNextRandomInt(3); // BioConformity
        PrizeFactory.createRandomPrize(system2);

        craft.moveTo(system2.getOrbit());
        craft.endTurn();

        assertEquals(system2, craft.getOrbit().getStellarObject());
        // This relic raises the spy bonus from 0 to 0.1.
        assertEquals(0.1, player1.getPlayerCharacter().getSpyBonus(), 0.001);
    }

    @Override
    protected void tearDown()
    {
        // JUnit calls tearDown after each test even when an assertion fails, so the log is flushed
        // in both cases.
        Logger.flushLog();
    }

    public static void main(String[] args)
    {
        // Clears the log before the text runner runs the suite, which clears it again as it is
        // built.
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
