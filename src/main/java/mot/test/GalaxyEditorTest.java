/*
 * Drives the engine together with a test main window and a server proxy, builds a small two-player
 * map and checks that the client side can look it up. The test object is itself the client proxy
 * and event consumer. setUp passes it to the MotServerProxy and adds it to the engine's proxy
 * manager, so events come back through notify and process, which feed the delegate cache and the
 * inherited events list. createMap must run before any lookup, because it resets the game,
 * registers the Humans player and waits for that response before reading delegates from the cache.
 * One test checks local proxy lookups; the other saves the game, runs the save through
 * FileConverter and loads the result.
 */
package mot.test;

import java.io.File;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.StateContainer;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.utils.FileConverter;

public class GalaxyEditorTest extends TestBase implements MotEventConsumer, ClientProxy {

    private UserPlayer humanPlayer;

    private UserPlayer secondUserPlayer;

    private Player bearPlayer;
    
    private Player extraPlayer;

    private SolarSystem firstSystem;

    private SolarSystem secondSystem;

    private SolarSystem thirdSystem;

    private SolarSystem fourthSystem;
    
    private Planet homePlanet;
    
    private Planet secondPlanet;
    
    private Planet thirdPlanet;
    
    private Planet fourthPlanet;
    
    private Planet fifthPlanet;

    private MotServerProxy serverProxy;
    
    private UserPlayerDelegate humanDelegate;
    
    private ComputerPlayerDelegate bearDelegate;
    
   private ComputerPlayerDelegate extraDelegate;
    
    private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
    
    /**
     * Most recent event passed to either notify or process; clearEvents2 sets it back to null.
     */
    private MotEvent lastEvent;
    
    private BattleDelegate battleDelegate;
    
    /**
     * Value returned by getOwner: null until createMap sets it to the Bears player.
     */
    private Player owner;
    
    /**
     * Clears the logger contents and turns in-memory logging off when the suite is built, before
     * any test runs.
     */
    public static Test suite() {

        Logger.clearContents();

        Logger.setInMemory(false);

        return new TestSuite(GalaxyEditorTest.class);

    }

    public GalaxyEditorTest(String name) {

        super(name);

    }

    /**
     * Each test starts from a new engine instance and an empty delegate cache. The test window
     * must exist before the MotServerProxy is built, since the proxy is given
     * MainWindow.getExestingInstance(). createMap later casts ProxyStore.getInstance() to
     * MotServerProxy, so that instance must be the proxy created here.
     */
    protected void setUp() throws ApplicationError, ValidationError {
      
        Logger.setDebug();
        MotEngine.newInstance();
        DeligateCacheManager.flush();
        setupConfigs();
        MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());       
       new ProxyStore(new MotServerProxy(true,MainWindow.getExestingInstance(),this));
       
