/*
 * JUnit 3 tests for how crafts and fleets move, repair, see, reach, blockade, bombard and deploy
 * crises in the game engine, each run against a fresh engine world built by setUp. setUp creates
 * two computer players and five solar systems in a row along y = 100, so distances are simple
 * differences of x. Tests drive the game by calling endTurn on crafts, fleets or the engine's
 * craft list, and then assert positions, navigators and orbits. The class also registers itself as
 * a client proxy, so game events it receives are stored in the inherited events list. Tests clear
 * that list with clearEvents2 and read it back with findLastEvent.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.event.MotEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.common.event.PlanetCrisisEvent;
import mot.common.lang.L;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.MooDeployCmd;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.CrisisEmergency;
import mot.engine.planets.CrisisPlague;
import mot.engine.planets.CrisisPsi;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.strategists.StrategistEventUsedBiologicalWeapons;

/**
 * Acts as both the test case and a ClientProxy for player1, so events the engine sends to this
 * proxy can be checked by the tests.
 */
public class CraftTest extends TestBase implements ClientProxy
{
	/**
	 * Built in setUp and passed to newPlayer for both computer players;
	 * testMovementToStellarObject2 rebuilds it for its user player.
	 */
	private SetupOptions generalOptions;
	/**
	 * Both computer players are rebuilt for every test, and each is given the same two-name array.
	 */
	private ComputerPlayer player1;
    private ComputerPlayer player2;
	/**
	 * Systems sit at x = 100, 150, 199, 248 and 347 on y = 100, so their gaps are 50, 49, 49 and
	 * 99.
	 */
	private SolarSystem solarSystem1;
	private SolarSystem solarSystem2;
	private SolarSystem solarSystem3;
	private SolarSystem solarSystem4;
	private SolarSystem solarSystem5;
	/**
	 * setUp assigns planet1 (owned by player1 in SS1), planet3 (unowned, in SS3) and planet5
	 * (unowned, in SS5).
	 */
	private Planet planet1;
	private Planet planet2;
	private Planet planet3;
	private Planet planet4;
	private Planet planet5;
    
	public static Test suite()
    {
        // Clears the logger contents and turns off in-memory logging before the suite is built
        // from every public test method.
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(CraftTest.class);
    }
    
    public CraftTest(String name)
    {
        super(name);
    }

    protected void setUp() throws Exception
    {
        // Starts a new engine instance so that state from the previous test does not carry over.
        MotEngine.newInstance();
        setupConfigs();
        Logger.setDebug();
        // Registers this proxy so that engine notifications for player1 reach notify and end up in
        // the events list.
        MotEngine.getInstance().getProxyManager().add(this);
        // Empties the captured events so each test starts with none.
        clearEvents2();
        String[] names = {"TestPlayer1", "TestPlayer2"};
        generalOptions = OptionsFactory.getGeneralOptions();
        player1 = newPlayer(names[0], player1Race, generalOptions, names);
        player2 = newPlayer(names[1], player2Race, generalOptions, names);

        // SS1 is the only system with an owned planet, so player1 has presence, range and sight
        // only from x = 100 until a test adds more.
        solarSystem1 = newSolarSystem("SS1", 100, 100);
        planet1 = newPlanet("SS1-A", solarSystem1, player1);
        solarSystem2 = newSolarSystem("SS2", 150, 100);
        solarSystem3 = newSolarSystem("SS3", 199, 100);
        // SS3 gets an unowned planet, which the arrival tests expect a computer player's craft to
        // orbit when it reaches SS3.
        planet3 = newPlanet("SS3-A", solarSystem3, null, 100, 0.7);
        solarSystem4 = newSolarSystem("SS4", 248, 100);
        // SS5 at x = 347 lies 247 from SS1, beyond the range and scanner checks in the later
        // tests.
        solarSystem5 = newSolarSystem("SS5", 347, 100);
        planet5 = newPlanet("SS5-A", solarSystem5, null, 110, 1.0);
    }

    public void testMovementToStellarObject1() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testMovementToStellarObject1() *************************");
        // A fighter with a warp speed of 25 starts in SS1's system orbit, not in a planet orbit.
        Craft craft = newCraft(testFighterDesign, player1, solarSystem1);
        // moveTo only sets a navigator; the craft keeps its current orbit until endTurn is called.
        craft.moveTo(solarSystem3.getOrbit());
        assertNotNull("Craft has a navigator", craft.getNavigator());
        assertEquals("Craft is still located at ss1", solarSystem1, craft.getOrbit().getStellarObject());
        assertEquals("Craft is still located at ss1", null, craft.getOrbit().getPlanet());
        assertEquals("Craft navigator will move it to ss2", solarSystem3, craft.getNavigator().getDestination().getStellarObject());
        assertEquals("Craft navigator will move it to ss2", null, craft.getNavigator().getDestination().getPlanet());
        assertTrue("Craft still located at ss1", solarSystem1.getLocation().equals(craft.getLocation()));
        assertEquals("Engine speed is correct", 25, craft.getEngine().getWarpSpeed());
        // Worked ETA: SS1 to SS3 is 199 - 100 = 99, and 99 / 25 = 3.96, which rounds up to 4
        // turns.
        assertEquals("Engine speed is correct", 4, craft.getNavigator().getETA());
        craft.endTurn();
        // After the first turn the craft is in open space, so its orbit is null and its location
        // is 100 + 25 = 125.
        assertNull("Craft has left ss1", craft.getOrbit());
        assertTrue("Craft location is correct", craft.getLocation().equals(125, 100));
        // Augmented engines are added mid-flight; the next turn is expected to move the craft from
        // 125 to 152, a step of 27.
        craft.setSpecials(new Specials(augmentedEnginesSpecial));
        craft.endTurn();
        assertTrue("Craft location is correct", craft.getLocation().equals(152, 100));
        craft.endTurn();
        // The fourth turn ends the trip: the navigator is dropped and the craft is placed at SS3.
        craft.endTurn();
        assertNull("Craft has no navigator", craft.getNavigator());
        assertEquals("Craft is located at ss3", solarSystem3, craft.getOrbit().getStellarObject());
        // For a computer player's craft, arrival at a system picks the unowned planet3 as its
        // orbit.
        assertEquals("Craft planet orbit generated for it", planet3, craft.getOrbit().getPlanet());
        assertTrue("Craft still located at ss3", solarSystem3.getLocation().equals(craft.getLocation()));

