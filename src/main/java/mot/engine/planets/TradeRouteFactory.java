/*
 * Decides where trade routes may be created and records new ones in the engine's TradeRoutes
 * holder. Both canCreateTradeRoute forms go through canSupportTradeRoute, which checks one end for
 * a single owner, no blockade, colonies, a free route slot and sector control. The pair checks
 * then add range, an existing route and controlAllSectorsBetween. That last check, through
 * isValidTrader, is also used by TradeRoute.isValid each turn. create runs none of these checks,
 * so callers must test first.
 */
package mot.engine.planets;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.relations.Relations;

/**
 * Holds helper functions for finding legal trade routes.
 */
public class TradeRouteFactory
{
	/**
	 * Create a trade route in the trade routes data holder.
	 * Does not check for legality.
	 *
	 * @param system1
	 * @param system2
	 * @return the new trade route.
	 */
	public static TradeRoute create(SolarSystem system1,
			SolarSystem system2)
	{
		// The new route is dated with the engine's current date and stored through setTradeRoute.
		TradeRoutes tca = MotEngine.instance.getTradeRoutes();

		int date = MotEngine.instance.getDate();

		TradeRoute tradeRoute = new TradeRoute(system1, system2, date);

		tca.setTradeRoute(tradeRoute);

		return tradeRoute;
	}


