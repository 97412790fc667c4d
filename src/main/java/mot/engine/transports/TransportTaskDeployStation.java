/*
 * Carries an orbital, either an outpost or a space station, from an origin planet to a destination
 * orbit and deploys it there. The constructor places the transport in the origin planet's orbit,
 * registers this task on it and can start the move at once. When no destination is given,
 * moveToDestination asks the owner to pick a stellar object for an outpost or a planet for a
 * station. arrivedAt screens enemies, ownership and a wrong arrival point before calling deploy.
 * deploy delegates to deployOrMove and then builds a client update whose contents depend on
 * whether the task was cleared. idle retries the move, and writeContent persists the orbital,
 * origin and destination.
 */
package mot.engine.transports;

import mot.common.command_results.StateUpdateCommandResult;
import mot.common.designs.Orbital;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.RemoveMooVO;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.TransportVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;
import mot.engine.event.MessageEF;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.planets.SolarSystemReference;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

public class TransportTaskDeployStation extends TransportTask
{
	private Orbital orbital;
	private Orbit destination;
	private PlanetReference origin;
	/**
	 * Counts calls to idle. It is transient and writeContent does not write it, so it is not kept
	 * with the saved task.
	 */
	private transient int idleCount;
	
	/**
	 * Used with == in idle, so only the exact fifth idle call of a computer player's transport
	 * drops the task.
	 */
	private final static int MAX_IDLE = 5;
	public TransportTaskDeployStation()
	{
		idleCount = 0;
	}
	
	/**
	 * 
	 * @param pos Destination. If null then a stellar object or planet to deploy to is chosen.
	 * @throws ApplicationError
	 */
	public TransportTaskDeployStation(Transport transport, Planet planet, Orbit pos, Orbital orbital) throws ApplicationError
	{
		this(transport, planet, pos, orbital, true);
	}
	
	/**
	 * 
	 * @param dest Destination. If null then a stellar object or planet to deploy to is chosen.
	 * @param moveNow If true the transport starts moving to the destination at once.
	 * @throws ApplicationError 
	 */
	public TransportTaskDeployStation(Transport transport, Planet planet, Orbit dest, Orbital orbital, boolean moveNow) 
		throws ApplicationError
	{
		this.idleCount = 0;
		this.origin = new PlanetReference(planet);
		this.orbital = orbital;
		this.destination = dest;
		// The transport is moved into the origin planet's orbit before the task is attached, so
		// any following move starts from the origin.
		transport.transferTo(planet.getOrbit());
		transport.setTask(this);
		// With moveNow false the transport stays at the origin until idle calls moveToDestination.
		if (moveNow)
			this.moveToDestination(transport);
		if (Logger.isDebug())
		  Logger.logDebug("TransportTaskDeployStation.init() " +
				"at " + planet.getName() +
				" dest=" + this.destination);
	}
	
	
	/**
	 * Acts only for computer players and only while destination is null. It prefers the closest
	 * black hole the mayor would use, then the closest resource planet, and clears the task if
	 * neither exists. For a user player with no destination it changes nothing.
	 */
	private void findDestination(Transport transport) 
		throws ApplicationError
	{
		if (destination == null && transport.getOwner().isComputerPlayer())
		{
			ComputerPlayer comp_player = (ComputerPlayer)transport.getOwner();
			BlackHole bh = comp_player.getMayor().getClosestBlackHoleWouldUse();
			if (bh != null)
				destination = new Orbit(bh);
			else
			{
				Planet resource_planet = comp_player.getMayor().getClosestResourceWouldMine(true);
				if (resource_planet != null)
					destination = new Orbit(resource_planet);
				else
					transport.setTask(null);
			}
		}
	}
	
	private void moveToDestination(Transport transport) 
		throws ApplicationError
	{
		// Outposts and stations ask the owner different questions: outposts need any stellar
		// object, stations need a planet.
		if (this.orbital.getHullTech().isOutpost())
		{
			if (destination == null)
			{
				StellarObject stellar_object =
					transport.getOwner().getStellarObjectToDeployOutpost(transport, orbital);
				
				destination = (stellar_object == null)
					? null
						: new Orbit(stellar_object);
			}
			// If no destination was found the transport stays where it is, and idle will call this
			// method again later.
			if (destination != null)
				transport.moveTo(destination);	
		}
		else
		{
			if (destination == null)
			{
				Planet planet =
					transport.getOwner().getPlanetToDeploySpaceStation(transport, orbital);
				
				destination = (planet == null)
					? null
						: new Orbit(planet);
			}
			if (destination != null)
				transport.moveTo(destination);
		}
	}
	
