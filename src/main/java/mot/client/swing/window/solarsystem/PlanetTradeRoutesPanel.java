/*
 * Displays the trade route output for a selected planet. A totals panel sits above a scrolling
 * list with one PlanetTradeRoutePanel per trade route that touches the planet's solar system.
 * selectPlanet reads every trade route from DeligateCacheManager and filters them by solar system
 * name to rebuild the rows. It fills the totals by summing over every planet of the system and
 * every route. When the planet's details cannot be viewed, only the totals are filled and the list
 * is cleared.
 */
package mot.client.swing.window.solarsystem;

import java.util.ArrayList;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

////////////////////////////////////////////////////////////////////////////////
public class PlanetTradeRoutesPanel extends ComponentTable
{
	/**
	 * Reused across selections, while the row panels are rebuilt from scratch on every
	 * selectPlanet call.
	 */
	private PlanetTradeRoutePanel totals;
	/**
	 * The local variable named list at 164 hides this field, so the table itself is always reached
	 * as this.list.
	 */
	private TradeRouteList list = new TradeRouteList();
	/**
	 * Passed to every row panel and asked for the owner that each row receives.
	 */
	private MotInternalWindow parent;

  /////////////////////////////////////////////////////////////////////////////
	public PlanetTradeRoutesPanel(MotInternalWindow parent) throws ApplicationError
	{
		super("-", 2, 1, 5, 3, 3);
		this.parent = parent;
		totals = new PlanetTradeRoutePanel(parent);
		this.add(new MotBorder(totals, "Total Trade Route Output"), "HV");
		this.add(new MotBorder(list.getScrollPane(), "Trade Output per Trade Route"), "HVSP");
	}

  // ///////////////////////////////////////////////////////////////////////////
	public void selectPlanet(PlanetDelegate planet, PlayerDelegate player) throws ApplicationError, ValidationError
	{
		if (planet != null && planet.isViewable())
		{
			TradeRouteDelegate[] trbs = DeligateCacheManager.getTradeRoutes();
			// Even with no cached routes, the totals are still called so the picture shows the
			// planet's solar system, with all values at zero.
			if (trbs == null)
			{
				this.list.clearContent();
				this.totals.selectTradeRoute(planet.getSolarSystem(), 0, 0, 0);
			}
			else
			{
				// Created lazily and stays null when no route contains the system, which selects
				// the clear-only branch below.
				ArrayList list = null;
				for (int i = 0; i < trbs.length; i++)
				{
					// Routes are matched by the name of the planet's solar system.
					if (trbs[i].contains(planet.getSolarSystemName()))
					{
						if (list == null)
						{
							list = new ArrayList<TradeRouteDelegate>();
						}
						list.add(trbs[i]);
					}
				}
				if (list == null)
				{
					this.list.clearContent();
				}
				else
				{
					this.list.clearContent();
					// The row count is set before any row panel is added.
					this.list.setQtyRows(list.size());
					for (int i = 0; i < list.size(); i++)
					{
						TradeRouteDelegate trb = (TradeRouteDelegate) list.get(i);
						PlanetTradeRoutePanel panel = new PlanetTradeRoutePanel(this.parent);
						// The far end is chosen by reference identity. If the planet's system
						// object is solarSystem1 the row shows solarSystem2, otherwise it shows
						// solarSystem1.
						panel.selectTradeRoute(planet, planet.getSolarSystem() == trb.getSolarSystem1() ? trb.getSolarSystem2() : trb.getSolarSystem1(), trb, this.parent.getOwner());
						this.list.add(panel);
					}
				}
				// The totals are computed over the full trbs array, not only over the matched
				// routes.
				SolarSystemDelegate system = planet.getSolarSystem();
				this.totals.selectTradeRoute(planet.getSolarSystem(), 
						this.getTotalProduction(system,	trbs),
						this.getTotalResearch(system, trbs),
						this.getTotalMoney(system, trbs));
			}
		}
		else
		{
			// A known planet without viewable details still gets totals. A null trbs makes every
			// helper return 0.
			if (planet != null)
			{
				TradeRouteDelegate[] trbs = DeligateCacheManager.getTradeRoutes();
				SolarSystemDelegate system = planet.getSolarSystem();
				this.totals.selectTradeRoute(planet.getSolarSystem(),
							this.getTotalProduction(system,	trbs),
							this.getTotalResearch(system, trbs),
							this.getTotalMoney(system, trbs));
			}
			else
			{
				// No planet selected, so the totals show zeros and a null solar system is passed
				// on for the picture.
				this.totals.selectTradeRoute(null, 0, 0, 0);
			}
			this.list.clearContent();
		}
	}

	/////////////////////////////////////////////////////////////////////////////
	private int getTotalProduction(SolarSystemDelegate planet, TradeRouteDelegate[] trbs) throws ApplicationError
	{
		PlanetDelegate[] planets = planet.getPlanets();
		if (planets == null || trbs == null)
		{
			return 0;
		}
		int production = 0;
		for (int i = 0; i < planets.length; i++)
		{
			PlanetDelegate sop = planets[i];
			for (int j = 0; j < trbs.length; j++)
			{
				production += (int) (trbs[j].getIndustryOutput(sop.getName()) * sop.getPercentProduction());
			}
		}
		return production;
	}

	/////////////////////////////////////////////////////////////////////////////
	private int getTotalResearch(SolarSystemDelegate planet, TradeRouteDelegate[] trbs) throws ApplicationError
	{
		PlanetDelegate[] planets = planet.getPlanets();
		if (planets == null || trbs == null)
		{
			return 0;
		}
		int research = 0;
		for (int i = 0; i < planets.length; i++)
		{
			PlanetDelegate sop = planets[i];
			for (int j = 0; j < trbs.length; j++)
			{
				research += (int) (trbs[j].getResearchOutput(sop.getName()) * sop.getPercentResearch());
			}
		}
		return research;
	}

	/////////////////////////////////////////////////////////////////////////////
	private int getTotalMoney(SolarSystemDelegate planet, TradeRouteDelegate[] trbs) throws ApplicationError
	{
		PlanetDelegate[] planets = planet.getPlanets();
		if (planets == null || trbs == null)
		{
			return 0;
		}
		int money = 0;
		for (int i = 0; i < planets.length; i++)
		{
			PlanetDelegate sop = planets[i];
			for (int j = 0; j < trbs.length; j++)
			{
				double p = sop.getPercentMoney();
				if (p < 0) p = 0;
				money += (int) (trbs[j].getIndustryOutput(sop.getName()) * p);
			}
		}
		return money;
	}

  // ///////////////////////////////////////////////////////////////////////////
	public void handleTick() throws ApplicationError
	{
	}

}
////////////////////////////////////////////////////////////////////////////////