        // An attack order on another system moves the craft there first.
        Craft attacker = newCraft(testFighterDesign, player1, solarSystem1);
        // The attack order takes a null second argument; the test checks only that the navigator
        // now targets SS3.
        attacker.attack(solarSystem3, null);
        assertEquals("Attacker navigator will move it to ss3", solarSystem3, attacker.getNavigator().getDestination().getStellarObject());
    }

    public void testMovementToStellarObject2() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testMovementToStellarObject2() *************************");
        String userName = "TestUserPLaner";
        generalOptions = OptionsFactory.getGeneralOptions();
        RaceOptions options = new RaceOptions(userName, null, generalOptions);
        // Uses a user player instead of a computer player, so the arrival checks below show how it
        // differs from the first movement test.
        UserPlayer player = newUserPlayer(userName, player1Race, null, options);

        Craft craft = newCraft(testFighterDesign, player, solarSystem1);
        craft.moveTo(solarSystem3.getOrbit());
        assertNotNull("Craft has a navigator", craft.getNavigator());
        assertEquals("Craft is still located at ss1", solarSystem1, craft.getOrbit().getStellarObject());
        assertEquals("Craft is still located at ss1", null, craft.getOrbit().getPlanet());
        assertEquals("Craft navigator will move it to ss2", solarSystem3, craft.getNavigator().getDestination().getStellarObject());
        assertEquals("Craft navigator will move it to ss2", null, craft.getNavigator().getDestination().getPlanet());
        craft.endTurn();
        craft.endTurn();
        craft.endTurn();
        // No speed change here, so the 99-unit trip at 25 per turn takes the full 4 turns.
        craft.endTurn();
        assertNull("Craft has no navigator", craft.getNavigator());
        assertEquals("Craft is located at ss3", solarSystem3, craft.getOrbit().getStellarObject());
        // Unlike a computer player's craft, a user player's craft stays in the system orbit and no
        // planet orbit is chosen for it.
        assertEquals("Craft planet orbit not generated", null, craft.getOrbit().getPlanet());
        assertTrue("Craft still located at ss3", solarSystem3.getLocation().equals(craft.getLocation()));
    }

    public void testCraftRepair() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testCraftRepair() *************************");
        Craft craft = newCraft(testFighterDesign, player1, solarSystem1);
        // The fighter's hull has 20 hit points; 5 damage in SS1, where player1 owns a planet, is
        // expected to be fully repaired in one turn.
        craft.setDamage(5);
        craft.endTurn();
        assertEquals("Total hit points is correct", 20, craft.getMaxDamage());
        assertEquals("Craft has repaired its self", 0, craft.getDamage(), .001);
        // 10 damage is expected to drop to 4 after one turn and reach 0 two turns later, so repair
        // is capped per turn rather than always total.
        craft.setDamage(10);
        craft.endTurn();
        assertEquals("Total hit points is correct", 20, craft.getMaxDamage());
        assertEquals("Craft has repaired its self", 4, craft.getDamage(), .001);
        craft.endTurn();
        craft.endTurn();
        assertEquals("Craft has repaired its self", 0, craft.getDamage(), .001);
    }
 
    public void testMovementToPlanet() throws Exception
    {
        Logger.logDebug("*******************************  GeneralTest.testMovementToPlanet() *************************");
        // Starting in planet1's orbit, the craft's stellar object is still SS1, with the planet
        // recorded in the same orbit.
        Craft craft = newCraft(testFighterDesign, player1, planet1);
        // Aiming at planet3's orbit sets both the destination system (SS3) and the destination
        // planet.
        craft.moveTo(planet3.getOrbit());
        assertNotNull("Craft has a navigator", craft.getNavigator());
        assertEquals("Craft is still located at ss1", solarSystem1, craft.getOrbit().getStellarObject());
        assertEquals("Craft is still located at ss1", planet1, craft.getOrbit().getPlanet());
        assertEquals("Craft navigator will move it to ss3", solarSystem3, craft.getNavigator().getDestination().getStellarObject());
        assertEquals("Craft navigator will move it to ss3", planet3, craft.getNavigator().getDestination().getPlanet());
        assertTrue("Craft still located at ss1", solarSystem1.getLocation().equals(craft.getLocation()));
        assertEquals("Engine speed is correct", 25, craft.getEngine().getWarpSpeed());
        // Same 99-unit trip as the system move, so the ETA is again 4 turns at warp 25.
        assertEquals("Engine speed is correct", 4, craft.getNavigator().getETA());
        craft.endTurn();
        assertNull("Craft has left ss1", craft.getOrbit());
        assertTrue("Craft location is correct", craft.getLocation().equals(125, 100));
        craft.setSpecials(new Specials(augmentedEnginesSpecial));
        craft.endTurn();
        assertTrue("Craft location is correct", craft.getLocation().equals(152, 100));
        craft.endTurn();
        craft.endTurn();
        assertNull("Craft has no navigator", craft.getNavigator());
        assertEquals("Craft is located at ss3", solarSystem3, craft.getOrbit().getStellarObject());
        // The requested planet is kept as the orbit on arrival.
        assertEquals("Craft is located at ss3", planet3, craft.getOrbit().getPlanet());
        assertTrue("Craft still located at ss3", solarSystem3.getLocation().equals(craft.getLocation()));

		// At planet3, which player1 does not own, 5 damage only falls to 3 after one turn,
		// compared with full repair in SS1.
		craft.setDamage(5);
        craft.endTurn();
        assertEquals("Total hit points is correct", 20, craft.getMaxDamage());
        assertEquals("Craft has repaired its self", 3, craft.getDamage(), .001);
        craft.endTurn();
        craft.endTurn();
        assertEquals("Craft has repaired its self", 0, craft.getDamage(), .001);
   }

    public void testFleetMovementToStellarObject() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testFleetMovementToStellarObject() *************************");
        // Funds are set before the crafts are built for the fleet.
        player1.setFunds(1000);
        Craft craft = newCraft(testFighterDesign, player1, solarSystem1);
        Craft craft1 = newCraft(testFighterDesign, player1, solarSystem1);
        Craft craft2 = newCraft(testFighterDesign, player1, solarSystem1);
        // Two crafts get the 40-speed engine, but craft1 keeps the 25-speed engine.
        craft.setEngine(fusion40Engine);
        craft2.setEngine(fusion40Engine);
        // The fleet starts in SS1's system orbit, the same orbit as the crafts added to it.
        Fleet fleet = new Fleet(player1, solarSystem1.getOrbit());
        fleet.add(craft);
        fleet.add(craft);
        fleet.add(craft1);
        fleet.moveTo(solarSystem3.getOrbit());
        assertNotNull("Craft has a navigator", fleet.getNavigator());
        assertEquals("Craft is still located at ss1", solarSystem1, fleet.getOrbit().getStellarObject());
        assertEquals("Craft is still located at ss1", null, fleet.getOrbit().getPlanet());
        assertEquals("Craft navigator will move it to ss3", solarSystem3, fleet.getNavigator().getDestination().getStellarObject());
        assertEquals("Craft navigator will move it to ss3", null, fleet.getNavigator().getDestination().getPlanet());
        assertTrue("Craft still located at ss1", solarSystem1.getLocation().equals(fleet.getLocation()));
        // The fleet's warp speed is expected to be 25, matching craft1, the only member still on
        // the 25-speed engine.
        assertEquals("Engine speed is correct", 25, fleet.getEngine().getWarpSpeed());
        fleet.endTurn();
        assertNull("Craft has left ss1", fleet.getOrbit());
        assertTrue("Craft location is correct", fleet.getLocation().equals(125, 100));
        // Augmented engines on craft1 alone raise the fleet's next step to 27, from 125 to 152.
        craft1.setSpecials(new Specials(augmentedEnginesSpecial));
        fleet.endTurn();
        assertTrue("Craft location is correct", fleet.getLocation().equals(152, 100));
        craft1.setEngine(fusion40Engine);
        // The fleet engine is refreshed from getFleetEngine after craft1's upgrade; the next step
        // is expected to be 44, from 152 to 196.
        fleet.setEngine(fleet.getFleetEngine());
        fleet.endTurn();
        assertTrue("Craft location is correct ", fleet.getLocation().equals(196, 100));
        // At 196 the fleet is 3 short of SS3 at 199, so this turn ends the trip and the fleet is
        // placed in planet3's orbit.
        fleet.endTurn();
        assertNull("Craft has no navigator", fleet.getNavigator());
        assertEquals("Craft is located at ss3", solarSystem3, fleet.getOrbit().getStellarObject());
        assertEquals("Craft is located at ss3", planet3, fleet.getOrbit().getPlanet());
        assertTrue("Craft still located at ss3", solarSystem3.getLocation().equals(fleet.getLocation()));
    }

    /**
     * A fleet takes its image size from the first craft that resolves; an empty fleet has none.
     */
    public void testFleetImageSize() throws Exception
    {
        Fleet fleet = new Fleet(player1, solarSystem1.getOrbit());
        // Checked before any craft or reference is added.
        assertNull(fleet.getImageSize());
        // This reference is only given the name "Gone"; no craft with that name is created in this
        // test.
        mot.engine.crafts.CraftReference gone = new mot.engine.crafts.CraftReference();
        gone.setName("Gone");
        fleet.setCraftReference(gone);
        Craft craft = newCraft(testFighterDesign, player1, solarSystem1);
        fleet.add(craft);
        // After a real craft is added, the fleet reports the same image width as that craft.
        assertEquals(craft.getImageSize().getX(), fleet.getImageSize().getX());
    }

    public void testFleetMovementToPlanet() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testFleetMovementToPlanet() *************************");
        player1.setFunds(1000);
        Craft craft = newCraft(testFighterDesign, player1, planet1);
        Craft craft1 = newCraft(testFighterDesign, player1, planet1);
        Craft craft2 = newCraft(testFighterDesign, player1, planet1);
        craft.setEngine(fusion40Engine);
        craft2.setEngine(fusion40Engine);
        // Same as the system-orbit fleet test, but both the start and the destination are planet
        // orbits.
        Fleet fleet = new Fleet(player1, planet1.getOrbit());
        fleet.add(craft);
        fleet.add(craft);
        fleet.add(craft1);
        fleet.moveTo(planet3.getOrbit());
        assertNotNull("Craft has a navigator", fleet.getNavigator());
        assertEquals("Craft is still located at ss1", solarSystem1, fleet.getOrbit().getStellarObject());
        assertEquals("Craft is still located at ss1", planet1, fleet.getOrbit().getPlanet());
        assertEquals("Craft navigator will move it to ss3", solarSystem3, fleet.getNavigator().getDestination().getStellarObject());
        assertEquals("Craft navigator will move it to ss3", planet3, fleet.getNavigator().getDestination().getPlanet());
        assertTrue("Craft still located at ss1", solarSystem1.getLocation().equals(fleet.getLocation()));
        // The fleet again moves at 25 because craft1, the slowest member, sets its speed.
        assertEquals("Engine speed is correct", 25, fleet.getEngine().getWarpSpeed());
        fleet.endTurn();
        assertNull("Craft has left ss1", fleet.getOrbit());
        assertTrue("Craft location is correct", fleet.getLocation().equals(125, 100));
        craft1.setSpecials(new Specials(augmentedEnginesSpecial));
        fleet.endTurn();
        assertTrue("Craft location is correct", fleet.getLocation().equals(152, 100));
        craft1.setEngine(fusion40Engine);
        // The fleet engine is refreshed after craft1 gets the 40-speed engine, so the expected
        // step rises from 27 to 44.
        fleet.setEngine(fleet.getFleetEngine());
        fleet.endTurn();
        assertTrue("Craft location is correct ", fleet.getLocation().equals(196, 100));
        fleet.endTurn();
        assertNull("Craft has no navigator", fleet.getNavigator());
        assertEquals("Craft is located at ss3", solarSystem3, fleet.getOrbit().getStellarObject());
        // The planet orbit requested with moveTo is the one the fleet ends up in.
        assertEquals("Craft is located at ss3", planet3, fleet.getOrbit().getPlanet());
        assertTrue("Craft still located at ss3", solarSystem3.getLocation().equals(fleet.getLocation()));
     }
    
    public void testVisibility() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testVisibility() *************************");
        // The craft belongs to player2, so each check asks whether player1 can see an enemy craft.
        Craft craft = newCraft(testFighterDesign, player2, solarSystem1);

        // Craft starts in a system where player 1 owns a planet
        assertEquals(true, craft.isVisible(player1));

        // Moving to empty system, now it is gone from view
        craft.transferTo(solarSystem3.getOrbit());
        // transferTo moves the craft at once, without a navigator or endTurn; SS3 is 99 from
        // player1's only planet.
        assertEquals(false, craft.isVisible(player1));

        // Scanners on an own planet bring the craft back into view
        planet1.setScanners(new Scanners(photon100Scanner));
        // A photon 100 scanner on planet1 at x = 100 covers SS3 at x = 199, 99 away.
        assertEquals(true, craft.isVisible(player1));
        craft.transferTo(solarSystem4.getOrbit());
        // SS4 at 248 is 148 from planet1, out of that scanner's reach.
        assertEquals(false, craft.isVisible(player1));        

        // Scanners on an own craft bring it back into view
        newCraft(testFighterDesign, player1, solarSystem2).setScanners(new Scanners(photon100Scanner));
        // The scanning craft at SS2 (x = 150) is 98 from SS4 at 248.
        assertEquals(true, craft.isVisible(player1));
        craft.transferTo(solarSystem5.getOrbit());
        // SS5 at 347 is 197 from SS2 and 247 from SS1, so neither scanner covers it.
        assertEquals(false, craft.isVisible(player1));        

        // Scanners on an own orbital bring it back into view
        Orbital orbital = new Orbital(outpost, photon100Scanner, null);
        solarSystem4.deploy(orbital, player1);
        // The orbital deployed at SS4 (x = 248) is 99 from SS5 at 347, so its scanner covers the
        // craft.
        assertEquals(true, craft.isVisible(player1));

        // A cloaking shield hides the craft again
        craft.setShields(new Shields(cloak150Shield));
        // Even with the orbital's scanner in range, the cloaking shield is expected to hide the
        // craft.
        assertEquals(false, craft.isVisible(player1));
    }
    
    public void testRange() throws Exception
    {
        Logger.logDebug("*******************************  ExploreTest.testRange() *************************");
		// An explorer design on the 25-speed engine; its range is measured from player1's
		// presence.
		CraftDesign design = new CraftDesign("TestExplorer", flyer30, fusion25Engine);
        // SS6 at x = 397 is 298 from SS1 and 198 from SS3, the farthest target.
        SolarSystem ss6 = newSolarSystem("SS6", 397, 100);
		Craft craft = newCraft(design, player1, solarSystem1);
        assertTrue(player1.canTravelTo(solarSystem2));
        assertTrue(craft.canTravelTo(solarSystem2));
        assertTrue(player1.canTravelTo(solarSystem3));
        assertTrue(craft.canTravelTo(solarSystem3));
        assertTrue(player1.canTravelTo(solarSystem4));
        assertTrue(craft.canTravelTo(solarSystem4));
        // From SS1, SS4 (148 away) is reachable but SS5 (247 away) is not, for both the player and
        // the craft.
        assertFalse(player1.canTravelTo(solarSystem5));
        assertFalse(craft.canTravelTo(solarSystem5));
        assertFalse(player1.canTravelTo(ss6));
        assertFalse(craft.canTravelTo(ss6));
        
        Orbital orbital = new Orbital(outpost, null, null);
        // An outpost at SS3 (x = 199) gives player1 presence there; SS5 is then 148 away from it,
        // within range, while SS6 is 198 away.
        solarSystem3.deploy(orbital, player1);
        
        assertTrue(player1.canTravelTo(solarSystem5));
        assertTrue(craft.canTravelTo(solarSystem5));
        assertFalse(player1.canTravelTo(ss6));
        assertFalse(craft.canTravelTo(ss6));

        // The player and the craft each get the 25x engine; after that, SS6 is expected to be
        // reachable.
        player1.addEngine(fusion25xEngine);
        craft.setEngine(fusion25xEngine);
        
        assertTrue(player1.canTravelTo(ss6));
        assertTrue(craft.canTravelTo(ss6));

    }

    public void testBlockade() throws Exception
    {
        Logger.logDebug("*******************************  ExploreTest.testBlockade() *************************");
        newCraft(testFighterDesign, player1, solarSystem1);
        // One friendly craft in SS1 does not blockade player1's own planet.
        assertFalse(planet1.isBlockaded());
        newCraft(testFighterDesign, player2, solarSystem1);
        // Clears the planet's blockade cache so the next check reflects the enemy craft just
        // added.
        planet1.flushBlockadeCache();
        assertFalse(planet1.isBlockaded());
        player2.declareWar(player1, null, false);
        // Declaring war alone is not enough; the planet is still not blockaded before crafts end
        // their turn.
        assertFalse(planet1.isBlockaded());
        // Ending the turn for all crafts in the engine is what makes the enemy craft blockade
        // planet1.
        MotEngine.instance.getCrafts().endTurn();
        assertTrue(planet1.isBlockaded());
    }

    public void testBlackHole() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testBlackHole() *************************");
        // Creates a proxy for player1 without keeping the reference.
        new TestClientProxy(player1); 
        
        // The black hole at (100, 150) is 50 from SS1, so at warp 25 the ETA is 2 turns.
        BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(100,150));
        Craft craft = newCraft(testFighterDesign, player1, solarSystem1);
        craft.moveTo(blackHole.getOrbit());
        assertEquals(solarSystem1, craft.getOrbit().getStellarObject());
        assertEquals(blackHole, craft.getNavigator().getDestination().getStellarObject());
        assertEquals(null, craft.getNavigator().getDestination().getPlanet());
        assertEquals(25, craft.getEngine().getWarpSpeed());
        assertEquals(2, craft.getNavigator().getETA());
        craft.endTurn();
        craft.endTurn();
        assertEquals(null, craft.getNavigator());
        // On arrival the craft orbits the black hole itself and has no planet orbit.
        assertEquals(blackHole, craft.getOrbit().getStellarObject());
        assertEquals(null, craft.getOrbit().getPlanet());
        assertSameLocation(blackHole.getLocation(), craft.getLocation());
        // Leaving is allowed, but the craft stays in the black hole's orbit until endTurn is
        // called.
        craft.moveTo(solarSystem1.getOrbit());
        assertEquals(solarSystem1, craft.getNavigator().getDestination().getStellarObject());
        assertEquals(blackHole, craft.getOrbit().getStellarObject());
        assertEquals(null, craft.getOrbit().getPlanet());
        assertSameLocation(blackHole.getLocation(), craft.getLocation());
        craft.endTurn();
        assertEquals(solarSystem1, craft.getNavigator().getDestination().getStellarObject());
        // One turn later the craft has left: its orbit is null and its navigator still targets
        // SS1.
        assertSameOrbit((Orbit)null, craft.getOrbit());
	}

    public void testWormHole() throws Exception
    {
        Logger.logDebug("*******************************  CraftTest.testWormHole() *************************");
        new TestClientProxy(player1); 
        
        // The wormhole is at (100, 150), 50 from SS1 and about 70.7 from SS2 at (150, 100).
        BlackHole wormHole = BlackHoleFactory.createWormHole(new Location(100,150));
        Craft craft1 = newCraft(testFighterDesign, player1, solarSystem1);
        Craft craft2 = newCraft(testFighterDesign, player1, wormHole);
        Craft craft3 = newCraft(testFighterDesign, player1, solarSystem1);
        Craft craft4 = newCraft(testFighterDesign, player1, wormHole);
        craft1.moveTo(solarSystem2.getOrbit());
        craft2.moveTo(solarSystem2.getOrbit());
        assertEquals(solarSystem1, craft1.getOrbit().getStellarObject());
        assertEquals(solarSystem2, craft1.getNavigator().getDestination().getStellarObject());
        assertEquals(null, craft1.getNavigator().getDestination().getPlanet());
        assertEquals(25, craft1.getEngine().getWarpSpeed());
        // SS1 to SS2 is 50, so 50 / 25 gives an ETA of 2 turns.
        assertEquals(2, craft1.getNavigator().getETA());

        assertEquals(wormHole, craft2.getOrbit().getStellarObject());
        assertEquals(solarSystem2, craft2.getNavigator().getDestination().getStellarObject());
        assertEquals(null, craft2.getNavigator().getDestination().getPlanet());
        assertEquals(25, craft2.getEngine().getWarpSpeed());
        // Wormhole to SS2 is about 70.7, so 70.7 / 25 = 2.83, which rounds up to 3 turns.
        assertEquals(3, craft2.getNavigator().getETA());

        // Before the outpost, the maximum travel distance is 150, and SS5 at x = 347 is out of
        // reach from both the system and the wormhole.
        assertEquals(150, craft3.getMaxTravelDistance());
        assertEquals(false, craft3.canMoveTo(solarSystem5));
        assertEquals(150, craft4.getMaxTravelDistance());
        assertEquals(false, craft4.canMoveTo(solarSystem5));

        craft1.endTurn();
        craft1.endTurn();
        craft2.endTurn();
        craft2.endTurn();
        craft2.endTurn();
        assertEquals(null, craft1.getNavigator());
        assertEquals(solarSystem2, craft1.getOrbit().getStellarObject());
        assertEquals(null, craft1.getOrbit().getPlanet());
        assertSameLocation(solarSystem2.getLocation(), craft1.getLocation());
        assertEquals(null, craft2.getNavigator());
        assertEquals(solarSystem2, craft2.getOrbit().getStellarObject());
        assertEquals(null, craft2.getOrbit().getPlanet());
        assertSameLocation(solarSystem2.getLocation(), craft2.getLocation());

        // Both crafts are put back at their start points so the same trips can be timed again
        // after the outpost exists.
        craft1.transferTo(solarSystem1.getOrbit());
        craft2.transferTo(wormHole.getOrbit());
        // An outpost at the wormhole is expected to give player1 infinite range, as the next
        // assertion checks.
        newOutpost(planet1, wormHole);
        assertEquals(true, player1.getResourceCache().isInfinateRangeAbility());
        craft1.moveTo(solarSystem2.getOrbit());
        craft2.moveTo(solarSystem2.getOrbit());
        assertEquals(solarSystem1, craft1.getOrbit().getStellarObject());
        assertEquals(solarSystem2, craft1.getNavigator().getDestination().getStellarObject());
        assertEquals(null, craft1.getNavigator().getDestination().getPlanet());
        // The trip from SS1 is unchanged at 2 turns; only a craft starting at the wormhole is
        // affected.
        assertEquals(2, craft1.getNavigator().getETA());

        assertEquals(wormHole, craft2.getOrbit().getStellarObject());
        assertEquals(solarSystem2, craft2.getNavigator().getDestination().getStellarObject());
        assertEquals(null, craft2.getNavigator().getDestination().getPlanet());
        // From the wormhole the trip to SS2 now takes 1 turn instead of 3.
        assertEquals(1, craft2.getNavigator().getETA());
        
        assertEquals(MotEngine.START_DATE, solarSystem2.getLastVisitedDate(player1));
        // With infinite range, the maximum travel distance becomes 99999, and SS5 can be reached
        // from both starting points.
        assertEquals(99999, craft3.getMaxTravelDistance());
        assertEquals(true, craft3.canMoveTo(solarSystem5));
        assertEquals(99999, craft4.getMaxTravelDistance());
        assertEquals(true, craft4.canMoveTo(solarSystem5));
        
        // Sets the engine date before the turn so that the arrival visit is recorded as 3005.
        MotEngine.instance.setDate(3005);
        craft1.endTurn();
        craft2.endTurn();

        assertNull(craft1.getOrbit());
        assertEquals(solarSystem2, craft1.getNavigator().getDestination().getStellarObject());
        assertEquals(null, craft1.getNavigator().getDestination().getPlanet());
        // craft1 advances 25, from 100 to 125, and still has 1 turn left.
        assertLocationCoords(125, 100, craft1.getLocation());
        assertEquals(1, craft1.getNavigator().getETA());

        // craft2 arrives at SS2 in a single turn through the wormhole.
        assertEquals(null, craft2.getNavigator());
        assertEquals(solarSystem2, craft2.getOrbit().getStellarObject());
        assertEquals(null, craft2.getOrbit().getPlanet());
        assertSameLocation(solarSystem2.getLocation(), craft2.getLocation());
        
        // SS5 has never been visited and reports -1; SS2 records the date of craft2's arrival.
        assertEquals(-1, solarSystem5.getLastVisitedDate(player1));
        assertEquals(3005, solarSystem2.getLastVisitedDate(player1));
	}

    public void testBombardment() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testBombardment() *************************");

        SolarSystem system = newSolarSystem("SSE", 50, 50);
        Planet planet = newPlanet("SSE-A", system, player2);
        // A second, unowned planet in the same system is set up to hold the defender's mining
        // station.
        Planet miningPlanetB = newPlanet("SSE-B", system, null, 40, .2);
        // Deploys a space station with a habitat module on SSE-B, linked to player2's SSE-A, which
        // creates the mining station checked below.
        miningPlanetB.deploy(planet, new Orbital(spaceStation, null, new Modules(habitatI)));
        MotEngine.getInstance().getRelations().setWar(player1, player2);

        // A bomber with an ancient weapon; its attack strength sets the expected losses below.
        CraftDesign design = new CraftDesign("Bomber", flyer60, fusion25Engine, electronic25Computer, energy10Shield, ancientWeapon);
        Craft craft = newCraft(design, player1, system);
        planet.setSize(100);
        planet.setPopulation(50);
        planet.setQtyFactories(10);
        planet.setTeraforming(1.0);
        // Starting values: size 100, population 50, 10 factories, terraforming 1.0 and 10 ground
        // defenses, which the expected results are computed from.
        planet.setQtyGroundDefense(10);

        // first bombardment
        clearEvents2();
        // First bombardment: population is expected to halve from 50 to 25, with all 10 factories
        // and all 10 ground defenses lost.
        craft.bombard(planet);

        assertEquals(player2, planet.getOrigin());
        assertEquals(player2, planet.getOwner());
        assertEquals(100, planet.getSize());
        // The maximum population is expected to be 100 × 1.05 = 105, within a tolerance of 1.
        assertEquals(100*1.05, planet.getMaxPopulation(), 1.0);
        assertEquals(50 * .5, planet.getPopulation(), 1.0);
        assertEquals(10 * .0, planet.getQtyFactories(), .1);
        assertEquals(1 * 1.0, planet.getTeraforming(), .01);
        assertEquals(0, planet.getQtyGroundDefense());
        // The mining station keeps a population of 5 after the first strike.
        assertEquals(5, planet.getMiningStationPopulation());
        assertEquals(miningPlanetB, planet.getMiningStation().getPlanet());
        // The bombardment starts an emergency crisis on the planet, dated 3000.
        assertEquals(3000, ((CrisisEmergency)planet.getCrisis()).getDateStarted());

        // the mining planet is still held by the defender
        assertEquals(player2, miningPlanetB.getOwner());
        assertEquals(spaceStation, miningPlanetB.getOrbital().getHullTech());
        
        PlanetBombardedEvent event = (PlanetBombardedEvent)findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event);
        assertEquals("SSE-A", event.getTarget());
        // The event reports 10 factories and 25 population destroyed, matching the changes to the
        // planet above.
        assertEquals(10 * 1.0, event.getFactoriesDestroyed(), .1);
        assertEquals(50 * .5, event.getPopulationDestroyed(), .1);


        // second bombardment wipes out the colony and its mining station
        clearEvents2();
        // The moved flag is reset between the two bombard orders given in the same turn.
        craft.setHasMoved(false);
        // Second bombardment: the remaining 25 population is wiped out, so the planet loses its
        // owner and origin.
        craft.bombard(planet);

        assertEquals(null, planet.getOrigin());
        assertEquals(null, planet.getOwner());
        assertEquals(100, planet.getSize());
        assertEquals(0, planet.getPopulation(), 1.0);
        assertEquals(0, planet.getQtyFactories(), .1);
        assertEquals(1, planet.getTeraforming(), .01);
        assertEquals(0, planet.getQtyGroundDefense());
        assertEquals(0, planet.getMiningStationPopulation());
        assertEquals(null, planet.getMiningStation());
        // When the colony is destroyed, its mining station goes too: SSE-B becomes unowned and
        // loses its orbital.
        assertEquals(null, miningPlanetB.getOwner());
        assertEquals(null, miningPlanetB.getOrbital());

        PlanetBombardedEvent event1 = (PlanetBombardedEvent)findLastEvent(PlanetBombardedEvent.class);
        assertNotNull(event1);
        assertEquals("SSE-A", event1.getTarget());
        // No factories are left, so 0 are destroyed; the population destroyed is the remaining 25.
        assertEquals(0 * 1.0, event1.getFactoriesDestroyed(), .1);
        assertEquals(50 * .5, event1.getPopulationDestroyed(), .1);
	}

    public void testDeploymentOfPlagueCrisis() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testDeploymentOfPlagueCrisis() *************************");

        SolarSystem system = newSolarSystem("SSE", 50, 50);
        Planet planet = newPlanet("SSE-A", system, player2);
        MotEngine.instance.getRelations().setWar(player1, player2);
        // Every crisis started in this test is dated 3010 until the date is changed later.
        MotEngine.instance.setDate(3010);

        // Only this design carries the plague module; craft1 is an ordinary fighter.
        CraftDesign design = new CraftDesign("Paguer", flyer60, fusion25Engine, electronic25Computer, plague);
        Craft craft1 = newCraft(testFighterDesign, player1, system);
        Craft craft2 = newCraft(design, player1, system);

        // a craft without a crisis module has nothing to deploy
        try
        {
            // Running the deploy command for a craft with no crisis module throws a
            // ValidationError rather than doing nothing.
            new MooDeployCmd(craft1, system, planet, player1).run();
            fail();
        }
        catch(ValidationError e)
        {
            // The error message is compared with the shared language constant, not with literal
            // text.
            assertEquals(L.nothingToDeploy, e.getMessage());
        }

        // the plague craft starts a crisis
        clearEvents2();
        new MooDeployCmd(craft2, system, planet, player1).run();
        PlanetCrisisEvent event = (PlanetCrisisEvent)findLastEvent(PlanetCrisisEvent.class);
        assertEquals(3010, ((CrisisPlague)planet.getCrisis()).getDateStarted());
        assertEquals("SSE-A", event.getTarget());
        // The victim's strategist records exactly one event, a biological weapons event naming
        // player1.
        assertEquals(1, player2.getStratagist().getEventManager().getEventsAsArray().length);
        assertEquals(player1, ((StrategistEventUsedBiologicalWeapons)player2.getStratagist().getEventManager().getEventsAsArray()[0]).getPlayer());
        // The attacker's strategist event list is expected to be null, meaning no event is
        // recorded against itself.
        assertNull(player1.getStratagist().getEventManagerNotNull().getEventsAsArray());
        
        // with the crisis cleared, a fleet holding the plague craft deploys it again
        MotEngine.instance.setDate(3011);
        // The crisis is cleared so that a second deployment is not blocked by the existing one.
        planet.setCrisis(null);
        // The fleet combines the plain fighter and the plague craft; deploying from the fleet uses
        // the plague module it contains.
        Fleet fleet = FleetFactory.create(craft1, craft2);
        clearEvents2();
        new MooDeployCmd(fleet, system, planet, player1).run();
        PlanetCrisisEvent event1 = (PlanetCrisisEvent)findLastEvent(PlanetCrisisEvent.class);
        assertEquals(3011, ((CrisisPlague)planet.getCrisis()).getDateStarted());
        assertEquals("SSE-A", event1.getTarget());
        // After the second deployment, the victim still has one strategist event, not two.
        assertEquals(1, player2.getStratagist().getEventManager().getEventsAsArray().length);
        assertEquals(player1, ((StrategistEventUsedBiologicalWeapons)player2.getStratagist().getEventManager().getEventsAsArray()[0]).getPlayer());

        // next attempt after a crisis exists
        craft1.setHasMoved(false);
        try
        {
            new MooDeployCmd(craft1, system, planet, player1).run();
            fail();
        }
        catch(ValidationError e)
        {
            // With a crisis now on the planet, the error changes from nothing to deploy to cannot
            // deploy crisis.
            assertEquals(L.cannotDeployCrisis, e.getMessage());
        }
     }    

    public void testDeploymentOfPsiCrisis() throws Exception
    {
        Logger.logDebug("*******************************  DeligateTest.testDeploymentOfPsiCrisis() *************************");

        SolarSystem system = newSolarSystem("SSE", 50, 50);
        Planet planet = newPlanet("SSE-A", system, player2);
        MotEngine.instance.getRelations().setWar(player1, player2);
        MotEngine.instance.setDate(3010);

        // Same setup as the plague test, but the design carries the psi blast module.
        CraftDesign design = new CraftDesign("Psier", flyer60, fusion25Engine, electronic25Computer, psiBlast);
        Craft craft1 = newCraft(testFighterDesign, player1, system);
        Craft craft2 = newCraft(design, player1, system);

        // a craft without a crisis module has nothing to deploy
        try
        {
            new MooDeployCmd(craft1, system, planet, player1).run();
            fail();
        }
        catch(ValidationError e){}

        // the psi craft starts a crisis
        clearEvents2();
        new MooDeployCmd(craft2, system, planet, player1).run();
        PlanetCrisisEvent event = (PlanetCrisisEvent)findLastEvent(PlanetCrisisEvent.class);
        assertEquals(3010, ((CrisisPsi)planet.getCrisis()).getDateStarted());
        assertEquals("SSE-A", event.getTarget());
         // A psi deployment is also recorded for the victim as a biological weapons event that
         // names player1.
         assertEquals(player1, ((StrategistEventUsedBiologicalWeapons)player2.getStratagist().getEventManager().getEventsAsArray()[0]).getPlayer());
    }
    
	@Override
	public void notify(MotEventFactory factory) throws ApplicationError
	{
		// Builds the event for this proxy's owner (player1) and passes it to the event overload,
		// so both paths add to the same list.
		notify(factory.createEvent(getOwner()));
	}

	@Override
	public void notify(MotEvent event) throws ApplicationError
	{
		// Adds to the events list inherited from the base class, which clearEvents2 empties and
		// findLastEvent reads.
		events.add(event);
	}

    @Override
    public Player getOwner()
    {
        // The proxy always speaks for player1, so any event created through the factory is created
        // for player1.
        return player1;
    }

    
 	/**
 	 * Overrides the inherited tearDown with an empty body, so nothing is cleaned up after each
 	 * test; setUp builds a new engine each time instead.
 	 */
 	@Override
 	protected void tearDown()
    {
	}

	public static void main(String args[])
    {
        // Clears the logger before running the suite with the text runner; suite() clears it
        // again.
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
