/*
 * Builds a simulated client, with a test main window and a server proxy that feeds events to a
 * collector, and tests that the multiplayer server socket thread can stop and resume listening.
 * That check runs over local sockets: each client connects, sends one numbered command and reads
 * back the answer, whose number must match. tearDown disconnects any stored proxy so that a
 * connection does not outlive its test.
 */
package mot.test;

import java.util.ArrayList;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.command_delegates.FetchRegisteredPlayersCmdDelegate;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.MotSocket;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.setup.SetupOption;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.RequestHandler;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;
import mot.mp.ServerSocketThread;

public class MultiPlayerTest extends TestBase {

    private static final String serverUrl = "http://localhost:7999/main";

    private UserPlayer humanPlayer1;
    private UserPlayer humanPlayer2;
    private ComputerPlayer computerPlayer;
    private SolarSystem system1;
    private SolarSystem system2;
    private SolarSystem system3;
    private SolarSystem system4;
    private Planet planet1;
    private Planet planet2;
    private Planet planet3;
    private Planet planet4;
    private Planet planet5;
    private UserPlayerDelegate humanDelegate1;
    private UserPlayerDelegate humanDelegate2;
    private ComputerPlayerDelegate computerDelegate;
    private MotEventConsumer consumer1;
    private MotEventConsumer consumer2;
    private CompletedClientCallbackSyncroniser completedCallbackSyncroniser = new CompletedClientCallbackSyncroniser();



    public static Test suite () {
        Logger.clearContents();
        Logger.setInMemory(false);
        return new TestSuite(MultiPlayerTest.class);
    }

    public MultiPlayerTest (String testName) {
        super(testName);
    }

    /**
     * The engine and the delegate cache are reset first so each test starts without state from
     * earlier tests. The proxy built here is kept in ProxyStore, where tearDown and main look it
     * up to disconnect it.
     */
    protected void setUp () throws ApplicationError, ValidationError {
        Logger.setDebug();
        MotEngine.newInstance();
        DeligateCacheManager.flush();
        setupConfigs();
        mot.client.swing.window.main.MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
        // create a simulated client connected to a simulated Server
        consumer1 = new EventCollector();
        consumer2 = new EventCollector();
        MotServerProxy p1 = new MotServerProxy(true, MainWindow.getExestingInstance(), consumer1);
        new ProxyStore(p1);
    }

    @Override
    protected void tearDown () throws Exception {
        super.tearDown();
        Logger.flushLog();

        if (ProxyStore.hasInstance()) {
            ProxyStore.getInstance().disconnect();
        }
    }


    public void createMap () throws Exception {
        createMap(null);
    }

    public void createMap (SetupOption optionToTest) throws Exception {
    }

    public void testNewGame () throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testNewGame() *************************");
    }

    /**
     * Stops listening and starts again on the same server thread, twice: first while the loop
     * still waits in accept, then after the stopped loop has taken one more client and ended.
     * Each time a client that connects afterwards gets its command answered.
     */
    public void testListenAgainAfterStop () throws Exception {
        ServerSocketThread server = new ServerSocketThread();
        server.setRequestHandler(new RequestHandler());
        // As a daemon, a thread still waiting in accept cannot keep the JVM from exiting.
        server.setDaemon(true);
        server.startListingForConnections();
        server.stopListingForConnections();
        server.startListingForConnections();
        // Each call uses its own sequence, 1, 2 and then 3, so a reply can only match the request
        // that produced it.
        assertEquals(1, fetchRegisteredPlayers(1));

        server.stopListingForConnections();
        assertEquals(2, fetchRegisteredPlayers(2));
        // Gives the thread up to 10 seconds to finish before listening starts again; the next
        // assertion checks that listening is on after that restart.
        server.join(10000);
        server.startListingForConnections();
        assertTrue(server.isListeningForConnections());
        assertEquals(3, fetchRegisteredPlayers(3));
        server.stopListingForConnections();
    }

    /**
     * Connects to the server port, sends one command and returns the sequence of its answer.
     */
    private int fetchRegisteredPlayers (int sequence) throws Exception {
        MotSocket client = new MotSocket("localhost");
        // The 10-second timeout makes a read that gets no reply fail instead of hanging the test.
        client.getSocket().setSoTimeout(10000);
        try {
            FetchRegisteredPlayersCmdDelegate command = new FetchRegisteredPlayersCmdDelegate();
            command.setSequence(sequence);
            client._write(command);
            return ((CommandResult) client._read()).getSequence();
        } finally {
            client.getSocket().close();
        }
    }

    /**
     * Collects every event a client proxy delivers and keeps the most recent one separately.
     */
    class EventCollector implements MotEventConsumer {
        private ArrayList<MotEvent> events = new ArrayList<>();
        private MotEvent lastEvent;

        @Override
        public void process (MotEvent event, LinkedEventBase src) throws ApplicationError, ValidationError {
            lastEvent = event;
            events.add(event);
        }


        private void clearEvents () {
            Logger.logDebug("DeligateTest.notify() Clear Events ");
            events.clear();
            lastEvent = null;
        }


        /**
         * Searches from newest to oldest and matches the exact class, so an instance of a subclass
         * of expectedType is not returned; returns null when nothing matches.
         */
        private MotEvent findLastEvent (Class expectedType) {
            for (int i = events.size() - 1; i >= 0; i--) {
                MotEvent event = events.get(i);
                if (event.getClass() == expectedType) {
                    return event;
                }
            }

            return null;
        }
    }

    public static void main (String args[]) {
        Logger.clearContents();
        TestRunner.run(suite());
        // After a command-line run, a proxy that is still stored is disconnected; a failure there
        // is logged, not thrown.
        if (ProxyStore.hasInstance()) {
            try {
                ProxyStore.getInstance().disconnect();
            } catch (ApplicationError e) {
                Logger.logError("", e);
            }
        }

    }

}
