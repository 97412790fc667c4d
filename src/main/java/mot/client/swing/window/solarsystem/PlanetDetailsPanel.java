/*
 * Shows, for one selected planet, how its industrial output splits into construction, research,
 * development and income, with one block of rows for each. Every row pairs a caption, a number
 * label and an icon panel. The constructor lays out all rows once, and update() later rewrites the
 * numbers and icons in place from the planet's output value objects. Nothing changes between
 * selections, so handleTick has no work. The label and icon fields are declared below the
 * constructor, but Java runs their initializers before the constructor body, so they already exist
 * when the constructor adds them.
 */
package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLaF;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.panels.IconPanelMoney;
import mot.client.swing.panels.IconPanelProduction;
import mot.client.swing.panels.IconPanelResearch;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.PlanetOutputDevelopment;
import mot.common.vo.PlanetOutputMoney;
import mot.common.vo.PlanetOutputProduction;
import mot.common.vo.PlanetOutputResearch;

public class PlanetDetailsPanel extends ComponentTable {

	// parent window
	private SolarSystemWindow parent;

	public PlanetDetailsPanel(SolarSystemWindow parent) throws ApplicationError {
		// The 37 and 3 match what the constructor adds below: 4 section headers, 29 value rows of
		// three cells each (7 + 7 + 6 + 9) and 4 padding rows, 37 in all. Keep these numbers in
		// step if a row is added or removed.
		super("RT,RT,HV", 37, 3, 0, 10, 3);
		// The reference is stored, but nothing in this class reads it back.
		this.parent = parent;

		// Each section starts with a highlighted header placed with "HVx", followed by caption,
		// value label and icon panel cells in that order, three to a row.
		this.add(new MotLabel("Industrial Output allocated to Construction", 6, true,
				MotLaF.backgroundColorHighlightStrong, MotLaF.foregroundColor), "HVx");
		this.add(new MotLabel("Planet"));
		this.add(this.productionRawLabel);
		this.add(this.productionRawIconPanel);
		this.add(new MotLabel("Trade Routes"));
		this.add(this.productionTradeRouteLabel);
		this.add(this.productionTradeRouteIconPanel);
		this.add(new MotLabel("Gain Domination"));
		this.add(this.productionGainDominationLabel);
		this.add(this.productionGainDominationIconPanel);
		this.add(new MotLabel("Loss Domination"));
		this.add(this.productionLostDominationLabel);
		this.add(this.productionLostDominationIconPanel);
		this.add(new MotLabel("Loss Blockade"));
		this.add(this.productionLostBlockadeLabel);
		this.add(this.productionLostBlockadeIconPanel);
		this.add(new MotLabel("Space Station"));
		this.add(this.productionSpaceStationLabel);
		this.add(this.productionSpaceStationIconPanel);
		this.add(new MotLabel("Final", 0, true));
		this.add(this.productionFinalLabel);
		this.add(this.productionFinalIconPanel);

		// A 10 by 10 pad separates this section from the next one. The same pad is used between
		// each pair of sections.
		this.add(new PadPanel(10, 10), "Rx");

		this.add(new MotLabel("Industrial Output allocated to Research", 6, true,
				MotLaF.backgroundColorHighlightStrong, MotLaF.foregroundColor), "HVx");
		this.add(new MotLabel("Planet"));
		this.add(this.researchRawLabel);
		this.add(this.researchRawIconPanel);
		this.add(new MotLabel("Trade Routes"));
		this.add(this.researchTradeRouteLabel);
		this.add(this.researchTradeRouteIconPanel);
		this.add(new MotLabel("Gain Domination"));
		this.add(this.researchGainDominationLabel);
		this.add(this.researchGainDominationIconPanel);
		this.add(new MotLabel("Loss Domination"));
		this.add(this.researchLostDominationLabel);
		this.add(this.researchLostDominationIconPanel);
		this.add(new MotLabel("Loss Blockade"));
		this.add(this.researchLostBlockadeLabel);
		this.add(this.researchLostBlockadeIconPanel);
		this.add(new MotLabel("Space Station"));
		this.add(this.researchSpaceStationLabel);
		this.add(this.researchSpaceStationIconPanel);
		this.add(new MotLabel("Final", 0, true));
		this.add(this.researchFinalLabel);
		this.add(this.researchFinalIconPanel);

		this.add(new PadPanel(10, 10), "Rx");

		// Unlike the construction and research sections, development has no Space Station row, so
		// this section has six value rows instead of seven.
		this.add(new MotLabel("Industrial Output allocated to Development", 6, true,
				MotLaF.backgroundColorHighlightStrong, MotLaF.foregroundColor), "HVx");
		this.add(new MotLabel("Planet"));
		this.add(this.developmentRawLabel);
		this.add(this.developmentRawIconPanel);
		this.add(new MotLabel("Trade Routes"));
		this.add(this.developmentTradeRouteLabel);
		this.add(this.developmentTradeRouteIconPanel);
		this.add(new MotLabel("Gain Domination"));
		this.add(this.developmentGainDominationLabel);
		this.add(this.developmentGainDominationIconPanel);
		this.add(new MotLabel("Loss Domination"));
		this.add(this.developmentLostDominationLabel);
		this.add(this.developmentLostDominationIconPanel);
		this.add(new MotLabel("Loss Blockade"));
		this.add(this.developmentLostBlockadeLabel);
		this.add(this.developmentLostBlockadeIconPanel);
		this.add(new MotLabel("Final", 0, true));
		this.add(this.developmentFinalLabel);
		this.add(this.developmentFinalIconPanel);

		this.add(new PadPanel(10, 10), "Rx");

		// The income section has two rows the others lack, Wasted and Planet Bonus, which makes
		// nine value rows. Its icon panels take two values rather than three.
		this.add(new MotLabel("Industrial Output allocated to Income (Unused Output)", 6, true,
				MotLaF.backgroundColorHighlightStrong, MotLaF.foregroundColor), "HVx");
		this.add(new MotLabel("Planet"));
		this.add(this.moneyRawLabel);
		this.add(this.moneyRawIconPanel);
		this.add(new MotLabel("Trade Routes"));
		this.add(this.moneyTradeRouteLabel);
		this.add(this.moneyTradeRouteIconPanel);
		this.add(new MotLabel("Gain Domination"));
		this.add(this.moneyGainDominationLabel);
		this.add(this.moneyGainDominationIconPanel);
		this.add(new MotLabel("Loss Domination"));
		this.add(this.moneyLostDominationLabel);
		this.add(this.moneyLostDominationIconPanel);
		this.add(new MotLabel("Loss Blockade"));
		this.add(this.moneyLostBlockadeLabel);
		this.add(this.moneyLostBlockadeIconPanel);
		this.add(new MotLabel("Wasted"));
		this.add(this.moneyWastedLabel);
		this.add(this.moneyWastedIconPanel);
		this.add(new MotLabel("Space Station"));
		this.add(this.moneySpaceStationLabel);
		this.add(this.moneySpaceStationIconPanel);
		this.add(new MotLabel("Planet Bonus"));
		this.add(this.moneyBonusLabel);
		this.add(this.moneyBonusIconPanel);
		this.add(new MotLabel("Final", 0, true));
		this.add(this.moneyFinalLabel);
		this.add(this.moneyFinalIconPanel);

		// The last pad is placed with "HVSPx" rather than "Rx", unlike the separators between
		// sections.
		this.add(new PadPanel(), "HVSPx");
	}

