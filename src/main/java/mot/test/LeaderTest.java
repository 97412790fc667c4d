/*
 * Tests how leaders are created and what they change in the game. Each JUnit test gets a fresh
 * engine from setUp and builds a two-player map at war with createMap. It then either runs
 * LeaderFactory.endTurn with the random queue pinned to zeros, or attaches a general or governor
 * directly and compares planet, player, craft and battle figures against fixed expected values.
 * The class also registers itself with the engine's proxy manager as a ClientProxy for the human
 * player, so events the engine sends arrive through notify and leader offers are kept in
 * lastOfferEvent.
 */
package mot.test;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GovenorDetails;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Scanners;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.crafts.Craft;
import mot.engine.event.MotEventFactory;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

/**
 * LeaderTest
 * Tests aspects of the leader functionality including creation and
 * resulting bonuses
 */

public class LeaderTest extends TestBase implements ClientProxy
{
    /**
     * Clears the log and turns off in-memory logging before the suite is built, so every test in
     * the class logs under the same settings. The JUnit 3 TestSuite built from the class collects
     * each public method whose name starts with test.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(LeaderTest.class);
    }

    private SetupOptions setupOptions;
    /**
     * Both players are filled in by createMap. humanPlayer is also what getOwner returns, so
     * events created for this proxy are created for the human player.
     */
    private ComputerPlayer humanPlayer, bearPlayer;
    private SolarSystem firstSystem, secondSystem;
    private Planet firstPlanet, secondPlanet;

    /**
     * Holds the most recent OfferLeaderEvent delivered through notify. JUnit 3 makes a new test
     * object for every test method, so it starts as null in each test.
     */
    private OfferLeaderEvent lastOfferEvent = null;

    public LeaderTest(String name) {
        super(name);
    }

    /**
     * A new engine instance is made first so nothing carries over from an earlier test. The proxy
     * is added only after that, because getProxyManager is read from the new instance and adding
     * it earlier would register it with the old engine.
     */
    protected void setUp() throws ApplicationError {
        MotEngine.newInstance();
        setupConfigs();
        MotEngine.getInstance().getProxyManager().add(this);
    }

    /**
     * The human player gets RaceOptions built from the given options over the general defaults,
     * while the bear player uses the general defaults directly. Every shown call passes null. The
     * two systems sit 100 apart on x, with one planet each owned by one player, and the players
     * are set at war before any test acts.
     */
    public void createMap( SetupOptions options ) throws Exception
    {
        String [] races = new String [] { "Humans", "Bears" };
        SetupOptions setupDefs = OptionsFactory.getGeneralOptions();
        RaceOptions raceOptions = new RaceOptions( races[0], options,
                setupDefs );
        humanPlayer = newPlayer( races[0], humanPlayerInfo, raceOptions, races );
        bearPlayer = newPlayer( races[1], bearPlayerInfo, setupDefs, races );

        firstSystem = newSolarSystem( "SS1", 100, 100 );
        firstPlanet = newPlanet( "SS1-A", firstSystem, humanPlayer );

        secondSystem = newSolarSystem( "SS2", 200, 100 );
        secondPlanet = newPlanet( "SS2-A", secondSystem, bearPlayer );

        MotEngine.getInstance().getRelations().setWar( humanPlayer,
                bearPlayer );
    }

