/*
 * Drives a transport that carries a trade route from an origin solar system toward an optional
 * destination. The constructor places the transport in the origin's orbit and attaches this task.
 * On each arrival, arrivedAt() decides whether the transport is lost, waits or creates a route,
 * while deploy() creates the route on a player's order and returns the client state updates.
 * Origin and destination are held as SolarSystemReference, written to XML when set, and the
 * destination's orbit is the movement target.
 */
package mot.engine.transports;

import mot.common.bean.MessageType;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.RemoveMooVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.event.MessageEF;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.SolarSystemReference;
import mot.engine.planets.TradeRouteFactory;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

public class TransportTaskCreateTradeRoute extends TransportTask {
	
	/**
	 * Always set by the full constructor; the no-argument constructor leaves it null until
	 * setOrigin is called.
	 */
	private SolarSystemReference origin;
	/**
	 * Null means no destination, in which case getTargetDestination returns null.
	 */
	private SolarSystemReference destination;
	

	/**
	 * Leaves origin and destination null until the setters fill them in.
	 */
	public TransportTaskCreateTradeRoute() {
		super();
	}
	
	
	public TransportTaskCreateTradeRoute(Transport transport, SolarSystem origin, SolarSystem destination) throws ApplicationError {
		super();
		this.origin = new SolarSystemReference(origin);
		// The destination is optional, but origin must not be null because getOrbit() is called on
		// it.
		this.destination = destination == null ? null : new SolarSystemReference(destination);
		transport.transferTo(origin.getOrbit());
		transport.setTask(this);
		if (Logger.isDebug()) { //performance 
			Logger.logDebug("TransportTaskCreateTradeRoute.init() at " + origin + " dest=" + this.destination);
		}
	}
	
	
	/**
	 * Builds one of four texts depending on which of origin and destination are set; the origin
	 * contributes its name, the destination its string form.
	 */
	public String getDescription() throws ApplicationError {
		if (destination == null) {
			if (origin != null) {
				return L.CREATE_A_TRADE_ROUTE + L._FOR_ + origin.getName();
			}
			return L.CREATE_A_TRADE_ROUTE;
		} else {
			if (origin != null) {
				return L.CREATE_A_TRADE_ROUTE + L._FOR_ + origin.getName() + L._TO_ + destination;
			} else {
				return L.CREATE_A_TRADE_ROUTE + L._TO_ + destination;
			}
		}
	}


	public void arrivedAt(Orbit orbit, Transport transport) throws ApplicationError {
		if (Logger.isDebug()) { //performance 
			Logger.logDebug("TransportTaskCreateTradeRoute.arrivedAt() At " + orbit);
		}
		// With no orbit, the transport is sent toward the destination's solar system if there is
		// one, and the task stays attached.
		if (orbit == null) {
			Logger.logWarning("TransportTaskCreateTradeRoute.arivedAt() Transport " + transport + " Has null orbit!!");
			if (destination != null) {
				transport.moveTo(new Orbit(destination.getSolarSystem()));
			}
			return;
		}
		// An arrival at anything other than a solar system only logs a warning and leaves the task
		// in place.
		StellarObject so = orbit.getStellarObject();
		if (so == null) {
			Logger.logWarning("TransportTaskCreateTradeRoute.arivedAt() Transport " + transport + " orbit has null SS");
			return;
		}
		if (!(so instanceof SolarSystem)) {
			Logger.logWarning("TransportTaskCreateTradeRoute.arivedAt() Transport " + transport + " orbit is not a SS");
			return;
		}
		SolarSystem ss = (SolarSystem)so;;
		
		// The transport is lost only when the owner has no military craft in this system and the
		// enemy has at least one.
		Player owner = transport.getOwner();
		
		//check for hostile military craft at SS 
		if (owner.getQtyMilitaryCraftsAt(ss) == 0 && owner.getQtyEnemyMilitaryCraftAt(ss) > 0) {
			//LOST!
			transport.setTask(null);
			// The task is cleared for every owner, but only human players are told the transport
			// was lost.
			if (!owner.isComputerPlayer()) {
				MessageEF ef = new MessageEF(L.TRANSPORT_LOST_AT_ + orbit.getShortDescription(), MessageType.flashing, null);
				MotEngine.instance.broadcast(ef, owner);
			}
			return;
		}

		// On a system the owner does not hold, a computer player's transport drops its task, while
		// a user's transport keeps it and waits.
		if (!ss.isOwnedBy(owner)) {
			//transport stops here until replaced
			if (owner instanceof ComputerPlayer) {
				transport.setTask(null);
			}
			return;
		}
		// User players get the route here only with auto-deploy on; otherwise the transport waits
		// for deploy(). If TradeRouteFactory refuses the route, nothing changes and the task
		// remains.
		if (owner instanceof ComputerPlayer || isAutoDeployForUserPlayer()) {
			if (TradeRouteFactory.canCreateTradeRoute(origin.getSolarSystem(), ss)) {
				transport.setTask(null);
				TradeRouteFactory.create(origin.getSolarSystem(), ss);
				MessageEF ef = new MessageEF("Transport established trade route between " + origin.getName() + " and " + ss.getName(), MessageType.plain, null);
				MotEngine.getInstance().broadcast(ef, owner);
			}
		}
	}