	/**
	 * Passes the planet to update(). The ValidationError in the throws clause is not thrown by
	 * update itself.
	 */
	public void selectPlanet(PlanetDelegate planet) throws ApplicationError, ValidationError {
		this.update(planet);
	}

	/**
	 * Production.
	 */

	// production output
	private MotLabel productionRawLabel = new MotLabel("");
	private MotLabel productionTradeRouteLabel = new MotLabel("");
	private MotLabel productionGainDominationLabel = new MotLabel("");
	private MotLabel productionLostDominationLabel = new MotLabel("");
	private MotLabel productionLostBlockadeLabel = new MotLabel("");
	private MotLabel productionSpaceStationLabel = new MotLabel("");
	/**
	 * The Final value labels are built with the same extra arguments (0, true) as the "Final"
	 * caption labels, so both cells of the total row match.
	 */
	private MotLabel productionFinalLabel = new MotLabel("", 0, true);
	private IconPanelProduction productionRawIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction productionTradeRouteIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction productionGainDominationIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction productionLostDominationIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction productionLostBlockadeIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction productionSpaceStationIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction productionFinalIconPanel = new IconPanelProduction(0, 0, 0);

	// research output
	private MotLabel researchRawLabel = new MotLabel("");
	private MotLabel researchTradeRouteLabel = new MotLabel("");
	private MotLabel researchGainDominationLabel = new MotLabel("");
	private MotLabel researchLostDominationLabel = new MotLabel("");
	private MotLabel researchLostBlockadeLabel = new MotLabel("");
	private MotLabel researchSpaceStationLabel = new MotLabel("");
	private MotLabel researchFinalLabel = new MotLabel("", 0, true);
	private IconPanelResearch researchRawIconPanel = new IconPanelResearch(0, 0, 0);
	private IconPanelResearch researchTradeRouteIconPanel = new IconPanelResearch(0, 0, 0);
	private IconPanelResearch researchGainDominationIconPanel = new IconPanelResearch(0, 0, 0);
	private IconPanelResearch researchLostDominationIconPanel = new IconPanelResearch(0, 0, 0);
	private IconPanelResearch researchLostBlockadeIconPanel = new IconPanelResearch(0, 0, 0);
	private IconPanelResearch researchSpaceStationIconPanel = new IconPanelResearch(0, 0, 0);
	private IconPanelResearch researchFinalIconPanel = new IconPanelResearch(0, 0, 0);

