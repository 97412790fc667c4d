/*
 * JUnit 3 tests of diplomacy between players: relation values and how they age, treaty states,
 * gifts, swaps and demands of assets, battles, moral choices and broken treaties. setUp replaces
 * the MotEngine singleton before every test. Each test then builds a small map with createMap2 or
 * createMap3 and drives Relations, commands and players directly. It asserts on relation values,
 * owners, funds, discovered technologies and the events a strategist's event manager holds.
 * createMap2 also registers the test as a ClientProxy whose owner is the Bears player, so events
 * sent to that client land in lastEvent, which later checks cast to the expected response type;
 * tests clear lastEvent, event histories, the strategist cache or the forced random draw before
 * steps whose outcome depends on them.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.bean.NameList;
import mot.common.bean.PlayerAssets;
import mot.common.designs.Orbital;
import mot.common.event.DiplomaticEventAllianceResponseEvent;
import mot.common.event.DiplomaticEventDeclareWar;
import mot.common.event.DiplomaticEventDemandAssetsEvent;
import mot.common.event.DiplomaticEventDemandAssetsResponseEvent;
import mot.common.event.DiplomaticEventSwapAssetsResponseEvent;
import mot.common.event.MotEvent;
import mot.common.morals.MoralChoices;
import mot.common.proxy.ClientProxy;
import mot.common.resources.ResourceCloakPalm;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Computer;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.command.DemandAssetsCmd;
import mot.engine.command.DemandAssetsResponseCmd;
import mot.engine.command.GiveAssetsCmd;
import mot.engine.command.RequestTreatyWarCmd;
import mot.engine.command.SwapCmd;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.OrbitalReference;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;
import mot.engine.players.ResearchProject;
import mot.engine.players.strategists.StratagistBasic;
import mot.engine.players.strategists.StrategistEventBrokeNonAggression;
import mot.engine.players.strategists.StrategistEventDeclareWar;
import mot.engine.players.strategists.StrategistEventGiveAssets;
import mot.engine.players.strategists.StrategistEventManager;
import mot.engine.players.strategists.StrategistEventMoralDecision;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.TradeAgreementTreaty;
import mot.engine.setup.MotFactory;

/**
 * Extends TestBase, whose helpers (newPlayer, newPlanet, newCraft and the like) and prepared
 * designs and technologies are called unqualified below. Implements ClientProxy so the engine can
 * deliver to it the events a client for the owner player receives.
 */
public class RelationsTest extends TestBase implements ClientProxy {
	/**
	 * The three systems sit on one line at y = 100: SS1 at x = 100, SS3 at x = 200 and SS2 at x =
	 * 301, so SS3 lies between the two owned systems.
	 */
	private SolarSystem solarSystemOne;
	private SolarSystem solarSystemTwo;
	private SolarSystem solarSystemThree;

	/**
	 * The Bears player. createMap2() and createMap3 create it with newPlayer, and tests that cast
	 * it to ComputerPlayer rely on that; createMap2(true) creates it with newUserPlayer instead.
	 */
	private Player player;
	private ComputerPlayer computerPlayerBirds;
	private ComputerPlayer computerPlayerHumans;

	/**
	 * Returned by getOwner and used by notify(MotEventFactory) to build events. Only createMap2
	 * sets it, so under createMap3 it stays null.
	 */
	private Player owner;

	private Planet planetOne;
	private Planet planetTwo;
	private Planet planetThree;
	/**
	 * Stays null until notify receives an alliance response event; after that it holds that
	 * response's accept flag.
	 */
	Boolean allianceAccepted = null;
	/**
	 * Holds the most recent event passed to notify, from either overload. Tests set it to null
	 * before a command so that a later null check or cast refers to what that command produced.
	 */
	MotEvent lastEvent;

	/**
	 * Clears the logger's stored contents before JUnit builds one test instance per public test
	 * method of this class.
	 */
	public static Test suite() {
		Logger.clearContents();
		return new TestSuite(RelationsTest.class);
	}

	/**
	 * The name is handed to TestBase unchanged.
	 */
	public RelationsTest(String name) {
		super(name);
	}

	/**
	 * Runs before every test, so each test starts from an engine that holds none of another test's
	 * players, relations, battles or dates.
	 */
	@Override
	protected void setUp() throws Exception {
		Logger.setLogLevelLoaded();
		// Logging is switched off in-memory mode and raised to debug, so the banner each test logs
		// with logDebug is written out.
		Logger.setInMemory(false);
		Logger.setDebug();

		// Every test reaches the engine through MotEngine.instance or getInstance(), so a new
		// instance here is what isolates the tests from each other.
		MotEngine.newInstance();
		setupConfigs();

	}

	/**
	 * Builds the two-player map with Bears created by newPlayer, which is what lets tests cast
	 * player to ComputerPlayer.
	 */
	public void createMap2() throws Exception {
		createMap2(false);
	}

	/**
	 * Builds the two-player map: Bears owns SS1-A, Birds owns SS2-A and SS3-A is unowned, then
	 * registers this test as a client proxy for Bears. The relations must be set up for the names
	 * before the players exist.
	 */
	public void createMap2(boolean asUserPlayer) throws Exception {
		String[] names = new String[] { "Bears", "Birds" };
		// Creates the relations between the listed names; in testRelations the default value
		// between Bears and Birds reads 50.
		MotFactory.setupRelations(null, names, null, null, false);
		// True makes Bears a user player, which is created without the full names array; false
		// makes both players through newPlayer.
		if (asUserPlayer) {
			this.player = newUserPlayer(names[0], TestBase.blueColor, TestFactory.getBearsOptions());
		} else {
			this.player = newPlayer(names[0], TestBase.blueColor, TestFactory.getBearsOptions(), names);
		}
		this.computerPlayerBirds = newPlayer(names[1], greenColor, TestFactory.getBirdsOptions(), names);

		this.solarSystemOne = newSolarSystem("SS1", 100, 100);
		this.planetOne = newPlanet("SS1-A", this.solarSystemOne, player);

		this.solarSystemTwo = newSolarSystem("SS2", 301, 100);
		this.planetTwo = newPlanet("SS2-A", this.solarSystemTwo, this.computerPlayerBirds);

		this.solarSystemThree = newSolarSystem("SS3", 200, 100);
		// SS3-A starts with no owner; testGifts and testSwapMultiple later hand it to a player
		// with setOwner.
		this.planetThree = newPlanet("SS3-A", this.solarSystemThree, null, 80, 1.0D);

		// From here on getOwner reports Bears, so events built through notify(MotEventFactory) are
		// built for Bears.
		this.owner = player;
		// Without this registration notify would receive nothing, and every check that reads
		// lastEvent would fail on a null.
		MotEngine.getInstance().getProxyManager().add(this);
	}


	/**
	 * Builds a three-player map with race options from OptionsFactory, Humans owning SS3-A. Unlike
	 * createMap2 it neither sets owner nor registers this proxy, so its only user, testTreaties,
	 * checks relations and not events.
	 */
	public void createMap3() throws Exception {
		String[] names = new String[] { "Bears", "Birds", "Humans"};
		MotFactory.setupRelations(null, names, null, null, false);
		player = newPlayer(names[0], TestBase.blueColor, OptionsFactory.getRaceOptions("Bears"), names);
		computerPlayerBirds = newPlayer(names[1], greenColor, OptionsFactory.getRaceOptions("Birds"), names);
		computerPlayerHumans = newPlayer(names[2], greenColor, OptionsFactory.getRaceOptions("Humans"), names);

		solarSystemOne = newSolarSystem("SS1", 100, 100);
		planetOne = newPlanet("SS1-A", solarSystemOne, player);

		solarSystemTwo = newSolarSystem("SS2", 301, 100);
		planetTwo = newPlanet("SS2-A", solarSystemTwo, computerPlayerBirds);

		solarSystemThree = newSolarSystem("SS3", 200, 100);
		planetThree = newPlanet("SS3-A", solarSystemThree, computerPlayerHumans);
	}

