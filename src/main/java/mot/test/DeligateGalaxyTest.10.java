package mot.test;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.mot.MotPlanetDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.NameList;
import mot.common.bean.PlayerAssets;
import mot.common.designs.Orbital;
import mot.common.event.DiplomaticEventDemandAssetsEvent;
import mot.common.event.DiplomaticEventDemandAssetsResponseEvent;
import mot.common.event.DiplomaticEventGift;
import mot.common.event.DiplomaticEventSwapAssetsRequestEvent;
import mot.common.event.DiplomaticEventSwapAssetsResponseEvent;
import mot.common.event.MotEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.SetupOption;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.crafts.FleetFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Delegate-level tests of diplomacy between one user player and one computer player: giving,
 * demanding and swapping assets, and the research list. Changes are made either through the
 * MotServerProxy or directly on the engine players, and then checked through the client delegates
 * in DeligateCacheManager.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer,ClientProxy {

    private static final String SERVER_URL="http://localhost:7999/main";

    private UserPlayer userPlayer;
    private ComputerPlayer computerPlayer;
    private SolarSystem solarSystem;
    private SolarSystem secondSystem;
    

    private MotServerProxy serverProxy;
    
    private UserPlayerDelegate userPlayerDelegate;
    private ComputerPlayerDelegate computerPlayerDelegate;
    
   
    /**
     * One syncroniser is shared by every proxy call in these tests. waitTillComplete is only
     * called after calls that were handed this syncroniser, so the response is in place before any
     * asserts run.
     */
    private CompletedClientCallbackSyncroniser callbackSyncroniser=new CompletedClientCallbackSyncroniser();
    
    
    
    /**
     * Holds the most recent MotEvent this consumer received. The diplomacy asserts cast it to the
     * event type they expect, so any other event arriving in between would make the cast fail.
     */
    private MotEvent lastEvent;
    /**
     * Set to userPlayer in the swap and demand tests, which are driven from the user's side.
     */
    private Player actingPlayer;
   

    
    /**
     * Gives funds, technologies, planets and a craft from the user player to the computer player,
     * checking the relation bonus for each gift and the cases that must be rejected.
     */
    public void testUserGiveAssets() throws Exception {
    	Logger.logDebug("*******************************  DeligateTest.testUserGiveAssets() *************************"); 
    	createMap();
    	
    	userPlayer.addFunds(99000L);
    	// The funds were added directly on the engine, so the delegates have to be refreshed
    	// before userPlayerDelegate can see the 99000.
    	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();   
    	
    	
    	StellarObjectDelegate stellarObject=DeligateCacheManager.getStellarObject("SS2");
        
     
    	// funds
    	assertEquals(100,computerPlayer.getFunds());
    	

    	
        // Each gift below starts from a relation of 50, so the asserted value is exactly that
        // gift's bonus. For example, 1000 funds moves 50 to 53.
        MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(50);        
    	PlayerAssets pa1=new PlayerAssets((Technology)null,1000,null);
        serverProxy.giveAssets(computerPlayerDelegate,pa1,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
		assertEquals(53,MotEngine.instance.getRelations().getRelation(userPlayer,computerPlayer));

        assertEquals(1100,computerPlayer.getFunds());
        // The funds were 99000 plus the starting amount, and 1000 was given away, leaving 98100.
        // That makes the user's starting funds 100, the same as the computer player's asserted on
        // the earlier line.
        assertEquals(98100,userPlayerDelegate.getFunds());
        	
    	
    	// Tech
    	userPlayer.addWeapon(fusionBeam4);
    	
    	assertEquals(false,computerPlayer.hasDiscovered(fusionBeam4));
        // Reset to 50 so this tech gift is measured on its own. fusionBeam4 raises the relation to
        // 60, while massDriver2 below only reaches 55, so the bonus depends on which technology is
        // given.
        MotEngine.instance.getRelations().getRelationship(userPlayer,computerPlayer).setValue(50);
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets(fusionBeam4,0,null),callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        assertEquals(true,computerPlayer.hasDiscovered(fusionBeam4));
        assertEquals(60,MotEngine.instance.getRelations().getRelation(userPlayer,computerPlayer));
        // The delegate's relation must already match the engine's value after the command
        // response, with no separate updateDelegates call.
        assertEquals(60,userPlayerDelegate.getRelation(computerPlayerDelegate).getValue());
         
        
        userPlayer.addWeapon(massDriver2);
        assertEquals(false,computerPlayer.hasDiscovered(massDriver2));
        MotEngine.instance.getRelations().getRelationship(userPlayer,computerPlayer).setValue(50);
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets(massDriver2,0,null),callbackSyncroniser,null);
        serverProxy._processCommandResponse();                
        assertEquals(55,MotEngine.instance.getRelations().getRelation(userPlayer,computerPlayer));
        assertEquals(true,computerPlayer.hasDiscovered(massDriver2));
                                
        
    	
        // already known to the receiver, so the relation does not change
        userPlayer.addWeapon(massDriver1);
    	assertEquals(true,computerPlayer.hasDiscovered(massDriver1));
    	
        MotEngine.instance.getRelations().getRelationship(userPlayer,computerPlayer).setValue(50);
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets(massDriver1,0,null),callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
		assertEquals(50,MotEngine.instance.getRelations().getRelation(userPlayer,computerPlayer));
		assertEquals(true,computerPlayer.hasDiscovered(massDriver1));
		    	
    	
		// Cannot give, user does not have this tech
		assertEquals(false,userPlayer.hasDiscovered(battleStationI));
        MotEngine.instance.getRelations().getRelationship(userPlayer,computerPlayer).setValue(50);
        try {
            // errorHandler is passed here instead of null. Processing it is expected to throw
            // ValidationError, and reaching fail means the gift wrongly went through.
            serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets(battleStationI,0,null),callbackSyncroniser,errorHandler);
            serverProxy._processCommandResponse();
        	errorHandler._processCommandResponse();
        	fail("This should not WORK");
        } catch(ValidationError ve) {}
        // A rejected gift must leave the relation unchanged at 50.
        assertEquals(50,MotEngine.instance.getRelations().getRelation(userPlayer,computerPlayer));
        assertEquals(false,computerPlayer.hasDiscovered(battleStationI));
    	

    	
    	// planet    	    	
      	newPlanet("SS2-B",secondSystem,userPlayer);
      	// The planet was created on the engine, so a refresh is needed before
      	// DeligateCacheManager.getPlanet can find it.
      	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        	        
    	PlanetDelegate planet1=DeligateCacheManager.getPlanet("SS2-B");
    
		// Both players own something in SS2 before the gift. Afterwards only the computer player
		// does, which shows the system's owner list is rebuilt once the planet is transferred.
		assertNames(stellarObject.getOwners(),userPlayerDelegate.getName(),computerPlayerDelegate.getName());
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets((Technology)null,0,"SS2-B"),callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        		
		assertEquals(computerPlayer.getName(),planet1.getOwnerName());
		assertNames(stellarObject.getOwners(),computerPlayerDelegate.getName());
        
        
    	// a planet with a deployed orbital cannot be given on its own
		Planet miner=newPlanet("Miner",secondSystem,userPlayer);
		Planet mine=newPlanet("Mine",secondSystem,null,40,0.2);
		// Mine is deployed by Miner through an orbital. That link is the reason Mine cannot be
		// given on its own in the next step.
		mine.deploy(miner,new Orbital(spaceStation,null,null));
      	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
		        
    	PlanetDelegate miner1=DeligateCacheManager.getPlanet("Miner");
    	PlanetDelegate mine1=DeligateCacheManager.getPlanet("Mine");
    	try {
	        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets((Technology)null,0,"Mine"),callbackSyncroniser,null);
	        serverProxy._processCommandResponse();    		
    		errorHandler._processCommandResponse();
    		fail();
    	} catch(ValidationError ve) {}
    	// Ownership must still be with the user after the rejected gift.
    	assertEquals(userPlayer.getName(),mine1.getOwnerName());    	
    	
    	
    	// Refresh again after the failed command, so the next gift starts from current delegates.
    	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();
    	
		// giving the deploying planet transfers both
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets((Technology)null,0,"Miner"),callbackSyncroniser,null);
        serverProxy._processCommandResponse();		
		// Giving Miner takes its deployed Mine with it: both owner names switch to the computer
		// player.
		assertEquals(computerPlayer.getName(),mine1.getOwnerName());
		assertEquals(computerPlayer.getName(),miner1.getOwnerName());

		
        // Crafts without fleet   
        Craft craft=newCraft(testFighterDesign,userPlayer,secondSystem);
      	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();

        CraftDelegate craft1=DeligateCacheManager.getCraft(craft.getName());


        assertEquals(userPlayerDelegate, craft1.getOwnerDelegate());
        assertEquals(userPlayerDelegate, craft1.getOriginDelegate());
        // Crafts are named with a NameList rather than a technology or planet.
        serverProxy.giveAssets(computerPlayerDelegate,new PlayerAssets(new NameList(craft1.getName())),callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
		// After the gift, neither player's craft list is expected in the cache; both lookups
		// return null.
		assertNull(DeligateCacheManager.getCrafts(userPlayerDelegate));
		assertNull(DeligateCacheManager.getCrafts(computerPlayerDelegate));

    }

    public void testComputerGiveAssets() throws Exception {
    	Logger.logDebug("*******************************  DeligateTest.testComputerGiveAssets() *************************"); 
    	// The qty-missed-techs setting is 0.0, so the user delegate reports no missed
    	// technologies. That is asserted after the first gift.
    	createMap(new SetupOption("qty-missed-techs","0.0",0));
    	
    	computerPlayer.addFunds(99000L);
    	
    	assertEquals(100,userPlayer.getFunds());
    	serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();
        // Waits for the delegates to be populated before the engine-side gifts below start sending
        // events.
        callbackSyncroniser.waitTillComplete();  

    	// This gift is made on the engine, so the client only sees it once the queued events are
    	// processed.
    	computerPlayer.giveTo(userPlayer,new PlayerAssets(1000));
        serverProxy._processQueuedEvents();
        assertEquals(1100,userPlayerDelegate.getFunds());
        // Missed technologies are expected to be null.
        assertNull(userPlayerDelegate.getMissedTechnologies());
    	
    	// Technologies
    	Technology[] ts=DeligateCacheManager.getTechsAvailableForResearch();
    	TechnologyList tl=userPlayerDelegate.getTechnologies(); // All
        assertTrue(Comp.in(fusionBeam4,ts));
        assertFalse(tl.contains(fusionBeam4));

        computerPlayer.addWeapon(fusionBeam4);
    	computerPlayer.giveTo(userPlayer,new PlayerAssets(fusionBeam4));
        serverProxy._processQueuedEvents();
        ts=DeligateCacheManager.getTechsAvailableForResearch();
    	tl=userPlayerDelegate.getTechnologies();
        // A technology received as a gift leaves the research list and joins the player's own
        // technologies.
        assertFalse(Comp.in(fusionBeam4,ts));
        assertTrue(tl.contains(fusionBeam4));
        
        
        // Planets
		Planet p=newPlanet("SS2-B",secondSystem,computerPlayer);
    	computerPlayer.giveTo(userPlayer,new PlayerAssets(p.getName()));
        serverProxy._processQueuedEvents();
        
        // The delegates come back sorted by name, so index 0 is SS1-A, index 1 is SS2-A and index
        // 2 is SS2-B.
        PlanetDelegate[] planets=(PlanetDelegate[])assertDelegateNames(DeligateCacheManager.getPlanets(),new MotPlanetDelegate[4],"SS1-A","SS2-A","SS2-B","SS3-A");
        assertEquals(userPlayer.getName(),planets[0].getOwnerName());
        assertEquals(computerPlayer.getName(),planets[1].getOwnerName());
        assertEquals(userPlayer.getName(),planets[2].getOwnerName());
        
    
    }


    
    
    /**
     * Covers a swap that the user requests and the computer accepts, and then a swap offered to
     * the user that the user accepts through the proxy.
     */
    public void testSwapAssets() throws Exception {
    	Logger.logDebug("*******************************  DeligateTest.testSwapAssets() *************************"); 
    	createMap();    	
    	actingPlayer=userPlayer;
    	
        // A relation of 5000 is high enough that the computer player accepts the requests.
        MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
    	userPlayer.addWeapon(fusionBeam4);
    	computerPlayer.addWeapon(massDriver2);
    	userPlayer.addFunds(5000L);
    	Planet planet1=newPlanet("SS1-B",solarSystem,userPlayer);    	
    	Planet planet2=newPlanet("SS2-B",secondSystem,computerPlayer);
    	Craft craft1=newCraft(testFighterDesign,userPlayer,secondSystem);
    	Craft craft2=newCraft(testFighterDesign,userPlayer,secondSystem);
    	// craft1 and craft2 share a fleet. Only craft1 is offered, so the fleet is split.
    	FleetFactory.create(craft1,craft2);
    	
      	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();          

    	PlanetDelegate planetDelegate1=DeligateCacheManager.getPlanet("SS1-B");
    	PlanetDelegate planetDelegate2=DeligateCacheManager.getPlanet("SS2-B");
    	CraftDelegate craftDelegate1=DeligateCacheManager.getCraft(craft1.getName());
    	CraftDelegate craftDelegate2=DeligateCacheManager.getCraft(craft2.getName());
    	
    	PlayerAssets offered=new PlayerAssets(fusionBeam4,1000,planet1.getName());
    	PlayerAssets wanted=new PlayerAssets(massDriver2,0,planet2.getName());
    	offered.addCraft(craft1.getName());
    	serverProxy.requestSwapAssets(computerPlayerDelegate,offered,wanted,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        callbackSyncroniser.waitTillComplete();
	    // The response event arrives as a queued event, so lastEvent is only set after this call.
	    serverProxy._processQueuedEvents();

		assertEquals("accepted",((DiplomaticEventSwapAssetsResponseEvent)lastEvent).getResponseVerb());
		assertEquals(fusionBeam4,((DiplomaticEventSwapAssetsResponseEvent)lastEvent).getOfferedAssets().getTechnologies().getAllAsArray()[0]);                                
		assertEquals(massDriver2,((DiplomaticEventSwapAssetsResponseEvent)lastEvent).getWantedAssets().getTechnologies().getAllAsArray()[0]);
		assertEquals(1000,((DiplomaticEventSwapAssetsResponseEvent)lastEvent).getOfferedAssets().getMoney());
		
		assertTrue(userPlayer.hasDiscovered(fusionBeam4));
		assertTrue(userPlayer.hasDiscovered(massDriver2));
		
		assertTrue(computerPlayer.hasDiscovered(fusionBeam4));
		assertTrue(computerPlayer.hasDiscovered(massDriver2));
		
		
		assertEquals(computerPlayerDelegate, craftDelegate1.getOwnerDelegate());
		assertEquals(userPlayerDelegate, craftDelegate2.getOwnerDelegate());
		
		// fleets
		assertEquals(null,craftDelegate1.getFleet());
		assertEquals("Fleet1",craftDelegate2.getFleet());
		assertEquals(1,craftDelegate2.getFleetDelegate().getCrafts().length);
		assertEquals(craftDelegate2,craftDelegate2.getFleetDelegate().getCrafts()[0]);
		

		// technologies no longer availabe for research
        Technology[] ts=DeligateCacheManager.getTechsAvailableForResearch();
    	TechnologyList tl=userPlayerDelegate.getTechnologies();
    	
        assertFalse(Comp.in(fusionBeam4,ts));
        assertFalse(Comp.in(massDriver2,ts));
        assertTrue(tl.contains(fusionBeam4));
        assertTrue(tl.contains(massDriver2));
        	
        // funds transfered
        assertEquals(4100,userPlayerDelegate.getFunds());
        
        // planets transfered
        assertEquals(computerPlayer.getName(),planetDelegate1.getOwnerName());
        // The origin name still records the first owner after a transfer.
        assertEquals(userPlayer.getName(),planetDelegate1.getOriginName());
        
        assertEquals(userPlayer.getName(),planetDelegate2.getOwnerName());
        assertEquals(computerPlayer.getName(),planetDelegate2.getOriginName());
        

        
        
        // accepting an offer made by the user player
        userPlayer.addWeapon(girator);
    	computerPlayer.addWeapon(shieldDrainWeapon);
    	
    	offered=new PlayerAssets(shieldDrainWeapon,500,planet1.getName());
    	wanted=new PlayerAssets(girator,0,planet2.getName());
    	
    	// Called directly on the engine, this sets lastEvent to the request event that the asserts
    	// below read.
    	userPlayer.requestSwapAssets(computerPlayer,offered,wanted);
		assertEquals(shieldDrainWeapon,((DiplomaticEventSwapAssetsRequestEvent)lastEvent).getOfferedAssets().getTechnologies().getAllAsArray()[0]);
		assertEquals(girator,((DiplomaticEventSwapAssetsRequestEvent)lastEvent).getWantedAssets().getTechnologies().getAllAsArray()[0]);
		assertEquals(500,((DiplomaticEventSwapAssetsRequestEvent)lastEvent).getOfferedAssets().getMoney());
		
    	// Accepting sends the same offered and wanted assets back through the proxy. The money is
    	// then added, 4100 + 500 = 4600, and the planets go back to their first owners.
    	serverProxy.acceptSwapAssets(computerPlayerDelegate,offered,wanted,"ta",callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        serverProxy._processQueuedEvents();
        
		assertTrue(userPlayer.hasDiscovered(shieldDrainWeapon));
		assertTrue(userPlayer.hasDiscovered(girator));
		
		assertTrue(computerPlayer.hasDiscovered(shieldDrainWeapon));
		assertTrue(computerPlayer.hasDiscovered(girator));
		        
        
        ts=DeligateCacheManager.getTechsAvailableForResearch();
    	tl=userPlayerDelegate.getTechnologies();
        assertFalse(Comp.in(shieldDrainWeapon,ts));
        assertFalse(Comp.in(girator,ts));
        assertTrue(tl.contains(shieldDrainWeapon));
        assertTrue(tl.contains(girator));
        	
         // funds transfered
        assertEquals(4600,userPlayerDelegate.getFunds());
        
        // planets transfered
        assertEquals(userPlayer.getName(),planetDelegate1.getOwnerName());
        assertEquals(userPlayer.getName(),planetDelegate1.getOriginName());
        
        assertEquals(computerPlayer.getName(),planetDelegate2.getOwnerName());
        assertEquals(computerPlayer.getName(),planetDelegate2.getOriginName());   
                   
        
    }    
    
    
    /**
     * Covers a demand made through the proxy that the computer accepts, and then a demand the user
     * accepts through the proxy.
     */
    public void testDemandAssets() throws Exception {
    	Logger.logDebug("*******************************  DeligateTest.testDemandAssets() *************************"); 
    	createMap();
    	
    	actingPlayer=userPlayer;
    	computerPlayer.addWeapon(massDriver2);
    	computerPlayer.setFunds(1000);
    	userPlayer.setFunds(1000);
        // A relation of 5000 is high enough that the demand is accepted.
        MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
        Planet planet1=newPlanet("SS1-B",solarSystem,computerPlayer);
        planet1.setSize(20);
        planet1.setTeraforming(0.7);
    	
      	serverProxy.updateDelegates(null);
        serverProxy._processCommandResponse();  
    	
    	// User demands
    	PlayerAssets offered=new PlayerAssets(massDriver2,10,null);
    	serverProxy.demandAssets(computerPlayerDelegate,offered,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
	    
		assertEquals("accepted",((DiplomaticEventDemandAssetsResponseEvent)lastEvent).getResponseVerb());
		assertEquals(massDriver2,((DiplomaticEventDemandAssetsResponseEvent)lastEvent).getWantedAssets().getTechnologies().getAllAsArray()[0]);
		assertEquals(10,((DiplomaticEventDemandAssetsResponseEvent)lastEvent).getWantedAssets().getMoney());
		
		assertTrue(userPlayer.hasDiscovered(massDriver2));
			
		// 10 funds move from the computer player to the user, so 1000 becomes 1010 and 990.
		assertEquals(1010,userPlayer.getFunds());
		assertEquals(990,computerPlayer.getFunds());
        
		
        Technology[] ts=DeligateCacheManager.getTechsAvailableForResearch();
    	TechnologyList tl=userPlayerDelegate.getTechnologies();

        assertFalse(Comp.in(massDriver2,ts));
        assertTrue(tl.contains(massDriver2));
        
		assertEquals(1010,userPlayerDelegate.getFunds());
        
		// demand made on the computer player, accepted through the proxy
		userPlayer.addWeapon(girator);
    	offered=new PlayerAssets(girator,10,null);
    	// Made directly on the engine, so lastEvent becomes the demand event that the asserts
    	// below read.
    	userPlayer.demandAssets(computerPlayer,offered);
		assertEquals(girator,((DiplomaticEventDemandAssetsEvent)lastEvent).getWantedAssets().getTechnologies().getAllAsArray()[0]);
		assertEquals(10,((DiplomaticEventDemandAssetsEvent)lastEvent).getWantedAssets().getMoney());
	    
		
    	serverProxy.acceptDemandAssets(computerPlayerDelegate,offered,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        assertTrue(userPlayer.hasDiscovered(girator));
		assertTrue(computerPlayer.hasDiscovered(girator));
		// Accepting the demand pays 10 back out of the user's funds, 1010 - 10 = 1000. girator
		// becomes known to both players.
		assertEquals(1000,userPlayerDelegate.getFunds());
        
	
    }       
    
        
    
    /**
     * Checks how the ordered research list shrinks as technologies are acquired by research, gift,
     * swap and salvage. An acquired tech also clears the matching research project.
     */
    public void testTechnologiesAvailableForResearch() throws Exception {
     	Logger.logDebug("*******************************  DeligateTest.testTechnologiesAvailableForResearch() *************************");       	
      	createMap(new SetupOption("qty-missed-techs","0.0",0));
    	
      	
      	// init tech
      	serverProxy.updateDelegates(callbackSyncroniser);
        serverProxy._processCommandResponse();  
        callbackSyncroniser.waitTillComplete();
        Technology[] ts=DeligateCacheManager.getTechsAvailableForResearch();
        

        // The order of this list is asserted by index, so the engine's ordering is part of what is
        // being tested.
        assertEquals(11,ts.length);
        assertEquals(massDriver2,ts[0]);
        assertEquals(fusionBeam4,ts[1]);
        assertEquals(fusion25xEngine,ts[2]);
        assertEquals(armour25,ts[3]);
        assertEquals(troopModule20,ts[4]);
        assertEquals(electronic25Computer,ts[5]);
        assertEquals(flyer100,ts[6]);
        assertEquals(energy10Shield,ts[7]);
        assertEquals(computerisedIIFactory,ts[8]);
        assertEquals(computerisedILaboratory,ts[9]);
        assertEquals(mineField,ts[10]);
        
        
        // start research and complete projects.        
        serverProxy.setResearchProjectCmd(mineField,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
        assertEquals(mineField,userPlayerDelegate.getResearchProject().getTechnology());
       
        
        
        // Clears the earlier events so that index 0 is the discovery event and index 1 is the
        // NoResearchProjectEvent that follows it.
        clearEvents2();
        // Adding one point more than the cost is enough to complete the project.
        userPlayer.addResearch(mineField.getCostToResearch()+1);
        serverProxy._processQueuedEvents();
        
        assertEquals(mineField,((TechnologyDiscoveredEvent)events.get(0)).getTechnology());
        assertEquals(NoResearchProjectEvent.class,events.get(1).getClass());
        assertTrue(userPlayerDelegate.getTechnologies().contains(mineField));
        
        assertNull(userPlayerDelegate.getResearchProject());
        
        ts=DeligateCacheManager.getTechsAvailableForResearch();
    	assertEquals(10,ts.length);
        assertEquals(massDriver2,ts[0]);
        assertEquals(fusionBeam4,ts[1]);
        assertEquals(fusion25xEngine,ts[2]);
        assertEquals(armour25,ts[3]);
        assertEquals(troopModule20,ts[4]);
        assertEquals(electronic25Computer,ts[5]);
        assertEquals(flyer100,ts[6]);
        assertEquals(energy10Shield,ts[7]);
        assertEquals(computerisedIIFactory,ts[8]);
        assertEquals(computerisedILaboratory,ts[9]);
        
        
        // another project
        serverProxy.setResearchProjectCmd(computerisedILaboratory,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
        assertEquals(computerisedILaboratory,userPlayerDelegate.getResearchProject().getTechnology());
        
        // test Zero Salvage Probability
        assertEquals(new Double(0),new Double(userPlayerDelegate.getResearchProject().getFromSalvageProbability()));
        
    
        // experiment with gifts + salvage while using same setup

		computerPlayer.addTechnology(computerisedILaboratory);
        clearEvents2();
               
        // Gift
        computerPlayer.giveTo(userPlayer,new PlayerAssets(computerisedILaboratory));
        serverProxy._processQueuedEvents();
        
        assertEquals(computerisedILaboratory,((DiplomaticEventGift)events.get(0)).getGift().getTechnologList().getTechnologyAtIndex(0));
        assertTrue(userPlayerDelegate.getTechnologies().contains(computerisedILaboratory));
        // Receiving the technology that is being researched as a gift also clears the current
        // project.
        assertNull(userPlayerDelegate.getResearchProject());
        
        ts=DeligateCacheManager.getTechsAvailableForResearch();
    	assertEquals(9,ts.length);
        assertEquals(massDriver2,ts[0]);
        assertEquals(fusionBeam4,ts[1]);
        assertEquals(fusion25xEngine,ts[2]);
        assertEquals(armour25,ts[3]);
        assertEquals(troopModule20,ts[4]);
        assertEquals(electronic25Computer,ts[5]);
        assertEquals(flyer100,ts[6]);
        assertEquals(energy10Shield,ts[7]);
        assertEquals(computerisedIIFactory,ts[8]);
               
        // another project
        serverProxy.setResearchProjectCmd(fusion25xEngine,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        
        assertEquals(fusion25xEngine,userPlayerDelegate.getResearchProject().getTechnology());
        
        
        // Swap
        userPlayer.addTechnology(fusionBeam4);
        // A relation of 5000 is high enough that the computer player accepts this swap.
        computerPlayer.addTechnology(fusion25xEngine);  
        MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
        PlayerAssets offered=new PlayerAssets(fusionBeam4);
        PlayerAssets wanted=new PlayerAssets(fusion25xEngine);
             
        clearEvents2();   
        
        serverProxy.requestSwapAssets(computerPlayerDelegate,offered,wanted,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
         
		assertEquals("accepted",((DiplomaticEventSwapAssetsResponseEvent)events.get(0)).getResponseVerb());
		
		assertTrue(userPlayerDelegate.getTechnologies().contains(fusion25xEngine));
		assertNull(userPlayerDelegate.getResearchProject());
		
        ts=DeligateCacheManager.getTechsAvailableForResearch();
    	// The swap removes two technologies from the list: the offered fusionBeam4 and the
    	// received fusion25xEngine. That takes the count from 9 to 7.
    	assertEquals(7,ts.length);
        assertEquals(massDriver2,ts[0]);
        assertEquals(armour25,ts[1]);
        assertEquals(troopModule20,ts[2]);
        assertEquals(electronic25Computer,ts[3]);
        assertEquals(flyer100,ts[4]);
        assertEquals(energy10Shield,ts[5]);
        assertEquals(computerisedIIFactory,ts[6]);
		
        
        // Lastly salvage
        userPlayer.addSalvage(energy20Shield);
        // Salvage added on the engine only reaches the delegate after a refresh.
        serverProxy.updateDelegates(callbackSyncroniser);   // To get salvage
        serverProxy._processCommandResponse();
        
        assertTechnologyIn(energy20Shield,userPlayerDelegate.getSalvage());
        serverProxy.setResearchProjectCmd(energy20Shield,callbackSyncroniser,null);
        serverProxy._processCommandResponse();
        // A tech recovered from salvage can be chosen as a research project. Its salvage
        // probability is expected to be about 0.006, within a tolerance of 0.001.
        assertEquals(energy20Shield,userPlayerDelegate.getResearchProject().getTechnology());
                
        // test Salvage Probability
        assertEquals(0.006,userPlayerDelegate.getResearchProject().getFromSalvageProbability(),0.001);
        
        // Check salvage is flushed
        assertNull(userPlayerDelegate.getSalvage().getAllAsArray());                           
              
        
    }  
            
}
