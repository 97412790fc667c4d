/*
 * Builds tiny maps of computer players, runs the engine's spy system for many turns and checks
 * four things: spy counts, role splits, stolen technologies and sabotages, with the last two
 * required to fall in fixed ranges. Before any turn runs, each test registers this object with the
 * engine's proxy manager as a ClientProxy. The events that endTurn raises then come back through
 * notify, which tallies them in the counter fields, split by whether the event's player is
 * computerPlayer1. setUp gives each test a new engine. A createMap method then builds players,
 * solar systems and planets and sets ownerPlayer, which getOwner hands to event factories. The
 * counters keep growing across all turns, so a test sets the one it checks back to zero before
 * each new phase.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.event.MotEvent;
import mot.common.event.SabotageEvent;
import mot.common.event.TechnologyStolenEvent;
import mot.common.event.TooManySpiesEvent;
import mot.common.lang.L;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.technology.Biotechnology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.spies.SpyRole;

public class SpyStatisticalTest extends TestBase implements ClientProxy {

    private SolarSystem solarSystem1;

    private SolarSystem solarSystem2;

    private SolarSystem solarSystem3;

    private SolarSystem solarSystem4;

    private ComputerPlayer computerPlayer1;

    private ComputerPlayer computerPlayer2;

    private ComputerPlayer computerPlayer3;

    private ComputerPlayer computerPlayer4;

    private Planet planet1;

    private Planet planet2;

    private Planet planet3;

    private Planet planet4;

    /**
     * Raised in notify when a TechnologyStolenEvent's receiver resolves to computerPlayer1.
     * testWithTwoPlayers compares it with player1's technology gain.
     */
    int technologiesStolenFromPlayer1 = 0;

    /**
     * Raised in notify when a SabotageEvent's player resolves to computerPlayer1.
     * testWithFourPlayers bounds it after 1000 turns.
     */
    int sabotagesOfPlayer1 = 0;

    /**
     * Counts TechnologyStolenEvents whose receiver is any player other than computerPlayer1.
     */
    int technologiesStolenFromOthers = 0;

    /**
     * Counts SabotageEvents whose player is any player other than computerPlayer1.
     */
    int sabotagesOfOthers = 0;

    /**
     * Counts every TooManySpiesEvent, whoever it concerns.
     */
    int tooManySpiesCount = 0;

    /**
     * Both map builders set this to computerPlayer2. getOwner returns it, so factory-made events
     * are created for that player.
     */
    private Player ownerPlayer;

    /**
     * Clears the log and switches off in-memory logging before JUnit collects every public test
     * method of this class.
     */
    public static Test suite() {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(SpyStatisticalTest.class);
    }

    public SpyStatisticalTest(String name) {
        super(name);
    }

    /**
     * A new engine per test keeps players, spies and relations of one test out of the next; it is
     * created before the configs are set up.
     */
    protected void setUp() throws ApplicationError {
        MotEngine.newInstance();
        setupConfigs();
    }

    /**
     * Two players share the Human race options, each owning one planet in its own solar system,
     * 100 units apart on the x axis.
     */
    public void createMap() throws Exception {
        final String[] names = {"Humans", "Bears"};
        final RaceOptions options = OptionsFactory.getRaceOptions("Humans");
        computerPlayer1 = newPlayer(names[0], blueColor, options, names);
        computerPlayer2 = newPlayer(names[1], greenColor, options, names);

        solarSystem1 = newSolarSystem("SS1", 100, 100);
        planet1 = newPlanet("SS1-A", solarSystem1, computerPlayer1);

        solarSystem2 = newSolarSystem("SS2", 200, 100);
        planet2 = newPlanet("SS2-A", solarSystem2, computerPlayer2);
        ownerPlayer = computerPlayer2;
    }

    /**
     * Calls MotEngine.newInstance again on top of setUp, so the four players and planets are built
     * on a fresh engine; players 2 to 4 share the green color.
     */
    public void createMapWith4Players() throws Exception {
        MotEngine.newInstance();
        final String[] names = {"Humans", "Bears", "Machines", "Birds"};
        final RaceOptions options = OptionsFactory.getRaceOptions("Humans");
        computerPlayer1 = newPlayer(names[0], blueColor, options, names);
        computerPlayer2 = newPlayer(names[1], greenColor, options, names);
        computerPlayer3 = newPlayer(names[2], greenColor, options, names);
        computerPlayer4 = newPlayer(names[3], greenColor, options, names);

        solarSystem1 = newSolarSystem("SS1", 100, 100);
        planet1 = newPlanet("SS1-A", solarSystem1, computerPlayer1);

        solarSystem2 = newSolarSystem("SS2", 200, 100);
        planet2 = newPlanet("SS2-A", solarSystem2, computerPlayer2);

        solarSystem3 = newSolarSystem("SS3", 300, 100);
        planet3 = newPlanet("SS3-A", solarSystem3, computerPlayer3);

        solarSystem4 = newSolarSystem("SS4", 400, 100);
        planet4 = newPlanet("SS4-A", solarSystem4, computerPlayer4);
        ownerPlayer = computerPlayer2;
    }

    /**
     * Overall balance spies in defence, attack, the technology stolen
     */
    public void testWithTwoPlayers() throws Exception {
        Logger.logDebug("*******************************  SpyTest.testWithTwoPlayers() *************************");
        createMap();
        // Registering before any turn runs is what lets notify see spy events; without it every
        // counter stays zero and the equality check against the real technology gain fails.
        MotEngine.getInstance().getProxyManager().add(this);

        // small populations give no spies at all
        planet1.setPopulation(10.0);
        planet2.setPopulation(10.0);
        assertEquals("Has correct Qty Spies", 0, computerPlayer1.getQtySpies());
        assertEquals("Has correct Qty Spies", 0, computerPlayer2.getQtySpies());

        // Size and population 800 are expected to give player1 15 spies, and 400 to give player2
        // 7; the same figures recur in the four-player test.
        planet1.setSize(800);
        planet1.setPopulation(800.0);
        planet2.setSize(400);
        planet2.setPopulation(400.0);
        int p1Spies = 15;
        assertEquals("Has correct Qty Spies", p1Spies, computerPlayer1.getQtySpies());
        int p2Spies = 7;
        assertEquals("Has correct Qty Spies", p2Spies, computerPlayer2.getQtySpies());

        // The galaxyNetComputer technology adds 2 spies to each player, taking player1 from 15 to
        // 17 and player2 from 7 to 9.
        computerPlayer1.addTechnology(galaxyNetComputer);
        computerPlayer2.addTechnology(galaxyNetComputer);
        p1Spies += 2;
        assertEquals("Has correct Qty Spies", p1Spies, computerPlayer1.getQtySpies());
        p2Spies += 2;
        assertEquals("Has correct Qty Spies", p2Spies, computerPlayer2.getQtySpies());

        // Player1's 17 spies split 50% defend and 25% to each attack share: 9 defend and 8 spy on
        // player2. Since 9 + 8 = 17, both attack shares land on player2, the only rival.
        computerPlayer1.getIntelligence().assignSpies();
        assertEquals("Have correct spy percents", 0.5, computerPlayer1.getPlayerCharacter().getSpyDefendPercent(), 0.0);
        assertEquals("Have correct spy percents", 0.25, computerPlayer1.getPlayerCharacter()
            .getSpyAttackLargestPercent(), 0.0);
        assertEquals("Have correct spy percents", 0.25, computerPlayer1.getPlayerCharacter()
            .getSpyAttackMostHatedPercent(), 0.0);

        SpyRole spy = MotEngine.instance.getSpies().getDefendingSpies(computerPlayer1);
        assertEquals("Player1 Spies are defending", 9, spy.getQtySpies());
        assertEquals("Player1 Spies are defending", L.defendOption, spy.getTaskDescription());
        assertEquals("Player1 Spies are defending", computerPlayer1, spy.getTarget());
        SpyRole[] spies = MotEngine.instance.getSpies().getSpies(computerPlayer1, computerPlayer2);
        assertEquals("Player1 Spies are attacking", 8, spies[0].getQtySpies());
        assertEquals("Player1 Spies are attacking", L.espionageOption, spies[0].getTaskDescription());
        assertEquals("Player1 Spies are attacking", computerPlayer2, spies[0].getTarget());

        // Player2 has not called assignSpies yet, so it has no spy roles against player1 and
        // getSpies returns null.
        assertNull("Player2 has no spies", MotEngine.instance.getSpies().getSpies(computerPlayer2, computerPlayer1));

        // Both players hold only the same added technology here, and 1000 turns must move nothing
        // into player1's list.
        final int initialQty1 = computerPlayer1.getTechnologies().getQuantity();
        for (int a = 0; a < 1000; a++) {
            MotEngine.instance.getSpies().endTurn();
        }
        final int qty1 = computerPlayer1.getTechnologies().getQuantity();
        int stolenQty = qty1 - initialQty1;
        assertEquals("No Technology to steel", 0, stolenQty);

        // One hundred distinct weapons from createWeapon give player1's spies something to take.
        // Over 1000 turns the gain must land in 30..90 and equal the event count, which ties
        // notify's counting to the real technology list.
        for (int a = 0; a < 100; a++) {
            computerPlayer2.addTechnology(createWeapon(a));
        }
        for (int a = 0; a < 1000; a++) {
            MotEngine.instance.getSpies().endTurn();
        }
        final int qty2 = computerPlayer1.getTechnologies().getQuantity();
        stolenQty = qty2 - qty1;
        assertTrue("Successful spies is " + stolenQty, stolenQty >= 30 && stolenQty <= 90);
        assertEquals("Successful spies", stolenQty, technologiesStolenFromPlayer1);
        technologiesStolenFromPlayer1 = 0;

        // Player1 now also owns bioCloak1 with spy rating 5. The allowed count for the next 1000
        // turns is 39..105, measured only from the events, since the counter was reset.
        bioCloak1.setSpyRating(5);
        computerPlayer1.addTechnology(bioCloak1);
        for (int a = 0; a < 1000; a++) {
            MotEngine.instance.getSpies().endTurn();
        }
        assertTrue("Successful spies is " + technologiesStolenFromPlayer1, technologiesStolenFromPlayer1 >= 39
            && technologiesStolenFromPlayer1 <= 105);
        technologiesStolenFromPlayer1 = 0;

        // Player2 now splits its 9 spies and 5 of them defend. Player1's 8 espionage spies against
        // player2 stay as assigned before.
        computerPlayer2.getIntelligence().assignSpies();
        spy = MotEngine.instance.getSpies().getDefendingSpies(computerPlayer2);
        assertEquals("Player2 Spies are defending", 5, spy.getQtySpies());
        assertEquals("Player2 Spies are defending", L.defendOption, spy.getTaskDescription());
        assertEquals("Player2 Spies are defending", computerPlayer2, spy.getTarget());
        assertEquals("Player1 Spies are espionage", 8, MotEngine.instance.getSpies().getQtySpiesEspionage(
            computerPlayer1, computerPlayer2));

        // With the cloak on player2's side too and its 5 defenders active, the expected count over
        // 1000 turns falls to 18..73.
        computerPlayer2.addTechnology(bioCloak1);
        for (int a = 0; a < 1000; a++) {
            MotEngine.instance.getSpies().endTurn();
        }
        assertTrue("Successful spies is " + technologiesStolenFromPlayer1, technologiesStolenFromPlayer1 >= 18
            && technologiesStolenFromPlayer1 <= 73);
        technologiesStolenFromPlayer1 = 0;
    }

    /**
     * Overall balance spies in defence, attack, the technology stolen
     */
    public void testWithFourPlayers() throws Exception {
        Logger.logDebug("*******************************  SpyTest.testWithFourPlayers() *************************");
        createMapWith4Players();
        MotEngine.getInstance().getProxyManager().add(this);
        // These sizes are expected to give 15, 7, 19 and 1 spies to players 1 to 4.
        planet1.setSize(800);
        planet1.setPopulation(800.0);
        planet2.setSize(400);
        planet2.setPopulation(400.0);
        planet3.setSize(1000);
        planet3.setPopulation(1000.0);
        planet4.setSize(100);
        planet4.setPopulation(100.0);

        assertEquals("Has correct Qty Spies", 15, computerPlayer1.getQtySpies());
        assertEquals("Has correct Qty Spies", 7, computerPlayer2.getQtySpies());
        assertEquals("Has correct Qty Spies", 19, computerPlayer3.getQtySpies());
        assertEquals("Has correct Qty Spies", 1, computerPlayer4.getQtySpies());

        // With several rivals, player1's 15 spies split into 8 defending, 4 spying on player2 and
        // 3 spying on player3 (8 + 4 + 3 = 15).
        computerPlayer1.getIntelligence().assignSpies();
        assertEquals("Have correct spy percents", 0.5, computerPlayer1.getPlayerCharacter().getSpyDefendPercent(), 0.0);
        assertEquals("Have correct spy percents", 0.25, computerPlayer1.getPlayerCharacter()
            .getSpyAttackLargestPercent(), 0.0);
        assertEquals("Have correct spy percents", 0.25, computerPlayer1.getPlayerCharacter()
            .getSpyAttackMostHatedPercent(), 0.0);

        SpyRole spy = MotEngine.instance.getSpies().getDefendingSpies(computerPlayer1);
        assertEquals("Player1 Spies are defending", 8, spy.getQtySpies());
        assertEquals("Player1 Spies are defending", L.defendOption, spy.getTaskDescription());
        assertEquals("Player1 Spies are defending", computerPlayer1, spy.getTarget());
        SpyRole[] spies = MotEngine.instance.getSpies().getSpies(computerPlayer1, computerPlayer2);
        assertEquals("Player1 Spies are attacking", 4, spies[0].getQtySpies());
        assertEquals("Player1 Spies are defending", L.espionageOption, spies[0].getTaskDescription());
        assertEquals("Player1 Spies are attacking", computerPlayer2, spies[0].getTarget());
        spies = MotEngine.instance.getSpies().getSpies(computerPlayer1, computerPlayer3);
        assertEquals("Player1 Spies are attacking", 3, spies[0].getQtySpies());
        assertEquals("Player1 Spies are defending", L.espionageOption, spies[0].getTaskDescription());
        assertEquals("Player1 Spies are attacking", computerPlayer3, spies[0].getTarget());

        // After war is declared and the calculation date is set back to 0, a new assignSpies puts
        // two roles on player2: 4 on espionage and 3 on sabotage. The 3 spies that had targeted
        // player3 now sabotage player2.
        MotEngine.getInstance().getRelations().setWar(computerPlayer1, computerPlayer2);
        computerPlayer1.getIntelligence().setDateOfLastCalculation(0);
        computerPlayer1.getIntelligence().assignSpies();
        spies = MotEngine.instance.getSpies().getSpies(computerPlayer1, computerPlayer2);
        assertEquals("Player1 Spies are attacking", 4, spies[0].getQtySpies());
        assertEquals("Player1 Spies are defending", L.espionageOption, spies[0].getTaskDescription());
        assertEquals("Player1 Spies are attacking", computerPlayer2, spies[0].getTarget());
        assertEquals("Player1 Spies are attacking", 3, spies[1].getQtySpies());
        assertEquals("Player1 Spies are defending", L.sabotageOption, spies[1].getTaskDescription());
        assertEquals("Player1 Spies are attacking", computerPlayer2, spies[1].getTarget());

        // A clone of bioCloak1 with spy rating 10 goes to player1. Over 1000 turns, no
        // stolen-technology event may name player1 as receiver, while sabotages of player1 must
        // fall in 30..78.
        Biotechnology tech = (Biotechnology) bioCloak1.cloneTechnology();
        tech.setSpyRating(10);
        computerPlayer1.addTechnology(tech);
        for (int a = 0; a < 1000; a++) {
            MotEngine.instance.getSpies().endTurn();
        }
        assertEquals("No Technology to steel", 0, technologiesStolenFromPlayer1);
        assertTrue("Successful spies is " + sabotagesOfPlayer1, sabotagesOfPlayer1 >= 30 && sabotagesOfPlayer1 <= 78);
        technologiesStolenFromPlayer1 = 0;
    }

    /**
     * Builds the event for getOwner, which is computerPlayer2, and routes it through the event
     * overload, so factory events and direct events are counted the same way.
     */
    @Override
    public void notify(MotEventFactory factory) throws ApplicationError {
        notify(factory.createEvent(getOwner()));
    }

    @Override
    public void notify(MotEvent event) throws ApplicationError {
        Logger.logDebug("EVENT " + event.toString());
        if (event instanceof TechnologyStolenEvent) {
            if (findPlayer(((TechnologyStolenEvent) event).getReceiver()) == computerPlayer1) {
                technologiesStolenFromPlayer1++;
            } else {
                technologiesStolenFromOthers++;
            }
        } else if (event instanceof SabotageEvent) {
            if (findPlayer(((SabotageEvent) event).getPlayer()) == computerPlayer1) {
                sabotagesOfPlayer1++;
            } else {
                sabotagesOfOthers++;
            }
        } else if (event instanceof TooManySpiesEvent) {
            tooManySpiesCount++;
        }
    }

    @Override
    public Player getOwner() {
        return ownerPlayer;
    }

    /**
     * Left empty on purpose: nothing is undone here, because the next setUp replaces the engine
     * anyway.
     */
    @Override
    protected void tearDown() {
    }

    /**
     * Clears the log and runs the whole suite with JUnit's text runner.
     */
    public static void main(String[] args) {
        Logger.clearContents();
        TestRunner.run(suite());
    }
}
