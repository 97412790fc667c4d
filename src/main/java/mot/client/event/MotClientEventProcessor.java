/*
 * Buffers MotEvents in a blocking queue through process or addEventToQueue and later passes them
 * to the MotEventConsumer through handle, which first updates the delegate cache. How
 * processQueuedEvents dispatches depends on the main window. While the battle map is active,
 * non-battle events are moved into pendingGalaxyEvents and replayed in order once the galaxy map
 * is active. An open tutorial limits dispatch to the event types it lists, and an open dialog lets
 * only an urgent event at the head of the queue through. The query methods scan the pending list
 * and the queue without removing anything.
 */
package mot.client.event;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.Tutorial;
import mot.client.tutorials.TutorialSystem;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.event.BattleEndEvent;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.ProjectNullEvent;
import mot.common.event.UrgentEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class MotClientEventProcessor implements  EventMailBox, ClientEventProcessor {
	protected MotEventConsumer eventConsumer;
	protected String owner;
	private BlockingQueue<MotEvent> eventQueue = new LinkedBlockingQueue<MotEvent>();
	/**
	 * Non-battle events taken off the queue while the battle map was active, kept in arrival order
	 * until the galaxy map is active again.
	 */
	List<MotEvent> pendingGalaxyEvents = new ArrayList<MotEvent>();
	/**
	 * Set for the length of a dispatch pass so that a nested processQueuedEvents call returns at
	 * once instead of starting a second pass.
	 */
	private boolean processing = false;

	public MotClientEventProcessor(String name, MotEventConsumer eventConsumer) {
    	this.eventConsumer =eventConsumer;
    	this.owner = name;
    }

    /**
     * Only the head of the queue is checked, so a galaxy event behind a battle event is not
     * counted.
     */
    public boolean hasGalaxyEventsInQueue() {
		return pendingGalaxyEvents.size() > 0 || isNextEventGalaxyEvent();
	}
    
    public boolean hasEventTypeInQueue(Class eventType){
    	int count = pendingGalaxyEvents.size();
    	for (int i = 0; i < count ; i++){
    		MotEvent eventInList = pendingGalaxyEvents.get(i);
    		if (eventType.isInstance(eventInList))
    			return true;
    	}
    	
    	if (eventQueue.size() > 0){
			// The queue is copied to an array so the scan runs over a fixed snapshot while other
			// threads may still add events.
			Object[] events = eventQueue.toArray();
			for (int i = 0 ; i < events.length ; i++){
				Object candidate = events[i];
				if (eventType.isInstance(candidate))
					return true;
			}
    	}
    	
    	return false;
    }

    public boolean hasEventTypeInQueue(Class eventTypeA, Class eventTypeB){

    	for (int i = 0 ; i < pendingGalaxyEvents.size(); i++){
    		MotEvent eventInList = pendingGalaxyEvents.get(i);
    		if (eventTypeA.isInstance(eventInList))
    			return true;
    		if (eventTypeB.isInstance(eventInList))
    			return true;
    	}
    	
    	if (eventQueue.size() > 0){
			Object[] events = eventQueue.toArray();
			for (int i = 0 ; i < events.length ; i++){
				Object candidate = events[i];
				if (eventTypeA.isInstance(candidate))
					return true;
				if (eventTypeB.isInstance(candidate))
					return true;
			}
    	}
    	
    	return false;
    }
    
    public boolean hasProjectNullEventForPlanet(String planet){
    	// Pending events come first, then a snapshot of the queue; the planet is matched with
    	// Comp.same.
    	ArrayList<Object> events = new ArrayList<Object>(pendingGalaxyEvents);
    	events.addAll(Arrays.asList(eventQueue.toArray()));
    	for (Object candidate : events){
    		if ((candidate instanceof ProjectNullEvent) && Comp.same(((ProjectNullEvent) candidate).getPlanet(), planet))
    			return true;
    	}
    	return false;
    }

    /**
     * Only the pending list is searched, so this returns null even when a matching event is
     * waiting in eventQueue.
     */
    public MotEvent fetchFirstEventType(Class eventType){

    	// Locate and remove
    	for (int i = 0 ; i < pendingGalaxyEvents.size(); i++){
    		MotEvent eventInList = pendingGalaxyEvents.get(i);
    		if (eventType.isInstance(eventInList)){
    			pendingGalaxyEvents.remove(eventInList);
    			return eventInList;
    		}
    	}
    	return null;
    }
    
    /**
     * Every matching pending event is handled, but at most one event from the queue: the first
     * match.
     */
    public void processFirstEventType(Class eventType) throws ApplicationError{

    	// Locate and remove
    	for (int i = 0 ; i < pendingGalaxyEvents.size(); i++){
    		MotEvent eventInList = pendingGalaxyEvents.get(i);
    		if (eventType.isInstance(eventInList)){
    			pendingGalaxyEvents.remove(eventInList);
    			// Removing shifts later items left, so the index steps back. With pending [A, B]
    			// both matching, A is removed at i=0, B moves to index 0, and i-- then i++ checks
    			// index 0 again.
    			i--;
    			handle(eventInList);
    		}
    	}
    	
    	try{
	    	// The LinkedBlockingQueue iterator tolerates removal during iteration, and the break
	    	// ends the scan after the first handled event.
	    	Iterator eventIter = eventQueue.iterator();
	    	if (eventIter == null)
	    		return;
	    	
	    	while (eventIter.hasNext()){
	    		MotEvent eventInList = (MotEvent) eventIter.next();
	    		if (eventType.isInstance(eventInList)){
	        		eventQueue.remove(eventInList);
	        		handle(eventInList);
	        		break;
	    		}
	    	}
	    	
    	}catch (ApplicationError err){
    		// ApplicationError from handle reaches the caller; any other exception is logged and
    		// ignored.
    		throw err;
    	}catch (Exception ignoreError){
    		Logger.logError("IGNORED", ignoreError);
    	}
    }
    
    public void processQueuedEvents() throws ApplicationError {
    	
    	if (processing)
    		return;
    	
    	/**
    	 * If dialogs are open then only process urgent requests.
    	 */
    	if (MainWindow.hasDialogOpen()){
        	// Only the head is examined; if it is not urgent, nothing is handled, even when an
        	// urgent event is queued behind it.
        	MotEvent event = eventQueue.peek();
        	if (event != null){
        		if (event instanceof UrgentEvent){
        			handle(eventQueue.poll());
        		}
        	}
    		return;
    	}
    	
    	try{
    		processing = true;
    		dispatchQueuedEvents();
    	}finally{
    		// Cleared in finally so that a handler exception does not leave dispatch blocked for
    		// good.
    		processing = false;
    	}
    }

	private void dispatchQueuedEvents() throws ApplicationError {
		MotEvent event = null;
    	MainWindow mw = MainWindow.getInstance();

		// With a tutorial open, only the event types it lists are processed, one call per type,
		// and the normal dispatch below is skipped for this pass.
		if (TutorialSystem.isActive()){
	    	Tutorial tut = TutorialSystem.getOpenTutorial();
	    	if (tut != null){
	    		Class[] eventTypes = tut.getEventToProcess();
		    	if (eventTypes != null)
		    		for (int i = 0 ; i < eventTypes.length; i++){
		    			processFirstEventType(eventTypes[i]);
		    		}
		    	return;
	    	}
		}
		
		// Events held back during battle are replayed before newer queued events, which keeps
		// their original order.
		if (mw.isGalaxyMapConfigurationActive())
			while (pendingGalaxyEvents.size() > 0){
				
				// Process galaxy events stored while the battle map was active
				event = pendingGalaxyEvents.get(0);
				pendingGalaxyEvents.remove(event);
				
				handle(event);
			}	
    	
		// Runs until the queue is empty or one of the early returns stops it; events left in place
		// stay for the next call.
		do{
			
	    	event = eventQueue.peek();
	    	if (event != null){

	    		if (mw.isBattleMapConfigurationActive()){
			    	// While battle animations play, a BattleEndEvent at the head stays queued and
			    	// dispatch stops; the listener is only told that the end was received.
			    	if (mw.getBattleWinConfig().getListener().isShowingAnimations() 
			    			&& (event instanceof BattleEndEvent)){
			    		
				    	BattleWindowConfig bwc = mw.getBattleWinConfig();
				    	if (bwc != null)
				    		bwc.getListener().setEndBattleRecieved(true);
				    	return;
			    	}
			    	
			    	event = eventQueue.poll();
			    	
		    		// Non-battle events are held back rather than handled while the battle map is
		    		// shown.
		    		if (event.isBattleEvent() == false){
	   				if (Logger.isDebug())
		    				Logger.logDebug("MotClientEventProcessor.processQueuedEvents() - store galaxy event " + event);
		    			pendingGalaxyEvents.add(event);
		    		}else{
	    				handle(event);
		    		}
		    		
	    		}else{
	    			
	    			/**
	    			 * Hold back new battle events while the proxy is busy.
	    			 */
	    			if (ProxyStore.hasInstance() && ProxyStore.getInstance().isBusy())
		    			if (event instanceof NewBattleEvent){
		    				return;
		    			}
	    			
	    			event = eventQueue.poll();
	    			
	    			// In galaxy mode an event that is not a galaxy event is removed and dropped,
	    			// with only a debug log.
	    			if (event.isGalaxyEvent() == false){
	    				Logger.logDebug("MotClientEventProcessor.processQueuedEvents() has received event " + event + " when GalaxyWindow is open");
	    			}else{
	    				handle(event);
	    			}
	    		}
	    	}
			
    	}while (event != null);
	}

    public boolean isNextEventBattleEvent(){
    	MotEvent event = eventQueue.peek();
    	if (event != null)
    		return event.isBattleEvent();
    	return false;
    }

    public boolean isNextEventGalaxyEvent() {
    	MotEvent event = eventQueue.peek();
    	if (event != null)
    		return event.isGalaxyEvent();
		return false;
	}

	/**
	 * Only enqueues; nothing reaches the consumer until processQueuedEvents runs.
	 */
	public void addEventToQueue(MotEvent event) throws ApplicationError{
    	process(event);
    }

	public String getOwner() {
		return owner;
	}

    public void handle(MotEvent event)  throws ApplicationError {
    	if (Logger.isDebug())
    		Logger.logDebug("MotClientEventProcessor.handle() Process MotEvent="+event);

    	// The cache is updated before the consumer is called, and even when the consumer then
    	// fails.
    	DeligateCacheManager.update(event);
    	
		try {
	    	this.eventConsumer.process(event,null);
		} catch (ValidationError err) {
			MainWindow.getExestingInstance().reportValidationError(err);
		}    	
    }

	/**
	 * Null events are logged and dropped. If put is interrupted, the event is not queued and the
	 * loss is reported as an ApplicationError.
	 */
	public void process(MotEvent event) throws ApplicationError {
		if (event == null){
			Logger.logDebug("LocalClientStubAndProxy.process(MotEvent) - Null Event");
			return;
		}
		try {
			eventQueue.put(event);
		} catch (InterruptedException e) {
			Logger.logError(e.getMessage(), e);
			throw new ApplicationError("MotClientEventProcessor.processQueuedEvents() Event Lost - " + e);
		}
	}

	/**
	 * Returns the same field as getOwner.
	 */
	public String getOwnerName() {
		return owner;
	}

	public void setOwnerName(String owner) {
		this.owner = owner;
	}
	
}
