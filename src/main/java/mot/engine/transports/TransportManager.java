/*
 * Keeps a list of transports and answers turn, lookup and planning queries over them. Reads go
 * through a cached array built from the list on demand, and setTransport, setTransports and
 * removeTransport clear that cache so the next read rebuilds it. Most queries classify each
 * transport by its task type (invade, move colonists, deploy station) and by where its navigator
 * or orbit points, comparing planets and stellar objects by identity. With no transports the
 * cached array stays null, so array-returning methods can return null rather than an empty array.
 */
package mot.engine.transports;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.technology.Engine;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Navigator;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

//==============================================================================
public class TransportManager
extends XMLBean
{
	/**
	 * Null until the first setTransport or setTransports call; list order decides which transport
	 * the first-match lookups return.
	 */
	private ArrayList transports;
	/**
	 * Copy of transports converted to an array, do not reference directly, use getTransportsAsArray()
	 */
	private transient Transport transportsArray[];

	//--------------------------------------------------------------------------
	/**
	 * Returns the current list of transports in an array.
	 * 
	 * @return Transport[]
	 */
	public Transport[] getTransportsAsArray()
	{
		//Check if transportsArray needs to be updated 
		if(transportsArray == null)
		{
			// An empty or null list leaves the cache null, so the check above rebuilds on every
			// call until a transport exists, and callers must handle a null result.
			if(transports != null && transports.size() > 0)
			{
				//Convert to transportsArray
				transportsArray = (Transport[])transports.toArray(new Transport[transports.size()]);
			}
		}
		return(transportsArray);
	}
	
	//--------------------------------------------------------------------------
	/**
	 * @return ArrayList
	 */
	public ArrayList getTransports()
	{
		// Returns the backing list itself; changes made through it are not reflected in the cached
		// array until one of the mutators below clears the cache.
		return transports;
	}
	
	//--------------------------------------------------------------------------
	/**
	 * @param transports The transports to set.
	 */
	public void setTransports(ArrayList transports)
	{
		// Drops the cached array so the next read rebuilds it from the new list.
		this.transports = transports;
		this.transportsArray = null;
	}
	
	//--------------------------------------------------------------------------
	public void setTransport(Transport transport)
	{
		// Despite its name this appends: the list is created on first use, and the same transport
		// added twice is stored twice.
		if(this.transports == null)
		{
			this.transports = new ArrayList();
		}
		this.transports.add(transport);
		this.transportsArray = null;
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Issues orders for transports
	 */
	public void endTurn()
	throws ApplicationError
	{
		// Iterates the array snapshot, so a transport removed during its own endTurn, which clears
		// the cache, does not disturb this loop; transports added during the loop are not visited
		// this turn.
		Transport transportsArray[] = getTransportsAsArray();

		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				transportsArray[i].endTurn();
			}
		}
	}

	//--------------------------------------------------------------------------
	@Override
	protected void writeContent(XMLWriter writer)
	throws ApplicationError
	{
		Transport transportsArray[] = getTransportsAsArray();
		
		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				// Each transport writes its own element, in list order, inside this element.
				transportsArray[i].toXML(writer);
			}
		}
	}

	@Override
	protected String getElementName()
	{
		return("transport-manager");
	}

	//--------------------------------------------------------------------------
	public Transport getTransport(String name)
	{
		Transport transportsArray[] = getTransportsAsArray();
		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				// The first match in list order is returned, with names compared by sameName.
				if(transportsArray[i].sameName(name))
				{
					return(transportsArray[i]);
				}
			}
		}
		return(null);
	}
	
	//--------------------------------------------------------------------------
	public void removeTransport(Transport transport)
	{
		// Removes the first element equal to transport; the cache is dropped so later reads no
		// longer include it.
		this.transports.remove(transport);
		this.transportsArray = null;
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Puts every transport orbiting from, or one of its planets, into orbit at to.
	 */
	public void transferAllTransports(StellarObject from, StellarObject to)
	throws ApplicationError
	{
		Transport transportsArray[] = getTransportsAsArray();

		// The loop condition makes a null target a no-op, and matching uses the orbit's stellar
		// object by identity.
		for(int i = 0; to != null && transportsArray != null && i < transportsArray.length; i++)
		{
			Orbit orbit = transportsArray[i].getOrbit();
			if(orbit != null && orbit.getStellarObject() == from)
			{
				// Each moved transport gets a new Orbit around to and a new Location built from
				// to's location, so it does not keep the old orbit object.
				transportsArray[i].setOrbit(new Orbit(to));
				transportsArray[i].setLocation(new Location(to.getLocation()));
			}
		}
	}

	//--------------------------------------------------------------------------
	private boolean isIdleInOrbitOfPlanet(Transport transport, 
										  Planet    planet,
										  boolean   forInvasion) 
	throws ApplicationError
	{
		// forInvasion selects which task type counts: invade when true, move colonists when false.
		// Either way the transport must orbit exactly this planet and have no navigator, so it is
		// not travelling.
		if(forInvasion)
		{
			if(
				transport.getTask() != null && 
				transport.getTask() instanceof TransportTaskInvade
			)
			{
				Orbit orbit = transport.getOrbit();
				if(
					orbit != null && 
					orbit.getPlanet() == planet &&
					transport.getNavigator() == null
				)
				{
					return(true);
				}
			}
		}
		else
		{
			if(
				transport.getTask() != null && 
				transport.getTask() instanceof TransportTaskMoveColonists
			)
			{
				Orbit orbit = transport.getOrbit();
				if(
					orbit != null && 
					orbit.getPlanet() == planet &&
					transport.getNavigator() == null
				)
				{
					return(true);
				}
			}
		}
		return(false);
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Returns an idle transport with spare capacity in the orbit of planet.  If no such transport exist then
	 * null is returned.
	 * 
	 * @param planet
	 * @return Transport
	 */
	public Transport getMoveColonistsTransportWithSpareCapacityAt(Planet  planet, 
																  boolean forInvasion) 
	throws ApplicationError
	{
		// Returns the first transport in list order that passes isIdleInOrbitOfPlanet and has
		// space left; with forInvasion true, the match is a transport with an invade task, not one
		// moving colonists.
		Transport transports[] = getTransportsAsArray();
		
		if(transports != null)
		{
			for(int i = 0; i < transports.length; i++)
			{
				if(
					this.isIdleInOrbitOfPlanet(transports[i], planet, forInvasion) &&
					transports[i].getSpaceAvailable() > 0
				)
				{
					return(transports[i]);
				}
			}
		}
		return(null);
	}

	//--------------------------------------------------------------------------
	private boolean isMovingColonistsTo(Transport transport, Planet planet)
	throws ApplicationError
	{
		if(
			transport.getTask() != null && 
			transport.getTask() instanceof TransportTaskMoveColonists
		)
		{
			// A colonist transport counts only while travelling, since its navigator's destination
			// must be this planet.
			Navigator navigator = transport.getNavigator();
			if(
				navigator != null &&
				navigator.getDestination() != null &&
				navigator.getDestination().getPlanet() == planet
			)
			{
				return(true);
			}
		}
		return(false);
	}

	//--------------------------------------------------------------------------
	private boolean isInvadingStellarObject(Transport transport, StellarObject stellarObject)
	throws ApplicationError
	{
		// Matches on the destination's stellar object, while isInvadingPlanet below matches on the
		// destination planet.
		if(
			transport.getTask() != null && 
			transport.getTask() instanceof TransportTaskInvade
		)
		{
			Navigator navigator = transport.getNavigator();
			if(
				navigator != null &&
				navigator.getDestination() != null &&
				navigator.getDestination().getStellarObject() == stellarObject
			)
			{
				return(true);
			}
		}
		return(false);
	}

	//--------------------------------------------------------------------------
	private boolean isInvadingPlanet(Transport transport, Planet planet)
	throws ApplicationError
	{
		if(
			transport.getTask() != null && 
			transport.getTask() instanceof TransportTaskInvade
		)
		{
			Navigator navigator = transport.getNavigator();
			if(
					navigator != null &&
					navigator.getDestination() != null &&
					navigator.getDestination().getPlanet() == planet
			)
			{
				return(true);
			}
		}
		return(false);
	}

	//--------------------------------------------------------------------------
	public int getQtyColonistsOnrouteTo(Planet planet)
	throws ApplicationError
	{
		Transport transportsArray[] = getTransportsAsArray();

		int qty = 0;
		
		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				if(this.isMovingColonistsTo(transportsArray[i], planet))
				{
					// The cast holds because isMovingColonistsTo has already checked the task
					// type; for example, two transports carrying 3 and 5 colonists give 8.
					qty += ((TransportTaskMoveColonists)transportsArray[i].getTask()).getQty();
				}
			}
		}
		
		return(qty);
	}
	
	//--------------------------------------------------------------------------
	public int getQtyTroopsWithDestination(StellarObject stellarObject)
			throws ApplicationError
			{
		Transport transportsArray[] = getTransportsAsArray();

		int qty = 0;

		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				if(this.isInvadingStellarObject(transportsArray[i], stellarObject))
				{
					// Sums attackers on invading transports whose destination stellar object is
					// this one; isInvadingStellarObject has already checked the task type, so the
					// cast holds.
					qty += ((TransportTaskInvade)transportsArray[i].getTask()).getQtyAttackers();
				}
			}
		}

		return(qty);
			}
	
	//--------------------------------------------------------------------------
	public int getQtyTroopsWithDestination(Planet planet)
	throws ApplicationError
	{
		Transport transportsArray[] = getTransportsAsArray();

		int qty = 0;

		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				if(this.isInvadingPlanet(transportsArray[i], planet))
				{
					// Same sum as the stellar-object overload but keyed on the destination planet;
					// which overload runs follows the argument's declared type.
					qty += ((TransportTaskInvade)transportsArray[i].getTask()).getQtyAttackers();
				}
			}
		}

		return(qty);
	}

	//--------------------------------------------------------------------------
	public int getQtySpaceStationsWithDestination(StellarObject stellarObject)
	throws ApplicationError
	{
		Transport transportsArray[] = getTransportsAsArray();

		int qty = 0;

		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				// Counts by the task's own destination rather than the navigator's, so a transport
				// is counted whether or not it is moving; instanceof is false for a null task.
				if(transportsArray[i].getTask() instanceof TransportTaskDeployStation)
				{
					TransportTaskDeployStation task = (TransportTaskDeployStation)transportsArray[i].getTask();
					if(
						task.getDestination() != null &&
						task.getDestination().getStellarObject() == stellarObject
					)
					{
						qty++;
					}
				}
			}
		}

		return(qty);
	}

	//--------------------------------------------------------------------------
	/**
	 * Returns ETA of the furthest transport going to this planet.  If no transports
	 * are moving to this planet then 0 is returned.
	 * 
	 * @param planet
	 * @return int
	 */
	public int getColonistsEtaOnrouteTo(Planet planet)
	throws ApplicationError
	{
		Transport transportsArray[] = getTransportsAsArray();

		int eta = 0;
		
		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				if(this.isMovingColonistsTo(transportsArray[i], planet))
				{
					// isMovingColonistsTo guarantees a navigator here, and the maximum ETA is
					// kept: ETAs 3 and 5 give 5, and no matching transport leaves 0.
					int tmpEta = transportsArray[i].getNavigator().getETA();
					if(tmpEta > eta)
					{
						eta = tmpEta;
					}
				}
			}
		}
		
		return(eta);
	}

	//--------------------------------------------------------------------------
	/**
	 * Returns all transports that are currently in use (they have tasks).
	 * 
	 * @return Transport[]
	 */
	public Transport[] getTransportsInUse()
	{
		// Returns null, not an empty array, when no transport has a task; the order follows the
		// list.
		Transport transportsArray[] = getTransportsAsArray();
		ArrayList transports = null;

		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				//Only transports with tasks
				if(transportsArray[i].getTask() != null)
				{
					if(transports == null)
					{
						transports = new ArrayList();
					}
					transports.add(transportsArray[i]);
				}
			}
		}

		//Convert array list
		if(transports != null)
		{
			return (Transport[])transports.toArray(new Transport[transports.size()]);
		}
		else
		{
			return(null);
		}
	}

	//--------------------------------------------------------------------------
	/**
	 * Returns the first free transport in the list.
	 * 
	 * @return Transport
	 */
	public Transport getFreeTransport()
	{
		Transport transportsArray[] = getTransportsAsArray();

		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				//Only tranports without tasks
				if(transportsArray[i].getTask() == null)
				{
					// A transport counts as free when it has no task, regardless of where it is or
					// whether it is moving.
					return(transportsArray[i]);
				}
			}
		}
		
		return(null);
	}

	//--------------------------------------------------------------------------
	public Transport getFreeTransportOrCreateTransport(Player player)
	{
		// The returned transport still has no task, so calling again before assigning one returns
		// the same transport instead of creating another.
		Transport transport = getFreeTransport();
		if(transport == null)
		{
			transport = new Transport(player);
			this.setTransport(transport);
		}
		return(transport);
	}
	
	//--------------------------------------------------------------------------
	public int getQtyTransports()
	{
		if(transports != null)
		{
			// Counts from the list directly, not from the cached array.
			return(transports.size());
		}
		else
		{
			return(0);
		}
	}

	//--------------------------------------------------------------------------
	public int getQtyFreeTransport()
	{
		int qty = 0;
		
		Transport transportsArray[] = getTransportsAsArray();
		
		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				//Only tranports without tasks
				if(transportsArray[i].getTask() == null)
				{
					qty++;
				}
			}
		}
		
		return(qty);
	}
	
	//--------------------------------------------------------------------------
	/**
	 * Update engines that have a lower range then the provided engine.
	 * 
	 * @param engine
	 */
	public void updateEngines(Engine engine)
	{
		Transport transportsArray[] = getTransportsAsArray();
		
		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				// Only upgrades: a transport whose engine reaches 5 is switched to an engine
				// reaching 8, while an equal or longer range keeps its engine.
				if(transportsArray[i].getEngine().getMaxTravelDistance() < engine.getMaxTravelDistance())
				{
					transportsArray[i].setEngine(engine);
				}
			}
		}
	}
	
	/**
	 * Returns number of transports with an outpost, if not there return 0
	 */
	public int getQtyTransportsWithOutpost() throws ApplicationError {
		Transport transportsArray[] = getTransportsAsArray();
		int qty = 0;

		if(transportsArray != null)
		{
			for(int i = 0; i < transportsArray.length; i++)
			{
				if ((transportsArray[i].getTask() != null) &&
					(transportsArray[i].getTask() instanceof TransportTaskDeployStation)) {
					TransportTaskDeployStation task = (TransportTaskDeployStation)transportsArray[i].getTask();
					// An outpost is counted only when the deploy task has an orbital with a hull
					// technology that reports being an outpost; any null in that chain skips the
					// transport.
					if ((task.getOrbital() != null) && (task.getOrbital().getHullTech() != null) && (task.getOrbital().getHullTech().isOutpost())) {
						qty++;
					}
				}
			}
		}

		return(qty);
	}
}
