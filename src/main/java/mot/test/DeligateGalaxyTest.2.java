package mot.test;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.Location;
import mot.common.bean.Nebula;
import mot.common.bean.Rectangle;
import mot.common.designs.CraftDesign;
import mot.common.event.BattleEndEvent;
import mot.common.event.DiplomaticEventAllianceRequestEvent;
import mot.common.event.DiplomaticEventDeclareWar;
import mot.common.event.DiplomaticEventNonAggressionRequestEvent;
import mot.common.event.DiplomaticEventPeaceRequestEvent;
import mot.common.event.DiplomaticEventResearchTreatyRequestEvent;
import mot.common.event.DiplomaticEventTradeRouteRequestEvent;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.prizes.MoneyPrize;
import mot.engine.relations.Relation;
import mot.engine.setup.MotFactory;

public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy
{
	private static final String SERVER_URL = "http://localhost:7999/main";
	
	private UserPlayer userPlayer;
	private ComputerPlayer computerPlayer;
	private SolarSystem solarSystem;
	private Planet homePlanet;
	
	private MotServerProxy serverProxy;
	private UserPlayerDelegate userPlayerDelegate;
	private ComputerPlayerDelegate computerPlayerDelegate;
	private CompletedClientCallbackSyncroniser callbackSyncroniser = new CompletedClientCallbackSyncroniser();
	private MotEvent lastEvent;
	private Player actingPlayer;
	
	
	public void testRelationEvents() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testRelationEvents() *************************");
		createMap();
		// The relationship is fetched once and kept, so each assertion below reads the same
		// Relation object as it is updated by the server commands.
		Relation r2 = MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer);
		actingPlayer = userPlayer;
		// lastEvent is cleared before each request so the following cast checks the event raised
		// by that request and not one left from an earlier step.
		lastEvent = null;
		userPlayer.requestNonAgression(computerPlayer, null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventNonAggressionRequestEvent)lastEvent).getPlayer());
		// The accept command only changes the relation once _processCommandResponse has handled
		// the server reply.
		serverProxy.acceptNonAgressionTreaty(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, r2.isNonAgression());
		
		lastEvent = null;
		userPlayer.requestAliance(computerPlayer, null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventAllianceRequestEvent)lastEvent).getPlayer());
		serverProxy.acceptAllianceTreaty(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, r2.isAliance());
		
		lastEvent = null;
		// War needs no acceptance; declaring it changes the relation straight away, so no accept
		// command follows.
		userPlayer.declareWar(computerPlayer, null, false);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventDeclareWar)lastEvent).getPlayer());
		assertEquals(true, r2.isWar());
		
		lastEvent = null;
		userPlayer.requestPeace(computerPlayer, null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventPeaceRequestEvent)lastEvent).getPlayer());
		serverProxy.acceptPeaceTreaty(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, r2.isPeace());
		
		lastEvent = null;
		userPlayer.requestTradeRoute(computerPlayer, null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventTradeRouteRequestEvent)lastEvent).getPlayer());
		serverProxy.acceptTradeTreaty(computerPlayerDelegate, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, r2.isTrade());
		
		lastEvent = null;
		userPlayer.requestResearchTreaty(computerPlayer, null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticEventResearchTreatyRequestEvent)lastEvent).getPlayer());
		serverProxy.acceptResearchTreaty(computerPlayerDelegate, callbackSyncroniser, null);
		// The research treaty is accepted here but its resulting relation state is not asserted.
		serverProxy._processCommandResponse();
	}
	
	
	public void testCanViewGalaxy() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testCanViewGalaxy() *************************");
		createMap();
		// Cached stellar objects have no guaranteed order, so they are sorted by name before
		// asserting index positions.
		StellarObjectDelegate[] stellarObjects = (StellarObjectDelegate[]) Comp.sortByName(DeligateCacheManager.getStellarObjects());
		assertEquals(4, stellarObjects.length);
		assertEquals("SS1", stellarObjects[0].getName());
		assertEquals("SS2", stellarObjects[1].getName());
		assertEquals("SS3", stellarObjects[2].getName());
		assertEquals("SS4", stellarObjects[3].getName());
		StellarObjectDelegate ss1Deligate = DeligateCacheManager.getStellarObject("SS1");
		PlanetDelegate planetDeligate = DeligateCacheManager.getPlanet("SS1-A");
		assertEquals("SS1", ss1Deligate.getName());
		assertSameLocation(new Location(100,100), ss1Deligate.getLocation());
		assertEquals("Humans", ss1Deligate.getOwners()[0]);
		assertEquals("SS1-A", planetDeligate.getName());
		// Creating a nebula on the engine side is not visible to the client until updateDelegates
		// and its response refresh the delegate cache.
		Nebula nebula = MotFactory.createNebula(new Location(100,100), 50);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		assertEquals(1, DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray().length);
		assertEquals(nebula, DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray()[0]);
		assertLocationCoords(100,100, DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray()[0].getLocation());
		// The first argument is taken as the expected value and the second as the tolerance, so
		// this passes for any diameter from 0 to 100.
		assertEquals(50.0f, 50.0f, DeligateCacheManager.getGalaxyDetails().getNebulaeAsArray()[0].getDiameter());
		BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(100,100));
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		stellarObjects = (StellarObjectDelegate[]) Comp.sortByName(DeligateCacheManager.getStellarObjects());
		assertEquals(5, stellarObjects.length);
		// The black hole's generated name sorts before "SS1", so it takes index 0 and shifts the
		// solar systems up by one.
		assertEquals("Black Hole1", stellarObjects[0].getName());
		assertEquals("SS1", stellarObjects[1].getName());
		assertEquals("SS2", stellarObjects[2].getName());
		assertEquals("SS3", stellarObjects[3].getName());
		assertEquals("SS4", stellarObjects[4].getName());
		assertSameLocation(blackHole.getLocation(), stellarObjects[0].getLocation());
		
		assertFalse(planetDeligate.hasAsteroids());
		// The delegate obtained earlier is expected to be updated in place, so the same
		// planetDeligate reference now reports asteroids.
		homePlanet.setHasAsteroids(true);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		assertTrue(planetDeligate.hasAsteroids());
	}
	
	
	public void testGalaxyCraftCommands() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testGalaxyCraftCommands() *************************");
		createMap();
		StellarObjectDelegate ss1Deligate = DeligateCacheManager.getStellarObject("SS1");
		StellarObjectDelegate ss2Deligate = DeligateCacheManager.getStellarObject("SS2");
		StellarObjectDelegate ss3Deligate = DeligateCacheManager.getStellarObject("SS3");
		PlanetDelegate ss1PlanetDeligate = DeligateCacheManager.getPlanet("SS1-A");
		DeligateCacheManager.getPlanet("SS2-A");
		PlanetDelegate ss3PlanetDeligate = DeligateCacheManager.getPlanet("SS3-A");
		PlayerDelegate[] players = DeligateCacheManager.getPlayers();
		// getPlayers is relied on to list the monster player first and the human player second.
		PlayerDelegate monsterPlayer = players[0];
		PlayerDelegate humans = players[1];
		Craft h1Craft = newCraft(standardCraftDesign, userPlayer, solarSystem);
		Craft h2Craft = newCraft(standardCraftDesign, userPlayer, solarSystem);
		String h1Name = h1Craft.getName();
		String h2Name = h2Craft.getName();
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		MoveableOwnedObjectDelegate[] enties = DeligateCacheManager.getMoos();
		assertEquals(2, enties.length);
		assertEquals(h1Name, enties[0].getName());
		assertEquals(h2Name, enties[1].getName());
		// Both crafts use the standard design, so both show the same range of 150.
		assertEquals(150, enties[0].getRange());
		assertEquals(150, enties[1].getRange());
		
		serverProxy.mooMoveCmd(enties[0], ss2Deligate, null, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// Crafts are looked up under players[0], the variable named monsterPlayer, yet the
		// user-owned crafts are expected back from that lookup.
		CraftDelegate[] Crafts = DeligateCacheManager.getCrafts(monsterPlayer);
		assertEquals("SS1", Crafts[0].getOrbit().getStellarObject());
		assertNull(Crafts[0].getOrbit().getPlanet());
		assertEquals("SS2", Crafts[0].getNavigator().getDestination().getStellarObject());
		assertNull(Crafts[0].getNavigator().getDestination().getPlanet());
		// The move from SS1 to SS2 is expected to take 4 turns; one end turn is run next and then
		// the five that follow bring the craft into orbit.
		assertEquals(4, Crafts[0].getNavigator().getEta());
		
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		Crafts = DeligateCacheManager.getCrafts(monsterPlayer);
		// After one turn the craft is in transit, so it has no orbit but keeps its destination.
		assertNull(Crafts[0].getOrbit());
		assertEquals("SS2", Crafts[0].getNavigator().getDestination().getStellarObject());
		assertNull(Crafts[0].getNavigator().getDestination().getPlanet());
		
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		Crafts = DeligateCacheManager.getCrafts(monsterPlayer);
		assertEquals(2, Crafts.length);
		assertEquals(h1Name, Crafts[0].getName());
		assertEquals(h2Name, Crafts[1].getName());
		assertNull(Crafts[0].getFleet());
		assertEquals("SS2", Crafts[0].getOrbit().getStellarObject());
		assertNull(Crafts[0].getOrbit().getPlanet());
		assertNull(Crafts[0].getNavigator());
		
		serverProxy.mooMoveCmd(Crafts[0], ss3Deligate, ss3PlanetDeligate, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		Crafts = DeligateCacheManager.getCrafts(monsterPlayer);
		assertEquals("SS2", Crafts[0].getOrbit().getStellarObject());
		assertNull(Crafts[0].getOrbit().getPlanet());
		assertEquals("SS3", Crafts[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS3", Crafts[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS3-A", Crafts[0].getNavigator().getDestination().getPlanet());
		assertEquals("SS3-A", Crafts[0].getNavigator().getDestination().getPlanet());
		
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		Crafts = DeligateCacheManager.getCrafts(monsterPlayer);
		// With a planet as destination the craft leaves orbit on the first turn and reaches SS3-A
		// after three end turns in total.
		assertSameOrbit(null, Crafts[0].getOrbit());
		assertEquals("SS3", Crafts[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS3-A", Crafts[0].getNavigator().getDestination().getPlanet());

		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		// The Crafts array is not fetched again here, so these checks depend on the cached
		// delegates being updated in place.
		assertNull(Crafts[0].getFleet());
		assertEquals("SS3", Crafts[0].getOrbit().getStellarObject());
		assertEquals("SS3-A", Crafts[0].getOrbit().getPlanet());
		assertEquals(null, Crafts[0].getNavigator());
		
		// The true flag appears to make the move target the home planet SS1-A, since the
		// destination planet is SS1-A although null was passed.
		serverProxy.mooMoveCmd(Crafts[0], ss1Deligate, null, true, callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		Crafts = DeligateCacheManager.getCrafts(monsterPlayer);
		assertEquals("SS3", Crafts[0].getOrbit().getStellarObject());
		assertEquals("SS3-A", Crafts[0].getOrbit().getPlanet());
		assertEquals("SS1", Crafts[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS1-A", Crafts[0].getNavigator().getDestination().getPlanet());
		
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		Crafts = DeligateCacheManager.getCrafts(monsterPlayer);
		assertSameOrbit(null, Crafts[0].getOrbit());
		assertEquals("SS1", Crafts[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS1-A", Crafts[0].getNavigator().getDestination().getPlanet());
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		assertNull(Crafts[0].getFleet());
		assertEquals("SS1", Crafts[0].getOrbit().getStellarObject());
		assertEquals("SS1-A", Crafts[0].getOrbit().getPlanet());
		assertEquals(null, Crafts[0].getNavigator());
		assertEquals("SS1", Crafts[1].getOrbit().getStellarObject());
		assertNull(Crafts[1].getOrbit().getPlanet());
		assertNull(Crafts[1].getNavigator());

		serverProxy.mooMoveCmd(Crafts[1], ss1Deligate, ss1PlanetDeligate, false, callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		Rectangle region = new Rectangle(75, 75, 50, 50);
		// The region 75..125 on both axes contains SS1 at (100,100), so both crafts orbiting there
		// are expected to be returned.
		enties = DeligateCacheManager.getMOOsAt(region, false, ss1PlanetDeligate.getOrbit());
		assertEquals(2, enties.length);
		assertEquals(h1Name, enties[0].getName());
		assertEquals(h2Name, enties[1].getName());

		// Deleting a craft is expected to refund part of its cost, raising funds from 398 to 1198,
		// a rise of 800.
		assertEquals(398, monsterPlayer.getFunds());
		serverProxy.mooDeleteCmd((CraftDelegate)Crafts[1], callbackSyncroniser, null);
		serverProxy._processCommandResponse();

		enties = DeligateCacheManager.getMOOsAt(region, false, ss1PlanetDeligate.getOrbit());
		assertEquals(1, enties.length);
		assertEquals(h1Name, enties[0].getName());
		assertEquals(1198, monsterPlayer.getFunds());
	}
	
	
	public void testVisited() throws Exception
	{
		Logger.logDebug("*******************************  DeligateTest.testVisited() *************************");
		createMap();
		this.userPlayer.setFunds(500);
		StellarObjectDelegate ss1StellarObject = DeligateCacheManager.getStellarObject("SS1");
		DeligateCacheManager.getPlanet("SS1-A");
		// The three new systems lie 20 units apart on a line north of SS1 at (100,100), so each
		// leg is a short single-turn move.
		SolarSystem solarSystem1 = this.newSolarSystem("Plain",100, 120);
		SolarSystem solarSystem2 = this.newSolarSystem("Prize",100, 140);
		SolarSystem solarSystem3 = this.newSolarSystem("GuardedPrize",100, 160);
		Planet solarSystem3_planet1 = this.newPlanet("GuardedPrize-A", solarSystem3, null, 100, 0.9);
		
		solarSystem2.setPrize(new MoneyPrize(1000));
		solarSystem3.setPrize(new MoneyPrize(1000));
		
		// add guard to guardedPrize
		MonsterPlayer monsterPlayer = MotEngine.instance.getMonsterPlayer();
		// One monster craft orbiting GuardedPrize-A guards the prize, so any arrival there starts
		// a battle before the prize can be taken.
		CraftFactory.create("monster_small", monsterPlayer, monsterPlayer, solarSystem3_planet1.getOrbit(), false, false);
		PlayerDelegate[] players = DeligateCacheManager.getPlayers();
		PlayerDelegate monsterPlayerDelegate = players[0];
		// This design is built but never used or assigned; craft2 gets its own heavy "TestFighter"
		// design two lines below.
		new CraftDesign("TestFighter", lightHull, lightEngine, lightWeapon);
		Craft craft1 = newCraft(weakCraftDesign, userPlayer, solarSystem);
		Craft craft2 = newCraft(new CraftDesign("TestFighter", heavyHull, heavyEngine, heavyShield, heavyArmour, heavyWeapon, heavyWeapon, heavyWeapon, heavyWeapon, heavyScanner), userPlayer, solarSystem);

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		StellarObjectDelegate solarSystem1_sod = DeligateCacheManager.getStellarObject(solarSystem1.getName());
		StellarObjectDelegate solarSystem2_sod = DeligateCacheManager.getStellarObject(solarSystem2.getName());
		StellarObjectDelegate solarSystem3_sod = DeligateCacheManager.getStellarObject(solarSystem3.getName());
		DeligateCacheManager.getPlanet(solarSystem3_planet1.getName());
		CraftDelegate craft1d = DeligateCacheManager.getCraft(craft1.getName());
		CraftDelegate craft2d = DeligateCacheManager.getCraft(craft2.getName());
		
		assertTrue(ss1StellarObject.isVisible());
		assertFalse(solarSystem1_sod.isVisible());
		assertFalse(solarSystem2_sod.isVisible());
		assertFalse(solarSystem3_sod.isVisible());
		
		// move craft1 to solarSystem1 should make solarSystem1 visible
		serverProxy.mooMoveCmd(craft1d, solarSystem1_sod, null, false, null, null);
		serverProxy._processCommandResponse();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(solarSystem1_sod.getName(),  craft1d.getOrbit().getStellarObject());
		assertTrue(ss1StellarObject.isVisible());
		assertTrue(solarSystem1_sod.isVisible());
		// Funds were reset to 500 before this move, and Plain holds no prize, so the balance
		// should stay near 500 (within the 100 tolerance).
		assertFalse(solarSystem2_sod.isVisible());
		assertFalse(solarSystem3_sod.isVisible());
		assertEquals(500, userPlayerDelegate.getFunds(), 100);
		this.userPlayer.setFunds(500);

		// move craft1 to solarSystem2 should make solarSystem2 visible
		serverProxy.mooMoveCmd(craft1d, solarSystem2_sod, null, false, null, null);
		serverProxy._processCommandResponse();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(solarSystem2_sod.getName(),  craft1d.getOrbit().getStellarObject());
		// Prize carries a MoneyPrize of 1000, so arriving there lifts the 500 just set to about
		// 1500, within the 100 tolerance.
		assertEquals(1500, userPlayerDelegate.getFunds(), 100);
		assertTrue(ss1StellarObject.isVisible());
		assertTrue(solarSystem1_sod.isVisible());
		assertTrue(solarSystem2_sod.isVisible());
		assertFalse(solarSystem3_sod.isVisible());
		
		// move craft1 to solarSystem3 should make solarSystem3 visible after a won battle only
		this.userPlayer.setFunds(500);
		serverProxy.mooMoveCmd(craft1d, solarSystem3_sod, null, false, null, null);
		serverProxy._processCommandResponse();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// battle
		NewBattleEvent newBattleEvent = (NewBattleEvent) this.findLastEvent(NewBattleEvent.class);
		BattleDelegate battleDeligate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		// Automating the battle resolves it in one command, which is why hasEnded can be asserted
		// right after the response is processed.
		serverProxy.battleAutomateCmd(battleDeligate, null, null);
		serverProxy._processCommandResponse();
		assertEquals(true, battleDeligate.hasEnded());
		BattleEndEvent battleEndEvent = (BattleEndEvent)this.findLastEvent(BattleEndEvent.class);
		// The weak design loses to the monster guard, so craft1 is the destroyed craft and the
		// prize must stay unclaimed at 1000.
		assertEquals(craft1d.getName(), battleEndEvent.getCraftDestroyd()[0]);
		assertEquals(1, DeligateCacheManager.getCrafts(userPlayerDelegate).length);
		assertEquals(craft2d, DeligateCacheManager.getCrafts(userPlayerDelegate)[0]);
		assertEquals(500, userPlayerDelegate.getFunds(), 100);
		assertTrue(ss1StellarObject.isVisible());
		assertTrue(solarSystem1_sod.isVisible());
		assertTrue(solarSystem2_sod.isVisible());
		// GuardedPrize stays hidden because the battle there was lost; the craft reached the
		// system but did not win it.
		assertFalse(solarSystem3_sod.isVisible());
		assertEquals(1000, ((MoneyPrize)solarSystem3.getPrizes()[0]).getAmount());
		this.userPlayer.setFunds(500);

		// ... with repeat this time with craft2 should make solarSystem3 visible && take prize
		serverProxy.mooMoveCmd(craft2d, solarSystem3_sod, null, false, null, null);
		serverProxy._processCommandResponse();
		serverProxy.endTurnCmd(callbackSyncroniser, null);
		serverProxy._processCommandResponse();
		// battle
		newBattleEvent = (NewBattleEvent) this.findLastEvent(NewBattleEvent.class);
		battleDeligate = DeligateCacheManager.getBattle(newBattleEvent.getBattle().getName());
		serverProxy.battleAutomateCmd(battleDeligate, null, null);
		serverProxy._processCommandResponse();
		assertEquals(true, battleDeligate.hasEnded());
		battleEndEvent = (BattleEndEvent)this.findLastEvent(BattleEndEvent.class);
		// The guard is created first by CraftFactory under the monster player, so its generated
		// name is expected to be "monster_small1".
		assertEquals("monster_small1", battleEndEvent.getCraftDestroyd()[0]);
		assertEquals(1, DeligateCacheManager.getCrafts(userPlayerDelegate).length);
		assertEquals(craft2d, DeligateCacheManager.getCrafts(userPlayerDelegate)[0]);
		assertEquals(1500, userPlayerDelegate.getFunds(), 100);
		assertTrue(ss1StellarObject.isVisible());
		assertTrue(solarSystem1_sod.isVisible());
		assertTrue(solarSystem2_sod.isVisible());
		assertTrue(solarSystem3_sod.isVisible());
		// Winning the battle claims the prize, so the system's prize list is expected to be null
		// rather than empty afterwards.
		assertSameArray(null, solarSystem3.getPrizes());
	}
	
}
