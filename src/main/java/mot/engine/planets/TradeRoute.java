/*
 * Links two solar systems through name-based references, so the route can be stored as XML and
 * resolved to live systems when needed. The engine is expected to call endTurn once per turn;
 * endTurn counts consecutive blockaded turns, and isValid combines that count with
 * TradeRouteFactory.controlAllSectorsBetween to decide whether the route survives. While the route
 * runs, it yields per-planet bonus lists for industry and research, computed from the planets at
 * each end and a trade route bonus. Renames must be passed in through changeSolarSystemName so the
 * stored names keep resolving.
 */
package mot.engine.planets;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.NameValuePair;
import mot.common.util.NameValuePairList;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

/**
 * The trade route connects two solar systems and
 * allows trade between their owners.
 */
public class TradeRoute extends XMLBean
{
	private SolarSystemReference	solarSystemReference1;
	private SolarSystemReference	solarSystemReference2;

	/**
	 * Set from the caller-supplied date; TradeRouteFactory.create passes the engine's current
	 * date.
	 */
	private int startDate;

	/**
	 * Counts consecutive turns with either end blockaded; endTurn resets it to 0 on any turn
	 * without a blockade.
	 */
	private int blockadeTurns;

	/**
	 * Create a trade route.
	 */
	public TradeRoute()
	{
	}

	/**
	 * Create a trade route.
	 * @param s1
	 * @param s2
	 * @param date
	 */
	public TradeRoute(SolarSystemReference s1,
			SolarSystemReference s2, int date)
	{
		this.solarSystemReference1 = s1;
		this.solarSystemReference2 = s2;
		this.startDate = date;
	}

	/**
	 * Create a trade route.
	 * @param system1
	 * @param system2
	 * @param date
	 */
	public TradeRoute(SolarSystem system1, SolarSystem system2, int date)
	{
		this.solarSystemReference1 = new SolarSystemReference(system1);
		this.solarSystemReference2 = new SolarSystemReference(system2);
		this.startDate = date;
	}

	/**
	 * Check if either end of trade route is blockaded.
	 * @return Is either solar system blockaded?
	 * @throws ApplicationError
	 */
	public boolean isBlockaded()
		throws ApplicationError
	{
		// Requires both ends to resolve to systems.
		SolarSystem system1 = getSolarSystem1();
		SolarSystem system2 = getSolarSystem2();

		return (system1.isBlockaded() || system2.isBlockaded());
	}

	/**
	 * The turn has ended.
	 * @throws ApplicationError
	 */
	public void endTurn()
		throws ApplicationError
	{
		// Called once per turn, this builds a streak: blockaded, blockaded, free, blockaded leaves
		// the count at 1, not 3.
		if (isBlockaded())
		{
			blockadeTurns++;
		}
		else
		{
			blockadeTurns = 0;
		}
	}

	/**
	 * Can this trade route still run?
	 * @return false if blockaded too long or the sectors between
	 * cannot be traded through.
	 * @throws ApplicationError
	 */
	public boolean isValid()
		throws ApplicationError
	{
		SolarSystem system1 = getSolarSystem1();
		SolarSystem system2 = getSolarSystem2();

		// A route survives two blockaded turns in a row; after the third consecutive endTurn the
		// count is 3 and the route is invalid, whatever lies between the systems.
		if (blockadeTurns > 2)
		{
			return false;
		}

		// Otherwise the route stays valid only while every sector owner between the two systems is
		// one that both end owners may trade with.
		return TradeRouteFactory.controlAllSectorsBetween(
				system1, system2);
	}


	/**
	 * Encode object data within an element.
	 * @param writeHelper manages the details of the xml writing.
	 * @throws ApplicationError
	 */
	protected void encode(XMLWriter writeHelper)
		throws ApplicationError
	{
		// A null reference is skipped, so a route with a missing end is written without that
		// element.
		if (solarSystemReference1 != null)
		{
			solarSystemReference1.toXML(writeHelper, "solar-system-reference1");
		}

		if (solarSystemReference2 != null)
		{
			solarSystemReference2.toXML(writeHelper, "solar-system-reference2");
		}

		writeHelper.addElement("start-date", startDate);
		writeHelper.addElement("blockade-turns", blockadeTurns);
	}

	protected String getElementName()
	{
		return "trade-route";
	}


	/**
	 * Get the first solar system belonging to this trade route.
	 * @return Returns the solar system.
	 */
	public SolarSystem getSolarSystem1()
	{
		// Null when no first reference is set; otherwise the system is resolved through the
		// reference.
		return solarSystemReference1 == null ?
				null : solarSystemReference1.getSolarSystem();
	}

	/**
	 * Get the solar system reference for this trade route.
	 * @return Returns the solarSystemReference1.
	 */
	public SolarSystemReference getSolarSystemReference1()
	{
		return solarSystemReference1;
	}