	// development output
	private MotLabel developmentRawLabel = new MotLabel("");
	private MotLabel developmentTradeRouteLabel = new MotLabel("");
	private MotLabel developmentGainDominationLabel = new MotLabel("");
	private MotLabel developmentLostDominationLabel = new MotLabel("");
	private MotLabel developmentLostBlockadeLabel = new MotLabel("");
	private MotLabel developmentFinalLabel = new MotLabel("", 0, true);
	/**
	 * Development rows reuse IconPanelProduction, the same icon type as construction, rather than
	 * a type of their own.
	 */
	private IconPanelProduction developmentRawIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction developmentTradeRouteIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction developmentGainDominationIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction developmentLostDominationIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction developmentLostBlockadeIconPanel = new IconPanelProduction(0, 0, 0);
	private IconPanelProduction developmentFinalIconPanel = new IconPanelProduction(0, 0, 0);

	// money output
	private MotLabel moneyRawLabel = new MotLabel("");
	private MotLabel moneyTradeRouteLabel = new MotLabel("");
	private MotLabel moneyGainDominationLabel = new MotLabel("");
	private MotLabel moneyLostDominationLabel = new MotLabel("");
	private MotLabel moneyLostBlockadeLabel = new MotLabel("");
	private MotLabel moneySpaceStationLabel = new MotLabel("");
	/**
	 * Here Wasted and Bonus share the (0, true) form used by Final, although their caption labels
	 * are built with text only.
	 */
	private MotLabel moneyWastedLabel = new MotLabel("", 0, true);
	private MotLabel moneyBonusLabel = new MotLabel("", 0, true);
	private MotLabel moneyFinalLabel = new MotLabel("", 0, true);
	/**
	 * IconPanelMoney takes two values, unlike the three-value production and research icon panels.
	 * update() puts income in the first and deductions in the second.
	 */
	private IconPanelMoney moneyRawIconPanel = new IconPanelMoney(0, 0);
	private IconPanelMoney moneyTradeRouteIconPanel = new IconPanelMoney(0, 0);
	private IconPanelMoney moneyGainDominationIconPanel = new IconPanelMoney(0, 0);
	private IconPanelMoney moneyLostDominationIconPanel = new IconPanelMoney(0, 0);
	private IconPanelMoney moneyLostBlockadeIconPanel = new IconPanelMoney(0, 0);
	private IconPanelMoney moneySpaceStationIconPanel = new IconPanelMoney(0, 0);
	private IconPanelMoney moneyWastedIconPanel = new IconPanelMoney(0, 0);
	private IconPanelMoney moneyBonusIconPanel = new IconPanelMoney(0, 0);
	private IconPanelMoney moneyFinalIconPanel = new IconPanelMoney(0, 0);

