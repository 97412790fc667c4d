package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

/**
 * Captures deployment decisions for crafts when being assigned for an attack.
 *
 **/
public class CraftTaskAttack extends CraftTask
{
	/**
	 * Fleet size at which the attack is sent off.
	 */
	private int qtyCraftsOfFleet;
	private boolean assigned;
	private PlanetReference attackViaPlanet;

	/**
	 * Added to each attack size that was reached, so the next attack fleet gathers more crafts.
	 */
	static public final int FLEET_SIZE_INCREMENT = 2;

	
	public int getPriority()
	{
		return 10;
	}


	public String getTaskName()
	{
		return "Attack";
	}


	public CraftTaskAttack()
	{
		super();
	}


	public CraftTaskAttack( Planet target, Player owner, int qtyCraftsOfFleet, Planet attackViaPlanet )
			throws ApplicationError
	{
		super( target, owner );

		this.qtyCraftsOfFleet = qtyCraftsOfFleet;
		this.assigned = false;
		if( attackViaPlanet != null )
			this.attackViaPlanet = new PlanetReference( attackViaPlanet );

		if( Logger.isDebug() )
			Logger.logDebug( "CraftTaskAttack.init() New task=" + getDescription() );
	}


	public CraftTaskAttack( StellarObject target, Player owner, int qtyCraftsOfFleet, Planet attackViaPlanet )
			throws ApplicationError
	{
		super( target, owner );

		this.qtyCraftsOfFleet = qtyCraftsOfFleet;
		this.assigned = false;
		if( attackViaPlanet != null )
			this.attackViaPlanet = new PlanetReference( attackViaPlanet );

		if( Logger.isDebug() )
			Logger.logDebug( "CraftTaskAttack.init() New task=" + getDescription() );
	}


	public int getQtyCraftsOfFleet()
	{
		return qtyCraftsOfFleet;
	}


	public void setQtyCraftsOfFleet( int qtyCraftsOfFleet )
	{
		this.qtyCraftsOfFleet = qtyCraftsOfFleet;
	}


	/**
	 * Add craft to the list of craft being used for attack.
	 */
	public void add( Craft craft ) throws ApplicationError
	{
		if( Logger.isDebug() )
			Logger.logDebug( "CraftTaskAttack.add() craft=" + craft.getName()
					+ " priority=" + getPriority() + " send to attack="
					+ getTarget() );

		Fleet fleet = getFleet();
		if( fleet == null )
		{
			// Locate a fleet at the craft's location already heading for this target.
			Fleet [] candidates = getOwner().getFleetAtWithDest( craft.getOrbitStellarObject(),
					getTargetStellarObject() );
			if( candidates != null && candidates.length > 0 )
			{
				CraftTask task = candidates[ 0 ].getTask();
				if( task != null && task instanceof CraftTaskAttack )
				{
					candidates[ 0 ].add( craft );
					return;
				}
			}

			// If the owner has a wormhole then first move
			// craft to wormhole.
			StellarObject sorc = findWormHole();
			// Crafts away from the owner's wormhole gather there first and join later.
			if( sorc != null && craft.getOrbitStellarObject() != sorc )
			{						
				super.moveAlongRoute( craft, sorc.getOrbit() );
				return;
			}
		}
		else if( fleet.getSize() == 0 )
			deleteFleet();

		super.add( craft );
	}


	/**
	 * The task is ready once assigned, once its fleet has waited longer
	 * than the maximum time between fleets, or once its fleet has reached
	 * the required size.
	 * 
	 * @return true if task now ready for assignment.
	 */
	public boolean readyForAssignment() throws ApplicationError
	{
		if( assigned )
		{
			return true;
		}
		
		Player owner = getOwner();
		Fleet fleet = getFleet();

		int maxTimeBetweenFleets = owner.getPlayerCharacter().getMaxTimeBetweenFleets();
		int createdDate = getCreatedDate();
		int today = MotEngine.instance.getDate();
		
		// A fleet waiting longer than the owner's maximum goes even if short, e.g. created on day
		// 10 with a limit of 7 it goes on day 18.
		if( fleet != null && today - createdDate > maxTimeBetweenFleets )
		{
			if( Logger.isDebug() )
				Logger.logDebug( "CraftTaskAttack.readyForAssignment()"
						+ " fleet=" + fleet.getName() + " dispatched to "
						+ "player because time expired ");
			assigned = true;
			return true;
		}
		
		if( fleet != null && fleet.getSize() >= qtyCraftsOfFleet )
		{
			if( Logger.isDebug() )
				Logger.logDebug( "CraftTaskAttack.readyForAssignment()"
						+ " fleet=" + fleet.getName() + " dispatched to "
						+ "player becuase size>" + qtyCraftsOfFleet );

			// Reaching full size raises the next attack size, e.g. 6 becomes 8.
			if( owner instanceof ComputerPlayer )
				((ComputerPlayer) owner).getGeneral().setQtyCraftsInAttackFleet( qtyCraftsOfFleet + FLEET_SIZE_INCREMENT );
			
			assigned = true;
			return true;
		}

		return false;
	}


	/**
	 * Assign craft that is part of the fleet for this task out to the 
	 * assigned destination.
	 * 
	 * @throws ApplicationError
	 */
	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		if( Logger.isDebug() )
			Logger.logDebug( "CraftTaskAttack.assignTaskToFleet()"
					+ " fleet=" + fleet + " assign " + getDescription() );

		// Logging above runs before the null check, so a null fleet is still logged.
		if( fleet == null || complete() ) return;
		
		Orbit target = getTarget();
		if( ! fleet.getOrbit().atSameSO( target ))
		{
			moveAlongRoute( fleet, target );
			return;
		}
		
