/*
 * JUnit tests for trade between two computer players: each test builds a small map with
 * createMap2, then drives Banker.assignTradeRoutes and Relations.endTurn while moving the engine
 * date, and checks from the relation's treaties, funds and relationship values when a trade route
 * forms, when war removes it and peace lets it return, and how much income and relationship value
 * each turn of trade yields. The test also registers itself with the engine's proxy manager as a
 * client proxy owned by the bears player. Any event handed to it is built for that owner and then
 * dropped. setUp replaces the engine singleton before every test, so no map or treaty carries over
 * between tests.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Banker;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.relations.PeaceTreaty;
import mot.engine.relations.Relation;
import mot.engine.relations.Relations;
import mot.engine.relations.TradeTreaty;
import mot.engine.setup.MotFactory;

public class BankerAndTradeTest extends TestBase implements ClientProxy
{
    //client proxy
    private ComputerPlayer ownerPlayer;


    //players
    private ComputerPlayer bearsPlayer;
    private ComputerPlayer birdsPlayer;

    private SolarSystem bearsSystem;
    private SolarSystem birdsSystem;
    private SolarSystem neutralSystem;

    private Planet birdsPlanet;
    private Planet bearsPlanet;
    private Planet neutralPlanet;

    /**
     * Empties the log and turns off in-memory logging before building a suite from every test
     * method of this class.
     */
    public static Test suite()
    {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(BankerAndTradeTest.class);
    }


    public BankerAndTradeTest(String name)
    {
        super(name);
    }



    protected void setUp() throws Exception
    {
        //clear stuff out
        MotEngine.newInstance();
        // Runs after the engine reset so the configuration is loaded into the new instance.
        setupConfigs();
    }

    /**
     * Builds the shared map on the y = 100 line: bears at x 100, birds at x 301 and an unowned
     * neutral planet at x 200 between them, so the two players start 201 apart. The tests expect
     * that distance to be too far for trade until a planet or system is moved to x 200.
     */
    public void createMap2() throws Exception
    {
        String[] players = new String[]{"Bears", "Birds"};
        // Relations are set up for both names before the players exist, so later lookups of the
        // bears/birds relation find an entry.
        MotFactory.setupRelations(null, players, null, null, false);
        bearsPlayer = newPlayer(players[0], firstPlayerType, TestFactory.getBearsOptions(), players);
        birdsPlayer = newPlayer(players[1], secondPlayerType, TestFactory.getBirdsOptions(), players);
        bearsSystem = newSolarSystem("SS1", 100, 100);
        bearsPlanet = newPlanet("SS1-A", bearsSystem, bearsPlayer);
        birdsSystem = newSolarSystem("SS2", 301, 100);
        birdsPlanet = newPlanet("SS2-A", birdsSystem, birdsPlayer);
        neutralSystem = newSolarSystem("SS3", 200, 100);
        neutralPlanet = newPlanet("SS3-A", neutralSystem, null, 80, 1.0);

        //the proxy is owned by the bears player
        ownerPlayer = bearsPlayer;
        // Registration comes after ownerPlayer is set, because notify(MotEventFactory) builds each
        // event for getOwner().
        MotEngine.getInstance().getProxyManager().add(this);


        // testTrade expects a route formed now to carry 3011 as its start date.
        MotEngine.getInstance().setDate(3011);

    }

    public void testCreateDeleteTradeRoutes() throws Exception
    {
        Logger.logDebug("*******************************  BankerAndRelationsTest.testCreateDeleteTradeRoutes() *************************");
        createMap2();
        Relations relations = MotEngine.instance.getRelations();
        Relation relation = relations.getRelationshipNotNull(bearsPlayer, birdsPlayer);
        // With the systems 201 apart there are no diplomatic relations, so no route can form and
        // the treaty array stays null.
        assertFalse("No diplomatic relations - so cannot trade", Banker.canFormTradeRoute(bearsPlayer, birdsPlayer));

        bearsPlayer.getBanker().assignTradeRoutes();
        assertNull("No diplomatic relations - so cannot trade", relation.getTreatiesAsArray());

        //add a planet to bears
        newPlanet("SS3-A", newSolarSystem("SS3", 200, 100), bearsPlayer);

        // The new bears system sits at x 200, one step from the birds system at 301, but this call
        // forms no route yet (checked below).
        bearsPlayer.getBanker().assignTradeRoutes();

        //check my relations
        MotEngine.instance.getRelations().updateHasDiplomaticRelations();
        // updateHasDiplomaticRelations must run first; canFormTradeRoute only sees the new planet
        // once relations are recalculated.
        assertTrue("Has diplomatic relations - so can trade", Banker.canFormTradeRoute(bearsPlayer, birdsPlayer));

        //run this for Banker.CALCULATE_INTERVAL ticks
        assertNull("Only form trade routes every Banker.CALCULATE_INTERVAL", relation.getTreatiesAsArray());
        // Moves the date 9 past 3011 to 3020, so the next assignTradeRoutes call forms a route
        // dated 3020.
        MotEngine.instance.setDate(MotEngine.instance.getDate() + 8 + 1);
        bearsPlayer.getBanker().assignTradeRoutes();

        // The trade treaty is the only treaty at this point, so it sits at index 0.
        TradeTreaty treaty = (TradeTreaty) relation.getTreatiesAsArray()[0];
        assertEquals("Trade route formed this year", MotEngine.instance.getDate(), treaty.getDateStarted());
        // Declaring war is expected to drop the trade treaty at once, without a call to
        // assignTradeRoutes.
        bearsPlayer.declareWar(birdsPlayer, null, false);
        assertTrue("Trade route deleted because of war", relations.isWar(bearsPlayer, birdsPlayer));

        assertFalse("Trade route deleted because of war", relations.isTrade(bearsPlayer, birdsPlayer));

        bearsPlayer.getBanker().assignTradeRoutes();

        assertTrue("Trade route not created because of war", relations.isWar(bearsPlayer, birdsPlayer));

        assertFalse("Trade route not created because of war", relations.isTrade(bearsPlayer, birdsPlayer));

        //declare peace
        relations.setPeace(bearsPlayer, birdsPlayer);
        // Another 8 years (3028) before the next assignment, so the route is formed again this
        // year.
        MotEngine.instance.setDate(MotEngine.instance.getDate() + 8);
        bearsPlayer.getBanker().assignTradeRoutes();
        // After peace the peace treaty is expected at index 0 and the new trade treaty at index 1;
        // a different order would make these casts throw ClassCastException.
        PeaceTreaty peaceTreaty = (PeaceTreaty) relation.getTreatiesAsArray()[0];
        TradeTreaty treaty2 = (TradeTreaty) relation.getTreatiesAsArray()[1];

        assertFalse("Trade route created", relations.isWar(bearsPlayer, birdsPlayer));

        assertTrue("Trade route created", relations.isTrade(bearsPlayer, birdsPlayer));
        assertEquals("Trade route formed this year", MotEngine.instance.getDate(), treaty2.getDateStarted());
    }

    public void testTrade() throws Exception
    {
        Logger.logDebug("*******************************  BankerAndRelationsTest.testTrade() *************************");
        createMap2();
        // Equal populations and zero funds make every later funds value the pure result of trade.
        bearsPlanet.setPopulation(10);
        birdsPlanet.setPopulation(10);
        bearsPlayer.setFunds(0);
        birdsPlayer.setFunds(0);

        //move planets together
        birdsSystem.setLocation(new Location(200, 100));


        // Moving the birds system onto x 200 puts the players 100 apart, so a route is allowed at
        // once.
        assertTrue("Can trade", Banker.canFormTradeRoute(bearsPlayer, birdsPlayer));
        bearsPlayer.getBanker().assignTradeRoutes();


        Relation relation = MotEngine.instance.getRelations().getRelationship(bearsPlayer, birdsPlayer);
        assertTrue("Have formed Trade route", relation.containsTreaty(TradeTreaty.class));
        // containsTreaty is checked by class and by an equal new instance for the same pair.
        assertTrue("Have formed Trade route", relation.containsTreaty(new TradeTreaty(bearsPlayer, birdsPlayer)));
        assertEquals("No trade performed yet", 0, bearsPlayer.getFunds());
        assertEquals("No trade performed yet", 0, relation.getTradeEffect());

        // The first endTurn charges the setup cost: both players, starting at 0 funds, end at
        // COST_TO_BUILD_ROUTE. The relationship stays at 50 because the route is too young to
        // trade.
        MotEngine.instance.getRelations().endTurn();

        TradeTreaty treaty = (TradeTreaty) relation.getTreatiesAsArray()[0];
        assertEquals("Trade route formed this year", 3011, treaty.getDateStarted());
        assertEquals("Trade costs money to setup", TradeTreaty.COST_TO_BUILD_ROUTE, bearsPlayer.getFunds());
        assertEquals("Trade costs money to setup", TradeTreaty.COST_TO_BUILD_ROUTE, birdsPlayer.getFunds());
        assertEquals("No Trade performed until route is TURNS_BEFORE_PROFIT turns old", 0, relation.getTradeEffect());
        assertEquals("No Trade performed until route is TURNS_BEFORE_PROFIT turns old", 50, relation.getRelationshipValue());

        bearsPlayer.setFunds(0);
        birdsPlayer.setFunds(0);
        // Setting the date to 3011 + TURNS_BEFORE_PROFIT makes the route old enough, so with 10
        // population each side earns 1, trade effect becomes 5 and the relationship rises from 50
        // to 55.
        MotEngine.instance.setDate(3011 + TradeTreaty.TURNS_BEFORE_PROFIT);
        MotEngine.instance.getRelations().endTurn();

        assertEquals("Has correct population", 10, bearsPlayer.getTotalPopulation());
        assertEquals("Has correct population", 10, birdsPlayer.getTotalPopulation());
        assertEquals("Trade performed", 1, bearsPlayer.getFunds());
        assertEquals("Trade performed", 1, birdsPlayer.getFunds());
        assertEquals("Trade performed", 5, relation.getTradeEffect());
        assertEquals("Trade performed", 55, relation.getRelationshipValue());

        //increase pop
        bearsPlayer.setFunds(0);
        birdsPlayer.setFunds(0);
        // Ten times the population gives ten times the income (10 each), while the trade effect
        // and relationship stay at 5 and 55.
        bearsPlanet.setPopulation(100);
        birdsPlanet.setPopulation(100);
        MotEngine.instance.getRelations().endTurn();

        assertEquals("Trade performed", 10, bearsPlayer.getFunds());
        assertEquals("Trade performed", 10, birdsPlayer.getFunds());
        assertEquals("Trade performed", 5, relation.getTradeEffect());
        assertEquals("Trade performed", 55, relation.getRelationshipValue());

        //increase pop further
        bearsPlanet.setPopulation(500);
        birdsPlanet.setPopulation(500);

        //and make the route older
        TradeTreaty treaty2 = (TradeTreaty) relation.getTreaty(TradeTreaty.class);
        // Moving the start date back 50 years ages the route, which is expected to raise the trade
        // effect from 5 to 10 and the relationship to 60.
        treaty2.setDateStarted(treaty2.getDateStarted() - 50);
        MotEngine.instance.getRelations().endTurn();

        assertEquals("Trade performed", 60, bearsPlayer.getFunds());
        assertEquals("Trade performed", 60, birdsPlayer.getFunds());
        assertEquals("Trade performed", 10, relation.getTradeEffect());
        assertEquals("Trade performed", 60, relation.getRelationshipValue());

        //give bears a trading bonus
        bearsPlayer.setFunds(0);
        birdsPlayer.setFunds(0);
        // A trading bonus of 1 doubles the bears' share: bears earn 100 and birds keep 50.
        bearsPlayer.getPlayerCharacter().setTradingBonus(1);
        MotEngine.instance.getRelations().endTurn();
        assertEquals("Trade performed", 100, bearsPlayer.getFunds());
        assertEquals("Trade performed", 50, birdsPlayer.getFunds());
        assertEquals("Trade performed", 10, relation.getTradeEffect());
        assertEquals("Trade performed", 60, relation.getRelationshipValue());

        //add galactic exchange computer - 105/50
        bearsPlayer.setFunds(0);
        birdsPlayer.setFunds(0);
        // The exchange technology adds 5 more for the bears (105), and the birds' 50 is unchanged.
        bearsPlayer.addTechnology(galacticExchangeComputer);
        MotEngine.instance.getRelations().endTurn();
        assertEquals("Trade performed", 105, bearsPlayer.getFunds());
        assertEquals("Trade performed", 50, birdsPlayer.getFunds());
        assertEquals("Trade performed", 10, relation.getTradeEffect());
        assertEquals("Trade performed", 60, relation.getRelationshipValue());

    }

    @Override
    public void notify(MotEventFactory factory) throws ApplicationError
    {
        // Builds the event for the owning player and passes it to notify(MotEvent), which drops
        // it.
        notify(factory.createEvent(getOwner()));
    }

    @Override
    public void notify(MotEvent motEvent) throws ApplicationError
    {

    }

    @Override
    public Player getOwner()
    {
        return ownerPlayer;
    }


    /**
     * No cleanup runs after each test; the next setUp replaces the engine instead.
     */
    @Override
    protected void tearDown()
    {
    }

    public static void main(String[] args)
    {
        // Lets the class run from the command line in the JUnit text runner.
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