	/**
	 * Every stellar object is accepted, and deploy() adds extra updates only when the target is a
	 * SolarSystem.
	 */
	/**
	 * The user's option to set up trade routes as soon as the transport arrives.
	 */
	private boolean isAutoDeployForUserPlayer() throws ApplicationError {
		return Settings.getInstance().isAutoDeployTradeRouteOnGalaxyMap();
	}

	public boolean canDeployTo(StellarObject s) throws ApplicationError {
		return true;
	}


	//deploy creates a trade route from the origin SS to the destination SS
	public StateUpdateCommandResult deploy(Transport transport, StellarObject deployDestination, Planet waypoint) throws ApplicationError {
		// The transport is removed from the client view through RemoveMooVO, and the route is
		// created only when the target is a solar system.
		StateUpdateCommandResult cr = new StateUpdateCommandResult(new RemoveMooVO(transport.getName()));
		// Only a solar system destination adds trade route, planet and system updates for both
		// ends; the player update is always added.
		if (deployDestination != null) {
			if (deployDestination instanceof SolarSystem) {
				//notify player of new trade routes
				SolarSystem ss = (SolarSystem)deployDestination;
				TradeRouteFactory.create(origin.getSolarSystem(), ss);
				Player player = transport.getOwner();
				cr.addStateUpdate(EngineVoFactory.getTradeRoutes(MotEngine.instance.getTradeRoutes(), player));
				//update both systems and their planets
				cr.addStateUpdate(EngineVoFactory.getPlanets(ss.getPlanets(), player));
				cr.addStateUpdate(EngineVoFactory.getStellarObject(ss, player));
				cr.addStateUpdate(EngineVoFactory.getPlanets(origin.getSolarSystem().getPlanets(), player));
				cr.addStateUpdate(EngineVoFactory.getStellarObject(origin.getSolarSystem(), player));
			}
		}
		cr.addStateUpdate(EngineVoFactory.getPlayer(transport.getOwner()));
		return cr;
	}

	
	/**
	 * Each reference is written only when set, and ahead of the elements written by the
	 * superclass.
	 */
	protected void encode(XMLWriter writer) throws ApplicationError {
		if (origin != null) {
			origin.toXML(writer, "origin");
		}
		if (destination != null) {
			destination.toXML(writer, "destination");
		}
		super.encode(writer);
	}

	
	protected String getElementName() {
		return "transport-task-create-trade-route";
	}
	

	public void setOrigin(SolarSystemReference origin) {
		this.origin = origin;
	}

	public SolarSystemReference getOrigin() {
		return origin;
	}

	public String getOriginName() {
		if (origin != null) {
			return origin.getName();
		}
		return null;
	}
	
	public StellarObject getOriginStellarObject() {
		if (origin != null) {
			return origin.getStellarObject();
		}
		return null;
	}

	public void setDestination(SolarSystemReference destination) {
		this.destination = destination;
	}

	public void setDestination(SolarSystem destination) {
		this.destination = new SolarSystemReference(destination);
	}

	public SolarSystemReference getDestination() {
		return destination;
	}


	/**
	 * Gives the orbit the transport moves toward, or null when there is no destination.
	 */
	protected Orbit getTargetDestination() {
		if (destination != null) {
			return destination.getOrbit();
		}
		return null;
	}

}
