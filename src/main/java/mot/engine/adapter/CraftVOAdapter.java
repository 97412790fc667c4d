/*
 * Converts an engine Craft into a CraftVO for a given player. The navigator, orbit and fleet
 * become a NavigatorVO, an OrbitVOAdapter and a fleet name. Several constructors take these from
 * the craft itself or accept them from the caller, and all of them end in the six-argument
 * constructor.
 */
package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.vo.CraftVO;
import mot.common.vo.NavigatorVO;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftDesignAdapter;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Navigator;
import mot.engine.players.Player;

public class CraftVOAdapter extends CraftVO
{

	/**
	 * Returns null when the craft has no navigator. Otherwise it pairs the destination orbit with
	 * the ETA.
	 */
	private static NavigatorVO createNavigatorVO( Craft craft ) throws ApplicationError
	{
		NavigatorVO navigatorVO = null;
		Navigator navigator = craft.getNavigator();
		if ( navigator != null )
		{
			navigatorVO = new NavigatorVO(new OrbitVOAdapter(navigator.getDestination()), navigator.getETA());
		}
		return navigatorVO;
	}
	public CraftVOAdapter()
	{
		super();
	}
	
	public CraftVOAdapter( Craft craft, Player player ) throws ApplicationError
	{
		// Uses the craft's own navigator, orbit and fleet, and leaves cargo out of the client
		// copy.
		this( craft, player, createNavigatorVO(craft), craft.getOrbit(), craft.getFleet(), false );
	}
	
	public CraftVOAdapter( Craft craft, Player player, boolean sendCargoToClient ) throws ApplicationError
	{
		this( craft, player, createNavigatorVO(craft), craft.getOrbit(), craft.getFleet(), sendCargoToClient );
	}

	/**
	 * Lets the caller supply a prepared NavigatorVO while the orbit and fleet still come from the
	 * craft.
	 */
	public CraftVOAdapter( Craft craft, Player player, NavigatorVO navigatorVO ) throws ApplicationError
	{
		this( craft, player, navigatorVO, craft.getOrbit(), craft.getFleet(), false );
	}

	/**
	 * A null orbit or fleet becomes null in the value object. The visibility value depends on the
	 * viewing player, and the design is wrapped in a CraftDesignAdapter.
	 */
	public CraftVOAdapter( Craft craft, Player player, NavigatorVO navigatorVO, Orbit orbit, Fleet fleet, boolean sendCargoToClient ) throws ApplicationError
	{
		super( craft.getName(), 
			   craft.getOwner().getName(), 
			   craft.getLocation(), 
			   navigatorVO,
			   orbit == null ? null : new OrbitVOAdapter(orbit), 
			   craft.getVisibility(player), 
			   craft.getMaxTravelDistance(), 
			   craft.getOrigin().getName(),
			   fleet == null ? null : fleet.getName(), 
			   new CraftDesignAdapter(craft), 
			   craft.getMaintenanceCost(),
			   craft.getDamageAsPercent(),
			   craft.getBuildQuality(), 
			   sendCargoToClient );
	}

	/**
	 * Reports the common CraftVO class name instead of this adapter's own name, so callers of
	 * getClassName see the shared value-object type.
	 */
	@Override
	protected String getClassName()
	{
		return "mot.common.vo.CraftVO";
	}
}