	/**
	 * UI update.
	 */

	protected void update(PlanetDelegate planet) throws ApplicationError {

		/**
		 * Production output.
		 */

		PlanetOutputProduction production = planet == null ? null : planet.getProductionOutput();
		// set the vo to a default if null
		if (production == null) {
			// A freshly built PlanetOutputProduction stands in when the planet supplies none, so
			// the rows still get values from its getters.
			production = new PlanetOutputProduction();
		}

		// production:
		this.productionRawLabel.setText("" + production.getProductionOutputOnPlanet());
		// Gains go into the first slot of update. In the rows below, the two loss rows pass their
		// value in the third slot instead, with the first slot set to 0.
		this.productionRawIconPanel.update(production.getProductionOutputOnPlanet(), 0, 0);
		this.productionTradeRouteLabel.setText("" + production.getProductionTradeRoute());
		this.productionTradeRouteIconPanel.update(production.getProductionTradeRoute(), 0, 0);
		this.productionGainDominationLabel.setText("" + production.getProductionGainedDomination());
		this.productionGainDominationIconPanel.update(production.getProductionGainedDomination(), 0, 0);
		this.productionLostDominationLabel.setText("" + production.getProductionLostDomination());
		this.productionLostDominationIconPanel.update(0, 0, production.getProductionLostDomination());
		this.productionLostBlockadeLabel.setText("" + production.getProductionLostBlockade());
		this.productionLostBlockadeIconPanel.update(0, 0, production.getProductionLostBlockade());

		// space station production
		this.productionSpaceStationLabel.setText("" + (planet == null ? 0 : planet.getMiningProduction()));
		this.productionSpaceStationIconPanel.update(planet == null ? 0 : planet.getMiningProduction(), 0, 0);

		// final
		this.productionFinalLabel.setText("" + production.getProductionOutput());
		this.productionFinalIconPanel.update(production.getProductionOutput(), 0, 0);

		/**
		 * Research output.
		 */

		PlanetOutputResearch research = planet == null ? null : planet.getResearchOutput();
		// set the vo to a default if null
		if (research == null) {
			// A default PlanetOutputResearch is used when the planet returns null.
			research = new PlanetOutputResearch();
		}

		// research:
		this.researchRawLabel.setText("" + research.getResearchOutputOnPlanet());
		this.researchRawIconPanel.update(research.getResearchOutputOnPlanet(), 0, 0);
		this.researchTradeRouteLabel.setText("" + research.getResearchTradeRoute());
		this.researchTradeRouteIconPanel.update(research.getResearchTradeRoute(), 0, 0);
		this.researchGainDominationLabel.setText("" + research.getResearchGainedDomination());
		this.researchGainDominationIconPanel.update(research.getResearchGainedDomination(), 0, 0);
		this.researchLostDominationLabel.setText("" + research.getResearchLostDomination());
		// As with production, research losses go into the third slot of the icon update, and gains
		// go into the first.
		this.researchLostDominationIconPanel.update(0, 0, research.getResearchLostDomination());
		this.researchLostBlockadeLabel.setText("" + research.getResearchLostBlockade());
		this.researchLostBlockadeIconPanel.update(0, 0, research.getResearchLostBlockade());

		// space station research
		this.researchSpaceStationLabel.setText("" + (planet == null ? 0 : planet.getMiningResearch()));
		this.researchSpaceStationIconPanel.update(planet == null ? 0 : planet.getMiningResearch(), 0, 0);

		// final
		this.researchFinalLabel.setText("" + research.getResearchOutput());
		this.researchFinalIconPanel.update(research.getResearchOutput(), 0, 0);

		/**
		 * Development output.
		 */

		PlanetOutputDevelopment development = planet == null ? null : planet.getDevelopmentOutput();
		// set the vo to a default if null
		if (development == null) {
			// A default PlanetOutputDevelopment is used when the planet returns null. This block
			// has no space station row to fill.
			development = new PlanetOutputDevelopment();
		}

		// development:
		this.developmentRawLabel.setText("" + development.getDevelopmentOutputOnPlanet());
		this.developmentRawIconPanel.update(development.getDevelopmentOutputOnPlanet(), 0, 0);
		this.developmentTradeRouteLabel.setText("" + development.getDevelopmentTradeRoute());
		this.developmentTradeRouteIconPanel.update(development.getDevelopmentTradeRoute(), 0, 0);
		this.developmentGainDominationLabel.setText("" + development.getDevelopmentGainedDomination());
		this.developmentGainDominationIconPanel.update(development.getDevelopmentGainedDomination(), 0, 0);
		this.developmentLostDominationLabel.setText("" + development.getDevelopmentLostDomination());
		this.developmentLostDominationIconPanel.update(0, 0, development.getDevelopmentLostDomination());
		this.developmentLostBlockadeLabel.setText("" + development.getDevelopmentLostBlockade());
		this.developmentLostBlockadeIconPanel.update(0, 0, development.getDevelopmentLostBlockade());

		// final
		this.developmentFinalLabel.setText("" + development.getDevelopmentOutput());
		this.developmentFinalIconPanel.update(development.getDevelopmentOutput(), 0, 0);

		/**
		 * Money output.
		 */

		PlanetOutputMoney money = planet == null ? null : planet.getMoneyOutput();
		// set the vo to a default if null
		if (money == null) {
			// A default PlanetOutputMoney is used when the planet returns null.
			money = new PlanetOutputMoney();
		}

		// money:
		// -- Raw Money Output (can be negative) has to be handled specially
		this.moneyRawLabel.setText("" + money.moneyOutputOnPlanet);
		if (money.moneyOutputOnPlanet < 0) {
			// Negating the value flips it into a positive amount for the deduction slot.
			this.moneyRawIconPanel.update(0, -money.moneyOutputOnPlanet);
		} else {
			this.moneyRawIconPanel.update(money.moneyOutputOnPlanet, 0);
		}
		this.moneyTradeRouteLabel.setText("" + money.getMoneyTradeRoute());
		this.moneyTradeRouteIconPanel.update(money.getMoneyTradeRoute(), 0);
		this.moneyGainDominationLabel.setText("" + money.getMoneyGainedDomination());
		this.moneyGainDominationIconPanel.update(money.getMoneyGainedDomination(), 0);
		this.moneyLostDominationLabel.setText("" + money.getMoneyLostDomination());
		// Lost domination and lost blockade are passed as deductions in the second slot, with no
		// sign check. Only the raw and final values are checked for sign.
		this.moneyLostDominationIconPanel.update(0, money.getMoneyLostDomination());
		this.moneyLostBlockadeLabel.setText("" + money.getMoneyLostBlockade());
		this.moneyLostBlockadeIconPanel.update(0, money.getMoneyLostBlockade());

		// space station money
		this.moneySpaceStationLabel.setText("" + (planet == null ? 0 : planet.getMiningMoney()));
		// The space station income comes from the planet delegate and is shown as income.
		this.moneySpaceStationIconPanel.update(planet == null ? 0 : planet.getMiningMoney(), 0);

		// wasted
		this.moneyWastedLabel.setText("" + money.getMoneyWasted());
		// Wasted output is always shown as a deduction.
		this.moneyWastedIconPanel.update(0, money.getMoneyWasted());

		// bonus
		this.moneyBonusLabel.setText("" + (planet == null ? 0 : planet.getMoneyBonus()));
		// The planet bonus comes from the delegate, not from the money value object, and is shown
		// as income.
		this.moneyBonusIconPanel.update(planet == null ? 0 : planet.getMoneyBonus(), 0);

		// final
		this.moneyFinalLabel.setText("" + money.getMoneyOutput());
		// The final income is split by sign the same way as the raw value: negative totals go to
		// the deduction slot as a positive amount, and others go to the income slot.
		if (money.moneyOutput < 0) {
			this.moneyFinalIconPanel.update(0, -money.moneyOutput);
		} else {
			this.moneyFinalIconPanel.update(money.moneyOutput, 0);
		}

	}

	/**
	 * Does nothing on a tick. The values change only when selectPlanet is called.
	 */
	public void handleTick() throws ApplicationError {
		// nothing
	}

}
