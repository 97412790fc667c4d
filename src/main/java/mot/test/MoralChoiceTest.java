/*
 * Checks how moral choices change a player's bonuses, and how the moral policy advisor offers or
 * adopts a policy at the end of a turn, for a user player and for a computer player. setUp builds
 * a fresh engine, one home planet per player and a 200 by 200 map, and registers this test as a
 * proxy. The proxy keeps only the last event and reports currentOwner as its owner; the computer
 * test switches that field so factory events are built for the computer player.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Size;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.command.AcceptMoralChoiceCmd;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.players.morals.MoralPolicyAdvisorBasic;

public class MoralChoiceTest extends TestBase implements ClientProxy {

    private SetupOptions generalOptions;
    private UserPlayer userPlayer;
    private ComputerPlayer computerPlayer;
    private SolarSystem system1;
    private SolarSystem system2;
    private Planet planet1;
    private Planet planet2;
    private Player currentOwner;
    private MotEvent lastEvent;

    public static Test suite () {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(MoralChoiceTest.class);
    }

    public MoralChoiceTest (String testName) {
        super(testName);
    }

    /**
     * The user player gets the test factory's human options while the computer player uses the
     * general options; the two systems sit 100 units apart.
     */
    protected void setUp () throws Exception {
        MotEngine.newInstance();
        setupConfigs();
        MotEngine.getInstance().getProxyManager().add(this);
        String[] names = new String[]{"TestPlayer1", "TestPlayer2"};
        generalOptions = OptionsFactory.getGeneralOptions();

        userPlayer = newUserPlayer(names[0], firstPlayerColor, TestFactory.getHumansOptions());
        computerPlayer = newPlayer(names[1], secondPlayerColor, generalOptions, names);

        system1 = newSolarSystem("SS1", 50, 50);
        planet1 = newPlanet("SS1-A", system1, userPlayer);
        system2 = newSolarSystem("SS2", 150, 50);
        planet2 = newPlanet("SS2-A", system2, computerPlayer);
        MotEngine.instance.getStellarObjects().setSize(new Size(200, 200));
        currentOwner = userPlayer;
    }

    /**
     * Each added copy of the same choice stacks: production +0.1, influence +0.2, damage +0.3 and
     * relations -20 per copy, so two copies give 0.2, 0.4, 0.6 and -40. Before any choice is
     * added, the player's choice holder is null rather than empty.
     */
    public void testBonuses () throws Exception {

        Logger.logDebug("*******************************  MoralChoiceTest.testBonuses() *************************");
        assertEquals(0, userPlayer.getOwnerProductionBonus(), 0.001);
        assertEquals(0, userPlayer.getInfluenceBonus(), 0.001);
        assertEquals(0, userPlayer.getOwnerDamageBonus(), 0.001);
        assertEquals(null, userPlayer.getMoralChoices());

        userPlayer.add(testMoralChoice);
        assertEquals(0.1, userPlayer.getOwnerProductionBonus(), 0.001);
        assertEquals(0.2, userPlayer.getInfluenceBonus(), 0.001);
        assertEquals(0.3, userPlayer.getOwnerDamageBonus(), 0.001);
        assertEquals(-20, userPlayer.getMoralChoices().getRelationsBonus());

        userPlayer.add(testMoralChoice);
        assertEquals(0.2, userPlayer.getOwnerProductionBonus(), 0.001);
        assertEquals(0.4, userPlayer.getInfluenceBonus(), 0.001);
        assertEquals(0.6, userPlayer.getOwnerDamageBonus(), 0.001);
        assertEquals(-20 - 20, userPlayer.getMoralChoices().getRelationsBonus());
    }

    /**
     * With the counter set to 2, the first end of turn only counts down to 1 and sends no event.
     * The second, with the next random index fixed at 0, offers TestMoralChoice to the user as an
     * OfferMoralChoiceEvent.
     */
    public void testMoralPolicyAdvisorUserPlayer () throws Exception {
        Logger.logDebug("*******************************  MoralChoiceTest.testMoralPolicyAdvisorUserPlayer() *************************");

        MoralPolicyAdvisorBasic policyAdvisor = (MoralPolicyAdvisorBasic) userPlayer.getMoralPolicyAdvisor();
        policyAdvisor.setTurnToAdvisePolicy(2);

        userPlayer.endTurn();
        assertEquals(null, lastEvent);
        assertEquals(1, policyAdvisor.getTurnToAdvisePolicy());

        Utils.setNextRandomInt(0);
        userPlayer.endTurn();
        assertEquals("TestMoralChoice", ((OfferMoralChoiceEvent) lastEvent).getName());

        // accept this Choice
        new AcceptMoralChoiceCmd(userPlayer, "TestMoralChoice").run();
        // Accepting the offered name makes it the player's only moral choice.
        assertEquals(1, userPlayer.getMoralChoices().getList().getAllAsArray().length);
        assertEquals("TestMoralChoice", userPlayer.getMoralChoices().getList().getAllAsArray()[0].getName());

        // A name is first checked against the last recommended policy, so an unknown name fails
        // with the not-offered message. Only once it is set as the last recommendation does the
        // existence check fail instead.
        try {
            // accept this Choice
            new AcceptMoralChoiceCmd(userPlayer, "InvalidMoralChoice").run();
            fail("Moral Policy is not the last recommended");
        } catch (ValidationError e) {
            assertEquals("Moral Policy InvalidMoralChoice was not offered to you", e.getMessage());
        }

        policyAdvisor.setLastPolicyRecomended("InvalidMoralChoice");
        try {
            // accept this Choice
            new AcceptMoralChoiceCmd(userPlayer, "InvalidMoralChoice").run();
            fail("Moral policy does not exist");
        } catch (ValidationError e) {
            assertEquals("Moral Policy InvalidMoralChoice does not exist", e.getMessage());
        }
    }

    /**
     * The computer player gets no offer: on the second end of turn it adopts the choice at once,
     * and the last event is a message announcing the adoption.
     */
    public void testMoralPolicyAdvisorComputerPlayer () throws Exception {

        Logger.logDebug("*******************************  MoralChoiceTest.testMoralPolicyAdvisorComputerPlayer() *************************");

        currentOwner = computerPlayer;

        MoralPolicyAdvisorBasic policyAdvisor = (MoralPolicyAdvisorBasic) computerPlayer.getMoralPolicyAdvisor();
        policyAdvisor.setTurnToAdvisePolicy(2);

        computerPlayer.endTurn();
        assertEquals(null, lastEvent);
        assertEquals(1, policyAdvisor.getTurnToAdvisePolicy());

        Utils.setNextRandomInt(0);
        computerPlayer.endTurn();
        assertEquals(1, computerPlayer.getMoralChoices().getList().getAllAsArray().length);
        assertEquals("TestMoralChoice", computerPlayer.getMoralChoices().getList().getAllAsArray()[0].getName());
        assertEquals("Player TestPlayer2 has adopted moral policy : TestMoralChoice", ((MessageEvent) lastEvent).getMessage());
    }


    @Override
    protected void tearDown () {

    }

    public static void main (String args[]) {
        Logger.clearContents();
        TestRunner.run(suite());
    }

    /**
     * Returns whichever player the current test runs as; notify below builds factory events for
     * this player.
     */
    @Override
    public Player getOwner () {
        return currentOwner;
    }

    @Override
    public void notify (MotEvent event) throws ApplicationError {
        lastEvent = event;
    }

    @Override
    public void notify (MotEventFactory factory) throws ApplicationError {
        notify(factory.createEvent(getOwner()));
    }
}
