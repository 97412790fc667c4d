/*
 * Tests the engine's achievement rules on a six-system map with two computer players. Each test
 * checks the achievement register, player1's credit and the AchievementEvent this class captures.
 * The class registers itself as a client proxy, so engine notifications land in eventList through
 * notify. Events built by a factory are created for player1, the value getOwner returns. setUp
 * builds a fresh engine and map before each test, and the tests then act as player1 by colonising
 * or attacking.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.achievements.AchievementRegisterItem;
import mot.common.designs.CraftDesign;
import mot.common.event.AchievementEvent;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.crafts.Fleet;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

/**
 * Achievement Testing.
 */


public class AchievementsTest extends TestBase implements ClientProxy
{
	/**
	 * General options from OptionsFactory, shared by both players and passed to newPlayer.
	 */
	private SetupOptions		options;

	/**
	 * player1 owns the capital in SS1 and makes every move the tests assert on; player2 only owns
	 * the SS3 capital and the defending fleets.
	 */
	private ComputerPlayer		player1;
	private ComputerPlayer		player2;
	/**
	 * Systems lie on a 3 by 2 grid, x 100 to 300 and y 100 to 200, with the two capitals at the
	 * ends of the top row.
	 */
	private SolarSystem			ss1, ss2, ss3, ss4, ss5, ss6;
	private Planet				planet1, planet2a, planet2b, planet3, planet4, planet5, planet6;


	/**
	 * Clears the log and turns off in-memory logging before JUnit builds the suite from this
	 * class's test methods.
	 */
	public static Test suite ()
	{
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(AchievementsTest.class);
	}

	public AchievementsTest(String name)
	{
		super(name);
	}

	protected void setUp() throws Exception
	{
		// Creates a new engine instance first, because setupConfigs and every later new... call
		// work on that instance.
		Logger.setDebug();

		//setup the application
		MotEngine.newInstance();
		setupConfigs();

		String[] playerNames = new String[]{"TestPlayer1", "TestPlayer2"};
		options = OptionsFactory.getGeneralOptions();
		player1  = newPlayer(playerNames[0], blue, options, playerNames);
		player2  = newPlayer(playerNames[1], green, options, playerNames);

		ss1 = newSolarSystem("SS1", 100, 100, false);
		planet1 = newCapital("SS1-A", ss1, player1);


		ss2 = newSolarSystem("SS2", 200, 100, false);
		planet2a = newPlanet("SS2-A", ss2, null, 100, 0.8);
		planet2b = newPlanet("SS2-B", ss2, null, 100, 1.0);

		ss3 = newSolarSystem("SS3", 300, 100, false);
		planet3 = newCapital("SS3-A", ss3, player2);

		ss4 = newSolarSystem("SS4", 100, 200, false);
		planet4 = newPlanet("SS4-A", ss4, null, 100, 0.8);

		ss5 = newSolarSystem("SS5", 200, 200, false);
		planet5 = newPlanet("SS5-A", ss5, null, 100, 0.8);

		ss6 = newSolarSystem("SS6", 300, 200, false);
		planet6 = newPlanet("SS6-A", ss6, null, 100, 0.8);

		// Achievements are set up only after the players, systems and planets exist.
		setupAchievements();

		// Registers this test as a client proxy so engine events reach notify and are stored in
		// eventList.
		MotEngine.getInstance().getProxyManager().add(this);

	}


	public void testEmpireSizeAchievement() throws Exception
	{
		Logger.logDebug("*******************************  GeneralTest.testEmpireSizeAchievement() *************************");
		setUp();

		player1.setFunds(100);
		// Colonising planet2a puts player1 in two solar systems (SS1 and SS2), so no achievement
		// is expected yet.
		newCraft(coloniserDesign, player1, ss2).colonise(planet2a);
		// No Achievement yet.
		assertNull(getEvent(AchievementEvent.class));

		// planet2b is in the same system, SS2, so the count stays at two systems.
		newCraft(coloniserDesign, player1, ss2).colonise(planet2b);
		// Still not enough
		assertNull(getEvent(AchievementEvent.class));

		// SS5 makes three systems (SS1, SS2, SS5), which should trigger Achievement3SolarSystems.
		// No setDate call is made in this test, so the expected date of 3000 is the date left by
		// setUp.
		newCraft(coloniserDesign, player1, planet5).colonise(planet5);

		AchievementRegisterItem item =  MotEngine.instance.getAchievementRegister().getAchievementFor("Achievement3SolarSystems");
		assertEquals(3000, item.getDate());
		assertEquals(player1.getName(), item.getPlayer());


		AchievementEvent ev = (AchievementEvent)getEvent(AchievementEvent.class);
		assertEquals(1, ev.getAchievementCredit());
		assertEquals("Achievement3SolarSystems", ev.getAchievementName());

	}


