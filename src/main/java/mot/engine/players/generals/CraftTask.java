package mot.engine.players.generals;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.OwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.crafts.FleetReference;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.StellarObjects;
import mot.engine.players.Player;

/**
 * Base for a unit of work a computer general hands to crafts; each task owns at most one fleet
 * through a FleetReference and an Orbit target.
 */
public abstract class CraftTask extends OwnedObject
{
	private Orbit target;
	private FleetReference fleet;
	private int createdDate;


	/**
	 * No-argument constructor leaves target, fleet and created date unset; setters fill them in
	 * afterwards.
	 */
	public CraftTask()
	{
		super();
	}


	public CraftTask( Planet target, Player owner ) throws ApplicationError
	{
		this( new Orbit( target ), owner );
	}


	public CraftTask( StellarObject targetSO, Player owner ) throws ApplicationError
	{
		this( new Orbit( targetSO ), owner );
	}


	/**
	 * Takes a fresh "task_" name and stamps the current game date, which later age checks measure
	 * against.
	 */
	public CraftTask( Orbit target, Player owner ) throws ApplicationError
	{
		super( MotEngine.instance.getNameGenerator().getNextName( "task_" ), owner );
		this.target = target;
		this.fleet = null;
		this.createdDate = MotEngine.instance.getDate();
	}


	public abstract String getTaskName();

	public abstract int getPriority();

	/**
	 * Perform any preparations necessary on the task before it can be assigned
	 * to a craft.  Return true if the task is ready for assignment.
	 * 
	 * @throws ApplicationError
	 */
	public abstract boolean readyForAssignment() throws ApplicationError;

	/**
	 * Assign craft that is part of the fleet for this task out to the 
	 * assigned destination.
	 * 
	 * @throws ApplicationError
	 */
	public abstract void assignTaskToFleet() throws ApplicationError;

	public abstract boolean complete() throws ApplicationError;

	public abstract boolean requires( Craft craft ) throws ApplicationError;


	/**
	 * A task may go when it has no fleet, an empty fleet, or a fleet sitting in orbit; a fleet
	 * with no orbit is taken as under way and keeps the task alive.
	 */
	public boolean canDelete() throws ApplicationError
	{
		Fleet fleet = getFleet();
		return fleet == null || fleet.getSize() == 0 ||  fleet.getOrbit() != null;
	}


	/**
	 * Clears the task on every owner craft pointing at this one, matched by identity, whether or
	 * not it is in the fleet.
	 */
	public void removeCraftsFromTask() throws ApplicationError 
	{
		Craft[] crafts = getOwner().getCrafts();
		if( crafts != null )
		{
			for( int i = 0; i < crafts.length; ++i )
				if( crafts[ i ].getTask() == this )
					crafts[ i ].setTask( null );
		}
	}


	public boolean canDonateCraft()
	{
		return true;
	}


	public String getDescription() throws ApplicationError
	{
		return getName() + " : " + getTaskName () + " " + getTarget()
				+ " fleet=" + (getFleet() != null ? getFleet().getName() : "None" )
				+ " created=" + this.createdDate;
	}


	public void add( Craft craft ) throws ApplicationError
	{
		if( Logger.isDebug() )
			Logger.logDebug( "CraftTask.add() craft=" + craft.getDescription() + " assigned to task=" + getDescription() );

		// The reference can outlive its fleet, so a reference whose fleet is gone is treated like
		// no fleet and a new one is built around this craft.
		if( this.fleet == null || this.fleet.getFleet() == null )
		{
			Fleet fleet = FleetFactory.create( craft );
			if( fleet != null )
			{
				fleet.setTask( this );
				this.fleet = new FleetReference( fleet );
			} 
		}
		else
		{
			Fleet fleet = this.fleet.getFleet();
			fleet.setTask( this );
			// A craft joins only when fleet and craft share a stellar object; otherwise it is sent
			// toward the fleet and does not join yet.
			if( fleet.getOrbit() != null )
			{
				if( fleet.getOrbit().atSameSO( craft.getOrbit() ))
				{
					fleet.add( craft );
				} else
					moveAlongRoute( craft, fleet.getOrbit() );
			}
			else
			{
				// Otherwise leave craft on where it is.
				Logger.logWarning( "GeneralCraftPriotity.add() craft=" + craft.getName() + " cannot join fleet " 
						+ this.fleet.getName() + " becuase it is at warp" );
			}
		}
	}


	/**
	 * Each required craft leaves its current fleet before joining, so no craft is held by two
	 * fleets.
	 */
	public void add( Craft[] craften ) throws ApplicationError
	{
		if( craften == null) return;
		for( int i = 0; i < craften.length; ++i )
		{
			if( craften[ i ] != null && requires( craften[ i ] ))
			{
				Fleet fleet = craften[ i ].getFleet();
				if( fleet != null )
					fleet.remove( craften[ i ]);
				add( craften[ i ]);
			}
		}
	}


	public void addCraftsFrom( CraftTask task ) throws ApplicationError
	{
		if( task == null ) return;
		if( Logger.isDebug() ) Logger.logDebug( "CraftTask.addCraftsFrom() " + "Crafts from task " + task.getDescription() + " to task " + getDescription() );
		// With a fleet, only crafts of a fleet in orbit move over, and an emptied source fleet is
		// destroyed.
		if( task.getFleet() != null )
		{
			Fleet fleet = task.getFleet();
			if( fleet != null && fleet.getOrbit() != null )
			{ 
				add( fleet.getCrafts() );

				// If no crafts left in fleet from this task then delete fleet.
				if( fleet.getSize() == 0 )
					task.deleteFleet();
			}
		} else
		{
			// Otherwise take over the other task's crafts that are in orbit.
			Player player = task.getOwner();
			if( player != null )
			{
				Craft[] crafts = player.getCrafts();
				if( crafts != null )
				{
					for( int i = 0; i < crafts.length; ++i )
						if( crafts[ i ].getTask() == task  
							&& crafts[ i ].getOrbit() != null 
							&& requires( crafts[ i ] ))
							add( crafts[ i ] );
				}
			}
		}
	}


