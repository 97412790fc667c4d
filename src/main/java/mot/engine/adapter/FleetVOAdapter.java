/*
 * Converts an engine Fleet into a FleetVO for one player. This includes its navigator destination
 * and ETA, its orbit, its craft names, its visibility to that player, its maximum travel distance
 * and its leader.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.FleetVO;
import mot.common.vo.NavigatorVO;
import mot.engine.common.Orbit;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Navigator;
import mot.engine.players.Player;

public class FleetVOAdapter extends FleetVO
{

	/**
	 * Returns null when the fleet has no navigator, so the VO then carries no destination.
	 */
	private static NavigatorVO createNavigatorVO( Fleet fleet ) throws ApplicationError
	{
		NavigatorVO navigatorVO = null;
		Navigator navigator = fleet.getNavigator();
		if ( navigator != null )
		{
			navigatorVO = new NavigatorVO(new OrbitVOAdapter(navigator.getDestination()), navigator.getETA());
		}
		return navigatorVO;
	}
	public FleetVOAdapter( Fleet fleet, Player player ) throws ApplicationError
	{
		this( fleet, player, createNavigatorVO(fleet), fleet.getOrbit() );
	}

	/**
	 * Private so that the public constructor can compute the NavigatorVO and orbit once and pass
	 * them in. A null orbit becomes a null OrbitVO.
	 */
	private FleetVOAdapter( Fleet fleet, Player player, NavigatorVO navigatorVO, Orbit orbit ) throws ApplicationError
	{
		super( fleet.getName(), 
			   fleet.getOwner().getName(), 
			   fleet.getLocation(), 
			   navigatorVO,
			   orbit == null ? null : new OrbitVOAdapter(orbit), 
			   fleet.getCraftNames(),
			   fleet.getVisibility(player), 
			   fleet.getMaxTravelDistance() );
		// The leader is not a superclass constructor argument, so it is set after construction.
		setLeader( fleet.getLeader() );
	}

}