       // Done last, once the proxy store exists, so that the engine's proxy manager holds this
       // test as one of its client proxies.
       MotEngine.getInstance().getProxyManager().add(this);
    }
    
    @Override
    protected void tearDown() throws Exception
    {
        super.tearDown();
        // Flushes the log only after the base class teardown has run.
        Logger.flushLog();
        
    }

    public void createMap() throws Exception 
    {
        DeligateCacheManager.flush();
        resetGame();
        String names[] = new String[2];
        names[0] = "Humans";
        names[1] = "Bears";


        RaceOptions humanOptions = OptionsFactory.getRaceOptions(names[0]);

        humanPlayer = newUserPlayer(
                names[0], firstPlayerSetup, null, humanOptions);

        bearPlayer = newPlayer(names[1],
                secondPlayerSetup, humanOptions, names);

        // The layout is SS1 at (100,100) owned through SS1-A by Humans, SS2 at (200,100) owned
        // through SS2-A by Bears, SS3 at (150,100) with an unowned planet, and SS4 at (50,100)
        // with no planet.
        firstSystem = newSolarSystem("SS1", 100, 100);
        homePlanet = newPlanet("SS1-A", firstSystem, humanPlayer);

        secondSystem = newSolarSystem("SS2", 200, 100);
        secondPlanet = newPlanet("SS2-A", secondSystem, bearPlayer);

        thirdSystem = newSolarSystem("SS3", 150, 100);
        thirdPlanet = newPlanet("SS3-A", thirdSystem, null,100,0.9);
        
        fourthSystem = newSolarSystem("SS4", 50, 100);
        
        owner = bearPlayer;
        
        serverProxy = (MotServerProxy)ProxyStore.getInstance();
        
        CompletedServerCallbackSyncroniser syncroniser = new CompletedServerCallbackSyncroniser();
        // Registers the human player by name, then blocks until the server callback completes and
        // its response is processed. The delegate lookups below come after this wait so that the
        // registration's response has already been handled.
        serverProxy.register(names[0],true,syncroniser,null);
        syncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);
        
        // The casts require the cache to hold a user delegate for Humans and a computer delegate
        // for Bears; any other type ends the test with a ClassCastException.
        humanDelegate = (UserPlayerDelegate)DeligateCacheManager.getPlayer(names[0]);
        bearDelegate = (ComputerPlayerDelegate)DeligateCacheManager.getPlayer(names[1]);
        
        // The window is given the human delegate as owner before it switches to the galaxy view.
        MainWindow.getExestingInstance()._setWindowOwner(humanDelegate);
        MainWindow.getExestingInstance().toGalaxyWindow();
        
        this.assertEquals("Player Human is correct", names[0], humanDelegate.getName());
        this.assertEquals("Player Bears is correct", names[1], bearDelegate.getName());
        
        PlayerDelegate playerDelegates[] = new PlayerDelegate[2];
        // Checks that the cached player delegates carry both names.
        playerDelegates = this.assertDelegateNames(DeligateCacheManager.getPlayers(),playerDelegates,names[0],names[1]);
       
    }

    public void testPlanetUpdate() throws Exception
    {
        Logger
        .logDebug("*******************************  DeligateTest.testPlanetUpdate() *************************");
        
        createMap();
        
        serverProxy = (MotServerProxy)ProxyStore.getInstance();
       
        // Lookups go through the proxy's local server view; SS1 must be found both as a solar
        // system and as a stellar object.
        LocalServerProxy proxy = serverProxy.getLocalServerProxy();
        
        this.assertNotNull(proxy.getPlanet("SS1-A"));
        this.assertNotNull(proxy.getSolarSystem("SS1"));
        this.assertNotNull(proxy.getStellarObject("SS1"));
        this.assertNotNull(proxy.getPlayer("Humans"));
        
    }
    
    /**
     * A save put through the converter loads with the same players, race names included.
     */
    public void testConvertedSaveLoads() throws Exception
    {
        createMap();
        // Writes the save to convert_test.mot in the working directory. The load below expects the
        // converter to have written out_convert_test.mot next to it.
        MotEngine.instance.save(new File("convert_test.mot"));
        FileConverter.main(new String[] { "convert_test.mot" });
        MotEngine.load(new File("out_convert_test.mot"));
        assertNotNull(MotEngine.instance.getPlayers().getPlayer("Bears"));
        assertNotNull(MotEngine.instance.getPlayers().getPlayer("Humans"));
    }

    /**
     * Builds an event for the human player and handles it like any other notified event. Before
     * createMap runs, humanPlayer is null and that null is what createEvent receives.
     */
    @Override
    public void notify(MotEventFactory factory) throws ApplicationError
    {
        this.notify(factory.createEvent(humanPlayer));
        
    }
    
    @Override
    public void notify(MotEvent event) throws ApplicationError{
        Logger.logDebug("DeligateTest.notify() EVENT "+event.toString());
        // Only StateContainer events update the delegate cache, but every event is kept as
        // lastEvent and added to events.
        if(event instanceof StateContainer)
        {
            DeligateCacheManager.update((StateContainer)event);
        }
        lastEvent = event;
        
        events.add(event);
    
    }
    
    /**
     * Records events delivered this way without touching the delegate cache, unlike notify.
     */
    @Override
    public void process(MotEvent event, LinkedEventBase link) {

        Logger.logDebug("DeligateTest.process() EVENT "+event.toString());
        lastEvent = event;
        events.add(event);
       
    }

    @Override
    protected void clearEvents2()
    {
        Logger.logDebug("DeligateTest.notify() Clear Events ");
        events.clear();
        lastEvent = null;
        
    }

    /**
     * Runs the suite from the command line and then disconnects the proxy store the tests set up.
     * A disconnect failure is logged, not rethrown.
     */
    public static void main(String args[]) {
        Logger.clearContents();
        TestRunner.run(suite());
        // The disconnect runs only when hasInstance() is true.
        if (ProxyStore.hasInstance()) {
            try {
                ProxyStore.getInstance().disconnect();
            } catch (ApplicationError e) {
                Logger.logError("", e);
            }
        }
    }

    /**
     * Returns the player that createMap set, or null if it has not run.
     */
    @Override
    public Player getOwner()
    {
        return owner;
    }
 
}