	public void testBattleSizeAchievement() throws Exception
	{
		Logger.logDebug("*******************************  GeneralTest.testBattleSizeAchievement() *************************");
		setUp();

		// Fixes the engine date so the register entry made by the second battle can be checked
		// against 3050.
		MotEngine.instance.setDate(3050);
		player1.setFunds(100);

		CraftDesign aFighterDesign = new CraftDesign("AFighter", tech_flyer200, tech_fusion40, tech_electronic25, tech_fusionBeam4, tech_fusionBeam4, tech_fusionBeam4, tech_fusionBeam4, tech_fusionBeam4);
		CraftDesign bFighterDesign = new CraftDesign("BFighter", tech_flyer100, tech_fusion40, tech_electronic25, tech_fusionBeam4);
		Fleet attacker = newFleet(player1, ss2, aFighterDesign, 4);
		Fleet defender = newFleet(player2, ss2, bFighterDesign, 1);

		// Four five-beam AFighters against one single-beam BFighter at SS2 is expected to earn no
		// achievement, and player1's credit stays at 0.
		attacker.attack(ss2, defender.getCrafts());

		Battle battle = MotEngine.instance.getBattles().getBattleAt(ss2.getOrbit());
		battle.start();
		battle.automate();

		// Called before the event checks so that queued notifications reach this proxy.
		MotEngine.getInstance().getProxyManager().broadcastQueue();

		// This battle is too small for an achievement
		assertNull(getEvent(AchievementEvent.class));
		assertEquals (0, player1.getAchievementCredit());

		Fleet attacker2 = newFleet(player1, ss4, aFighterDesign, 4);
		Fleet defender2 = newFleet(player2, ss4, bFighterDesign, 3);

		// Four AFighters against three BFighters at SS4 is expected to record
		// AchievementBattleSize1000 for player1, worth 1 credit.
		attacker2.attack(ss4, defender2.getCrafts());

		Battle battle2 = MotEngine.instance.getBattles().getBattleAt(ss4.getOrbit());
		battle2.start();
		battle2.automate();
		MotEngine.getInstance().getProxyManager().broadcastQueue();

		assertEquals(1,  MotEngine.instance.getAchievementRegister().getAchievements().length);
		AchievementRegisterItem item =  MotEngine.instance.getAchievementRegister().getAchievements()[0];
		assertEquals(3050, item.getDate());
		assertEquals("SS4", item.getLocation());
		assertEquals(player1.getName(), item.getPlayer());

		AchievementEvent event = (AchievementEvent)getEvent(AchievementEvent.class);
		assertEquals(1, event.getAchievementCredit());
		assertEquals("AchievementBattleSize1000", event.getAchievementName());

		assertEquals (1, player1.getAchievementCredit());


		Fleet attacker3 = newFleet(player1, ss5, aFighterDesign, 6);
		Fleet defender3 = newFleet(player2, ss5, bFighterDesign, 1);

		// Clears the captured events so getEvent finds the new achievement event rather than the
		// SS4 one. The new date, 3051, separates the two register entries.
		clearEvents();
		MotEngine.instance.setDate(3051);
		// Six AFighters against one BFighter at SS5 is expected to give
		// AchievementPlayerBattleSize1100, worth 2 credits.
		attacker3.attack(ss5, defender3.getCrafts());

		Battle battle3 = MotEngine.instance.getBattles().getBattleAt(ss5.getOrbit());
		battle3.start();
		battle3.automate();

		MotEngine.getInstance().getProxyManager().broadcastQueue();

		// The register keeps entries in the order they were earned: index 0 is the SS4 battle,
		// index 1 the SS5 battle.
		assertEquals(2,  MotEngine.instance.getAchievementRegister().getAchievements().length);
		AchievementRegisterItem item1 =  MotEngine.instance.getAchievementRegister().getAchievements()[0];
		assertEquals(3050, item1.getDate());
		assertEquals("SS4", item1.getLocation());
		assertEquals(player1.getName(), item1.getPlayer());

		AchievementRegisterItem item2 =  MotEngine.instance.getAchievementRegister().getAchievements()[1];
		assertEquals(3051, item2.getDate());
		assertEquals("SS5", item2.getLocation());
		assertEquals(player1.getName(), item2.getPlayer());

		// The credit adds up across achievements: 1 from SS4 plus 2 from SS5 gives 3.
		assertEquals (3, player1.getAchievementCredit());

		AchievementEvent event2 = (AchievementEvent)getEvent(AchievementEvent.class);
		assertEquals(2, event2.getAchievementCredit());
		assertEquals("AchievementPlayerBattleSize1100", event2.getAchievementName());

	}


	protected void tearDown()
	{
		Logger.flushLog();

	}


	public static void main(String args[])
	{
		Logger.clearContents();
		TestRunner.run(suite());
	}



	// ---------------------------------------------------------------------------------------------
	// Client Proxy Methods
	// ---------------------------------------------------------------------------------------------

	public void notify(MotEvent evt) throws ApplicationError
	{
		eventList.add(evt);
	}

	/**
	 * Builds the event for this proxy's owner (player1) and stores it through notify(MotEvent).
	 */
	public void notify(MotEventFactory factory) throws ApplicationError
	{
		notify(factory.createEvent(getOwner()));
	}

	public Player getOwner()
	{
		return player1;
	}


}
