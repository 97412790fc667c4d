/*
 * JUnit 3 tests for the turn-end gifts a player receives according to alignment and game date.
 * setUp builds a fresh engine with one computer player who owns a planet, plus two unowned
 * planets. Each test sets the date and alignment, creates the ancients, then ends the monster
 * player's turn and checks that the player's character gained psi rating or cloak level, or that a
 * building is now discovered.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.setup.MotFactory;

public class GiftTest extends TestBase {
    private SetupOptions setupOptions;

    private ComputerPlayer testPlayer;

    private ComputerPlayer secondPlayer;

    private SolarSystem solarSystem1;

    private SolarSystem solarSystem2;

    private SolarSystem solarSystem3;

    private Planet planet1;

    private Planet planet2;

    private Planet planet3;

    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);

        return new TestSuite(GiftTest.class);
    }

    public GiftTest(String name) {
        super(name);
    }

    /**
     * Recreates the engine and configuration, then one player owning SS1-A, with SS2-A and SS3-A
     * left unowned; the second name in the array is passed along but never becomes a player.
     */
    protected void setUp() throws Exception {
        MotEngine.newInstance();

        setupConfigs();
        final String[] playerNames = { "TestPlayer1", "TestPlayer2" };

        setupOptions = OptionsFactory.getGeneralOptions();
        testPlayer = newPlayer(playerNames[0], humanRace, setupOptions, playerNames);

        solarSystem1 = newSolarSystem("SS1", 100, 100);
        planet1 = newPlanet("SS1-A", solarSystem1, testPlayer);

        solarSystem2 = newSolarSystem("SS2", 120, 100);
        planet2 = newPlanet("SS2-A", solarSystem2, null);

        solarSystem3 = newSolarSystem("SS3", 120, 100);
        planet3 = newPlanet("SS3-A", solarSystem3, null);

    }

    public void testRound1GiftAirman() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testRound1GiftAirman() *************************");
        setUp();

        // The date 3075 and AirMan alignment select this gift; the ancients are created before the
        // turn ends.
        MotEngine.instance.setDate(3075);
        testPlayer.setAlignment("AirMan");
        MotFactory.createAncients(null);

        assertEquals(0, testPlayer.getPlayerCharacter().getPsiRating());

        // The gift is applied by the monster player's endTurn, not by the test player's.
        MotEngine.getInstance().getMonsterPlayer().endTurn();

        assertEquals(5, testPlayer.getPlayerCharacter().getPsiRating());
    }

    public void testRound1GiftWaterMan() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testRound1GiftWaterMan() *************************");
        setUp();

        MotEngine.instance.setDate(3075);
        // With WaterMan alignment at the same date, the gift is a cloak level of 50 instead.
        testPlayer.setAlignment("WaterMan");
        MotFactory.createAncients(null);

        assertEquals(0, testPlayer.getPlayerCharacter().getCloakLevel());

        MotEngine.getInstance().getMonsterPlayer().endTurn();

        assertEquals(50, testPlayer.getPlayerCharacter().getCloakLevel());
    }

    public void testRound2GiftAirman() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testRound2GiftAirman() *************************");
        setUp();

        // At 3250 with WaterMan alignment, the expected gift is discovery of stationMissileBase.
        MotEngine.instance.setDate(3250);
        testPlayer.setAlignment("WaterMan");
        MotFactory.createAncients(null);

        assertEquals(false, testPlayer.hasDiscovered(stationMissileBase));

        MotEngine.getInstance().getMonsterPlayer().endTurn();

        assertEquals(true, testPlayer.hasDiscovered(stationMissileBase));
    }

    public void testRound2GiftWaterMan() throws Exception {
        Logger.logDebug("*******************************  GeneralTest.testRound2GiftWaterMan() *************************");
        setUp();

        // At 3250 with AirMan alignment, the expected gift is discovery of dimensionChamber.
        MotEngine.instance.setDate(3250);
        testPlayer.setAlignment("AirMan");
        MotFactory.createAncients(null);

        assertEquals(false, testPlayer.hasDiscovered(dimensionChamber));

        MotEngine.getInstance().getMonsterPlayer().endTurn();

        assertEquals(true, testPlayer.hasDiscovered(dimensionChamber));
    }

    @Override
    protected void tearDown() {
        // Flushes the log after every test.
        Logger.flushLog();
    }

    public static void main(String[] args) {
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
