/*
 * Moves colonists from an owned planet to another planet by transport. The constructor subtracts
 * the colonists from the origin population, attaches the task and starts the move. arrivedAt works
 * out which stellar object the transport is at and drops the task when enemies are present without
 * an escort. It delivers to an own, non-mining planet with room, and otherwise only computer
 * players drop the task. deploy retargets the transport to a planet and reports either its removal
 * or its new state.
 */
package mot.engine.transports;

import mot.common.bean.MessageType;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.RemoveMooVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.TransportVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.event.MessageEF;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

public class TransportTaskMoveColonists extends TransportTask
{
	private int qty;
	private PlanetReference destination;
	
	public TransportTaskMoveColonists()
	{
	}
	
	public TransportTaskMoveColonists(Transport transport, Planet 
		owner_planet, Planet invaded_planet, int qty) 
		throws ApplicationError, ValidationError
	{
		if (invaded_planet != null)
			this.destination = new PlanetReference(invaded_planet);
		// Starts at zero so addColonists sets the count actually loaded.
		this.qty = 0;
		if (Logger.isDebug())
			  Logger.logDebug("TransportTaskMoveColonists.init() " +
					  "Move " + qty + " colonists from " + 
					  owner_planet.getName() + GameStrings.destinationSeparator + invaded_planet);
		// The transport is placed at the origin before loading so it departs from there.
		transport.transferTo(owner_planet.getOrbit());
		this.addColonists(null, owner_planet, qty);
		transport.setTask(this);
		if (invaded_planet != null)
		  transport.moveTo(invaded_planet.getOrbit());
		MessageEF event = new MessageEF(
				GameStrings.transportLoadingPrefix + 
				qty + GameStrings.colonistsFromSeparator + 
				owner_planet.getName(), MessageType.plain, null);
		MotEngine.getInstance().broadcast(event, transport.getOwner());
	}	
	
	/**
	 * Unlike troop loading, the request is not clamped. Example: taking 3 from a population of 10
	 * leaves 7 and adds 3 to qty.
	 */
	public void addColonists(Transport transport, Planet planet, int qty) 
		throws ApplicationError
	{
		planet.setPopulation(
		  planet.getPopulation() - qty);
		this.qty += qty;
		if (transport != null)
		{
			MessageEF event = new MessageEF(
					transport.getName() + 
					GameStrings.transportCarriesSeparator + this.qty +
					GameStrings.colonistsSuffix, MessageType.plain, null);
			MotEngine.getInstance().broadcast(event, transport.getOwner());
		}
		
	}

	public String getDescription() throws ApplicationError
	{
		String desc = GameStrings.transportDescriptionPrefix + 
			this.qty + GameStrings.colonistsDescriptionSuffix;
			
		if (this.destination != null)
			desc += GameStrings.destinationSeparator + this.destination.getName();
		return desc;
	}

	
	public void arrivedAt(Orbit on, Transport transport) throws ApplicationError
	{
		if (Logger.isDebug())
			Logger.logDebug("TransportTaskMoveColonists.move() " +
					"Move " + this.qty + " colonists to " + this.destination);
		
		
		// With no orbit, the transport is sent toward the destination planet again and nothing
		// else is checked.
		if (on == null)
		{
			Logger.logWarning("Transport.arivedAt() Transport " + transport + " Has null orbit!!");
			if (destination != null)
				transport.moveTo(new Orbit(destination.getPlanet()));
			return;
		}
		
		
		Planet planet = null;
		StellarObject stellar_object = null;
		
		// If planet then use it for destination
		if (on.getPlanet() != null)
		{
			planet = on.getPlanet();
			stellar_object = planet.getStellarObject();
		}
		else
		// If destination set use it to find solar system
		if (this.destination != null)
		{
			stellar_object = this.destination.getPlanet().getSolarSystem();
		}
		//  Otherwise use stellar object of orbit of transport
		else
		   stellar_object = on.getStellarObject();
		
		Player player = transport.getOwner();
		
		// If no military ship and enemy ships then drop the task
		if (player.getQtyMilitaryCraftsAt(stellar_object) == 0 &&
			player.getQtyEnemyCraftAt(stellar_object) > 0)
		{
			transport.setTask(null);
			if (!player.isComputerPlayer())
			{
				MessageEF event = new MessageEF(
					GameStrings.transportLostAt + 
					(planet != null ? planet.getName() : stellar_object.getName()),
					MessageType.flashing, null);
				MotEngine.instance.broadcast(event, player);
			}
			return;
		}
		
		// Deliver to an own planet that is not a mining colony and has room for the colonists
		if (planet != null && 
			planet.getOwner() == player && !planet.isMiningColony() &&	
		    (planet.getPopulation() + this.qty) <= planet.getMaxPopulation())
		{
			// Deploy
			transport.setTask(null);
			planet.setPopulation(planet.getPopulation() + this.qty);
			MessageEF event = new MessageEF("Transport delivered " + this.qty + " colonists to " + planet.getName(),
					MessageType.plain, null);
			MotEngine.getInstance().broadcast(event, player);
		}
		// Otherwise computer players drop the task
		else
		if (player instanceof ComputerPlayer)
		{
			transport.setTask(null);
		}

	}

	
	public boolean canDeployTo(StellarObject stellar_object) 
		throws ApplicationError
	{
		return true;
	}
	
	public StateUpdateCommandResult deploy(Transport transport, 
		StellarObject stellar_object, Planet planet) throws ApplicationError
	{
		// deploy does not unload colonists; it only retargets and moves toward the given planet.
		if (planet != null)
		{
		  this.destination = new PlanetReference(planet);
		  transport.moveTo(planet.getOrbit());
		}
		
		// The task stays set here unless it was already dropped, so usually the moved transport is
		// returned.
		if (transport.getTask() == null)
		{
			StateUpdateCommandResult cmd = new StateUpdateCommandResult(new RemoveMooVO(transport.getName()));
			if (planet != null)
   	      	  cmd.addStateUpdate(
			       new PlanetVOAdapter(planet, transport.getOwner()));
			cmd.addStateUpdate(EngineVoFactory.getPlayer(transport.getOwner()));
			return cmd;
		}
		else
			return new StateUpdateCommandResult(new TransportVOAdapter(transport));
	}
	
	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		// Only the cargo count and destination are saved; the transport's position is not part of
		// this element.
		writer.addElement("qty", qty);
		if (destination != null)
			destination.toXML(writer, "destination");
	}

	protected String getElementName()
	{
		return "transport-task-move-colonists";
	}

	public int getQty()
	{
		return qty;
	}

	public void setQty(int qty)
	{
		this.qty = qty;
	}

	public PlanetReference getDestination()
	{
		return destination;
	}

	public void setDestination(Planet planet)
	{
		this.destination = new PlanetReference(planet);
	}

	public void setDestination(PlanetReference destination)
	{
		this.destination = destination;
	}

}
