/*
 * Displays one trade route's output for a planet. The display has a title, a picture of a solar
 * system, and three rows for production, research and money, each with a caption, a number label
 * and an icon panel. The four-argument delegate overload of selectTradeRoute works out the three
 * values from the route's output and the planet's percentages. It then hands them to the int
 * overload, which writes the labels and icons and sets the picture. A null trade route resets
 * every row to a dash and zero icons instead.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.panels.IconPanelMoney;
import mot.client.swing.panels.IconPanelProduction;
import mot.client.swing.panels.IconPanelResearch;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

////////////////////////////////////////////////////////////////////////////////
public class PlanetTradeRoutePanel extends ComponentTable
{
	/**
	 * Holds the solar system name, or L.UNKNOWN when no trade route is selected.
	 */
	private JLabel titleLabel = new MotLabel("", 5, SwingConstants.CENTER, true);
	private JLabel moneyLabel = new MotLabel("");
	private JLabel productionLabel = new MotLabel("");
	private JLabel researchLabel = new MotLabel("");
	
	/**
	 * All three icon panels start at zero and are always updated in step with their matching
	 * number label.
	 */
	private IconPanelMoney moneyIconPanel = new IconPanelMoney(0, 0);
	private IconPanelProduction productionIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelResearch researchIconPanel = new IconPanelResearch(0, 0, 0);

	/**
	 * Built in the constructor at 100 by 100 and given a new solar system only by the int overload
	 * of selectTradeRoute.
	 */
	private StellarObjectAnimationPanel stellarObjectPicturePanel;
	

  /////////////////////////////////////////////////////////////////////////////
	public PlanetTradeRoutePanel(MotInternalWindow parent) throws ApplicationError
	{
		super("-", 1, 2, 5, 3, 3);
		ComponentTable panel2 = new ComponentTable("HV", 4, 1, 0, 3, 3);

		// Each output row holds the localized caption, then its number label, then its icon panel,
		// in that order.
		ComponentTable panel22 = new ComponentTable("RT,T,HV", 1, 3, 0, 3, 3);
		panel22.add(L.PRODUCTION);
		panel22.add(productionLabel);
		panel22.add(productionIconPanel);
		panel2.add(panel22);

		ComponentTable panel24 = new ComponentTable("RT,T,HV", 1, 3, 0, 3, 3);
		panel24.add(L.RESEARCH);
		panel24.add(researchLabel);
		panel24.add(researchIconPanel);
		panel2.add(panel24);

		ComponentTable panel26 = new ComponentTable("RT,T,HV", 1, 3, 0, 3, 3);
		panel26.add(L.MONEY);
		panel26.add(moneyLabel);
		panel26.add(moneyIconPanel);
		panel2.add(panel26);

		ComponentTable panel3 = new ComponentTable("HV", 2, 1, 0, 3, 3);

		stellarObjectPicturePanel = new StellarObjectAnimationPanel(parent, new Size(100, 100));
		
		panel3.add(titleLabel, "TF");
		panel3.add(stellarObjectPicturePanel, "HVSP");

		// panel3 (title over picture) is added before panel2 (the three output rows).
		this.add(panel3, "HV");
		this.add(panel2, "HVSP");
	}

  // ///////////////////////////////////////////////////////////////////////////
	public void selectTradeRoute(PlanetDelegate planet, SolarSystemDelegate solarSystem, TradeRouteDelegate tradeRoute, PlayerDelegate owner) throws ApplicationError, ValidationError
	{
		// In the null branch the planet, solarSystem and owner arguments are not read at all.
		if (tradeRoute != null)
		{
			titleLabel.setText(solarSystem.getName());
			// Only the money share is clamped at zero; production and research percentages are
			// used as given. For example, a percentMoney of -0.1 becomes 0 and yields no money.
			double p = planet.getPercentMoney();
			if (p < 0) p = 0;
			// Money is taken from industry output, not from a separate money output. The cast
			// truncates, so an output of 200 with a 0.333 share gives 66.
			int ti = (int) (tradeRoute.getIndustryOutput(planet.getName()) * p);
			this.selectTradeRoute(solarSystem, 
					(int) (tradeRoute.getIndustryOutput(planet.getName()) * planet.getPercentProduction()), 
					(int) (tradeRoute.getResearchOutput(planet.getName()) * planet.getPercentResearch()),
					ti);
		}
		else
		{
			// The picture panel is not touched here, so it keeps showing the previously selected
			// solar system.
			titleLabel.setText(L.UNKNOWN);
			moneyLabel.setText("-");
			moneyIconPanel.update(0, 0);
			productionLabel.setText("-");
			productionIconPanel.update(0, 0, 0);
			researchLabel.setText("-");
			researchIconPanel.update(0, 0, 0);
		}
	}

  // ///////////////////////////////////////////////////////////////////////////
	public void selectTradeRoute(SolarSystemDelegate solarSystem, int production, int research, int money) throws ApplicationError, ValidationError
	{
		// Also called directly with summed totals by PlanetTradeRoutesPanel. Each icon panel gets
		// the value with its remaining arguments set to zero.
		moneyLabel.setText(Formatter.whole(money));
		moneyIconPanel.update(money, 0);
		productionLabel.setText(Formatter.whole(production));
		productionIconPanel.update(production, 0, 0);
		researchLabel.setText(Formatter.whole(research));
		researchIconPanel.update(research, 0, 0);
		
		this.stellarObjectPicturePanel.setStellarObject(solarSystem);
	}
	
  // ///////////////////////////////////////////////////////////////////////////
	public void handleTick() throws ApplicationError
	{
	}

}
////////////////////////////////////////////////////////////////////////////////
