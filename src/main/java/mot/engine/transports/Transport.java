/*
 * Models a player-owned moving transport that holds at most one task at a time and passes turn and
 * arrival events to it. Each turn, its navigator moves it; when it has no navigator, the task is
 * told it is idle. Arriving at an orbit runs the inherited handling first and then the task's. The
 * task also decides galaxy-map display, remaining cargo space and the XML written after the
 * inherited content, while the design and image size are static and shared by all transports.
 */
package mot.engine.transports;

import mot.common.bean.Size;
import mot.common.designs.TransportDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.common.Orbit;
import mot.engine.crafts.Navigator;
import mot.engine.players.Player;

//==============================================================================
public class Transport
extends MoveableOwnedObject
{
	/**
	 * Current task, or null when the transport is free; every setter below writes this one field,
	 * replacing any earlier task.
	 */
	private TransportTask task;
	
	/**
	 * Shared by all instances and created on the first call to getDesign.
	 */
	private static TransportDesign design;
	
	private static Size size = new Size(50, 50);

	//--------------------------------------------------------------------------
	public Transport()
	{
	}
	
	//--------------------------------------------------------------------------
	public Transport(Player player)
	{
		// The name comes from the engine's name generator with the "Transport" prefix, and the
		// engine is the owner's longest-range engine at creation time.
		super(MotEngine.instance.getNameGenerator().getNextName("Transport"), player, player.getEngines().getLongestRangeEngine(), null);
	}

	//--------------------------------------------------------------------------
	public void endTurn()
	throws ApplicationError
	{
		Navigator navigator = getNavigator();
		if(navigator != null)
		{
			navigator.move();
		}
		else
		{
			// A transport with no navigator and no task does nothing this turn.
			if(task != null)
			{
				task.idle(this);
			}
		}
	}
	
	//--------------------------------------------------------------------------
	@Override
	public void arrivedAt(Orbit orbit)
	throws ApplicationError
	{
		super.arrivedAt(orbit);
		if(this.task != null)
		{
			this.task.arrivedAt(orbit, this);
		}
	}

	//--------------------------------------------------------------------------
	@Override
	public void destroy()
	throws ApplicationError
	{
		if(Logger.isDebug())
		{
			Logger.logDebug("Transport.destroy() name=" + getName());
		}

		// Unregisters from the owner's manager before clearing the task, so the manager no longer
		// returns it from lookups or counts.
		getOwner().getTransportManager().removeTransport(this);
		setTask(null);
	}
	
	//--------------------------------------------------------------------------
	public boolean displayOnGalaxyMap()
	{
		return(task != null);
	}
	
	
	
	//--------------------------------------------------------------------------
	@Override
	protected void writeContent(XMLWriter writer)
	throws ApplicationError
	{
		super.writeContent(writer);
		if(task != null)
		{
			task.toXML(writer);
		}
	}

	//--------------------------------------------------------------------------
	@Override
	protected String getElementName()
	{
		return("transport");
	}

	//--------------------------------------------------------------------------
	public boolean isVisible(Player player)
	throws ApplicationError
	{
		// Visible to its owner, to any player whose scanners exceed its cloaking, and to the owner
		// of the object it orbits.
		return(
			player == getOwner() ||
			(getVisibility(player) > 0) ||
			(getOrbit() != null && getOrbit().isOwnedBy(player)) 
		);
	}
	
	//--------------------------------------------------------------------------
	@Override
	public int getVisibility(Player player)
	throws ApplicationError
	{
		if(player == null)
		{
			// A null player gets the maximum visibility of 100.
			return(100);
		}
		else
		{
			// Scanner strength at the transport's location minus the owner's two cloak levels:
			// strength 60 with cloak levels 10 and 20 gives 30, which isVisible treats as visible,
			// while strength 25 would give -5.
			return(player.getScannerStrengthAt(getLocation()) - (getOwner().getOriginCloakLevel() + getOwner().getOwnerCloakLevel()));
		}
	}
	
	//--------------------------------------------------------------------------
	public int getVisibility()
	throws ApplicationError
	{
		return(getOwner().getScannerStrengthAt(getLocation()));
	}

	//--------------------------------------------------------------------------
	/**
	 * Remaining space on the transport after the current task's load.
	 * 
	 * @return int
	 */
	public int getSpaceAvailable()
	{
		// Capacity is the static design space less what the task holds. With a space of 10 and an
		// invade task of 4 attackers, 6 remain; with no task or another task type, the full space
		// is returned. The result goes negative if the load exceeds the space.
		if(task != null && task instanceof TransportTaskInvade)
		{
			TransportTaskInvade invadeTask = (TransportTaskInvade)task;
			return(TransportDesign.getSpace() - invadeTask.getQtyAttackers());
		}
		else if(task != null && task instanceof TransportTaskMoveColonists)
		{
			TransportTaskMoveColonists moveColonistsTask = (TransportTaskMoveColonists)task;
			return(TransportDesign.getSpace() - moveColonistsTask.getQty());
		}
		else
		{
			return(TransportDesign.getSpace());
		}
	}
	
	//--------------------------------------------------------------------------
	public TransportDesign getDesign()
	{
		if(design == null)
		{
			design = new TransportDesign();
		}
		return(design);
	}
	
	//--------------------------------------------------------------------------
	public TransportTask getTask()
	{
		return task;
	}

	//--------------------------------------------------------------------------
	public void setTask(TransportTask task)
	{
		this.task = task;
	}
	
	//--------------------------------------------------------------------------
	public void setTransportTaskInvade(TransportTaskInvade task)
	{
		this.task = task;
	}
	
	//--------------------------------------------------------------------------
	public void setTransportTaskMoveColonists(TransportTaskMoveColonists task)
	{
		this.task = task;
	}
	
	//--------------------------------------------------------------------------
	public void setTransportTaskDeployStation(TransportTaskDeployStation task)
	{
		this.task = task;
	}

	//--------------------------------------------------------------------------
	@Override
	public MoveableOwnedObjectReference createNewReference()
	throws ApplicationError
	{
		return(new TransportReference(this));
	}

	//--------------------------------------------------------------------------
	@Override
	public Size getImageSize()
	throws ApplicationError
	{
		return(size);
	}
}