    public void testCreate() throws Exception
    {
        Logger.logDebug(
                "*******************************  MayorTest.testCreate() "
                + "*************************");

        createMap( null );

        assertEquals( null, humanPlayer.getGeneralLeader() );
        assertEquals( null, humanPlayer.getGovenorLeader() );

        // With the date at 2002 and one battle recorded, the asserts below show the first endTurn
        // produces a general but not yet a governor.
        MotEngine.instance.setDate( 2002 );
        humanPlayer.setQtyBattles( 1 );

        // The random queue is cleared and loaded with two zeros before every endTurn, so the
        // factory's random draws are the same each time and the outcome can be asserted exactly.
        Utils.clearNextRandomInt();
        Utils.setNextRandomInt( 0 );
        Utils.setNextRandomInt( 0 );
        LeaderFactory.endTurn();

        assertEquals( "TestGeneral",
                humanPlayer.getGeneralLeader().getName() );
        assertEquals( null, humanPlayer.getGovenorLeader() );

        // The battle count is set again before each round instead of being relied on from the
        // previous one.
        humanPlayer.setQtyBattles( 1 );

        Utils.clearNextRandomInt();
        Utils.setNextRandomInt( 0 );
        Utils.setNextRandomInt( 0 );
        // On the second round with the same date and battle count, the governor appears too, and
        // the general from the first round is kept.
        LeaderFactory.endTurn();

        assertEquals( "TestGeneral",
                humanPlayer.getGeneralLeader().getName() );
        assertEquals( "TestGovenor",
                humanPlayer.getGovenorLeader().getName() );

        humanPlayer.setQtyBattles( 1 );

        Utils.clearNextRandomInt();
        Utils.setNextRandomInt( 0 );
        Utils.setNextRandomInt( 0 );
        // A third round leaves both leaders unchanged, so a player that already holds both is not
        // given new ones.
        LeaderFactory.endTurn();

        assertEquals( "TestGeneral",
                humanPlayer.getGeneralLeader().getName() );
        assertEquals( "TestGovenor",
                humanPlayer.getGovenorLeader().getName() );

        // Both leaders are removed so the next two rounds test creation from an empty start.
        humanPlayer.setGeneralLeader( null );
        humanPlayer.setGovenorLeader( null );

        // Moving the date back to 2000 with one battle still recorded gives no leader of either
        // kind.
        MotEngine.instance.setDate( 2000 );
        humanPlayer.setQtyBattles( 1 );

        Utils.clearNextRandomInt();
        Utils.setNextRandomInt( 0 );
        Utils.setNextRandomInt( 0 );
        LeaderFactory.endTurn();

        assertNull( humanPlayer.getGeneralLeader() );
        assertNull( humanPlayer.getGovenorLeader() );

        humanPlayer.setGeneralLeader( null );
        humanPlayer.setGovenorLeader( null );

        MotEngine.instance.setDate( 2002 );
        // At 2002 but with zero battles, no leader is created either, so both the date and the
        // battle count take part in the decision.
        humanPlayer.setQtyBattles( 0 );

        Utils.clearNextRandomInt();
        Utils.setNextRandomInt( 0 );
        Utils.setNextRandomInt( 0 );
        LeaderFactory.endTurn();

        assertNull( humanPlayer.getGeneralLeader() );
        assertNull( humanPlayer.getGovenorLeader() );
        
    }

    /**
     * Testcase on these leaders on the planet/player they govern
     */

    public void testGovenorAbilities() throws Exception
    {
        Logger.logDebug(
                "*******************************  MayorTest."
                + "testGovenorAbilities() *************************");

        createMap( null );

        // These planet figures are the base that every expected value below is measured from, so
        // changing any of them changes all the planet asserts in this test.
        firstPlanet.setTeraforming( 0.95 );
        firstPlanet.setPopulation( 50 );
        firstPlanet.setQtyFactories( 25 );

        firstPlanet.setPercentsAuto( true, true, false );
        
        // The trade relation must be set before the player asserts, because the expected trade
        // routes and trade income below are read with trade in force.
        MotEngine.getInstance().getRelations().setTrade(humanPlayer, bearPlayer);

        // planet - no governor
        assertEquals( 95.0, firstPlanet.getMaxPopulation(), 0.001 );
        assertEquals( 22.00, firstPlanet.getProductionOutput(), 0.001 );
        assertEquals( 15.00, firstPlanet.getResearchOutput(), 0.001 );
        assertEquals( 0.925, firstPlanet.getPopulationGrowth(), 0.001 );
        assertEquals( 0.00025, firstPlanet.getTeraformingGrowth(), 0.00001 );
        assertEquals( 47.50, firstPlanet.getMaxFactories(), 0.001 );
        assertEquals( 0.18750, firstPlanet.getFactoriesGrowth(), 0.001 );
        
        // player - no governor
        assertEquals( 1, humanPlayer.getMaxTradeRoutes() );
        assertEquals( -10, humanPlayer.getTradeIncome() );
        assertEquals( 0, humanPlayer.getOwnerPsiRating() );
        assertEquals( 0, humanPlayer.getSpyBonus(), 0.001 );
        
        
        // Level 1 raises max population from 95 to 104.5 (plus 10%), production from 22 to 27 and
        // research from 15 to 19. It also raises trade routes from 1 to 3, trade income from -10
        // to -3, psi rating from 0 to 10 and spy bonus from 0 to 0.5.
        GovenorDetails govenor = (GovenorDetails) LeaderFactory.getLeader("TestGovenor");
        LeaderFactory.addGovenorLeaderTo( humanPlayer, govenor );
        
        // planet - governor l1
        assertEquals( 104.50, firstPlanet.getMaxPopulation(), 0.001 );
        assertEquals( 27.00, firstPlanet.getProductionOutput(), 0.001 );
        assertEquals( 19.00, firstPlanet.getResearchOutput(), 0.001 );
        assertEquals( 1.40, firstPlanet.getPopulationGrowth(), 0.001 );
        assertEquals( 0.00325, firstPlanet.getTeraformingGrowth(), 0.00001 );
        assertEquals( 99.275, firstPlanet.getMaxFactories(), 0.001 );
        assertEquals( 0.28125, firstPlanet.getFactoriesGrowth(), 0.001 );
        
        // player - governor l1
        assertEquals( 3, humanPlayer.getMaxTradeRoutes() );
        assertEquals( -3, humanPlayer.getTradeIncome() );
        assertEquals( 10, humanPlayer.getOwnerPsiRating() );
        assertEquals( 0.5, humanPlayer.getSpyBonus(), 0.001 );
        
        // Setting experience to 100 is enough to reach level 2. The asserts that follow read the
        // same planet and player without adding the governor again, so the bonuses follow the
        // leader's current level at the time they are read. Max population then becomes 114 (plus
        // 20% over 95), and trade routes, psi and spy rise by the same steps again.
        humanPlayer.getGovenorLeader().setExperience(100);
        assertEquals( 2, humanPlayer.getGovenorLeader().getLevel() );
        
        // gained a level
        
        // planet - gov l2
        assertEquals( 114.00, firstPlanet.getMaxPopulation(), 0.001 );
        assertEquals( 31.00, firstPlanet.getProductionOutput(), 0.001 );
        assertEquals( 24.00, firstPlanet.getResearchOutput(), 0.001 );
        assertEquals( 1.80, firstPlanet.getPopulationGrowth(), 0.001 );
        assertEquals( 0.00625, firstPlanet.getTeraformingGrowth(), 0.00001 );
        assertEquals( 159.60, firstPlanet.getMaxFactories(), 0.001 );
        assertEquals( 0.37500, firstPlanet.getFactoriesGrowth(), 0.001 );
        
        // player - governor l2
        assertEquals( 5, humanPlayer.getMaxTradeRoutes() );
        assertEquals( 2, humanPlayer.getTradeIncome() );
        assertEquals( 20, humanPlayer.getOwnerPsiRating() );
        assertEquals( 1.0, humanPlayer.getSpyBonus(), 0.001 );
        
    }

