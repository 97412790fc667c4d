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
import mot.client.swing.window.main.TestBattleWindowConfig;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Battle test through client server proxies
 */
public class DeligateBattleMPTest extends TestBase {
	private final static String serverUrl = "http://localhost:7999/main";	

	private UserPlayer userPlayer1;
    private UserPlayer userPlayer2;
    private Player player;    
	private SolarSystem system1;
	private SolarSystem system2;
	private SolarSystem system3;
	private SolarSystem system4;
	private Planet planet1;
	private Planet planet2;
	private Planet planet3;
	private Planet planet4;
	private Planet planet5;

    private MotEventConsumer consumer1;
    private MotEventConsumer consumer2;
    private MotServerProxy serverProxy1;

    private MotServerProxy serverProxy2;
    private MainWindow window1;
    private MainWindow window2;

    private UserPlayerDelegate userDelegate1;
    private UserPlayerDelegate userDelegate2;
    private ComputerPlayerDelegate computerDelegate;
    private CompletedClientCallbackSyncroniser cbs;
	/**
	 * Suite
	 * @return Test
	 */
	public static Test suite()
	{
		Logger.clearContents();		
		Logger.setInMemory(false);
		return new TestSuite(DeligateBattleMPTest.class);
	}
	
	/**
	 * Constructor
	 */
	public DeligateBattleMPTest(String name) {
		super(name);
		// One syncroniser is created per test instance and shared by both register calls.
		cbs = new CompletedClientCallbackSyncroniser();
	}

	/**
	 * Setup game engine
	 */
	protected void setUp() throws ApplicationError, ValidationError {
		//Setup game engine
		MotEngine.newInstance();
        // The delegate cache is static and is flushed with the engine so players from an earlier
        // test do not leak into this one.
        DeligateCacheManager.flush();

        setupConfigs();
 
        window1 = MainWindow.__createTestMainWindow(new TestBattleWindowConfig(this));
        window2 = MainWindow.__createTestMainWindow(new TestBattleWindowConfig(this));

        consumer1 = new EventCollector();
        consumer2 = new EventCollector();

        // Each window gets its own proxy and consumer so the two clients' events are collected
        // apart.
        serverProxy1 = new MotServerProxy(true,window1,consumer1);
        serverProxy2 = new MotServerProxy(true,window2,consumer2);
        // Only serverProxy1 is put in a ProxyStore.
        new ProxyStore(serverProxy1);
	}

    @Override
    protected void tearDown() throws Exception {
    	super.tearDown();
  	    Logger.flushLog();
	}

	/**
	 * Three systems, two of them with an owned planet and one with an unowned planet
	 */	
	public void createMap() throws Exception {
		//3 solar systems
        //1 is human planet, 2 is bear planet
        String[] races = new String[] {
         "Humans",
         "Bears",
        };
        
        // Both user players are built from the race options of races[0].
        RaceOptions raceOptions = OptionsFactory.getRaceOptions(races[0]);
        userPlayer1 = newUserPlayer(races[0],humanColour,null,raceOptions);
        userPlayer2 = newUserPlayer(races[1],bearColour, null, raceOptions);
        
        //Create systems and planets
        system1 = newSolarSystem("SS1",100,100);
        planet1 = newPlanet("SS1-A", system1, userPlayer1);

        system2 = newSolarSystem("SS2",200,100);
        planet2 = newPlanet("SS2-A", system2, userPlayer2);

        system3 = newSolarSystem("SS3",150,100);
        // The extra arguments 100 and 0.9 are passed straight on to newPlanet, with no owner.
        planet3 = newPlanet("SS3-A", system3, null,100,0.9);

        //Register players
        serverProxy1.register(races[0],true,cbs,null);
        // Each register call is followed at once by _processCommandResponse. The delegate lookups
        // below depend on those responses having been handled.
        serverProxy1._processCommandResponse();
        // Each proxy registers with its own race, the delegates are looked up as "Humans" and
        // "Bears", and exactly two players are expected.
        serverProxy2.register(races[1],true,cbs,null);
        serverProxy2._processCommandResponse();

        //Get deligates
        userDelegate1 = (UserPlayerDelegate)DeligateCacheManager.getPlayer("Humans");
        userDelegate2 = (UserPlayerDelegate)DeligateCacheManager.getPlayer("Bears");
        
        //Check deligate players
        assertEquals("Player Human is correct", "Humans", userDelegate1.getName());
        assertEquals("Player Bears is correct", "Bears", userDelegate2.getName());

        //Have two players
        assertEquals("Have two players",2,DeligateCacheManager.getPlayers().length);
	}
	