	/**
	 * Could a trade route be created for this solar system,
	 * to another solar system it owns.
	 * @param solarSystem
	 * @return can a trade route be created?
	 * @throws ApplicationError
	 */
	public static boolean canCreateTradeRoute(
			SolarSystem solarSystem)
		throws ApplicationError
	{
		// Returns true as soon as any of the owner's planets lies in another system that could be
		// a partner, without reporting which one.
		if (!canSupportTradeRoute(solarSystem))
		{
			return false;
		}

		if (solarSystem.isBlockaded())
		{
			return false;
		}

		Player player = solarSystem.getSingleOwnerOrNull();
		if (player == null)
		{
			return false;
		}

		int range = player.getMaxSolarSystemTradeRouteDistance();
		// A range of 0 rules out every destination.
		if (range == 0)
		{
			return false;
		}

		Planet[] planets = player.getPlanets();
		if (planets == null)
		{
			return false;
		}

		for (int ii = 0; ii < planets.length; ++ii)
		{
			// Candidates come from the owner's planets one at a time, so a system holding several
			// of them is tested once per planet.
			SolarSystem destination = planets[ii].getSolarSystem();

			if (solarSystem == destination)
			{
				/*
				 * can't have a route to this solar system
				 */
				continue;
			}
			if (solarSystem.getTradeRoute(destination) != null)
			{
				/*
				 * already have a route between these solar systems
				 */
				continue;
			}

			double distance = solarSystem.getDistanceTo(
					destination);

			// A destination exactly at the range limit is accepted here: distance 5 with range 5
			// passes.
			if (distance <= range && canSupportTradeRoute(destination)
					&& controlAllSectorsBetween(solarSystem,
							destination))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Could a trade route be created between these solar systems.
	 * @param system1
	 * @param system2 may be null to only check system1.
	 * @return can a trade route be created?
	 * @throws ApplicationError
	 */
	public static boolean canCreateTradeRoute(
			SolarSystem system1, SolarSystem system2)
		throws ApplicationError
	{
		// Rejects the same system as both ends; when system2 is null, only system1's own
		// eligibility is checked.
		if (system1 == system2)
		{
			return false;
		}

		if (!canSupportTradeRoute(system1))
		{
			return false;
		}

		if (system1.isBlockaded())
		{
			return false;
		}

		if (system2 != null)
		{
			if (!canSupportTradeRoute(system2))
			{
				return false;
			}
			if (system2.isBlockaded())
			{
				return false;
			}
			Location loc1 = system1.getLocation();
			Location loc2 = system2.getLocation();

			Player player1 = system1.getSingleOwnerOrNull();
			// player1 is non-null here because canSupportTradeRoute required a single owner.
			// As in the single-system form, a pair at distance 5 with range 5 passes.
			if (loc1.getDistanceTo(loc2) >
						player1.getMaxSolarSystemTradeRouteDistance())
			{
				return false;
			}
			TradeRoutes tca = MotEngine.instance.getTradeRoutes();
			// An existing route between the pair blocks a second one.
			if (tca.getTradeRoute(system1, system2) != null)
			{
				return false;
			}

			if (!controlAllSectorsBetween(system1, system2))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Could a trade route be created for this solar system.
	 * @param solarSystem
	 * @throws ApplicationError
	 */
	private static boolean canSupportTradeRoute(SolarSystem solarSystem)
		throws ApplicationError
	{
		if (solarSystem == null)
		{
			/*
			 * no solar system
			 */
			return false;
		}

		Player planetPlayer = solarSystem.getSingleOwnerOrNull();
		if (planetPlayer == null)
		{
			/*
			 * no single owner of the solar system
			 */
			return false;
		}

		if (solarSystem.isBlockaded())
		{
			return false;
		}

		// A system for which getQtyColonies(false) reports 0 cannot host a route.
		if (solarSystem.getQtyColonies(false) == 0)
		{
			return false;
		}


		int maxTradeRoutes = planetPlayer.getMaxSolarSystemTradeRoutes(
				solarSystem);

		if (maxTradeRoutes == 0)
		{
			return false;
		}

		TradeRoutes tca = MotEngine.instance.getTradeRoutes();
		int qtyTradeRoutes = tca.getQtyTradeRoutes(solarSystem);
		// The slot test uses >=: with a limit of 2 and 2 routes already counted, a third is
		// refused.
		if (qtyTradeRoutes >= maxTradeRoutes)
		{
			/*
			 * too many trade routes
			 */
			return false;
		}

		Player sectorOwner = MotEngine.instance.getInfluence()
				.getOwnerByStellarObject(solarSystem);

		// The influence map's owner for the system must be the same Player object as the system's
		// single owner.
		if (sectorOwner != planetPlayer)
		{
			return false;
		}

		return true;
	}

	/**
	 * Find out if all sectors contain only player races that
	 * we can trade with.
	 * @param solarSystem1
	 * @param solarSystem2
	 * @return can all sector owners between the two solar systems
	 * be traded with by the solar system owners?
	 */
	public static boolean controlAllSectorsBetween(
			SolarSystem solarSystem1, SolarSystem solarSystem2)
		throws ApplicationError
	{
		Location loc1 = solarSystem1.getLocation();
		Location loc2 = solarSystem2.getLocation();
		Player[] players = MotEngine.instance.getInfluence()
				.getSectorOwnersBetween(loc1, loc2);

		// A null owner list is treated as an open path.
		if (players == null)
		{
			return true;
		}

		for (int ii = 0; ii < players.length; ++ii)
		{
			// A single sector owner that either end's owner cannot trade with blocks the whole
			// path.
			if (!isValidTrader(solarSystem1, solarSystem2,
					players[ii]))
			{
				return false;
			}
		}

		return true;
	}

	/**
	 * Find out if both solar system owners can trade with
	 * the sector owner.
	 * @param solarSystem1
	 * @param solarSystem2
	 * @param sectorOwner
	 * @return can the sector owner be traded with by both
	 * solar system owners?
	 */
	private static boolean isValidTrader(SolarSystem solarSystem1,
			SolarSystem solarSystem2,
			Player sectorOwner)
		throws ApplicationError
	{
		Player player1 = solarSystem1.getSingleOwnerOrNull();
		Player player2 = solarSystem2.getSingleOwnerOrNull();

		// Returns false instead of throwing when either end lacks a single owner.
		if (player1 == null || player2 == null)
		{
			/*
			 * This should not be possible
			 */
			return false;
		}


		Relations aa = MotEngine.instance.getRelationsNotNull();

		if (aa.canTradeWith(player1, sectorOwner)
				&& aa.canTradeWith(player2, sectorOwner))
		{
			return true;
		}

		return false;
	}

	/**
	 * @param tradeRoutes
	 * @return the longest trade route.
	 */
	public static TradeRoute getLongestTradeRoute(
			TradeRoute[] tradeRoutes)
	{
		if (tradeRoutes == null)
		{
			return null;
		}

		TradeRoute longestTradeRoute = null;

		for (int ii = 0; ii < tradeRoutes.length; ++ii)
		{
			// The strict comparison keeps the earliest of equal lengths: for distances 3, 7, 7 it
			// returns the second route, and an empty array returns null.
			if (longestTradeRoute == null
					|| longestTradeRoute.getDistance() <
						tradeRoutes[ii].getDistance())
			{
				longestTradeRoute = tradeRoutes[ii];
			}
		}

		return longestTradeRoute;
	}
}
