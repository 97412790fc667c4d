package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.Planet;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

/**
 * Captures deployment decisions for crafts when being assigned to 
 * colonise a planet.
 */
public class CraftTaskColonise extends CraftTask
{
	
	public int getPriority()
	{
		return 60;
	}


	public String getTaskName()
	{
		return "Colonise";
	}


	public String getDescription() throws ApplicationError
	{
		return super.getDescription() + " planet="
				+ getTarget();
	}


	public CraftTaskColonise()
	{
		super();
	}


	public CraftTaskColonise( Planet planet, Player owner )
			throws ApplicationError
	{
		// Assign the planet as the location where the crafts are 
		// to go as well as the planet to colonise.
		super( planet, owner );

		if( Logger.isDebug() )
			Logger.logDebug( "CraftTaskColonise.init() New task "
					+ getDescription() );
	}


	/**
	 * A task for the planet that starts with the colony craft.
	 */
	public CraftTaskColonise( Planet planet, Player owner, Craft colonyCraft )
			throws ApplicationError
	{
		this( planet, owner );
		add( colonyCraft );
	}


	/**
	 * Assign craft to this colony task.
	 */
	public void add( Craft craft ) throws ApplicationError
	{
		Planet targetPlanet = getTargetPlanet();
		if( Logger.isDebug() )
			Logger.logDebug( "CraftTaskColonise.add() craft="
					+ craft.getName() + " colonise " + ( targetPlanet != null ? targetPlanet.getName() : null ) );

		if( targetPlanet != null )
		{
			// Any non-null array, even empty, counts as enemy presence and asks the general for a
			// fleet.
			if( craft.getOwner().getEnemyCraftAt( targetPlanet.getStellarObject(), false ) != null )
			{
				Player player = getOwner();
				if( player instanceof ComputerPlayer )
				{
					// There are enemy craft at planet so request a fleet
					// to deal with them.
					((ComputerPlayer) player).getGeneral().notifyNeedFleetToColonise( targetPlanet, craft );
				}
			} 
			else if( ! craft.canColonise( targetPlanet ))
			{
				// Craft can no longer colonise planet and hence its task.
				if( Logger.isDebug() )
					Logger.logDebug( "CraftTaskColonise.add() colony craft "
							+ craft.getName() + " cannot colonise target planet "
							+ targetPlanet.getName() );
	
				// Colonising crafts in the fleet are removed too, since none of them can take this
				// planet.
				removeColonisers();
				craft.setTask( null );
			}
			else
			{
				if( craft.getTask() != this )
					craft.setTask( this );

				// Is craft at planet?
				if( targetPlanet.getSolarSystem() != craft.getOrbitStellarObject() )
				{
					moveAlongRoute( craft, targetPlanet.getOrbit() );
				} else
					craft.colonise( targetPlanet );
			}
		}
	}


	/**
	 * Never ready
	 */
	public boolean readyForAssignment() throws ApplicationError
	{
		return false;
	}


	public void assignTaskToFleet() throws ApplicationError
	{
		// Never ready for assignment.
	}


	private void removeColonisers() throws ApplicationError
	{
		Fleet fleet = getFleet();
		if( fleet == null )
			return;
	
		Craft[] crafts = fleet.getCrafts();
		if( crafts == null ) 
			return;
	
		for( int i = 0; i < crafts.length; ++i )
			if( crafts[ i ].canColonise() )
				fleet.remove( crafts[ i ]);
	}


	public boolean complete() throws ApplicationError
	{
		Planet targetPlanet = getTargetPlanet();
		// Completes when anyone, including this owner, holds the planet; a null target counts as complete.
		return targetPlanet == null || targetPlanet.getOwner() != null;
	}


	public boolean requires( Craft craft ) throws ApplicationError
	{
		Planet target = getTargetPlanet();
		return craft.canColonise( target );
	}


	protected String getElementName()
	{
		return "craft-task-colonise";
	}

}