	/**
	 * Checks that diplomatic relations depend on where a player's planets are, that a new relation
	 * starts at 50, and that ageRelations lowers the value by one at most once per date.
	 */
	public void testRelations() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testRelations() *************************");
		createMap2();

		// With the owned systems at x = 100 and x = 301, neither side has relations with the
		// other, in either direction.
		assertFalse("Too far away for players to have diplomatic relations", player.hasDiplomaticRelationsWith(computerPlayerBirds));
		assertFalse("Too far away for players to have diplomatic relations", computerPlayerBirds.hasDiplomaticRelationsWith(player));

		// A Bears planet at (210, 120) lies about 91 from SS2. The flags change only once
		// updateHasDiplomaticRelations recomputes them, not when the planet is created.
		newPlanet("SS4-A", newSolarSystem("SS4", 210, 120), player);
		MotEngine.instance.getRelationsNotNull().updateHasDiplomaticRelations();

		assertTrue("Players have diplomatic relations", player.hasDiplomaticRelationsWith(computerPlayerBirds));
		assertTrue("Players have diplomatic relations", computerPlayerBirds.hasDiplomaticRelationsWith(player));

		assertEquals("Has correct relationship", 50, MotEngine.instance.getRelations().getRelation(player, computerPlayerBirds));

		// The starting value is raised to 60 so that aging has something to lower.
		MotEngine.instance.getRelations().getRelationship(player, computerPlayerBirds).setValue(60);