	/**
	 * Starts from the prefix and hull tech name, then adds the origin and destination parts only
	 * when they are set. With both set the text is prefix, hull name, origin separator, origin
	 * name, destination separator, destination.
	 */
	public String getDescription() throws ApplicationError
	{
		if (destination == null)
		{
			if (this.origin != null)
			  return GameStrings.deployStationPrefix + 
				this.orbital.getHullTech().getName() + 
				GameStrings.originSeparator + origin.getName();
			else
				return GameStrings.deployStationPrefix + 
					this.orbital.getHullTech().getName();
		}
		else
		{
			if (this.origin != null)
			  return GameStrings.deployStationPrefix + 
			    this.orbital.getHullTech().getName() + 
			    GameStrings.originSeparator + origin.getName() + GameStrings.destinationSeparator + this.destination;
			else
				return GameStrings.deployStationPrefix + 
				    this.orbital.getHullTech().getName() + 
				    GameStrings.destinationSeparator + this.destination;
		}
	}

	
	/**
	 * The checks run in a fixed order: enemy presence, a missing destination, a wrong arrival
	 * point, an invalid target, ownership, and only then deployment. Each check that fails returns
	 * without deploying.
	 */
	public void arrivedAt(Orbit dest, Transport transport) throws ApplicationError
	{
		if (Logger.isDebug())
			Logger.logDebug("TransportTaskDeployStation.arrivedAt() At " + dest);
		
		StellarObject stellar_object = dest.getStellarObject();
		Player owner = transport.getOwner();
		
		// Enemies block deployment. The transport is destroyed only when no own military craft are
		// present; with an escort it simply waits.
		if (transport.getOwner().getQtyEnemyCraftAt(stellar_object) > 0)
		{
			if (owner.getQtyMilitaryCraftsAt(stellar_object) == 0)
			{
				MessageEF event = new MessageEF(
						GameStrings.deployTransportDestroyedAt + stellar_object.getName());
				MotEngine.instance.broadcast(event, transport.getOwner());
				transport.destroy();
			}
			return;
		}
		
		// Without a destination there is nothing to compare the arrival point to, so the transport
		// does nothing.
		if (this.destination == null)
			return;
		
		// If the transport did not arrive at it destination
		if (this.destination.getStellarObject() != stellar_object)
		{
		  // The transport arrived somewhere else, so it resumes the move to the stored
		  // destination.
		  transport.moveTo(this.destination);
		  return;
		}
		
		// If transport can not place items
		if (this.destination.getStellarObject() == null)
		{
			this.destination = null;
			this.findDestination(transport);
			return;
		}

		// If this object is owned by another player
		if (destination.getStellarObject().hasOwner() &&
			!destination.getStellarObject().isOwnedBy(owner))
		{
			// A target owned by another player is dropped; findDestination picks a new one only
			// for computer players.
			this.destination = null;
			this.findDestination(transport);
			return;
		}
		
		
		
		// Any owner left at this point is this player, since other owners were handled above. An
		// outpost is not placed on an object that already has an owner.
		if (this.orbital.getHullTech().isOutpost())
		{
			if (this.destination.getStellarObject().hasOwner())
			{
				this.findDestination(transport);
				return;
			}
		}
		else
		{
			// If the target planet has an owner
			if (this.destination.getPlanet() != null && 
				this.destination.getPlanet().getOwner() != null)
			{
				this.destination = null;
				this.findDestination(transport);
				return;
			}	
		}
		// Go
		deploy(transport, this.destination.getStellarObject(), destination.getPlanet());
	}
	
		
	/**
	 * The && operators bind tighter than ||, so this reads as (outpost and no orbital there) or
	 * (black hole and not outpost).
	 */
	public boolean canDeployTo(StellarObject stellar_object) 
		throws ApplicationError
	{
		// Outposts can be deployed on any stellar object where there is not outpost yet
		return (this.orbital.getHullTech().isOutpost() && stellar_object.getOrbital() == null) ||
		   // Space stations can deploy on black holes
		   (stellar_object instanceof BlackHole) && !this.orbital.getHullTech().isOutpost();
	}
	