	/**
	 * Set the reference to the first solar system.
	 * @param solarSystemReference1 The solarSystemReference1 to set.
	 */
	public void setSolarSystemReference1(
			SolarSystemReference solarSystemReference1)
	{
		this.solarSystemReference1 = solarSystemReference1;
	}

	/**
	 * @return Returns the solarSystem2.
	 */
	public SolarSystem getSolarSystem2()
	{
		return solarSystemReference2 == null ? null :
			solarSystemReference2.getSolarSystem();
	}

	/**
	 * Get the second solar system reference.
	 * @return Returns the solarSystemReference2.
	 */
	public SolarSystemReference getSolarSystemReference2()
	{
		return solarSystemReference2;
	}

	/**
	 * @param solarSystemReference2 The solarSystemReference2 to set.
	 */
	public void setSolarSystemReference2(
			SolarSystemReference solarSystemReference2)
	{
		this.solarSystemReference2 = solarSystemReference2;
	}

	/**
	 * @return Returns the startDate.
	 */
	public int getStartDate()
	{
		return startDate;
	}

	/**
	 * @param startDate The startDate to set.
	 */
	public void setStartDate(int startDate)
	{
		this.startDate = startDate;
	}

	/**
	 * Returns a string representation of the trade route.
	 * @return Returns a string representation
	 */
	public String toString()
	{
		return "TradeRoute [" + solarSystemReference1 + "<=>"
				+ solarSystemReference2 + "]";
	}

	/**
	 * Get the name of the first solar system.
	 * @return Returns the first solar system name.
	 */
	public String getSolarSystem1Name()
	{
		return solarSystemReference1 == null ?
				null : solarSystemReference1.getName();
	}

	/**
	 * Get the name of the second solar system.
	 * @return Returns the second solar system name.
	 */
	public String getSolarSystem2Name()
	{
		return solarSystemReference2 == null ?
				null : solarSystemReference2.getName();
	}

	/**
	 * Does this trade route includes this solar system.
	 * @param system system to check
	 * @return is the system found?
	 */
	public boolean hasSolarSystem(SolarSystem system)
	{
		// Matches either end by calling the reference's equals with the system, so the result
		// depends on how SolarSystemReference compares itself to a SolarSystem.
		return (solarSystemReference1 != null
				&& solarSystemReference1.equals(system))
			|| (solarSystemReference2 != null
						&& solarSystemReference2.equals(system));
	}

	/**
	 * Get the owner of this trade route.
	 * @return the first single owner of trade route endpoints.
	 */
	public Player getOwner()
		throws ApplicationError
	{
		// The first end's single owner wins. The second end is consulted only when the first end
		// resolves but has no single owner, and a missing first end returns null without looking
		// at the second.
		SolarSystem system1 = getSolarSystem1();
		if (system1 == null)
		{
			return null;
		}

		Player player = system1.getSingleOwnerOrNull();
		if (player != null)
		{
			return player;
		}

		SolarSystem system2 = getSolarSystem2();
		if (system2 == null)
		{
			return null;
		}

		return system2.getSingleOwnerOrNull();
	}

	/**
	 * Does this trade route connect the given solar systems.
	 * @param system1
	 * @param system2
	 * @return the same trade route?
	 */
	public boolean same(SolarSystem system1, SolarSystem system2)
	{
		// Compares by identity in both directions, so (A, B) and (B, A) describe the same route.
		return (getSolarSystem1() == system1 && getSolarSystem2() == system2)
				|| (getSolarSystem1() == system2 && getSolarSystem2() == system1);
	}

	/**
	 * Does this trade route connect the named solar systems.
	 * @param name1
	 * @param name2
	 * @return the same trade route?
	 */
	public boolean same(String name1, String name2)
	{
		// Name-based form of the check above, also independent of order; both ends must resolve.
		return (getSolarSystem1().sameName(name1) &&
					getSolarSystem2().sameName(name2)
				|| (getSolarSystem1().sameName(name2) &&
						getSolarSystem2().sameName(name1)));
	}

	/**
	 * Return the industry point output bonus of the player's
	 * planets at both ends of this trade route.
	 * @param player
	 * @return Returns planet name/trade industry points.
	 * @throws ApplicationError
	 */
	public NameValuePairList getIndustryOutput(Player player)
		throws ApplicationError
	{
		// Collects entries from both ends into one list, and an empty result is returned as null,
		// so callers must handle null rather than an empty list.
		NameValuePairList nvps = new NameValuePairList();

		addIndustryOutput(solarSystemReference1.getSolarSystem(),
				nvps, player);
		addIndustryOutput(solarSystemReference2.getSolarSystem(),
				nvps, player);

		if (nvps.getSize() == 0)
		{
			return null;
		}

		return nvps;
	}

