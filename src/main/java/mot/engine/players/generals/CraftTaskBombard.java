package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * Captures deployment decisions for crafts when being assigned to 
 * a planet to bombard it.
 */
public class CraftTaskBombard extends CraftTask
{
	/**
	 * Remove task if older than 5 days.
	 */
	public static final int MAX_AGE = 5;
	

	public int getPriority()
	{
		return 40;
	}


	public String getTaskName()
	{
		return "Bombard";
	}


	public CraftTaskBombard()
	{
		super();
	}


	/**
	 * Takes over weapon crafts from the attack task at creation.
	 */
	public CraftTaskBombard( Player player, Planet planet, CraftTaskAttack attackTask )
			throws ApplicationError
	{
		super( planet, player );
		addCraftsFrom( attackTask );
	}



	/**
	 * Bombard is always ready for assignment.
	 */
	public boolean readyForAssignment() throws ApplicationError
	{
		return true;
	}


	public void assignTaskToFleet() throws ApplicationError
	{
		Fleet fleet = getFleet();
		if( Logger.isDebug() )
			Logger.logDebug( "CraftTaskBombard.assignTaskToFleet()"
					+ " fleet=" + ( fleet != null ? fleet.getName() : null ) + " assign " + getDescription() );

		Planet targetPlanet = getTargetPlanet();
		// A null fleet skips complete(), so an expired task with no fleet just returns.
		if( targetPlanet == null || fleet == null || complete() )
			return;

		Planet tgt = targetPlanet;
		if( fleet.getOrbitStellarObject() != tgt.getSolarSystem() )
		{
			// Moves straight to the planet with no black hole routing.
			fleet.moveTo( tgt.getOrbit() );
			return;
		}
		
		if(  targetPlanet.getOwner() == null )
			return;

		// Defended planets are attacked; a planet with defenses that are not defending is left
		// alone.
		if( tgt.isDefended() )
		{
			fleet.attack( tgt );
		} 
		else if( ! tgt.hasDefenses() )
		{
			fleet.bombard( tgt );
		}
	}


	public boolean complete() throws ApplicationError
	{
		// Remove task if older than 5 days.
		if( MotEngine.instance.getDate() > getCreatedDate() + MAX_AGE )
			return true;
		
		Planet targetPlanet = getTargetPlanet();
		if( targetPlanet == null  || targetPlanet.getOwner() == null )
			return true;
		
		// When planet no longer enemy owned then complete
		return ! targetPlanet.getOwner().isEnemy( getOwner() );
	}

	
	public boolean requires( Craft craft ) throws ApplicationError
	{
		// Is craft suitable for bombarding ie has weapons?
		return craft.containsWeapons();
	}
	
	
	protected String getElementName()
	{
		return "craft-task-bombard";
	}

}