    public void testNextCraftToMove() throws Exception {
        Logger.logDebug("*******************************  DeligateTest.testNextCraftToMove() *************************");

        createMap();

        //Both players are at war with each other
        MotEngine.getInstance().getRelations().setWar(userPlayer1, userPlayer2);

        //Arm the human planet
        Weapon weapon = missile6;
        // The planet's weapons are made from missile6 plus an array holding missile6.
        Weapons weapons = new Weapons(weapon,new Weapon[] {missile6});
        planet1.setWeapons(weapons);

        //Create crafts of each race at system1 so they see each other
        newCraft(testFighterDesign, userPlayer2, system1);    
        newCraft(testFighterDesign, userPlayer1, system1);

        //Update delegates from the server
        serverProxy1.updateDelegates(null);
        serverProxy1._processCommandResponse();
        
        //Look up delegates
        DeligateCacheManager.getStellarObject("SS1");
        DeligateCacheManager.getPlanet("SS1-A");
        // The craft names used here are what newCraft is expected to produce for the first and
        // second crafts of this design.
        DeligateCacheManager.getCraft("TestFighter1");
        DeligateCacheManager.getCraft("TestFighter2");
    }

    /**
     * Main
     * @param args String[]
     */
    public static void main(String[] args) {
            //This will clear the log file
            Logger.clearContents();
            TestRunner.run(DeligateBattleMPTest.suite());
    }

    /**
     * Collects up events for analysis
     */
    class EventCollector implements MotEventConsumer {
    	/**
    	 * Events are kept in arrival order, and the find methods rely on that order.
    	 */
    	private ArrayList events = new ArrayList();

    	/**
    	 * Process event
    	 */
        @Override
        public void process(MotEvent event,LinkedEventBase nextEvent) 
        	throws ApplicationError,ValidationError {
    		
    		Logger.logDebug("DeligateTest.notify() EVENT "+event.toString());

    		//Process event
    		events.add(event);
    	}
        
        /**
         * Clear events all events
         */
        public void clear() {
        	Logger.logDebug("DeligateTest.notify() Clear Events ");        	
            events.clear();
        }
        
        /**
         * Find last event of type
         * @param clz Class
         * @return MotEvent
         */
        public MotEvent findLast(Class clz) {
            for(int i=events.size()-1; i>= 0; i--) {
                MotEvent e = (MotEvent)events.get(i);
                // Classes are compared exactly, so a subclass event never matches the class asked
                // for.
                if (e.getClass()==clz)
                    return e;
            }		    
            return null;
        }
        
        /**
         * Find last event of type skipping amount
         * @param clz Class
         * @param skip int
         * @return MotEvent
         */
        public MotEvent findLastSkipping(Class clz,int skip) {
            // skip counts matches from the newest event back. skip 0 returns the last match, and
            // skip 1 returns the one before it. If there are too few matches it returns null.
            for(int i=events.size()-1; i>= 0; i--) {
                MotEvent e = (MotEvent)events.get(i);
                if (e.getClass()==clz) {
                	if (skip==0)
                		return e;
                	skip--;
                }
            }		    
            return null;
        }
        
        /**
         * Find first event of type skipping amount
         * @param clz Class
         * @param skip int
         * @return MotEvent
         */
        public MotEvent findFirstSkipping(Class clz,int skip) {
            // This does the same as findLastSkipping but from the oldest event forward.
            for(int i=0; i< events.size(); i++) {
                MotEvent e = (MotEvent)events.get(i);
                if (e.getClass()==clz) {
                	if (skip==0)
                		return e;
                	skip--;
                }
            }		    
            return null;
        }
        
        /**
         * Count event of this type
         */
        public int countOf(Class clz) {
            int count = 0;
            for(int i=events.size()-1; i>= 0; i--) {
                if (((MotEvent)events.get(i)).getClass()==clz) {
                    count++;
                }
            }
            return count;
        }
    }
}