	/**
	 * Higher priority wins; on a tie the target closer to centreOfSpace wins. Equal priority and
	 * equal distance gives false both ways.
	 */
	public boolean higherPriority( CraftTask compareTask, Location centreOfSpace )
	{
		int priority = getPriority();
		int comparePriority = compareTask.getPriority();
		
		return priority > comparePriority 
				|| (  priority == comparePriority 
						&& getTarget() != null
						&& compareTask.getTarget() != null
						&& getTargetStellarObject().getDistanceTo( centreOfSpace ) < 
						   compareTask.getTargetStellarObject().getDistanceTo( centreOfSpace ));
	}


	/**
	 * Allow task to assess its position if necessary.
	 * Tasks handling only one target can ignore.
	 * 
	 * @throws ApplicationError
	 */
	public void assesPosition() throws ApplicationError
	{
		// Do nothing in default objet
	}


	public void informBattleFinished( Battle battle ) throws ApplicationError
	{
		// Do nothing in default object.
	}


	public Orbit getTarget()
	{
		return this.target;
	}


	public StellarObject getTargetStellarObject()
	{
		if( this.target == null ) return null;
		return this.target.getStellarObject();
	}


	public Planet getTargetPlanet()
	{
		if( this.target == null ) return null;
		return this.target.getPlanet();
	}


	/**
	 * Returns null when either the reference or the fleet behind it is missing.
	 */
	public Fleet getFleet() throws ApplicationError
	{
		if( this.fleet == null ) return null;
		return this.fleet.getFleet();
	}


	public void deleteFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		if( fleet != null )
		{
			fleet.destroy();
			this.fleet = null;
		}
	}


	/**
	 * Throws if the reference is set but its fleet is gone, unlike getFleet.
	 */
	public int getFleetSize() throws ApplicationError
	{
		if( this.fleet == null ) return 0;
		return this.fleet.getFleet().getSize();
	}


	public boolean contains( Craft craft ) throws ApplicationError
	{
		if( this.fleet == null ) return false;
		return this.fleet.contains( craft );
	}

	
	/**
	 * A leg crossing a black hole is replaced by a hop to a reachable waypoint whose two legs are
	 * both clear; the craft goes only to that waypoint and must be routed again later.
	 */
	protected void moveAlongRoute( MoveableOwnedObject craft, Orbit targetOrbit ) throws ApplicationError
	{
		StellarObjects stellarObjects = MotEngine.getInstance().getStellarObjects();
		Location startLocation = craft.getLocation();
		Location targetLocation = targetOrbit.getStellarObject().getLocation();

		// Does the start and end point cross a black hole?
		if( stellarObjects.hasGalacticIncumbentsBetween( 
				startLocation, targetLocation, BlackHole.class ))
		{
			// Find the shortest way point within range that avoids black holes on both legs.
			StellarObject nearestByRoute = null;
			int distanceViaNearest = Integer.MAX_VALUE;
			StellarObject[] possibles = stellarObjects.getAllWithinRange( craft.getOwner(), craft.getMaxTravelDistance() );
			if( possibles != null )
			{
				for( int i = 0; i < possibles.length; ++i )
				{
					Location loc = possibles[ i ].getLocation();
					// Scores the whole path by both legs, e.g. 40 to the waypoint plus 60 onward
					// gives 100.
					int distanceRemaining = startLocation.getDistanceTo( loc ) 
							+ loc.getDistanceTo( targetLocation ); 
					if(( nearestByRoute == null || distanceRemaining < distanceViaNearest )
							&& ! stellarObjects.hasGalacticIncumbentsBetween( startLocation, loc, BlackHole.class )
							&& ! stellarObjects.hasGalacticIncumbentsBetween( loc, targetLocation, BlackHole.class ))
					{
						nearestByRoute = possibles[ i ];
						distanceViaNearest = distanceRemaining;
					}
				}
			}
			
			// With no clear waypoint the craft does not move at all.
			if( nearestByRoute == null )
			{
				if( Logger.isDebug() )
					Logger.logDebug( "" + getTaskName() + " cannot find route from " + startLocation + " to " + targetLocation );
			}
			else
			{
				craft.moveTo( new Orbit( nearestByRoute ));
			}
		} else
		{
			craft.moveTo( targetOrbit );
		}
	}


	public void setFleet( Fleet fleet ) throws ApplicationError
	{
		this.fleet = new FleetReference( fleet );
	}


	public void setTarget( Orbit target )
	{
		this.target = target;
	}


	public void setFleetReference( FleetReference fleet )
	{
		this.fleet = fleet;
	}


	@Override
	protected void writeContent( XMLWriter writer ) throws ApplicationError
	{
		super.writeContent( writer );

		if( this.target != null) this.target.toXML( writer, "target" );

		// A reference whose fleet is gone is not saved.
		if( this.fleet != null && this.fleet.getFleet() != null )
			this.fleet.toXML( writer );

		writer.addElement( "created-date", createdDate );
	}


	public int getCreatedDate()
	{
		return this.createdDate;
	}


	public void setCreatedDate( int createdDate )
	{
		this.createdDate = createdDate;
	}


	public String toString()
	{
		return getName() + " (" + getTaskName() + ")"; 
	}

}
