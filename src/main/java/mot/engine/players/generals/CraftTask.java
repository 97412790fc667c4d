/*
 * Base class for AI craft tasks. Each task holds a target orbit, a reference to the fleet it
 * gathers and the engine date it was created on. Subclasses supply the priority, readiness,
 * dispatch, completion and craft-suitability rules. The base class channels crafts into the fleet
 * through add: the first craft makes the fleet, and later crafts either join it at the same
 * stellar object or are routed toward it. Crafts link back to the task through their own task
 * field, which removeCraftsFromTask and removeCraft clear. The class also counts colonisers and
 * military crafts, sums weapon damage for estimates, ranks tasks by priority and writes the task
 * to XML.
 */
package mot.engine.players.generals;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBayDesign;
import mot.common.technology.Engine;
import mot.common.technology.Technology;
import mot.common.technology.Weapons;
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
import mot.engine.crafts.Navigator;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.StellarObjects;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;

public abstract class CraftTask extends OwnedObject
{
	private Orbit target;
	/**
	 * Held through a FleetReference, so getFleet can return null even when this field is set, if
	 * the reference no longer resolves to a fleet.
	 */
	private FleetReference fleet;
	/**
	 * Engine date when the task was built; it shows in getDescription and is saved as
	 * created-date.
	 */
	private int createdDate;
	/** where the crafts gather before they move on the target; not kept in saves */
	private transient Orbit congregateOrbit;


	/**
	 * Leaves the target and fleet null and the date at zero; setTarget, setFleetReference and
	 * setCreatedDate fill them in afterwards.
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


	public CraftTask( Orbit target, Player owner ) throws ApplicationError
	{
		// The name comes from the engine's name generator with the prefix "task_". The fleet
		// starts null so that the first add builds one.
		super( MotEngine.instance.getNameGenerator().getNextName( "task_" ), owner );
		this.target = target;
		this.fleet = null;
		this.createdDate = MotEngine.instance.getDate();
	}


	public abstract String getTaskName();

	public abstract int getPriority() throws ApplicationError;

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


	public boolean canDelete() throws ApplicationError
	{
		Fleet fleet = getFleet();
		// Deletion is allowed with no fleet, an empty fleet or a fleet in orbit. A fleet whose
		// orbit is null, which add treats as at warp, blocks deletion.
		return fleet == null || fleet.getSize() == 0 ||  fleet.getOrbit() != null;
	}


	public void removeCraftsFromTask() throws ApplicationError 
	{
		// Only clears each matching craft's task link. The fleet and its membership are left as
		// they are.
		Craft[] crafts = getOwner().getCrafts();
		if( crafts != null )
		{
			for( int i = 0; i < crafts.length; ++i )
				if( crafts[ i ].getTask() == this )
					crafts[ i ].setTask( null );
		}
	}


	public boolean canDonateCraft() throws ApplicationError
	{
		return true;
	}


	/**
	 * The line the AI log shows for this task.
	 */
	public String getAiDescription() throws ApplicationError
	{
		return getDescription();
	}


	public String getLongDescription() throws ApplicationError
	{
		return getDescription();
	}


	/**
	 * A craft the task requires; tasks that could start at once with it may take more.
	 */
	public boolean requiresOrCanUseIfReadyNow( Craft craft ) throws ApplicationError
	{
		return requires( craft );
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

		// There is no reference, or it no longer resolves, so FleetFactory builds a new fleet
		// around the craft. If the factory returns null, the task still has no fleet and the craft
		// is not tied to it here.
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
			// A null orbit means the fleet is travelling, so the craft stays where it is and only
			// a warning is logged.
			if( fleet.getOrbit() != null )
			{
				// A craft joins only at the fleet's stellar object. Otherwise it is sent toward
				// the fleet through the overridable moveAlongRoute and does not join on this call.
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


	public void add( Craft[] craften ) throws ApplicationError
	{
		if( craften == null) return;
		for( int i = 0; i < craften.length; ++i )
		{
			// Only crafts this task requires are taken. Each is removed from its current fleet
			// first, so that add can place it in this task's fleet without it staying in two
			// fleets.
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
		// A fleet that is moving is left untouched. Only a fleet in orbit gives up the crafts this
		// task requires, and if that empties it, the other task's fleet is destroyed.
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
					// The other task has no fleet, so this takes the other owner's crafts that are
					// tied to that task, are in orbit and are required here.
					for( int i = 0; i < crafts.length; ++i )
						if( crafts[ i ].getTask() == task  
							&& crafts[ i ].getOrbit() != null 
							&& requires( crafts[ i ] ))
							add( crafts[ i ] );
				}
			}
		}
	}