		if(  target.getPlanet() == null )
		{
			// Target is only a solar system or nebula, move in then attack enemy
			attackOrMoveTo( fleet, target.getStellarObject() );
		} 
		else if( Utils.random( getOwner().getPlayerCharacter().getBlockadeOrAttackProbability() ))
		{
			if( target.getStellarObject() != fleet.getOrbitStellarObject() )
				moveAlongRoute( fleet, target );
			else
				fleet.blockade( target.getStellarObject() );
		} else
		{
			// Target is solar system, determine optimum planet to attack.
			attackPlanet( fleet, target.getPlanet() );
		}
	}


	private void attackOrMoveTo( Fleet fleet, StellarObject stellarObject )
			throws ApplicationError
	{
		if( stellarObject != fleet.getActualOrbit() )
			moveAlongRoute( fleet, stellarObject.getOrbit() );
		else
		{
			// Attacks only when enemy crafts are present or the object has an enemy owned orbital.
			Craft[] candidates = getOwner().getEnemyCraftAt( stellarObject, false );
			if(( candidates != null && candidates.length > 0 )
					||( stellarObject.getOrbital() != null
							&& stellarObject.hasEnemyOwner( getOwner() )))
			{
				fleet.attack( stellarObject, candidates );
			}
		}
	}


	public void attackPlanet( Fleet fleet, Planet planet )
			throws ApplicationError
	{
		if( planet == null )
		{
			StellarObject sorc = getTarget().getStellarObject();
			if( sorc instanceof SolarSystem )
				planet = getOwner().getPlanetToAttack( ((SolarSystem) sorc).getPlanets() );
			else
			{
				Logger.logWarning( "CraftTaskAttack.attackPlanet() Only handles Solar Systems" );
				return;
			}
		}
		else if( planet.getOwner() == null || ! planet.getOwner().isEnemy( getOwner() ))
		{
			SolarSystem ss = planet.getSolarSystem();
			planet = getOwner().getPlanetToAttack( ss.getPlanets() );
		}

		if( planet == null )
			// No point in attacking.
			return;
		
		if( planet.getSolarSystem() != fleet.getActualOrbit() )
		{
			moveAlongRoute( fleet, planet.getOrbit() );
		}
		else if(((ComputerPlayer) getOwner()).getCommander().wantToAttack( planet ))
		{
			// Attack planet as an armada.
			fleet.attack( planet );
		}
		else if( ! planet.hasDefenses() )
		{
			StellarObject target = getTargetStellarObject();

			// Bombard undefended planets when no troopers are heading there.
			if( fleet.getOwner().getQtyTroopsWithDestination( target  ) == 0 )
				fleet.bombard( planet );
		}
	}


	@Override
	protected void moveAlongRoute( MoveableOwnedObject craft, Orbit targetOrbit )
			throws ApplicationError
	{
		// The via planet is cleared before moving, so it is used once even when the craft is
		// already there.
		if( this.attackViaPlanet != null )
		{
			// Route via this planet once, then clear it so that
			// later moves go straight to the target.
			Planet lastRoutePoint = this.attackViaPlanet.getPlanet();
			this.attackViaPlanet = null;

			if( craft.getOrbitStellarObject() != lastRoutePoint.getSolarSystem() )
				super.moveAlongRoute( craft, new Orbit( lastRoutePoint ));
		} else
			super.moveAlongRoute( craft, targetOrbit );
	}


	public boolean complete() throws ApplicationError
	{
		// Complete if no target has been set.
		StellarObject target = getTargetStellarObject();
		if( target == null )
		{
			Logger.logWarning( "GeneralCraftPriotityAttack.complete()"
					+ " NO TARGET" );
			return true;
		}

		// Get current date
		long today = MotEngine.instance.getDate();

		// Complete if no longer enemy owned and hence all enemy craft assumed 
		// destroyed.
		if( target.hasEnemyOwner( getOwner() ) == false )
			return true;

		// Allow 35 days (5 weeks) for craft to reach target after which assume
		// they were lost.
		int createdDate = getCreatedDate();
		Fleet fleet = getFleet();
		// After 35 days the task ends unless its fleet is still in transit.
		if( today > createdDate + 35
				&& ( fleet == null || fleet.getOrbit() != null ))
			return true;
		else if( fleet != null && fleet.getSize() == 0
				&& fleet.getOrbit() != null )
			return fleet.getActualOrbit().hasEnemyOwner( getOwner() );
		else
			return false;
	}


	public boolean requires( Craft craft ) throws ApplicationError
	{
		// Is craft suitable for attack?
		return craft.containsWeapons();
	}


	@Override
	protected void writeContent( XMLWriter writer ) throws ApplicationError
	{
		super.writeContent( writer );
		writer.addElement( "qtyCraftsOfFleet", qtyCraftsOfFleet );
		writer.addElement( "assigned", assigned );
		if( this.attackViaPlanet != null )
			this.attackViaPlanet.toXML( writer, "attackViaPlanet" );
	}


	public Planet getRoute()
	{
		return attackViaPlanet != null ? attackViaPlanet.getPlanet() : null;
	}


	public PlanetReference getAttackViaPlanet()
	{
		return attackViaPlanet;
	}


	public void setAttackViaPlanet( PlanetReference attackViaPlanet )
	{
		this.attackViaPlanet = attackViaPlanet;
	}


	protected String getElementName()
	{
		return "craft-task-attack";
	}


	public void setAssigned( boolean assigned )
	{
		this.assigned = assigned;
	}


	public boolean isAssigned()
	{
		return assigned;
	}


	private StellarObject findWormHole() throws ApplicationError
	{
		return getOwner().getWormHole();
	}

}