		// Aging is tied to the date: the value goes 60 to 59 after one date step, stays 59 on a
		// second call at the same date, and drops to 58 only after the next step.
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);

		MotEngine.instance.getRelations().ageRelations();

		assertEquals("Relationships age", 59, MotEngine.instance.getRelations().getRelation(player, computerPlayerBirds));

		MotEngine.instance.getRelations().ageRelations();

		assertEquals("Relationships age only age every AGE_RELATIONS_INTERVAL turns", 59, MotEngine.instance.getRelations().getRelation(player, computerPlayerBirds));

		MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);

		MotEngine.instance.getRelations().ageRelations();

		assertEquals("Relationships age only age every AGE_RELATIONS_INTERVAL turns", 58, MotEngine.instance.getRelations().getRelation(player, computerPlayerBirds));
	}


	/**
	 * Walks one Relation through trade, non-aggression, alliance, war and peace. Each block checks
	 * which treaties can still be offered, which are in force, and that the Relations pair queries
	 * agree with the Relation object.
	 */
	public void testTreaties() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testRelations() *************************");
		createMap3();

		Relations relations = MotEngine.instance.getRelations();
		// A fresh relation is at peace with nothing else in force, so every treaty except peace
		// can still be offered.
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveWarTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveResearchTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveTradeTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveNonAgressionTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveAllianceTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHavePeaceTreaty());

		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isWar());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isResearch());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isTrade());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isNonAgression());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isAliance());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isPeace());

		// The pair queries on Relations must give the same answers as the Relation object read
		// through getRelationshipNotNull.
		assertEquals(false, relations.isWar(player, computerPlayerBirds));
		assertEquals(false, relations.isResearch(player, computerPlayerBirds));
		assertEquals(false, relations.isTrade(player, computerPlayerBirds));
		assertEquals(false, relations.isNonAgression(player, computerPlayerBirds));
		assertEquals(false, relations.isAliance(player, computerPlayerBirds));
		assertEquals(true, relations.isPeace(player, computerPlayerBirds));

		// Trade adds to peace rather than replacing it; only the trade treaty stops being
		// available.
		relations.setTrade(player, computerPlayerBirds);
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveWarTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveResearchTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveTradeTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveNonAgressionTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveAllianceTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHavePeaceTreaty());

		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isWar());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isResearch());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isTrade());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isNonAgression());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isAliance());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isPeace());

		// Non-aggression sits alongside trade, and both now drop out of what can be offered.
		relations.setNonAgression(player, computerPlayerBirds);
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveWarTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveResearchTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveTradeTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveNonAgressionTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveAllianceTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHavePeaceTreaty());

		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isWar());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isResearch());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isTrade());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isNonAgression());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isAliance());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isPeace());

		// An alliance replaces non-aggression (isNonAgression turns false) but keeps trade, which
		// leaves only war and research to offer.
		relations.setAliance(player, computerPlayerBirds);
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveWarTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveResearchTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveTradeTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveNonAgressionTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveAllianceTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHavePeaceTreaty());

		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isWar());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isResearch());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isTrade());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isNonAgression());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isAliance());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isPeace());

		assertEquals(false, relations.isWar(player, computerPlayerBirds));
		assertEquals(false, relations.isResearch(player, computerPlayerBirds));
		assertEquals(true, relations.isTrade(player, computerPlayerBirds));
		assertEquals(false, relations.isNonAgression(player, computerPlayerBirds));
		assertEquals(true, relations.isAliance(player, computerPlayerBirds));
		assertEquals(true, relations.isPeace(player, computerPlayerBirds));

		// War clears every treaty, peace and trade included, and peace becomes the only treaty
		// that can be offered.
		relations.setWar(player, computerPlayerBirds);
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveWarTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveResearchTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveTradeTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveNonAgressionTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveAllianceTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHavePeaceTreaty());

		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isWar());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isResearch());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isTrade());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isNonAgression());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isAliance());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isPeace());
		// Both sides are at war, whichever of them the relation stores first.
		assertEquals(true, relations.isAtWarWithAPlayer(player));
		// isAtWarWithAPlayer answers for each side of the pair, whichever of them was passed first
		// to setWar.
		assertEquals(true, relations.isAtWarWithAPlayer(computerPlayerBirds));

		// Peace after war gives back the fresh state, not the treaties held before the war: trade
		// stays off and is offered again.
		relations.setPeace(player, computerPlayerBirds);
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveWarTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveResearchTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveTradeTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveNonAgressionTreaty());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).canHaveAllianceTreaty());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).canHavePeaceTreaty());

		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isWar());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isResearch());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isTrade());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isNonAgression());
		assertEquals(false, relations.getRelationshipNotNull(player, computerPlayerBirds).isAliance());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isPeace());

		// War reaches the ally as well: with Humans allied to Birds, war between Bears and Birds
		// also puts Bears and Humans at war.
		relations.setAliance(computerPlayerHumans, computerPlayerBirds);
		relations.setWar(player, computerPlayerBirds);
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isWar());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerHumans).isWar());

		assertEquals(true, relations.isWar(player, computerPlayerBirds));
		assertEquals(true, relations.isWar(player, computerPlayerHumans));


		// With Humans allied to both sides, the war between Bears and Birds leaves Humans at war
		// with Bears and at peace with Birds.
		relations.setAliance(computerPlayerHumans, player);
		relations.setAliance(computerPlayerHumans, computerPlayerBirds);
		relations.setWar(player, computerPlayerBirds);

		assertEquals(true, relations.getRelationshipNotNull(computerPlayerHumans, player).isWar());
		assertEquals(false, relations.getRelationshipNotNull(computerPlayerHumans, computerPlayerBirds).isWar());
		assertEquals(true, relations.getRelationshipNotNull(player, computerPlayerBirds).isWar());

		assertEquals(true, relations.isWar(computerPlayerHumans, player));
		assertEquals(false, relations.isWar(computerPlayerHumans, computerPlayerBirds));
		assertEquals(true, relations.isWar(player, computerPlayerBirds));
	}


	/**
	 * Passes as long as endTurn returns without throwing.
	 */
	public void testTradeAgreementWithMissingPlayer() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testTradeAgreementWithMissingPlayer() *************************");
		createMap2(true);

		// Built for Bears and Birds with createMap2(true), so Bears is a user player here.
		TradeAgreementTreaty treaty = new TradeAgreementTreaty(player, computerPlayerBirds);
		// A trader whose name resolves to no player is logged and the turn passes.
		treaty.setTrader2(new PlayerReference("NoSuchPlayer"));
		treaty.endTurn();
	}


	/**
	 * A Bears fighter attacks a Birds defender at war, and the battle is run to its end. Only the
	 * relation change it causes is checked.
	 */
	public void testBattleWin() throws Exception {
		Logger.logDebug("*******************************  StratagistTest.testBattleWin() *************************");
		createMap2(true);

		// SS2 is moved to x = 150, 50 from SS1, before the crafts are placed.
		solarSystemTwo.setLocation(new Location(150, 100));

		Craft craft = newCraft(testFighterDesign, player, solarSystemTwo);
		newCraft(testDefenderDesign, computerPlayerBirds, solarSystemTwo);

		player.declareWar(computerPlayerBirds, null, false);
		// Set after declaring war so the final check measures the battle alone: 50 drops to 39, a
		// fall of 11.
		MotEngine.instance.getRelations().setRelation(player, computerPlayerBirds, 50);

		// Targets the enemy crafts Bears can see at SS2. endTurn then starts the battle, and
		// automate resolves it without a client.
		craft.attack(solarSystemTwo, player.getEnemyCraftAt(solarSystemTwo, true));
		MotEngine.instance.endTurn(player);
		MotEngine.instance.getBattles().getActiveBattle().automate();

		assertEquals(39, MotEngine.instance.getRelations().getRelation(player, computerPlayerBirds));
	}

	/**
	 * The mirror case, with the Birds fighter against a Bears defender. Bears is a computer player
	 * here, with its attack fleet size set just before the war.
	 */
	public void testBattleLose() throws Exception {
		Logger.logDebug("*******************************  StratagistTest.testBattleLose() *************************");
		createMap2();

		solarSystemTwo.setLocation(new Location(150, 100));

		newCraft(testDefenderDesign, player, solarSystemTwo);
		newCraft(testFighterDesign, computerPlayerBirds, solarSystemTwo);

		((ComputerPlayer) player).getGeneral().setQtyCraftsInAttackFleet(2);

		player.declareWar(computerPlayerBirds, null, false);

		// Starts at 5 so the expected result shows clearly: after the turn the relation reads 1,
		// four points lower.
		MotEngine.instance.getRelations().setRelation(player, computerPlayerBirds, 5);
		MotEngine.instance.endTurn(player);

		assertEquals(1, MotEngine.instance.getRelations().getRelation(player, computerPlayerBirds));
	}

	/**
	 * Gives money, technologies, a planet and a craft from Birds to Bears and checks each effect
	 * on the relation and on the receiver's strategist. Between cases the relation is put back to
	 * 50 and the events are cleared, so each figure stands alone.
	 */
	public void testGifts() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testGifts() *************************");
		createMap2();

		// This Relation is the live object, so setValue here changes what the engine and the
		// strategists read.
		Relation relationship = MotEngine.instance.getRelations().getRelationship(player, computerPlayerBirds);
		// Events are recorded by the receiving player's strategist. Reaching it needs the cast
		// that createMap2() makes valid.
		StrategistEventManager strategistEvents = ((ComputerPlayer) player).getStratagist().getEventManagerNotNull();

		relationship.setValue(50);

		// With both players at zero funds the first money gift must fail validation.
		player.setFunds(0);
		computerPlayerBirds.setFunds(0);

		try {
			// The failing cases go through GiveAssetsCmd.run, which throws ValidationError; the
			// successful ones call giveTo directly.
			new GiveAssetsCmd(computerPlayerBirds, player, new PlayerAssets((Technology) null, 1000, null)).run();
			fail("I do not have any money - How can I give 1000");
		} catch (ValidationError e) {
		}
		assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

		relationship.setValue(50);
		computerPlayerBirds.setFunds(10000);
		// A 100 gift carries a relation effect of 0, so the value stays at 50 while the funds
		// still move.
		computerPlayerBirds.giveTo(player, new PlayerAssets(100));

		assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());
		assertEquals(0, ((StrategistEventGiveAssets) strategistEvents.getEventsAsArray()[0]).getRelationEffect());
		assertEquals("Correct money exists", 100, player.getFunds());

		strategistEvents.clearEvents();
		// A 1000 gift is worth +3: the relation goes 50 to 53, and the funds are now Bears 100 +
		// 1000 = 1100 and Birds 10000 − 1100 = 8900.
		computerPlayerBirds.giveTo(player, new PlayerAssets(1000));

		assertEquals("Default relationship exists", 50 + 3, relationship.getRelationshipValue());
		assertEquals(3, ((StrategistEventGiveAssets) strategistEvents.getEventsAsArray()[0]).getRelationEffect());
		assertEquals("Correct money exists", 1100, player.getFunds());
		assertEquals("Correct money exists", 10000 - 1100, computerPlayerBirds.getFunds());

		relationship.setValue(50);
		strategistEvents.clearEvents();

		Weapon weapon = Technologies.getWeapon("Girator");

		try {
			// Fails because Birds does not hold the Girator weapon yet.
			new GiveAssetsCmd(computerPlayerBirds, player, new PlayerAssets(weapon, 0, null)).run();
			fail("I do not have this tech myself");
		} catch (ValidationError e) {
		}

		// Once both hold it the gift fails for the receiver's reason instead, and the relation
		// must still read 50.
		player.addTechnology(weapon);
		computerPlayerBirds.addTechnology(weapon);

		try {
			new GiveAssetsCmd(computerPlayerBirds, player, new PlayerAssets(weapon, 0, null)).run();
			fail("Player1 already has this technology");
		} catch (ValidationError e) {
		}

		assertEquals("relationship has not changed", 50, relationship.getRelationshipValue());

		relationship.setValue(50);
		strategistEvents.clearEvents();

		Computer computer2 = Technologies.getComputer("GalacticExchangeI");
		assertFalse("Player does not have tech", player.hasDiscovered(computer2));

		// A technology Bears lacks is worth +5: 50 becomes 55, and Bears' funds stay at 1100.
		computerPlayerBirds.giveTo(player, new PlayerAssets(computer2));

		assertEquals("Relationship is correct", 55, relationship.getRelationshipValue());
		assertEquals(5, ((StrategistEventGiveAssets) strategistEvents.getEventsAsArray()[0]).getRelationEffect());
		assertEquals("Correct money exists", 1100, player.getFunds());

		assertTrue("Player now has new tech", player.hasDiscovered(computer2));


		try {
			// SS3-A is still unowned, so Birds cannot give it.
			new GiveAssetsCmd(computerPlayerBirds, player, new PlayerAssets((Technology) null, 0, planetThree.getName())).run();
			fail("I do not own this planet");
		} catch (ValidationError e) {
		}

		relationship.setValue(50);
		strategistEvents.clearEvents();

		// Once Birds owns the planet the gift goes through, worth +10 (50 to 60), and ownership
		// moves to Bears.
		planetThree.setOwner(computerPlayerBirds);
		computerPlayerBirds.giveTo(player, new PlayerAssets(planetThree.getName()));

		assertEquals("Relationship is correct", 60, relationship.getRelationshipValue());
		assertEquals(10, ((StrategistEventGiveAssets) strategistEvents.getEventsAsArray()[0]).getRelationEffect());
		assertEquals("Planet has changed hands", player, planetThree.getOwner());


		relationship.setValue(50);
		strategistEvents.clearEvents();

		// A single craft is worth +2, giving 52, and the craft's owner becomes Bears.
		Craft craft2 = newCraft(testFighterDesign, computerPlayerBirds, planetTwo);
		computerPlayerBirds.giveTo(player, new PlayerAssets(new NameList(craft2.getName())));

		assertEquals(2, ((StrategistEventGiveAssets) strategistEvents.getEventsAsArray()[0]).getRelationEffect());
		assertEquals("Relationship is correct", 50 + 2, relationship.getRelationshipValue());
		assertEquals("Planet has changed hands", player, craft2.getOwner());
	}

	/**
	 * Giving a planet whose mining station points at another planet also hands over the mined
	 * planet, and marks both systems as visited on the current date.
	 */
	public void testGivePlanetWithMiningStation() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testGivePlanetWithMiningStation() *************************");
		createMap2();

		// A fixed date makes the visit dates below checkable: they move from −1 to 3010.
		MotEngine.instance.setDate(3010);
		Relation relationship = MotEngine.instance.getRelations().getRelationship(player, computerPlayerBirds);
		StrategistEventManager strategistEvents = ((ComputerPlayer) player).getStratagist().getEventManagerNotNull();

		relationship.setValue(50);

		// SS3-A gets a resource and a space-station orbital, and SS2-A's mining station is set to
		// reference it.
		planetThree.setResource(new ResourceCloakPalm());

		planetThree.setOrbital(new Orbital(spaceStation, null, null));

		planetTwo.setMiningStation(new OrbitalReference(planetThree));


		// −1 means Bears has not visited either system yet.
		assertEquals(-1, solarSystemTwo.getLastVisitedDate(player));
		assertEquals(-1, solarSystemThree.getLastVisitedDate(player));

		// Birds' strategist scores the SS2-A gift at 26000. The gift then carries a +15 effect,
		// taking the relation from 50 to 65.
		assertEquals(26000, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(new PlayerAssets(planetTwo.getName()), true));

		computerPlayerBirds.giveTo(player, new PlayerAssets(planetTwo.getName()));

		assertEquals(65, relationship.getRelationshipValue());
		assertEquals(15, ((StrategistEventGiveAssets) strategistEvents.getEventsAsArray()[0]).getRelationEffect());

		assertEquals(player, planetTwo.getOwner());
		// SS3-A changes hands too, though only SS2-A was named in the assets.
		assertEquals(player, planetThree.getOwner());
		assertEquals(3010, solarSystemTwo.getLastVisitedDate(player));
		assertEquals(3010, solarSystemThree.getLastVisitedDate(player));

	}

	/**
	 * Giving crafts out of a fleet that is in battle: each given craft leaves its fleet and the
	 * battle, and the battle ends once one side has no crafts left.
	 */
	public void testGiveCraftInFleetAndBattle() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testGiveCraftInFleetAndBattle() *************************");
		createMap2();

		MotEngine.instance.setDate(3010);
		Relations relations = MotEngine.instance.getRelations();
		// War is needed so that getBattleAt with true can create a battle at SS2's orbit between
		// the two players.
		relations.setWar(player, computerPlayerBirds);

		Relation relationship = relations.getRelationship(player, computerPlayerBirds);
		// Birds receives the crafts here, so its strategist records the gift events.
		StrategistEventManager strategistEvents = computerPlayerBirds.getStratagist().getEventManagerNotNull();

		Craft craft = newCraft(testFighterDesign, player, solarSystemTwo);
		Craft craft1 = newCraft(testFighterDesign, player, solarSystemTwo);
		Craft craft2 = newCraft(testFighterDesign, computerPlayerBirds, solarSystemTwo);

		// craft and craft1 share one fleet on one side of the battle, with craft2 alone on the
		// other.
		Fleet fleet = FleetFactory.create(craft);
		fleet.add(craft1);

		Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(solarSystemTwo.getOrbit(), true);
		battle.join(fleet, true);
		battle.join(craft2, false);

		relationship.setValue(50);

		// Giving craft only: it leaves the fleet and the battle, the fleet keeps craft1 alone, the
		// battle continues, and the gift is worth +2 (50 to 52).
		player.giveTo(computerPlayerBirds, new PlayerAssets(new NameList(craft.getName())));

		assertEquals("Craft has changed owner", computerPlayerBirds, craft.getOwner());
		assertEquals("Craft has changed owner", player, craft1.getOwner());
		assertEquals("Craft has changed owner", computerPlayerBirds, craft2.getOwner());
		assertEquals("Craft has changed owner", null, craft.getFleet());
		assertEquals("Craft has changed owner", fleet, craft1.getFleet());
		assertEquals("Craft has changed owner", 1, fleet.getCrafts().length);
		assertEquals("Craft has changed owner", craft1, fleet.getCrafts()[0]);

		assertEquals("Battle loses given craft", false, battle.contains(craft));
		assertEquals("Battle loses given craft", true, battle.contains(craft1));
		assertEquals("Battle loses given craft", true, battle.contains(craft2));
		assertEquals("Battle loses given craft", 1, MotEngine.instance.getBattles().getQtyBattles());
		assertEquals(2, ((StrategistEventGiveAssets) strategistEvents.getEventsAsArray()[0]).getRelationEffect());
		assertEquals("Relationship is correct", 52, relationship.getRelationshipValue());

		relationship.setValue(50);
		strategistEvents.clearEvents();

		// Giving the last Bears craft empties the fleet; Bears then has no fleet and the battle
		// has ended and been removed. This gift is worth +1, giving 51.
		player.giveTo(computerPlayerBirds, new PlayerAssets(new NameList(craft1.getName())));

		assertEquals("Craft has changed owner", computerPlayerBirds, craft.getOwner());
		assertEquals("Craft has changed owner", computerPlayerBirds, craft1.getOwner());
		assertEquals("Craft has changed owner", computerPlayerBirds, craft2.getOwner());
		assertEquals("Craft has changed owner", null, craft1.getFleet());
		assertEquals("Craft has changed owner", null, craft1.getFleet());
		assertEquals("Craft has changed owner", null, player.getFleet());

		assertEquals("Battle loses given craft", false, battle.contains(craft));
		assertEquals("Battle loses given craft", false, battle.contains(craft1));
		assertEquals("Battle loses given craft", true, battle.hasEnded()); //All crafts on player 1 side are 'given'
		assertEquals("Battle loses given craft", 0, MotEngine.instance.getBattles().getQtyBattles());
		assertEquals(1, ((StrategistEventGiveAssets) strategistEvents.getEventsAsArray()[0]).getRelationEffect());
		assertEquals("Relationship is correct", 51, relationship.getRelationshipValue());
	}

	/**
	 * Tests SwapCmd validation and how Birds' strategist scores and accepts technology swaps. The
	 * scores depend on what each side already holds, and acceptance depends on the relation value,
	 * the forced random draw and the research costs.
	 */
	public void testSwapTechnology() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testSwapTechnology() *************************");
		createMap2();

		// Marks battleStationI as missed by Birds. Later it scores 1800 with true, twice its 900
		// research cost, and 900 with false.
		computerPlayerBirds.getPlayerCharacter().setMissedTechnologies(new GeneralTechnologyList(battleStationI));
		player.addScanner(Technologies.getScanner("Photon150"));

		Relation relationship = MotEngine.instance.getRelations().getRelationship(player, computerPlayerBirds);

		// Bears has no funds, so any money offer from Bears fails validation.
		player.setFunds(0);
		assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

		Weapon weapon = Technologies.getWeapon("Girator");
		Computer computer2 = Technologies.getComputer("GalacticExchangeI");

		PlayerAssets assetsPlayer1 = new PlayerAssets(weapon, 0, null);
		PlayerAssets assetsPlayer2 = new PlayerAssets(computer2, 0, null);

		// Birds holds the wanted computer, but Bears lacks the offered Girator, so the swap is
		// invalid.
		computerPlayerBirds.addTechnology(computer2);
		try {
			new SwapCmd(player, computerPlayerBirds, assetsPlayer1, assetsPlayer2).run();
			fail("Giver does not have this offered technology");
		} catch (ValidationError e) {
		}
		//No changes should have occured
		assetsPlayer1 = new PlayerAssets((Technology) null, 10000, null);
		// Swapping money in for the weapon changes nothing: 10000 cannot come from zero funds.
		try {
			new SwapCmd(player, computerPlayerBirds, assetsPlayer1, assetsPlayer2).run();
			fail("Giver does not have this offered technology");
		} catch (ValidationError e) {
		}
		// SS2-A belongs to Birds, so Bears cannot offer it.
		assetsPlayer1 = new PlayerAssets((Technology) null, 100, planetTwo.getName());
		try {
			new SwapCmd(player, computerPlayerBirds, assetsPlayer1, assetsPlayer2).run();
			fail("Giver does not have this offered technology");
		} catch (ValidationError e) {
		}


		// Now the giver has its side but Birds no longer holds the wanted computer.
		computerPlayerBirds.getComputers().remove(computer2);
		player.addTechnology(weapon);
		try {
			new SwapCmd(player, computerPlayerBirds, assetsPlayer1, assetsPlayer2).run();
			fail("Receiver does not have this wanted technology");
		} catch (ValidationError e) {
		}

		assetsPlayer1 = new PlayerAssets(weapon, 0, null);
		assetsPlayer2 = new PlayerAssets(computer2, 0, null);

		// Both sides are now valid, but Birds already holds the weapon, so the offer scores 0
		// against 250 wanted and is rejected.
		computerPlayerBirds.addTechnology(computer2);
		computerPlayerBirds.addTechnology(weapon);
		lastEvent = null;

		SwapCmd cmd = new SwapCmd(player, computerPlayerBirds, assetsPlayer1, assetsPlayer2);
		cmd.run();

		// Scores are read after the run; true was used for the offered assets and false for the
		// wanted ones throughout.
		assertEquals(0, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(assetsPlayer1, true));
		assertEquals(250, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(assetsPlayer2, false));
		assertEquals("rejected", ((DiplomaticEventSwapAssetsResponseEvent) lastEvent).getResponseVerb());

		// Bears now holds the computer it asks for, so validation fails; it is removed again
		// afterwards.
		computerPlayerBirds.getWeapons().remove(weapon);
		player.addTechnology(computer2);
		try {
			new SwapCmd(player, computerPlayerBirds, assetsPlayer1, assetsPlayer2).run();
			fail("Giver already has wanted technology");
		} catch (ValidationError e) {
		}
		player.getComputers().remove(computer2);

		// With Birds lacking the weapon the offer scores 2500 against 250, the swap is accepted,
		// and each side ends with both technologies.
		assertEquals(2500, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(assetsPlayer1, true));
		assertEquals(250, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(assetsPlayer2, false));
		cmd = new SwapCmd(player, computerPlayerBirds, assetsPlayer1, assetsPlayer2);
		cmd.run();

		assertTrue(player.hasDiscovered(weapon));
		assertTrue(player.hasDiscovered(computer2));
		assertTrue(computerPlayerBirds.hasDiscovered(weapon));
		assertTrue(computerPlayerBirds.hasDiscovered(computer2));

		assertEquals(900, battleStationI.getCostToResearch());
		assertEquals(1800, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(new PlayerAssets(battleStationI, 0, null), true));
		assertEquals(900, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(new PlayerAssets(battleStationI, 0, null), false));

		// massDriver1 scores 0 on offer.
		assertEquals(0, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(new PlayerAssets(massDriver1, 0, null), true));

		// Each swap below runs through checkSwapAssets from the relation value set here.
		// Fusion25x, scored at its cost of 25, for Detonator, scored at 700, is rejected at 50.
		relationship.setValue(50);
		Technology techEngine = Technologies.getEngine("Fusion25x");
		Technology techWeapon = Technologies.getWeapon("Detonator");
		assertEquals(25, techEngine.getCostToResearch());
		assertEquals(700, techWeapon.getCostToResearch());
		computerPlayerBirds.addTechnology(techWeapon);
		player.addTechnology(techEngine);
		assertEquals(25, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(new PlayerAssets(techEngine, 0, null), true));
		// Offered together, each technology adds only its own score: 25 + 1800.
		assertEquals(1825, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(new PlayerAssets(new GeneralTechnologyList(new Technology[] {techEngine, battleStationI}), 0, null), true));
		assertEquals(700, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(new PlayerAssets(techWeapon, 0, null), false));
		checkSwapAssets(techEngine, techWeapon, false);

		//Player has a better offer
		Technology techShield = Technologies.getShield("Energy20");
		// Energy20 costs 600, still under the 700 wanted, and is still rejected at a relation of
		// 50.
		assertEquals(600, techShield.getCostToResearch());
		player.addTechnology(techShield);
		checkSwapAssets(techShield, techWeapon, false);

		// At 90 the same swap is accepted. The strategist cache is flushed after each relation
		// change so the new value is used.
		relationship.setValue(90);
		computerPlayerBirds.getStratagist().flushCache();
		checkSwapAssets(techShield, techWeapon, true);

		//Scanners suck
		relationship.setValue(50);
		computerPlayerBirds.getStratagist().flushCache();
		Technology techSpecial = Technologies.getSpecial("EnergyAmplifierI");
		Technology techScanner = Technologies.getScanner("Photon200");
		assertEquals(900, techSpecial.getCostToResearch());
		assertEquals(1000, techScanner.getCostToResearch());
		checkSwapAssets(techSpecial, techScanner, false);
		// GalaxyNetI at 1100 is rejected with a forced draw of 1.0 and accepted with 0.0, so at
		// this point the random draw decides.
		Technology techComputer = Technologies.getComputer("GalaxyNetI");
		assertEquals(1100, techComputer.getCostToResearch());
		player.addTechnology(techComputer);
		checkSwapAssets(techComputer, techScanner, false, 1.0);
		checkSwapAssets(techComputer, techScanner, true, 0.0);

		// At 10, an even trade (Immobiliser for FusionBeam4, both 1100) is rejected, while
		// ShieldDrain at 2100 is accepted.
		relationship.setValue(10);
		computerPlayerBirds.getStratagist().flushCache();
		Technology techWeapon1 = Technologies.getWeapon("Immobiliser");
		Technology techWeapon2 = Technologies.getWeapon("FusionBeam4");
		assertEquals(1100, techWeapon1.getCostToResearch());
		assertEquals(1100, techWeapon2.getCostToResearch());

		checkSwapAssets(techWeapon1, techWeapon2, false);
		Technology techWeapon3 = Technologies.getWeapon("ShieldDrain");
		assertEquals(2100, techWeapon3.getCostToResearch());
		checkSwapAssets(techWeapon3, techWeapon2, true);
	}

	/**
	 * Bears swaps three crafts, two of them in a fleet, for battleStationI; Birds accepts, and
	 * fleets do not follow the crafts.
	 */
	public void testSwapCraft() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testSwapTechnology() *************************");
		createMap2();

		Relations relations = MotEngine.instance.getRelations();
		Relation relationship = relations.getRelationship(player, computerPlayerBirds);
		// Diplomatic relations start off; the Photon200 scanner plus a relations endTurn switches
		// them on.
		assertFalse(player.hasDiplomaticRelationsWith(computerPlayerBirds));
		player.addScanner(photon200Scanner);
		relations.endTurn();
		assertTrue(player.hasDiplomaticRelationsWith(computerPlayerBirds));
		assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

		// battleStationI is marked missed by Bears this time, and Birds holds it, so it can be
		// asked for.
		player.getPlayerCharacter().setMissedTechnologies(new GeneralTechnologyList(battleStationI));
		computerPlayerBirds.addTechnology(battleStationI);

		Craft craft = newCraft(testCraftDesign, player, solarSystemOne);
		Craft craft1 = newCraft(testCraftDesign, player, solarSystemOne);
		Craft craft2 = newCraft(testCraftDesign, player, solarSystemOne);
		FleetFactory.create(craft).add(craft1);

		PlayerAssets assetsPlayer1 = new PlayerAssets(new NameList(craft.getName(), craft1.getName(), craft2.getName()));
		PlayerAssets assetsPlayer2 = new PlayerAssets(battleStationI);
		// Clears lastEvent so the response cast below belongs to this swap.
		resetTestState();
		new SwapCmd(player, computerPlayerBirds, assetsPlayer1, assetsPlayer2).run();

		// The three crafts score 2988 against 900 for the station, and the swap is accepted.
		assertEquals(2988, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(assetsPlayer1, true));
		assertEquals(900, ((StratagistBasic) computerPlayerBirds.getStratagist()).getAssetScore(assetsPlayer2, false));
		assertEquals("accepted", ((DiplomaticEventSwapAssetsResponseEvent) lastEvent).getResponseVerb());

		// Every craft changes owner and no fleet survives on either side, including the one built
		// from craft and craft1.
		assertEquals("Craft has changed owner", computerPlayerBirds, craft.getOwner());
		assertEquals("Craft has changed owner", computerPlayerBirds, craft1.getOwner());
		assertEquals("Craft has changed owner", computerPlayerBirds, craft2.getOwner());
		assertEquals("Craft has changed owner", null, craft1.getFleet());
		assertEquals("Craft has changed owner", null, craft1.getFleet());
		assertEquals("Craft has changed owner", null, craft2.getFleet());
		assertEquals("Craft has changed owner", null, player.getFleet());
		assertEquals("Craft has changed owner", null, computerPlayerBirds.getFleet());
	}

	/**
	 * Offers techGiven for techWanted to the computer player and checks whether the swap is accepted.
	 */
	private void checkSwapAssets(Technology techGiven, Technology techWanted, boolean accept) throws Exception {
		// Uses a forced draw of 0.0, the value under which the GalaxyNetI-for-scanner swap in
		// testSwapTechnology is accepted, while 1.0 is rejected.
		checkSwapAssets(techGiven, techWanted, accept, 0.0);
	}

	/**
	 * Gives Bears techGiven and Birds techWanted, then has Birds' requestSwapAssets handle the
	 * offer against Bears. The result is read from the response that reaches lastEvent. When
	 * accept is expected, it first checks that neither side already holds the other's technology,
	 * and afterwards that both hold both.
	 */
	private void checkSwapAssets(Technology techGiven, Technology techWanted, boolean accept, double randomNumber) throws Exception {
		if (accept) {
			assertFalse(player.hasDiscovered(techWanted));
			assertFalse(computerPlayerBirds.hasDiscovered(techGiven));
		}
		// Adding first makes the offer valid even where an earlier call in the same test did not
		// hand the technology over.
		computerPlayerBirds.addTechnology(techWanted);
		player.addTechnology(techGiven);
		PlayerAssets assets1 = new PlayerAssets(techGiven);
		PlayerAssets assets2 = new PlayerAssets(techWanted);
		// Clears Birds' event history so earlier swaps in the test do not weigh on this decision.
		computerPlayerBirds.getStratagist().getEventManagerNotNull().clearEvents();
		// Clearing drops any value left from an earlier call, so the decision draws exactly
		// randomNumber.
		Utils.clearNextRandomProbability();
		Utils.setNextRandomProbability(randomNumber);
		computerPlayerBirds.requestSwapAssets(player, assets1, assets2);
		if (accept) {
			assertTrue(((DiplomaticEventSwapAssetsResponseEvent) lastEvent).isAccept());
			assertTrue(player.hasDiscovered(techGiven));
			assertTrue(player.hasDiscovered(techWanted));
			assertTrue(computerPlayerBirds.hasDiscovered(techGiven));
			assertTrue(computerPlayerBirds.hasDiscovered(techWanted));
		} else {
			assertFalse(((DiplomaticEventSwapAssetsResponseEvent) lastEvent).isAccept());
		}

	}

	/**
	 * A swap mixing a technology and a planet against a technology and money. Two invalid
	 * directions fail validation, and then the valid swap moves all three kinds of asset.
	 */
	public void testSwapMultiple() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testSwapMultiple() *************************");
		createMap2();

		Relation relationship = MotEngine.instance.getRelations().getRelationship(player, computerPlayerBirds);

		player.setFunds(0);
		assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

		Weapon weapon1 = Technologies.getWeapon("FusionBeam4");
		Weapon weapon2 = Technologies.getWeapon("Immobiliser");

		player.addTechnology(weapon1);
		computerPlayerBirds.addTechnology(weapon2);

		// SS3-A is given to Bears with a population set, so Bears can offer it.
		planetThree.setOwner(player);
		planetThree.setPopulation(10.0D);

		// Bears would give FusionBeam4 and SS3-A; Birds would give Immobiliser and 1000.
		PlayerAssets assetsPlayer1 = new PlayerAssets(weapon1, 0, planetThree.getName());
		PlayerAssets assetsPlayer2 = new PlayerAssets(weapon2, 1000, null);

		try {
			// Birds as giver cannot offer assets it does not own, and Bears cannot pay 1000 from
			// zero, so validation throws before anything moves.
			new SwapCmd(computerPlayerBirds, player, assetsPlayer1, assetsPlayer2).run();
			fail("Player1 does not have enough money");
		} catch (ValidationError e) {
		}

		// With Birds at 2000 the reversed swap still fails, because SS3-A belongs to Bears.
		player.setFunds(0);
		computerPlayerBirds.setFunds(2000);

		try {
			new SwapCmd(computerPlayerBirds, player, assetsPlayer1, assetsPlayer2).run();
			fail("Player2 does not own planet3");
		} catch (ValidationError e) {
		}


		// A forced draw of 0.0 for the decision on the valid swap.
		Utils.clearAndSetNextRandomProbability(0.0D);
		//The actual swap
		SwapCmd cmd = new SwapCmd(player, computerPlayerBirds, assetsPlayer1, assetsPlayer2);
		// After acceptance the funds are Bears 0 + 1000 = 1000 and Birds 2000 − 1000 = 1000, and
		// SS3-A belongs to Birds.
		cmd.run();

		assertTrue(((DiplomaticEventSwapAssetsResponseEvent) lastEvent).isAccept());

		assertTrue(player.hasDiscovered(weapon1));
		assertTrue(player.hasDiscovered(weapon2));
		assertTrue(computerPlayerBirds.hasDiscovered(weapon1));
		assertTrue(computerPlayerBirds.hasDiscovered(weapon2));
		assertEquals(1000, player.getFunds());
		assertEquals(1000, computerPlayerBirds.getFunds());
		assertEquals(computerPlayerBirds, planetThree.getOwner());

		// SS3-A now belongs to Birds, so Bears can no longer offer it.
		assetsPlayer1 = new PlayerAssets(planetThree.getName());
		assetsPlayer2 = new PlayerAssets(500);
		try {
			new SwapCmd(player, computerPlayerBirds, assetsPlayer1, assetsPlayer2).run();
			fail("Player1 does not own planet3");
		} catch (ValidationError e) {
		}
	}

	/**
	 * Bears demands technologies from Birds. Each case checks whether Birds yields and what its
	 * strategist records; the cases vary the relation value, the event history, Birds' research
	 * project, Bears' crafts and the money asked.
	 */
	public void testDemand() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testDemand() *************************");
		createMap2();

		player.addScanner(photon150Scanner);

		Relation relationship = MotEngine.instance.getRelations().getRelationship(player, computerPlayerBirds);

		// Both sides hold 55000, enough for the final demand of 50000.
		player.setFunds(50000 + 5000);
		computerPlayerBirds.setFunds(50000 + 5000);

		assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

		try {
			PlayerAssets assets = new PlayerAssets(fusionBeam4, 0, null);
			// Birds does not hold FusionBeam4 yet, so the demand is invalid.
			new DemandAssetsCmd(player, computerPlayerBirds, assets).run();
			fail("Player2 does not have tech1");
		} catch (ValidationError e) {
		}

		computerPlayerBirds.addTechnology(fusionBeam4);

		// Birds gets the weapons the later demands ask for.
		computerPlayerBirds.addTechnology(immobiliserWeapon);
		computerPlayerBirds.addTechnology(shieldDrainWeapon);
		computerPlayerBirds.addTechnology(massDriver2);

		// Now the demand fails because Bears already holds the technology; it is removed again
		// after the check.
		player.addTechnology(fusionBeam4);
		try {
			PlayerAssets assets = new PlayerAssets(fusionBeam4, 0, null);
			new DemandAssetsCmd(player, computerPlayerBirds, assets).run();
			fail("Player1 already has tech1");
		} catch (ValidationError e) {
		}
		player.getWeapons().remove(fusionBeam4);

		lastEvent = null;
		relationship.setValue(50);
		PlayerAssets assets = new PlayerAssets(fusionBeam4, 0, null);
		// Refused at 50. The relation value stays 50, but Birds records two events worth −5 each,
		// a total effect of −10.
		new DemandAssetsCmd(player, computerPlayerBirds, assets).run();
		assertEquals(false, ((DiplomaticEventDemandAssetsResponseEvent) lastEvent).isAccept());
		assertEquals(50, relationship.getValue()); //relationship is not affected by a computer refusal
		assertEquals(-10, computerPlayerBirds.getStratagist().getEventManager().getRelationshipEffect(player));
		assertEquals("Demand for assets (-5)", computerPlayerBirds.getStratagist().getEventManager().getDiplomaticEvents(player)[0]);
		assertEquals("Declaration of war (-5)", computerPlayerBirds.getStratagist().getEventManager().getDiplomaticEvents(player)[1]);

		// Second request - same details but different response
		lastEvent = null;
		computerPlayerBirds.getStratagist().getEventManager().clearEvents();
		// The same demand succeeds at 70 once the history is cleared and Birds is researching
		// Immobiliser. The relation drops to 65, and only the −5 demand event remains.
		computerPlayerBirds.setResearchProject(new ResearchProject(immobiliserWeapon, computerPlayerBirds, false));
		relationship.setValue(70);
		assets = new PlayerAssets(fusionBeam4, 0, null);
		new DemandAssetsCmd(player, computerPlayerBirds, assets).run();
		assertEquals(true, ((DiplomaticEventDemandAssetsResponseEvent) lastEvent).isAccept());
		assertEquals(true, player.hasDiscovered(fusionBeam4));
		assertEquals(65, relationship.getValue());
		assertEquals(-5, computerPlayerBirds.getStratagist().getEventManager().getRelationshipEffect(player));

		//Missiles good for computer
		lastEvent = null;
		// At 70, with the previous demand still in Birds' history, massDriver2 is refused.
		relationship.setValue(70);
		assets = new PlayerAssets(massDriver2, 0, null);
		new DemandAssetsCmd(player, computerPlayerBirds, assets).run();
		assertEquals(false, ((DiplomaticEventDemandAssetsResponseEvent) lastEvent).isAccept());
		assertEquals(false, player.hasDiscovered(massDriver2));

		// Second request - same details but different response
		lastEvent = null;
		computerPlayerBirds.getStratagist().getEventManager().clearEvents();
		relationship.setValue(70);
		assets = new PlayerAssets(massDriver2, 0, null);
		// Same relation value as the refusal just above, but with the event history cleared, so
		// the demand is accepted.
		new DemandAssetsCmd(player, computerPlayerBirds, assets).run();
		assertEquals(true, ((DiplomaticEventDemandAssetsResponseEvent) lastEvent).isAccept());
		assertEquals(true, player.hasDiscovered(massDriver2));

		// Check bad for me
		lastEvent = null;
		computerPlayerBirds.getStratagist().getEventManager().clearEvents();
		player.getWeapons().remove(massDriver2);
		relationship.setValue(70);
		// ShieldDrain is refused at 70.
		assets = new PlayerAssets(shieldDrainWeapon, 0, null);
		new DemandAssetsCmd(player, computerPlayerBirds, assets).run();
		assertEquals(false, ((DiplomaticEventDemandAssetsResponseEvent) lastEvent).isAccept());
		assertEquals(false, player.hasDiscovered(massDriver2));

		// Second request - same details but different response
		lastEvent = null;
		computerPlayerBirds.getStratagist().getEventManager().clearEvents();
		// The same ShieldDrain demand is accepted at 90.
		relationship.setValue(90);
		assets = new PlayerAssets(shieldDrainWeapon, 0, null);
		new DemandAssetsCmd(player, computerPlayerBirds, assets).run();
		assertEquals(true, ((DiplomaticEventDemandAssetsResponseEvent) lastEvent).isAccept());
		assertEquals(true, player.hasDiscovered(shieldDrainWeapon));

		// Worried about military power for forseeable war
		newCraft(testDefenderDesign, player, solarSystemOne);
		newCraft(testDefenderDesign, player, solarSystemOne);
		newCraft(testDefenderDesign, player, solarSystemOne);
		lastEvent = null;
		player.getWeapons().remove(immobiliserWeapon);
		//Allow event managers to get cleared
		computerPlayerBirds.getStratagist().getEventManager().clearEvents();
		relationship.setValue(50);
		assets = new PlayerAssets(immobiliserWeapon, 0, null);
		new DemandAssetsCmd(player, computerPlayerBirds, assets).run();
		assertEquals(true, ((DiplomaticEventDemandAssetsResponseEvent) lastEvent).isAccept());
		assertEquals(true, player.hasDiscovered(immobiliserWeapon));

		//Poor for cash
		lastEvent = null;
		player.getWeapons().remove(immobiliserWeapon);
		//Allow event managers to get cleared
		computerPlayerBirds.getStratagist().getEventManager().clearEvents();
		relationship.setValue(50);
		// Adding 50000 to the Immobiliser demand at 50 gets it refused, so the technology stays
		// with Birds.
		assets = new PlayerAssets(immobiliserWeapon, 50000, null);
		new DemandAssetsCmd(player, computerPlayerBirds, assets).run();
		assertEquals(false, ((DiplomaticEventDemandAssetsResponseEvent) lastEvent).isAccept());
		assertEquals(false, player.hasDiscovered(immobiliserWeapon));
	}


	/**
	 * Birds picks what to demand from a Bears user player. Accepting hands it over with no further
	 * event to the client; refusing gets a declaration of war from Birds.
	 */
	public void testDemandResponses() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testDemandResponses() *************************");
		createMap2(true);

		player.addScanner(photon150Scanner);

		Relation relationship = MotEngine.instance.getRelations().getRelationship(player, computerPlayerBirds);

		player.setFunds(50000 + 5000);
		computerPlayerBirds.setFunds(50000 + 5000);

		assertEquals("Default relationship exists", 50, relationship.getRelationshipValue());

		//Stag method does not take into account exist mil power so do not add any crafts
		PlayerAssets assets = ((StratagistBasic) computerPlayerBirds.getStratagist())._getAssetsToDemand(player);

		player.demandAssets(computerPlayerBirds, assets);
		assertTechnologyIn(photon150Scanner, ((DiplomaticEventDemandAssetsEvent) lastEvent).getWantedAssets().getTechnologList()); //computer wants scanner
		lastEvent = null;

		//Accept the demand
		new DemandAssetsResponseCmd(player, computerPlayerBirds, assets, true).run();

		// Accepting moves the scanner to Birds, and the client receives no event for it.
		assertTrue(computerPlayerBirds.hasDiscovered(photon150Scanner));
		assertNull(lastEvent);

		// A second demand, now for the Photon200 scanner, to be refused.
		player.addScanner(photon200Scanner);

		//Stag method does not take into account exist mil power so do not add any crafts
		assets = ((StratagistBasic) computerPlayerBirds.getStratagist())._getAssetsToDemand(player);
		player.demandAssets(computerPlayerBirds, assets);
		assertTechnologyIn(photon200Scanner, ((DiplomaticEventDemandAssetsEvent) lastEvent).getWantedAssets().getTechnologList()); //computer wants scanner

		//Player refuses the demand
		new DemandAssetsResponseCmd(player, computerPlayerBirds, null, false).run();

		assertFalse(computerPlayerBirds.hasDiscovered(photon200Scanner));
		// The refusal leaves Birds without the scanner, and the last event the client sees is a
		// war declaration by Birds.
		assertSamePlayer(computerPlayerBirds, ((DiplomaticEventDeclareWar) lastEvent).getPlayer()); //computer declares war
	}

	/**
	 * Diplomatic relations are a stored flag. A stronger scanner does not change it until
	 * Relations.endTurn recomputes it.
	 */
	public void testDiplomaticRelations() throws Exception {
		Logger.logDebug("*******************************  RelationsTest.testDiplomaticRelations() *************************");
		createMap2();

		MotEngine.instance.getRelations().getRelationship(player, computerPlayerBirds);

		// Both sides start with a best scanner of strength 100, and at that range they have no
		// relations.
		assertEquals(100, player.getScanners().getBestScanner().getStrength());
		assertEquals(100, computerPlayerBirds.getScanners().getBestScanner().getStrength());
		assertEquals(false, player.hasDiplomaticRelationsWith(computerPlayerBirds));

		player.addScanner(Technologies.getScanner("Photon150"));
		assertEquals(false, player.hasDiplomaticRelationsWith(computerPlayerBirds));
		MotEngine.instance.getRelations().endTurn();

		assertEquals(true, player.hasDiplomaticRelationsWith(computerPlayerBirds));
	}

	/**
	 * A moral choice by Bears leaves the relation value at 50 but lowers Birds' rating of Bears
	 * from 50 to 30. The 20 points come from a moral-decision event in Birds' strategist.
	 */
	public void testMoralChoice() throws Exception {
		Logger.logDebug("*******************************  StratagistTest.testBattleWin() *************************");
		createMap2();

		Relations relations = MotEngine.instance.getRelations();
		assertEquals(50, relations.getRelation(player, computerPlayerBirds));

		assertEquals(50, computerPlayerBirds.getStratagist().getRating(player, true));
		player.add(MoralChoices.getMoralChoice("TestMoralChoice"));
		assertEquals(50, relations.getRelation(player, computerPlayerBirds));

		assertEquals(30, computerPlayerBirds.getStratagist().getRating(player, true));

		// The first event in Birds' manager is the moral decision, and it names Bears.
		StrategistEventMoralDecision event = (StrategistEventMoralDecision) computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray()[0];
		assertEquals(player, event.getPlayer());
	}

	/**
	 * A Bears user player breaks a non-aggression treaty and then an alliance with a war request.
	 * Each break adds a broke-treaty event and a declare-war event to Birds' history, in that
	 * order.
	 */
	public void testBreakTreaties() throws Exception {
		Logger.logDebug("*******************************  StratagistTest.testBreakTreaties() *************************");
		createMap2(true);

		// The Photon150 scanner, used in testDiplomaticRelations to open relations with Birds.
		player.addScanner(Technologies.getScanner("Photon150"));

		Relations relations = MotEngine.instance.getRelations();
		assertEquals(50, relations.getRelation(player, computerPlayerBirds));

		assertEquals(50, computerPlayerBirds.getStratagist().getRating(player, true));

		// Break non-aggression
		relations.setNonAgression(player, computerPlayerBirds);

		// War replaces non-aggression, and Birds records BrokeNonAggression followed by
		// DeclareWar.
		new RequestTreatyWarCmd(player, computerPlayerBirds, null).run();
		assertTrue(relations.isWar(player, computerPlayerBirds));
		assertEquals(2, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray().length);
		assertEquals(StrategistEventBrokeNonAggression.class, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray()[0].getClass());
		assertEquals(StrategistEventDeclareWar.class, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray()[1].getClass());

		// Break Alliance
		relations.setPeace(player, computerPlayerBirds);
		relations.setAliance(player, computerPlayerBirds);
		assertTrue(relations.isAliance(player, computerPlayerBirds));
		assertFalse(relations.isWar(player, computerPlayerBirds));
		assertEquals(2, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray().length);
		assertEquals(StrategistEventBrokeNonAggression.class, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray()[0].getClass());
		assertEquals(StrategistEventDeclareWar.class, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray()[1].getClass());
		// Breaking the alliance adds the same two event classes again, giving four, with
		// BrokeNonAggression also recorded for an alliance.
		new RequestTreatyWarCmd(player, computerPlayerBirds, null).run();
		assertFalse(relations.isAliance(player, computerPlayerBirds));
		assertTrue(relations.isWar(player, computerPlayerBirds));
		assertEquals(4, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray().length);
		assertEquals(StrategistEventBrokeNonAggression.class, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray()[0].getClass());
		assertEquals(StrategistEventDeclareWar.class, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray()[1].getClass());

		assertEquals(StrategistEventBrokeNonAggression.class, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray()[2].getClass());
		assertEquals(StrategistEventDeclareWar.class, computerPlayerBirds.getStratagist().getEventManager().getEventsAsArray()[3].getClass());
	}

	/**
	 * Builds the event for the owner player and routes it through notify(MotEvent), so both
	 * delivery paths end up in lastEvent.
	 */
	@Override
	public void notify(MotEventFactory factory) throws ApplicationError {
		notify(factory.createEvent(getOwner()));
	}

	/** Forgets the last event, so a check sees only what the next command raises. */
	private void resetTestState() {
		lastEvent = null;
	}

	/**
	 * Keeps every event as the last one seen. Alliance responses also have their accept flag
	 * copied into allianceAccepted.
	 */
	@Override
	public void notify(MotEvent event) throws ApplicationError {
		lastEvent = event;
		if (event instanceof DiplomaticEventAllianceResponseEvent) {
			DiplomaticEventAllianceResponseEvent response = (DiplomaticEventAllianceResponseEvent) event;
			allianceAccepted = new Boolean(response.isAccept());
		}
	}

	/**
	 * The owner set by createMap2: Bears.
	 */
	@Override
	public Player getOwner() {
		return owner;
	}

	/**
	 * Nothing to release: setUp replaces the engine before the next test.
	 */
	@Override
	protected void tearDown() {
	}

	/**
	 * Runs the whole suite in the JUnit text runner from the command line.
	 */
	public static void main(String[] args) {
		Logger.clearContents();
		TestRunner.run(suite());
	}
}