    /**
     * A governor written as XML reads back through the reader of the governor file with all its
     * bonuses.
     */
    public void testGovenorDetailsXmlReadsBack() throws Exception
    {
        // The governor is written with XMLWriter, and the resulting string is parsed with the
        // standard DOM parser. A new GovenorDetails is then built from the root element and
        // compared field by field with the original through assertSameGovenor.
        GovenorDetails govenor = (GovenorDetails) LeaderFactory.getLeader("TestGovenor");
        XMLWriter writer = new XMLWriter(null, null);
        govenor.toXML(writer);
        Document document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
                new InputSource(new StringReader(writer.getDocument())));
        assertSameGovenor(govenor, new GovenorDetails(new DomNode(document.getDocumentElement())));
    }

    /**
     * Testcase on these leaders on the craft under their command
     */

    public void testGeneralAbilities() throws Exception
    {
        Logger.logDebug(
                "*******************************  MayorTest."
                + "testGeneralAbilities() *************************");

        
        createMap( null );
        
        // Scanners are put on the bear planet in the system where the fight happens, which gives
        // the base visibility of 100 that craft1 shows to the bear player before any general is
        // added.
        secondPlanet.setScanners( new Scanners( Technologies.getScanner("Photon100") ) );

        // battle design: 2 fighters face off across 100 pixels - no movement

        Craft craft1 = newCraft( testFighterDesign, humanPlayer, secondSystem );
        Craft craft2 = newCraft( testFighterDesign, bearPlayer, secondSystem );

        Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(
                secondSystem.getOrbit(), true );

        // The boolean passed to join places the two crafts on opposite sides, and the asserts
        // below confirm craft1 ends up at index 0 and craft2 at index 1.
        battle.join( craft1, true );
        battle.join( craft2, false );
        battle.setup();

        BattleCraft[] bca = battle.getCrafts();

        assertEquals( "craft1 is bca[0]", craft1, bca[0].getCraft() );
        assertEquals( "craft2 is bca[1]", craft2, bca[1].getCraft() );

        // The two crafts are placed 100 apart on the same line and pointed in opposite directions,
        // so the shots below are fired at a fixed range.
        bca[0].setLocation( new Location( 400, 500 ) );
        bca[0].setDirection( 90 );

        bca[1].setLocation( new Location( 500, 500 ) );
        bca[1].setDirection( 270 );

        assertEquals( 0, humanPlayer.getAssaultBonus(), 0.001 );
        assertEquals( 25, craft1.getWarpSpeed() );
        assertEquals( 20, craft1.getMaxDamage() );
        assertEquals( 100, craft1.getVisibility( bearPlayer ) );
        assertEquals( 100, bca[0].getSpeed(), 0.001 );
        assertEquals( 200, bca[0].getTurningSpeed(), 0.001 );
        assertEquals( 180, bca[0].getInitiative() );
        assertEquals( 0, bca[0].getCloakLevel() );

        // One volley without a leader gives 1.0 damage. Damage is then cleared and the weapons
        // recharged so the next volley starts from the same state.
        bca[0].fireAllWeapons( bca[1] );
        assertEquals( 1.0, bca[1].getDamage(), 0.001 );
        craft2.setDamage(0.0);

        bca[0].rechargeWeapons();

        // add a leader
     
        GeneralDetails general = (GeneralDetails) LeaderFactory.getLeader("TestGeneral");
        // A level 1 general raises warp speed from 25 to 40, max damage from 20 to 30, battle
        // speed from 100 to 120 and initiative from 180 to 264. It also takes visibility from 100
        // to -50 and cloak from 0 to 150, and gives a 0.10 assault bonus. Turning speed stays at
        // 200.
        LeaderFactory.addGeneralLeaderTo( humanPlayer, general );
        
        // player - general l1
        assertEquals( 0.10, humanPlayer.getAssaultBonus(), 0.001 );
        
        // craft 1 - general l1
        assertEquals( 40, craft1.getWarpSpeed() );
        assertEquals( 30, craft1.getMaxDamage() );
        assertEquals( -50, craft1.getVisibility( bearPlayer ) );
        assertEquals( 120, bca[0].getSpeed(), 0.001 );
        assertEquals( 200, bca[0].getTurningSpeed(), 0.001 );
        assertEquals( 264, bca[0].getInitiative() );
        assertEquals( 150, bca[0].getCloakLevel() );
        
        
        bca[0].fireAllWeapons( bca[1] );
        assertEquals( 1.000 + 0.748, bca[1].getDamage(), 0.001 );
        craft2.setDamage( 0.0 );
        bca[0].rechargeWeapons();

        // now gained a level

        humanPlayer.getGeneralLeader().setExperience(100);
        
        // After 100 experience, the level 2 figures rise by about the same step again: warp 55,
        // max damage 40, speed 140, initiative 356, cloak 300, visibility -200 and assault bonus
        // 0.20.
        assertEquals( 2, humanPlayer.getGeneralLeader().getLevel() );
        
        // player - general l2
        assertEquals( 0.20, humanPlayer.getAssaultBonus(), 0.001 );
        
        // craft 1 - general l2
        assertEquals( 55, craft1.getWarpSpeed() );
        assertEquals( 40, craft1.getMaxDamage() );
        assertEquals( -200, craft1.getVisibility( bearPlayer ) );
        assertEquals( 140, bca[0].getSpeed(), 0.001 );
        assertEquals( 200, bca[0].getTurningSpeed(), 0.001 );
        assertEquals( 356, bca[0].getInitiative() );
        assertEquals( 300, bca[0].getCloakLevel() );
        
        bca[0].fireAllWeapons( bca[1] );
        assertEquals( 2.5657, bca[1].getDamage(), 0.001 );
        

    }

    public void testGovenorExperience() throws Exception
    {
        Logger.logDebug(
                "*******************************  MayorTest."
                + "testGovenorExperience() *************************");

        
        createMap( null );

        // governor - m1 e0
        GovenorDetails govenor = (GovenorDetails) LeaderFactory.getLeader("TestGovenor");
        LeaderFactory.addGovenorLeaderTo( humanPlayer, govenor );


        
        // A governor that has just been added starts at level 1 with no experience.
        assertEquals( 0, humanPlayer.getGovenorLeader().getExperience() );
        assertEquals( 1, humanPlayer.getGovenorLeader().getLevel() );

        // A turn without trade adds 1 experience.
        MotEngine.instance.endTurn(humanPlayer);
       
        // governor - m1 e1
        assertEquals( 1, humanPlayer.getGovenorLeader().getExperience() );
        
        MotEngine.getInstance().getRelations().setTrade(humanPlayer, bearPlayer);
        // Once the players trade, one more turn takes experience from 1 to 5.
        MotEngine.instance.endTurn(humanPlayer);
        
        // governor - m1 e5
        assertEquals( 5, humanPlayer.getGovenorLeader().getExperience() );
        
        SolarSystem newSolarSystem = 
            newSolarSystem( "SS3", 100, 100 );
            Planet newPlanet = newPlanet( "SS3-A", newSolarSystem, null, 50, 0.8 );
            
            Craft craft = newCraft(coloniserDesign, humanPlayer, newSolarSystem );
            
            // Colonising a planet adds 50 more, taking experience from 5 to 55.
            craft.colonise( newPlanet );
        
        assertEquals( 55, humanPlayer.getGovenorLeader().getExperience() );

    }
    
    public void testGeneralExperience() throws Exception
    {
        Logger.logDebug(
                "*******************************  MayorTest."
                + "testGeneralExperience() *************************");

        
        createMap( null );

        // general - m1 e0
        GeneralDetails general = (GeneralDetails) LeaderFactory.getLeader("TestGeneral");
        // The general starts at level 1 with no experience, like the governor in the test above.
        LeaderFactory.addGeneralLeaderTo( humanPlayer, general );
        
        assertEquals( 0, humanPlayer.getGeneralLeader().getExperience() );
        assertEquals( 1, humanPlayer.getGeneralLeader().getLevel() );

        
        // battle design: 2 crafts face off across 100 pixels - no movement

        Craft craft1 = newCraft( testDefenderDesign, humanPlayer, secondSystem );
        Craft craft2 = newCraft( testFighterDesign, bearPlayer, secondSystem );

        Battle battle = MotEngine.getInstance().getBattlesNotNull().getBattleAt(
                secondSystem.getOrbit(), true );

        battle.join( craft1, true );
        battle.join( craft2, false );
        battle.setup();

        BattleCraft[] bca = battle.getCrafts();

        assertEquals( "craft1 is bca[0]", craft1, bca[0].getCraft() );
        assertEquals( "craft2 is bca[1]", craft2, bca[1].getCraft() );

        bca[0].setLocation( new Location( 400, 500 ) );
        bca[0].setDirection( 90 );

        bca[1].setLocation( new Location( 500, 500 ) );
        bca[1].setDirection( 270 );
       
        // The battle runs to its end with no further input. The human defender survives and the
        // bear fighter is destroyed, which gives the general 50 experience.
        battle.automate();
        
        assertFalse( craft1.isDestroyed() );
        assertTrue( craft2.isDestroyed() );
        
        // win 

        assertEquals( 50, humanPlayer.getGeneralLeader().getExperience() );
        
        // The second battle pits the same defender against a stronger bear craft, with the
        // defender placed 25 off the line of fire. The bear craft survives, yet the general's
        // experience still rises from 50 to 150.
        Craft craft3 = newCraft( testPowerfulDesign, bearPlayer, secondSystem );

        Battle battle2 = MotEngine.getInstance().getBattlesNotNull().getBattleAt(
                secondSystem.getOrbit(), true );

        battle2.join( craft3, true );
        battle2.join( craft1, false );
        battle2.setup();

        BattleCraft[] bca2 = battle2.getCrafts();

        bca2[0].setLocation( new Location( 400, 500 ) );
        bca2[0].setDirection( 90 );

        bca2[1].setLocation( new Location( 500, 525 ) );
        bca2[1].setDirection( 270 );
        
        battle2.automate();
        
        assertFalse( craft3.isDestroyed() );
        assertEquals( 150, humanPlayer.getGeneralLeader().getExperience() );

    }
    /**
     * An event is built for this proxy's owner, the human player, and passed to the event
     * overload, so events that arrive as a factory are filtered the same way as direct ones.
     */
    public void notify(MotEventFactory factory) throws ApplicationError
    {
        notify(factory.createEvent(getOwner()));
    }

    /**
     * Only leader offers are kept, and a later offer replaces an earlier one. Every other event is
     * ignored.
     */
    public void notify(MotEvent event) throws ApplicationError
    {
        if (event instanceof OfferLeaderEvent)
            lastOfferEvent = (OfferLeaderEvent)event;
    }

    /**
     * Returns null until createMap has run, so events built before the map exists have no owner.
     */
    public Player getOwner()
    {
        return humanPlayer;
    }

    /**
     * There is nothing to release here, because setUp replaces the whole engine before the next
     * test.
     */
    protected void tearDown() {
    }

    /**
     * Lets the suite run from the command line with the text runner, after clearing the log.
     */
    public static void main (String[] args) {
        Logger.clearContents();
        TestRunner.run (suite());
    }


}