	/**
	 * Three outcomes are possible. If a different target is named and the transport is not there,
	 * the task retargets and moves. If the transport is not at the target, it moves on. Otherwise
	 * it deploys: an outpost, a station on the stellar object, or a mining station tied to the
	 * origin planet when a planet is given.
	 */
	private void deployOrMove(Transport transport, 
		StellarObject stellar_object, Planet planet)
	  throws ApplicationError
	{
		// If do not yet arrived at a stellar object
		
		if (this.destination != null && 
			this.destination.getStellarObject() != stellar_object &&
		    stellar_object != transport.getOrbit().getStellarObject())
		{
		  // Retargeting replaces the stored destination, so later arrivals are checked against the
		  // new target.
		  this.setDestination(new Orbit(stellar_object, planet));
		  transport.moveTo(this.destination);
		}
		else
		if (stellar_object != transport.getOrbit().getStellarObject())
		{
		  transport.moveTo(this.destination);
		}
		// If this is an outpost at the stellar object
		else
		if (orbital.getHullTech().isOutpost())
		{
			// remove task before adding orbital
			transport.setTask(null);
			// Outposts get outpost modules only, while stations below also receive a core module.
			stellar_object.deploy(orbital, transport.getOwner());
			orbital.addOutpostModules(transport.getOwner());
		}
		// If this is a space station
		else
		{
			// remove task before adding orbital
			transport.setTask(null);
			// A null planet means a plain space station on the stellar object; a planet means the
			// orbital becomes the origin planet's mining station.
			if (planet == null)
			{   // Deploy
				transport.setTask(null);
			    stellar_object.deploy(orbital, transport.getOwner());
			    orbital.addCoreModule();
			    orbital.addSpaceStationModules(transport.getOwner());
			}
			else 
			{   // Upgrade space station to mining station
				// When the origin already has a mining station, only a message is sent. The task
				// stays cleared and nothing is deployed.
				if (origin.getPlanet().getMiningStation() != null)
				{
					MessageEF event = new MessageEF("Origin planet already has a mining station"); 
					MotEngine.instance.broadcast(event, transport.getOwner());
				}
				else
				{
					planet.deploy(origin.getPlanet(), orbital);
					orbital.addCoreModule();
					orbital.addSpaceStationModules(transport.getOwner());
				}
			}
		}
	}
	
	
	/**
	 * deployOrMove clears the task in every deployment branch. A null task therefore makes this
	 * return a removal of the transport plus updated views of the stellar object, the planet, the
	 * origin planet and the player. Otherwise only the moved transport is sent.
	 */
	public StateUpdateCommandResult deploy(Transport transport, 
		StellarObject stellar_object, Planet planet) throws ApplicationError
	{
		this.deployOrMove(transport, stellar_object, planet);
		
		// If task completed
		if (transport.getTask() == null)
		{
		  StateUpdateCommandResult cmd = new StateUpdateCommandResult(new RemoveMooVO(transport.getName()));
		  if (stellar_object != null)
			  cmd.addStateUpdate(
                 EngineVoFactory.getStellarObject(stellar_object, transport.getOwner()));
		  if (planet != null)
		   	  cmd.addStateUpdate(
		           new PlanetVOAdapter(planet, transport.getOwner()));
		  if (origin != null)
			  cmd.addStateUpdate(
			           new PlanetVOAdapter(origin.getPlanet(), transport.getOwner()));
		  cmd.addStateUpdate(EngineVoFactory.getPlayer(transport.getOwner()));
		  return cmd;
		}
		else
			return new StateUpdateCommandResult(new TransportVOAdapter(transport));

	}

	/**
	 * Returns false when there is no orbital or its hull name is null, so it can be called before
	 * the orbital is set.
	 */
	public boolean isOutpost() throws ApplicationError
	{
		if (this.orbital != null && 
			this.orbital.getHull() != null)
			return this.orbital.getHullTech().isOutpost();
		else
		  return false;
	}
	
	/**
	 * Each call increments idleCount. A computer player's transport gives up on the fifth call.
	 * Any other call tries to find a destination and move again.
	 */
	public void idle(Transport transport)
		throws ApplicationError
	{
		idleCount++;
		Player player = transport.getOwner();

		// If the transport is for a computer player and has been waiting 
		// for a while then go ahead and remove the task, so the player is
		// not left with a transport that never moves.

		if (idleCount == MAX_IDLE && player != null
				&& player.isComputerPlayer())
			transport.setTask(null);
		// Otherwise try moving to a destination again.
		else
			this.moveToDestination(transport);
	}

	@Override
	protected void writeContent(XMLWriter writer) throws ApplicationError
	{
		// The orbital is written unconditionally, so it must be set before the task is saved.
		// Origin and destination are optional.
		orbital.toXML(writer, "orbital");
		if (origin != null)
			origin.toXML(writer, "origin");
		if (destination != null)
			destination.toXML(writer, "destination");
	}

	protected String getElementName()
	{
		return "transport-task-deploy-station";
	}

	public void setOrbital(Orbital orbital)
	{
		this.orbital = orbital;
	}

	public Orbital getOrbital()
	{
		return orbital;
	}
	
	public String getOrbitalHullName()
	{
		if (orbital != null)
			return orbital.getHull();
		else
			return null;
	}

	public void setOrigin(PlanetReference origin)
	{
		this.origin = origin;
	}

	public PlanetReference getOrigin()
	{
		return origin;
	}

	public String getOriginName()
	{
		if (origin != null)
			return origin.getName();
		else
			return null;
	}

	public void setDestination(Orbit destination)
	{
		this.destination = destination;
	}
	
	public void setDestination(StellarObjectReference destination)
	{
		// The reference is resolved to its stellar object at once and wrapped in a new Orbit.
		this.destination = new Orbit(destination.getStellarObject());
	}
	public void setDestination(SolarSystemReference destination)
	{
		// The solar system becomes the orbit's stellar object.
		this.destination = new Orbit(destination.getSolarSystem());
	}

	public Orbit getDestination()
	{
		return destination;
	}

	public void setIdleCount(int idleCount)
	{
		this.idleCount = idleCount;
	}

	public int getIdleCount()
	{
		return idleCount;
	}

}