	public boolean higherPriority( CraftTask compareTask, Location centreOfSpace ) throws ApplicationError
	{
		int priority = getPriority();
		int comparePriority = compareTask.getPriority();
		
		// A higher priority wins outright. On a tie, the task whose target stellar object is
		// closer to centreOfSpace wins; for example, with both at priority 10 and distances 5 and
		// 8, the task at 5 ranks higher. With either target null, a tie returns false both ways.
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
		// Works out whether this task's owner won and hands that to the two-argument form, which
		// subclasses may override.
		informBattleFinished( battle, battle.isWinner( getOwner() ));
	}


	public void informBattleFinished( Battle battle, boolean startingPlayerWon ) throws ApplicationError
	{
		// Do nothing in default object.
	}


	/**
	 * The orbit where the crafts gather before moving on the target: the one preferred, or else
	 * where they come from.
	 */
	protected void calculateCongregateOrbit( Orbit from, Orbit target, Orbit preferred )
	{
		// The target argument plays no part here. The field is transient, so after loading,
		// getFromLocation returns null until this runs again.
		this.congregateOrbit = preferred != null ? preferred : from;
	}


	public Orbit getFromLocation()
	{
		return this.congregateOrbit;
	}


	public boolean fleetIsAtTargetPlanet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		// Compares stellar objects by identity. It is false when there is no fleet or no target.
		return fleet != null && getTarget() != null && fleet.getOrbitStellarObject() == getTargetStellarObject();
	}


	public boolean fleetIsAtOrTravellingToTarget() throws ApplicationError
	{
		Fleet fleet = getFleet();
		if( fleet == null || getTarget() == null ) return false;
		Navigator navigator = fleet.getNavigator();
		// Also true while the fleet's navigator has a destination on the target stellar object, so
		// a fleet on its way already counts.
		return fleet.getOrbitStellarObject() == getTargetStellarObject()
				|| ( navigator != null && navigator.getDestination() != null 
						&& navigator.getDestination().getStellarObject() == getTargetStellarObject() );
	}


	public Craft[] getFleetCraft() throws ApplicationError
	{
		Fleet fleet = getFleet();
		return fleet == null ? null : fleet.getCrafts();
	}


	/**
	 * The crafts in the fleet and those on their way to join it.
	 */
	public Craft[] getAllCrafts() throws ApplicationError
	{
		// Fleet crafts come first, then the owner's crafts tied to this task that are not yet
		// listed, such as those still travelling to join. The contains check keeps each craft
		// once.
		ArrayList list = new ArrayList();
		Craft[] fleetCrafts = getFleetCraft();
		for( int i = 0; fleetCrafts != null && i < fleetCrafts.length; ++i )
			list.add( fleetCrafts[ i ] );
		Craft[] crafts = getOwner().getCrafts();
		for( int i = 0; crafts != null && i < crafts.length; ++i )
			if( crafts[ i ].getTask() == this && ! list.contains( crafts[ i ] ))
				list.add( crafts[ i ] );
		// An empty result becomes null rather than an empty array. The counting helpers and the
		// power estimates treat null as zero.
		return list.size() == 0 ? null : (Craft[]) list.toArray( new Craft[ list.size() ] );
	}


	private static int getQtyColonisers( Craft[] crafts )
	{
		int qty = 0;
		for( int i = 0; crafts != null && i < crafts.length; ++i )
			if( crafts[ i ].canColonise() ) qty++;
		return qty;
	}


	private static int getQtyMillitary( Craft[] crafts ) throws ApplicationError
	{
		int qty = 0;
		for( int i = 0; crafts != null && i < crafts.length; ++i )
			if( crafts[ i ].isMilitary() ) qty++;
		return qty;
	}


	public int getQtyColonisers() throws ApplicationError
	{
		return getQtyColonisers( getAllCrafts() );
	}


	public int getQtyColonisersInFleet() throws ApplicationError
	{
		return getQtyColonisers( getFleetCraft() );
	}


	public int getQtyMillitary() throws ApplicationError
	{
		return getQtyMillitary( getAllCrafts() );
	}


	public int getQtyMillitaryInFleet() throws ApplicationError
	{
		return getQtyMillitary( getFleetCraft() );
	}


	public boolean hasColonyCraft() throws ApplicationError
	{
		return getQtyColonisers() > 0;
	}


	public Craft getFirstColoniserInFleet() throws ApplicationError
	{
		Craft[] crafts = getFleetCraft();
		for( int i = 0; crafts != null && i < crafts.length; ++i )
			if( crafts[ i ].canColonise() ) return crafts[ i ];
		return null;
	}


	/**
	 * Takes the craft out of the task's fleet and off the task.
	 */
	public void removeCraft( Craft craft ) throws ApplicationError
	{
		Fleet fleet = getFleet();
		if( fleet != null && fleet.contains( craft )) fleet.remove( craft );
		if( craft.getTask() == this ) craft.setTask( null );
	}


	/**
	 * The general of a computer owner, or null.
	 */
	public General getGeneral() throws ApplicationError
	{
		Player owner = getOwner();
		// Only computer and monster owners have a general; any other owner gives null.
		if( owner instanceof ComputerPlayer ) return ((ComputerPlayer) owner).getGeneral();
		if( owner instanceof MonsterPlayer ) return ((MonsterPlayer) owner).getGeneral();
		return null;
	}


	/**
	 * The summed damage the crafts' weapons can do.
	 */
	public static int getEstimatedMilitaryPower( Craft[] crafts ) throws ApplicationError
	{
		int power = 0;
		// Only crafts that are military and have weapon bays add to the sum. Others count as zero.
		for( int i = 0; crafts != null && i < crafts.length; ++i )
			if( crafts[ i ].isMilitary() && crafts[ i ].getWeaponBays() != null ) 
				power += crafts[ i ].getWeaponBays().getDamageSum( true );
		return power;
	}


	/**
	 * The summed damage crafts of the designs could do.
	 */
	public static int getEstimatedMilitaryPower( CraftDesign[] designs ) throws ApplicationError
	{
		int power = 0;
		for( int i = 0; designs != null && i < designs.length; ++i )
		{
			// Every design is counted whether or not it is military. Its power is the sum over
			// each bay's weapon list, and a design without bays adds nothing.
			WeaponBayDesign[] bays = designs[ i ].getWeaponBays() == null ? null : designs[ i ].getWeaponBays().getBaysAsArray();
			for( int j = 0; bays != null && j < bays.length; ++j )
				power += bays[ j ].getWeaponsList().getDamageSum( true );
		}
		return power;
	}


	/**
	 * The power of the enemy crafts at the stellar object.
	 */
	public static int getEstimatedEnemyMilitaryPowerDefending( Player player, StellarObject stellarObject ) throws ApplicationError
	{
		// The total comes from whatever crafts getEnemyCraftAt returns with the flag true; a null
		// result gives zero.
		return getEstimatedMilitaryPower( player.getEnemyCraftAt( stellarObject, true ));
	}


	/**
	 * The power of the enemy crafts at the planet's stellar object and of the planet's weapons.
	 */
	public static int getEstimatedEnemyMilitaryPowerDefending( Player player, Planet planet ) throws ApplicationError
	{
		int power = getEstimatedEnemyMilitaryPowerDefending( player, planet.getStellarObject() );
		Weapons weapons = planet.getWeapons();
		// Enemy crafts always count, but planet weapons count only when an enemy of the player
		// owns the planet. For example, crafts worth 30 and planet weapons worth 20 give 50 on an
		// enemy planet and 30 otherwise.
		if( weapons != null && planet.isOwnedByAnEnemy( player ))
			power += weapons.getDamageSum( true );
		return power;
	}


	/**
	 * How many of the owner's engines are faster than this one.
	 */
	public int getEngineGenerationDifferenceToBestCraft( Engine engine ) throws ApplicationError
	{
		Technology[] engines = getOwner().getEngines() == null ? null : getOwner().getEngines().getAllAsArray( true );
		int qty = 0;
		// Only strictly faster engines count. For example, owner engines at warp 2, 4 and 6
		// against an engine at 4 give 1. A null engine or an owner with no engines gives 0.
		for( int i = 0; engine != null && engines != null && i < engines.length; ++i )
			if( ((Engine) engines[ i ]).getWarpSpeed() > engine.getWarpSpeed() ) qty++;
		return qty;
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

	
	protected void moveAlongRoute( MoveableOwnedObject craft, Orbit targetOrbit ) throws ApplicationError
	{
		StellarObjects stellarObjects = MotEngine.getInstance().getStellarObjects();
		Location startLocation = craft.getLocation();
		// Distances are measured to the target's stellar object location, not to the planet within
		// it.
		Location targetLocation = targetOrbit.getStellarObject().getLocation();

		// Does the start and end point cross a black hole?
		if( stellarObjects.hasGalacticIncumbentsBetween( 
				startLocation, targetLocation, BlackHole.class ))
		{
			// Find the shortest way point within range that avoids black holes on both legs.
			StellarObject nearestByRoute = null;
			int distanceViaNearest = Integer.MAX_VALUE;
			// Candidates are limited to stellar objects within the craft's maximum travel
			// distance, as found for its owner.
			StellarObject[] possibles = stellarObjects.getAllWithinRange( craft.getOwner(), craft.getMaxTravelDistance() );
			if( possibles != null )
			{
				for( int i = 0; i < possibles.length; ++i )
				{
					Location loc = possibles[ i ].getLocation();
					int distanceRemaining = startLocation.getDistanceTo( loc ) 
							+ loc.getDistanceTo( targetLocation ); 
					// The first candidate with both legs clear of black holes is taken whatever
					// its length; later ones replace it only when shorter. For example, A at
					// 6+4=10 with clear legs beats B at 5+3=8 if one of B's legs crosses a black
					// hole.
					if(( nearestByRoute == null || distanceRemaining < distanceViaNearest )
							&& ! stellarObjects.hasGalacticIncumbentsBetween( startLocation, loc, BlackHole.class )
							&& ! stellarObjects.hasGalacticIncumbentsBetween( loc, targetLocation, BlackHole.class ))
					{
						nearestByRoute = possibles[ i ];
						distanceViaNearest = distanceRemaining;
					}
				}
			}
			
			// With no usable waypoint, the craft is not moved; only a debug line is written.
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
		// Wraps the fleet in a fresh reference and drops the old one; the previous fleet itself is
		// not changed or destroyed.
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
		// The parent content goes first, then target, fleet and created-date. The fleet is written
		// only while its reference still resolves.
		super.writeContent( writer );

		// A null target writes no target element.
		if( this.target != null) this.target.toXML( writer, "target" );

		if( this.fleet != null && this.fleet.getFleet() != null )
			this.fleet.toXML( writer );

		// The date is always written, even when it is zero.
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
		// Short form of the name and task name, unlike getDescription, which adds the target,
		// fleet and date.
		return getName() + " (" + getTaskName() + ")"; 
	}

}