	/**
	 * Add the industry point output bonus of the player's
	 * planets in this solar system.
	 * @param solarSystem
	 * @param nvps name/value list.
	 * @param player
	 * @throws ApplicationError
	 */
	private void addIndustryOutput(SolarSystem solarSystem,
			NameValuePairList nvps, Player player)
		throws ApplicationError
	{
		if (solarSystem == null)
		{
			return;
		}
		Planet[] planets = solarSystem.getPlanets();
		if (planets == null)
		{
			return;
		}

		// Unlike the research version, the multiplier comes from the system's single owner rather
		// than the player passed in, and a system with shared or no ownership contributes nothing.
		Player singleOwner = solarSystem.getSingleOwnerOrNull();
		if (singleOwner == null)
		{
			return;
		}

		double tradeRouteBonus = singleOwner.getTradeRouteBonus();
		if (tradeRouteBonus <= 0.0)
		{
			return;
		}

		for (int ii = 0; ii < planets.length; ++ii)
		{
			// Only the requested player's planets count, and mining colonies are excluded.
			if (planets[ii].isOwnedBy(player)
					&& ! planets[ii].isMiningColony())
			{
				// Bonus points are industry work times production bonuses times the trade bonus,
				// truncated: 40 × 1.5 × 0.1 = 6.0 gives 6, while 40 × 1.5 × 0.01 = 0.6 gives 0 and
				// is left out below.
				int ipp = (int) (planets[ii].getIndustryWork()
										* planets[ii].getPlanetProductionBonuses()
										* tradeRouteBonus);

				if (ipp > 0)
				{
					nvps.add(new NameValuePair(planets[ii].getName(), ipp));
				}
			}
		}
	}

	/**
	 * Return the research output bonus of the player's
	 * planets at both ends of this trade route.
	 * @param player
	 * @return research output nvps.
	 * @throws ApplicationError
	 */
	public NameValuePairList getResearchOutput(Player player)
		throws ApplicationError
	{
		NameValuePairList nvps = new NameValuePairList();

		addResearchOutput(solarSystemReference1.getSolarSystem(),
				nvps, player);
		addResearchOutput(solarSystemReference2.getSolarSystem(),
				nvps, player);

		if (nvps.getSize() == 0)
		{
			return null;
		}

		return nvps;
	}

	/**
	 * Add the research output bonus of the player's
	 * planets in this solar system.
	 * @param solarSystem
	 * @param nvps name/value pairs.
	 * @param player
	 * @throws ApplicationError
	 */
	private static void addResearchOutput(SolarSystem solarSystem,
			NameValuePairList nvps, Player player)
		throws ApplicationError
	{
		if (solarSystem == null)
		{
			return;
		}
		Planet[] planets = solarSystem.getPlanets();
		if (planets == null)
		{
			return;
		}
		// Here the multiplier is the requesting player's own trade route bonus, and the system
		// needs no single owner.
		double tradeRouteBonus = player.getTradeRouteBonus();
		if (tradeRouteBonus <= 0.0)
		{
			return;
		}

		for (int ii = 0; ii < planets.length; ++ii)
		{
			if (planets[ii].isOwnedBy(player)
					&& ! planets[ii].isMiningColony())
			{
				// Research output times the bonus, truncated toward zero: 25 × 0.2 gives 5, while
				// any result below 1 is dropped.
				int tp = (int) (planets[ii].getResearchOutputOnPlant() *
						tradeRouteBonus);

				if (tp > 0)
				{
					nvps.add(new NameValuePair(planets[ii].getName(), tp));
				}
			}
		}
	}

	/**
	 * @return the blockadeTurns
	 */
	public int getBlockadeTurns()
	{
		return blockadeTurns;
	}

	/**
	 * @param blockadeTurns the blockadeTurns to set
	 */
	public void setBlockadeTurns(int blockadeTurns)
	{
		this.blockadeTurns = blockadeTurns;
	}

	/**
	 * @param oldName
	 * @param newName
	 */
	public void changeSolarSystemName(String oldName, String newName)
	{
		// Each end is compared independently and, when it matches the old name, is given the new
		// name and flushed.
		if (solarSystemReference1 != null)
		{
			if (Comp.same(solarSystemReference1.getName(), oldName))
			{
				solarSystemReference1.setName(newName);
				solarSystemReference1.flush();
			}
		}
		if (solarSystemReference2 != null)
		{
			if (Comp.same(solarSystemReference2.getName(), oldName))
			{
				solarSystemReference2.setName(newName);
				solarSystemReference2.flush();
			}
		}
	}

	/**
	 * @return the distance between the two solar systems
	 * on this trade route.
	 */
	public int getDistance()
	{
		// A route with a missing or unresolvable end reports distance 0, so it cannot displace a
		// route already chosen in TradeRouteFactory.getLongestTradeRoute.
		if (solarSystemReference1 == null
				|| solarSystemReference2 == null)
		{
			return 0;
		}

		SolarSystem s1 = solarSystemReference1.getSolarSystem();
		SolarSystem s2 = solarSystemReference2.getSolarSystem();

		if (s1 == null || s2 == null)
		{
			return 0;
		}

		// Distance is measured from the first system to the second system's location.
		return s1.getDistanceTo(s2.getLocation());
	}
}
