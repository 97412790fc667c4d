/*
 * JUnit tests for BattleStationFactory.createBattleStation, which builds a battle station for a
 * planet from its owner's current technologies. setUp resets the engine and creates one player
 * owning one planet in one system. Each test builds battleStationI on that planet, then adds
 * shield, weapon or missile technologies to the owner and builds the station again, checking its
 * shields and weapon counts. The expected numbers show shields taking space from weapons: 10 mass
 * drivers with no shield, 7 with one energy shield, and 5 fusion beams once the better energy
 * shield and fusion beam are known.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleStation;
import mot.engine.battles.BattleStationFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;

public class BattleStationFactoryTest extends TestBase
{
    private ComputerPlayer testPlayer;
    private SolarSystem testSystem;
    private Planet testPlanet;


    public static Test suite()
    {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(BattleStationFactoryTest.class);
    }


    public BattleStationFactoryTest(String name)
    {
        super(name);

    }


    /**
     * Exceptions are logged rather than rethrown, so a failed setup surfaces as errors later in
     * the test instead of as a setup failure.
     */
    protected void setUp()
    {
        try
        {
            //clear stuff out
            MotEngine.newInstance();
            setupConfigs();

            String[] players = new String[]{"TestPlayer1"};
            SetupOptions generalSetupOptions = OptionsFactory.getGeneralOptions();
            testPlayer = newPlayer(players[0], firstPlayerType, generalSetupOptions, players);
            testSystem = newSolarSystem("SS1", 100, 100);
            testPlanet = newPlanet("SS1-A", testSystem, testPlayer);
        }
        catch (Exception e)
        {
            Logger.logError("Failed ", e);

        }
    }

    public void testCreate() throws Exception
    {
        Logger.logDebug("*******************************  BattleStationFactoryTest.testCreate() *************************");
        //setup for combat
        String[] players = new String[]{"Humans", "Bears"};
        new RaceOptions(players[0], null, OptionsFactory.getGeneralOptions());
        // The battle takes place in the test system's orbit, where the owner's planet is.
        Battle battle = new Battle(testSystem.getOrbit());
        buildBattleStation(battleStationI, testPlanet);
        BattleStation station = BattleStationFactory.createBattleStation(battle, testPlanet);
        // With no shield technology, getShields returns null rather than an empty array.
        assertEquals("BattleStation has shield", null, station.getShields());
        assertEquals("BattleStation has weapons", 1, station.getWeapons().length);
        assertEquals("BattleStation has weapons", massDriver1, station.getWeapons()[0].getWeapon());
        assertEquals("BattleStation has weapons", 10, station.getWeapons()[0].getQty());
        assertEquals("BattleStation has weapons", true, station.getWeapons()[0].isHeavy());

        //add a shield
        testPlayer.addTechnology(energy10Shield);
        station = BattleStationFactory.createBattleStation(battle, testPlanet);
        assertEquals("BattleStation has shield", 1, station.getShields().length);
        assertEquals("BattleStation has shield", energy10Shield, station.getShields()[0].getShield());
        assertEquals("BattleStation has weapons", 1, station.getWeapons().length);
        assertEquals("BattleStation has weapons", massDriver1, station.getWeapons()[0].getWeapon());
        // Adding one energy shield takes space from weapons: the heavy mass drivers drop from 10
        // to 7.
        assertEquals("BattleStation has weapons", 7, station.getWeapons()[0].getQty());
        assertEquals("BattleStation has weapons", true, station.getWeapons()[0].isHeavy());

        //add another shield
        testPlayer.addTechnology(energy20Shield);
        //upgrade weapons
        testPlayer.addTechnology(fusionBeam4);

        station = BattleStationFactory.createBattleStation(battle, testPlanet);
        assertEquals("BattleStation has shield", 1, station.getShields().length);
        //only one should be built (the better)
        assertEquals("BattleStation has shield", energy20Shield, station.getShields()[0].getShield());
        assertEquals("BattleStation has weapons", 1, station.getWeapons().length);
        assertEquals("BattleStation has weapons", fusionBeam4, station.getWeapons()[0].getWeapon());
        assertEquals("BattleStation has weapons", 5, station.getWeapons()[0].getQty());
        assertEquals("BattleStation has weapons", true, station.getWeapons()[0].isHeavy());


        //add another shield type - so should be 2
        testPlayer.addTechnology(psiIShield);
        station = BattleStationFactory.createBattleStation(battle, testPlanet);
        // A different shield type is fitted alongside the energy shield, giving 2 shields, while
        // the weapons stay at 5 fusion beams.
        assertEquals("BattleStation has shield", 2, station.getShields().length);
        assertEquals("BattleStation has shield", energy20Shield, station.getShields()[0].getShield());
        assertEquals("BattleStation has shield", psiIShield, station.getShields()[1].getShield());
        assertEquals("BattleStation has weapons", 1, station.getWeapons().length);
        assertEquals("BattleStation has weapons", fusionBeam4, station.getWeapons()[0].getWeapon());
        assertEquals("BattleStation has weapons", 5, station.getWeapons()[0].getQty());
        assertEquals("BattleStation has weapons", true, station.getWeapons()[0].isHeavy());
    }

    public void testCreateWithMissiles() throws Exception
    {
        Logger.logDebug("*******************************  BattleStationFactoryTest.testCreateWithMissiles() *************************");
        //setup for combat
        String[] players = new String[]{"Humans", "Bears"};
        new RaceOptions(players[0], null, OptionsFactory.getGeneralOptions());
        Battle battle = new Battle(testSystem.getOrbit());
        buildBattleStation(battleStationI, testPlanet);

        //upgrade weapons
        testPlanet.getOwner().addTechnology(stationMissileBase);

        BattleStation station = BattleStationFactory.createBattleStation(battle, testPlanet);
        assertEquals("BattleStation has shield", null, station.getShields());
        // The missile base adds a second weapon entry of 2 missiles without reducing the 10 mass
        // drivers.
        assertEquals("BattleStation has weapons", 2, station.getWeapons().length);
        assertEquals("BattleStation has weapons", massDriver1, station.getWeapons()[0].getWeapon());
        assertEquals("BattleStation has weapons", 10, station.getWeapons()[0].getQty());
        assertEquals("BattleStation has weapons", true, station.getWeapons()[0].isHeavy());


        assertEquals("BattleStation has weapons", missile6, station.getWeapons()[1].getWeapon());
        assertEquals("BattleStation has weapons", 2, station.getWeapons()[1].getQty());

    }

    /**
     * No cleanup runs; setUp builds a new engine before the next test.
     */
    @Override
    protected void tearDown()
    {
    }

    public static void main(String[] args)
    {
        // Empties the log and runs this suite in the JUnit text runner.
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
