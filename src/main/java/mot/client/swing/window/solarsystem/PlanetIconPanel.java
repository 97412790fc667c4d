/*
 * Shows one planet's statistics as a grid of rows, each with a title label, a value label, an
 * optional change label and an icon panel. The constructor decides once which rows exist and
 * whether the change column is present, and the update methods then rewrite the texts, icons and
 * tooltips in place. update is the single entry point: it sends a missing or unviewable planet to
 * clearPlanetDisplay, a mining colony to updateMiningColony and any other planet to
 * updatePlanetStats. The title-label fields are set only for rows that were added, and those
 * methods use that null to decide which tooltips to rebuild.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JLabel;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.IconPanelFactory;
import mot.client.swing.panels.IconPanelMoney;
import mot.client.swing.panels.IconPanelPollution;
import mot.client.swing.panels.IconPanelPopulation;
import mot.client.swing.panels.IconPanelProduction;
import mot.client.swing.panels.IconPanelResearch;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.lang.L;
import mot.common.technology.Biotechnologies;
import mot.common.technology.Factories;
import mot.common.technology.Laboratories;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class PlanetIconPanel extends ComponentTable
{
	/**
	 * Title labels are assigned only when their row is enabled in the constructor, so each one
	 * stays null for a hidden row.
	 */
	private JLabel maxPopLabel;
	/**
	 * Value labels are created for every statistic even when their row is hidden, so the update
	 * methods can set their text without null checks.
	 */
	private JLabel maxPopulationLabel = PanelUtils.createLabel(null);
	private JLabel popLabel;
	private JLabel populationLabel = PanelUtils.createLabel(null);
	private JLabel factoryLabel;
	private JLabel factoriesLabel = PanelUtils.createLabel(null);
	private JLabel poluteLabel;
	private JLabel pollutionLabel = PanelUtils.createLabel(null);
	private JLabel productionLabel = PanelUtils.createLabel(null);
	private JLabel researchLabel = PanelUtils.createLabel(null);
	private JLabel moneyLabel = PanelUtils.createLabel(null);

	/**
	 * Change labels are likewise always created but are added to the grid only when the change
	 * column is enabled.
	 */
	private JLabel maxPopulationChangeLabel = PanelUtils.createLabel(null);
	private JLabel populationChangeLabel = PanelUtils.createLabel(null);
	private JLabel factoriesChangeLabel = PanelUtils.createLabel(null);
	private JLabel minEcologyLabel = PanelUtils.createLabel(null);

	/**
	 * Icon panels are created in the constructor body with zero values and are filled in by the
	 * update methods.
	 */
	private IconPanelPopulation populationIconPanel;
	private IconPanelPopulation maxPopulationIconPanel;
	private IconPanelFactory factoryIconPanel;
	private IconPanelPollution minEcologyIconPanel;
	private IconPanelProduction productionIconPanel;
	private IconPanelResearch researchIconPanel;
	private IconPanelMoney moneyIconPanel;

	/**
	 * Shows every row and the change column.
	 */
	public PlanetIconPanel()
	{
		this(true, true, true, true, true, true, true, true);
	}
	
	/**
	 * Each flag after bChangeCol enables one row; rows are always added in the order max
	 * population, population, factories, pollution, production, research, money.
	 */
	public PlanetIconPanel(boolean bChangeCol, boolean bMaxPop, boolean bPop, 
			boolean bFactories, boolean bPollution, boolean bProduction, boolean bResearch, boolean bMoney)
	{
		super("RT,T,T,HV", 1, bChangeCol ? 4 : 3, 0, 3, 3);
		
		populationIconPanel = new IconPanelPopulation(0);
		maxPopulationIconPanel = new IconPanelPopulation(0);
		factoryIconPanel = new IconPanelFactory(0);
		minEcologyIconPanel = new IconPanelPollution(0);
		productionIconPanel = new IconPanelProduction(0);
		researchIconPanel = new IconPanelResearch(0,0);
		moneyIconPanel = new IconPanelMoney(0);
		
		// The row count is the number of true row flags, for example three when only bPop,
		// bFactories and bMoney are true, and it is set before any component is added.
		int iRows = 0;
		if (bMaxPop) iRows++;
		if (bPop) iRows++;
		if (bFactories) iRows++;
		if (bPollution) iRows++;
		if (bProduction) iRows++;
		if (bResearch) iRows++;
		if (bMoney) iRows++;
		this.setQtyRows(iRows);
		
		// Each of the first four rows adds a title, a value, the change label when bChangeCol is
		// set, and the icon panel; all four share one tooltip.
		if (bMaxPop)
		{
			// The tooltip is wrapped in html tags so that Swing renders it as HTML, which the line
			// breaks added later in updatePlanetStats depend on.
			String sMaxPopTooltip = "<html>" + L.maxPopulationTooltip + "</html>";
			this.maxPopLabel = add(L.maxPopLabel);
			this.maxPopLabel.setToolTipText(sMaxPopTooltip);
			add(this.maxPopulationLabel);
			this.maxPopulationLabel.setToolTipText(sMaxPopTooltip);
			if (bChangeCol)
			{
				add(this.maxPopulationChangeLabel);
				this.maxPopulationChangeLabel.setToolTipText(sMaxPopTooltip);
			}
			// Icon panels are added with the HV constraint instead of the default one used for the
			// other cells.
			add(maxPopulationIconPanel, "HV");
			this.maxPopulationIconPanel.setToolTipText(sMaxPopTooltip);
		}
		
		if (bPop)
		{
			String sPopTooltip = "<html>" + L.populationTooltip + "</html>";
			this.popLabel = add(L.populationStat);
			this.popLabel.setToolTipText(sPopTooltip);
			this.populationLabel.setToolTipText(sPopTooltip);
			add(this.populationLabel);
			if (bChangeCol)
			{
				add(this.populationChangeLabel);
				this.populationChangeLabel.setToolTipText(sPopTooltip);
			}
			add(this.populationIconPanel, "HV");
			this.populationIconPanel.setToolTipText(sPopTooltip);
		}
		
		if (bFactories)
		{
			String sFactoryTooltip = "<html>" + L.infrastructureTooltip + "</html>";
			this.factoryLabel = add(L.factoriesLabel);
			this.factoryLabel.setToolTipText(sFactoryTooltip);
			add(this.factoriesLabel);
			this.factoriesLabel.setToolTipText(sFactoryTooltip);
			if (bChangeCol)
			{
				add(this.factoriesChangeLabel);
				this.factoriesChangeLabel.setToolTipText(sFactoryTooltip);
			}
			add(this.factoryIconPanel, "HV");
			this.factoryIconPanel.setToolTipText(sFactoryTooltip);
		}
		
		if (bPollution)
		{
			String sPollutionTooltip = "<html>" + L.ecologyTooltip + "</html>";
			this.poluteLabel = add(L.minEcology);
			this.poluteLabel.setToolTipText(sPollutionTooltip);
			add(this.pollutionLabel);
			this.pollutionLabel.setToolTipText(sPollutionTooltip);
			if (bChangeCol)
			{
				add(this.minEcologyLabel);
				this.minEcologyLabel.setToolTipText(sPollutionTooltip);
			}
			add(this.minEcologyIconPanel, "HV");
			this.minEcologyIconPanel.setToolTipText(sPollutionTooltip);
		}
		
		// The production, research and money rows have no change label, so when the change column
		// exists the value label is added with T2 rather than T.
		if (bProduction)
		{
			add(L.productionLabel).setToolTipText(L.productionProjectTooltip);
			add(this.productionLabel, bChangeCol ? "T2" : "T");
			this.productionLabel.setToolTipText(L.productionProjectTooltip);
			add(this.productionIconPanel, "HV");
			this.productionIconPanel.setToolTipText(L.productionProjectTooltip);
		}
		
		if (bResearch)
		{
			add(L.researchLabel).setToolTipText(L.researchProjectTooltip);
			add(this.researchLabel, bChangeCol ? "T2" : "T");
			this.researchLabel.setToolTipText(L.researchProjectTooltip);
			add(this.researchIconPanel, "HV");
			this.researchIconPanel.setToolTipText(L.researchProjectTooltip);
		}
		
		if (bMoney)
		{
			add(L.money).setToolTipText(L.unusedWorkTooltip);
			add(this.moneyLabel, bChangeCol ? "T2" : "T");
			this.moneyLabel.setToolTipText(L.unusedWorkTooltip);
			add(this.moneyIconPanel, "HV");
			this.moneyIconPanel.setToolTipText(L.unusedWorkTooltip);
		}
	}

	/**
	 * Passes the opacity on to every child label and icon panel, including those of hidden rows,
	 * before applying it to the panel itself.
	 */
	@Override
	public void setOpaque(boolean isOpaque)
	{
		// maxPopulationLabel is set by a field initializer, so it is null only while the
		// superclass constructor is still running; a call from there would otherwise reach the
		// still-null children.
		if (this.maxPopulationLabel != null)
		{
			this.maxPopulationLabel.setOpaque(isOpaque);
			this.populationLabel.setOpaque(isOpaque);
			this.factoriesLabel.setOpaque(isOpaque);
			this.pollutionLabel.setOpaque(isOpaque);
			this.productionLabel.setOpaque(isOpaque);
			this.researchLabel.setOpaque(isOpaque);
			this.moneyLabel.setOpaque(isOpaque);

			this.maxPopulationChangeLabel.setOpaque(isOpaque);
			this.populationChangeLabel.setOpaque(isOpaque);
			this.factoriesChangeLabel.setOpaque(isOpaque);
			this.minEcologyLabel.setOpaque(isOpaque);

			this.populationIconPanel.setOpaque(isOpaque);
			this.maxPopulationIconPanel.setOpaque(isOpaque);
			this.factoryIconPanel.setOpaque(isOpaque);
			this.minEcologyIconPanel.setOpaque(isOpaque);
			this.productionIconPanel.setOpaque(isOpaque);
			this.researchIconPanel.setOpaque(isOpaque);
			this.moneyIconPanel.setOpaque(isOpaque);
		}
		super.setOpaque(isOpaque);
	}

	/**
	 * A null or unviewable planet is cleared, a mining colony shows its owner planet's mining
	 * figures, and any other planet gets full statistics; the player argument is not read.
	 */
	public void update(PlanetDelegate planetDEL, PlayerDelegate player) throws ApplicationError, ValidationError
	{
		if (planetDEL == null || !planetDEL.isViewable())
			clearPlanetDisplay(planetDEL);
		else if (planetDEL.isMiningColony())
			updateMiningColony(planetDEL);
		else
			updatePlanetStats(planetDEL);
	}
	
	/**
	 * Writes values, change figures and icon counts for a normal planet, then rebuilds the max
	 * population tooltip and, depending on owner and technologies, the population, factory and
	 * pollution tooltips.
	 */
	private void updatePlanetStats(PlanetDelegate planetDEL) throws ApplicationError, ValidationError
	{
		double dMaxPop = planetDEL.getMaxPopulation();
		double dFactories = planetDEL.getQtyFactories();
		double dMinEcologyWork = planetDEL.getMinimumEcologyOutput();
		int iProduction = planetDEL.getProductionOutput();
		int iLostProduction = planetDEL.getLostProductionOutput();
		int iResearch = planetDEL.getResearchOutput();
		int iLostResearch = planetDEL.getLostResearchOutput();
		long iMoney = planetDEL.getMoneyOutput();
		double dCurrentPopulation = planetDEL.getPopulation();

		double dTerraformGrowth = planetDEL.getTeraformingGrowth();
		double dPopulationGrowth = planetDEL.getPopulationGrowth();
		double dFactoryGrowth = planetDEL.getFactoriesGrowth();
		double dEcologyWork = planetDEL.getMinimumEcologyPercent();

		// Population and factories are shown as whole numbers; the factory count is cast to int
		// before formatting.
		this.maxPopulationLabel.setText(Formatter.whole(dMaxPop));
		this.populationLabel.setText(Formatter.whole(dCurrentPopulation));
		this.factoriesLabel.setText(Formatter.whole((int) dFactories));
		this.pollutionLabel.setText(Formatter.whole(dMinEcologyWork));
		this.productionLabel.setText(Formatter.whole(iProduction));
		this.researchLabel.setText(Formatter.whole(iResearch));
		this.moneyLabel.setText(Formatter.whole(iMoney));

		// Change labels show signed fractions for terraform, population and factory growth, while
		// the ecology column shows the minimum ecology percentage without a sign.
		this.maxPopulationChangeLabel.setText(Formatter.fractionWithSign(dTerraformGrowth));
		this.populationChangeLabel.setText(Formatter.fractionWithSign(dPopulationGrowth));
		this.factoriesChangeLabel.setText(Formatter.fractionWithSign(dFactoryGrowth));
		this.minEcologyLabel.setText(Formatter.percentLabelNoSign(dEcologyWork));
		
		// Icon panels take ints, so fractional values are truncated, for example a population of
		// 12.7 becomes 12, and the long money value is narrowed to int.
		this.maxPopulationIconPanel.update((int)dMaxPop);
		this.populationIconPanel.update((int)dCurrentPopulation);
		this.factoryIconPanel.update((int)dFactories);
		this.minEcologyIconPanel.update((int)dMinEcologyWork);
		this.productionIconPanel.update(iProduction, iLostProduction);
		this.researchIconPanel.update(iResearch, iLostResearch);
		this.moneyIconPanel.update((int)iMoney);
		// Clearing the icon text removes the mining colony label that updateMiningColony may have
		// left from an earlier planet.
		this.populationIconPanel.setText(null);
		this.factoryIconPanel.setText(null);
		this.minEcologyIconPanel.setText(null);
		
		// The max population tooltip adds a breakdown of terrestrial, battle station and mining
		// colony population after the general text.
		StringBuffer sMaxPopTooltip = new StringBuffer("<html>");
		sMaxPopTooltip.append(L.maxPopulationTooltip);
		int iSize = planetDEL.getSize();
		double dTerraforming = planetDEL.getTeraforming();
		double dProductionBonus = planetDEL.getProductionBonus();
		int iMoneyBonus = planetDEL.getMoneyBonus();
		// Battle station population is zero when the planet has no orbital; otherwise the orbital
		// computes it from the planet's production and money bonuses.
		int iBattleStationPopulation = (planetDEL.getOrbital() == null) ? 0 : planetDEL.getOrbital().getPopulation(dProductionBonus, iMoneyBonus);
		int iMiningPopulation = planetDEL.getMiningPopulation();
		// Terrestrial population is size times terraform, for example size 10 with terraform 0.8
		// gives 8.0, before bonuses.
		sMaxPopTooltip.append("<br/><br/>"+"Terrestrial Population: Size ("+iSize+") x Terraform ("+Formatter.fraction(dTerraforming)+") = "+Formatter.fraction(iSize*dTerraforming)+" (not including bonuses)");
		sMaxPopTooltip.append("<br/>"+"Battle Station Population: "+iBattleStationPopulation);
		sMaxPopTooltip.append("<br/>"+"Mining Colony Population: "+iMiningPopulation);
		sMaxPopTooltip.append("</html>");
		String sTooltip = sMaxPopTooltip.toString();
		// maxPopLabel is null when the max population row is hidden; the value label, change label
		// and icon panel always exist and are updated regardless.
		if (this.maxPopLabel != null)
			this.maxPopLabel.setToolTipText(sTooltip);
		this.maxPopulationLabel.setToolTipText(sTooltip);
		if (this.maxPopulationChangeLabel != null)
			this.maxPopulationChangeLabel.setToolTipText(sTooltip);
		this.maxPopulationIconPanel.setToolTipText(sTooltip);
		
		// The population tooltip is rebuilt only when the planet has an origin; without one, those
		// components keep whatever tooltip they last had.
		PlayerDelegate planetOwner = planetDEL.getOrigin();
		if (planetOwner != null)
		{
			StringBuffer sPopTooltip = new StringBuffer("<html>");
			sPopTooltip.append(L.populationTooltip);
			// Character bonuses are listed only for a UserPlayerDelegate owner that has a player
			// character; other owners get just the general population text.
			if (planetOwner != null && planetOwner instanceof UserPlayerDelegate)
			{
				PlayerCharacterBasic character = ((UserPlayerDelegate)planetOwner).getPlayerCharacter();
				if (character != null)
				{
					sPopTooltip.append("<br/>");
					// Each bonus line appears only when its value is above zero, so a character
					// with no bonuses adds just an empty line.
					if (character.getBattleSpeedBonus() > 0)
						sPopTooltip.append("<br/>"+"Battle Speed Bonus: "+Formatter.fraction(character.getBattleSpeedBonus()));
					if (character.getBattleTurningBonus() > 0)
						sPopTooltip.append("<br/>"+"Battle Turning Bonus: "+Formatter.fraction(character.getBattleTurningBonus()));
					if (character.getInitiativeBonus() > 0)
						sPopTooltip.append("<br/>"+"Initiative Bonus: "+Formatter.fraction(character.getInitiativeBonus()));
					if (character.getAssaultBonus() > 0)
						sPopTooltip.append("<br/>"+"Assault Bonus: "+Formatter.fraction(character.getAssaultBonus()));
					if (character.getCloakLevel() > 0)
						sPopTooltip.append("<br/>"+"Cloak Level: "+Formatter.fraction(character.getCloakLevel()));
					if (character.getSpeedBonus() > 0)
						sPopTooltip.append("<br/>"+"Speed Bonus: "+Formatter.fraction(character.getSpeedBonus()));
					if (character.getPsiRating() > 0)
						sPopTooltip.append("<br/>"+"Psi Rating: "+Formatter.fraction(character.getPsiRating()));
	
					if (character.getEcologyBonus() > 0)
						sPopTooltip.append("<br/>"+"Ecology Bonus: "+Formatter.fraction(character.getEcologyBonus()));
					if (character.getDevelopmentBonus() > 0)
						sPopTooltip.append("<br/>"+"Development Bonus: "+Formatter.fraction(character.getDevelopmentBonus()));
					if (character.getProductionBonus() > 0)
						sPopTooltip.append("<br/>"+"Production Bonus: "+Formatter.fraction(character.getProductionBonus()));
					if (character.getReproductionBonus() > 0)
						sPopTooltip.append("<br/>"+"Reproduction Bonus: "+Formatter.fraction(character.getReproductionBonus()));
					if (character.getFactoryPerPopulationBonus() > 0)
						sPopTooltip.append("<br/>"+"Factory Per Population Bonus: "+Formatter.fraction(character.getFactoryPerPopulationBonus()));
					if (character.getResearchBonus() > 0)
						sPopTooltip.append("<br/>"+"Research Bonus: "+Formatter.fraction(character.getResearchBonus()));
					if (character.getSpyBonus() > 0)
						sPopTooltip.append("<br/>"+"Spy Bonus: "+Formatter.fraction(character.getSpyBonus()));
					if (character.getTradingBonus() > 0)
						sPopTooltip.append("<br/>"+"Trading Bonus: "+Formatter.fraction(character.getTradingBonus()));
					if (character.getEloquenceBonus() > 0)
						sPopTooltip.append("<br/>"+"Eloquence Bonus: "+Formatter.fraction(character.getEloquenceBonus()));
				}
			}
			sPopTooltip.append("</html>");
			sTooltip = sPopTooltip.toString();
			if (this.popLabel != null)
				this.popLabel.setToolTipText(sTooltip);
			this.populationLabel.setToolTipText(sTooltip);
			if (this.populationChangeLabel != null)
				this.populationChangeLabel.setToolTipText(sTooltip);
			this.populationIconPanel.setToolTipText(sTooltip);
		}

		// Factory, laboratory and biotechnology figures come from MainWindow.getOwner(), while the
		// factory bonus below comes from the planet's own origin.
		Factories factories = MainWindow.getOwner().getFactories();
		Laboratories laboratories = MainWindow.getOwner().getLaboratories();
		Biotechnologies biotechnologies = MainWindow.getOwner().getBiotechnologies();
		
		// Without factory data neither the factory nor the pollution tooltip is rebuilt.
		if (factories != null)
		{
			// The factory tooltip is built only when the factory row is shown.
			if (this.factoryLabel != null)
			{
				StringBuffer sFactoryTooltip = new StringBuffer("<html>");
				sFactoryTooltip.append(L.infrastructureTooltip);
				
				// A planet without an origin, or an origin without a character, logs a warning and
				// uses a bonus of zero.
				PlayerCharacterBasic character = (planetDEL.getOrigin() == null) ? null : planetDEL.getOrigin().getPlayerCharacter();
				double dPlayerBonus = 0.0;
				if (character == null)
					Logger.logWarning("PlanelIconPanel.update() No Player Character for "+planetDEL.getOrigin());
				else
					dPlayerBonus = character.getFactoryPerPopulationBonus();
				
				double dMaxFactoriesPer = factories.getQtyPerPopulation();
				// Maximum usable factories are population times one plus the bonus times factories
				// per population, for example 50 × 1.1 × 2 = 110.
				double dMaxFactories = dCurrentPopulation * (1+dPlayerBonus) * dMaxFactoriesPer;
				sFactoryTooltip.append("<br/><br/>"+"Maximum Factories per Population: "+dMaxFactoriesPer + " + player bonusus "+dPlayerBonus+" (Maximum Current Usage "+Formatter.fraction(dMaxFactories)+")");
				
				int iFactoryProduction = factories.getProduction();
				sFactoryTooltip.append("<br/>"+"Production per Factory: "+Formatter.fraction(iFactoryProduction));
				
				// Only factories up to that maximum count, so 80 factories against a maximum of
				// 110 gives 80, and at 3 production each a total of 240.
				double dUsedFactories = Comp.min(dFactories, dMaxFactories);
				sFactoryTooltip.append("<br/>"+"Total Factory Production: " + Formatter.fraction(dUsedFactories * iFactoryProduction)+" (with all output allocated to production)");
				// Laboratory research uses the same used-factory count times the laboratories'
				// production figure and is skipped when there is no laboratory data.
				if (laboratories != null)
				{
					int iLaboratoryEffectivness = laboratories.getProduction();
					sFactoryTooltip.append("<br/>"+"Total Laboratory Research: " + Formatter.fraction(dUsedFactories * iLaboratoryEffectivness)+" (with all output allocated to research)");
				}
				// Potential figures use the maximum factory count instead, for example 110 × 3 =
				// 330.
				sFactoryTooltip.append("<br/>"+"Potential Factory Production: " + Formatter.fraction(dMaxFactories * iFactoryProduction)+" (with all output allocated to production and maximum factories)");
				if (laboratories != null)
				{
					int iLaboratoryEffectivness = laboratories.getProduction();
					sFactoryTooltip.append("<br/>"+"Potential Laboratory Research: " + Formatter.fraction(dMaxFactories * iLaboratoryEffectivness)+" (with all output allocated to research and maximum factories)");
				}
				sFactoryTooltip.append("<br/>"+"Population and other technologies / bonuses also add to output in addition to factories.");
				sFactoryTooltip.append("</html>");
				sTooltip = sFactoryTooltip.toString();
				this.factoryLabel.setToolTipText(sTooltip);
				this.factoriesLabel.setToolTipText(sTooltip);
				if (this.factoriesChangeLabel != null)
					this.factoriesChangeLabel.setToolTipText(sTooltip);
				this.factoryIconPanel.setToolTipText(sTooltip);
			}
			
			// The pollution tooltip is built only when the pollution row is shown.
			if (this.poluteLabel != null)
			{
				StringBuffer sPollutionTooltip = new StringBuffer("<html>");
				sPollutionTooltip.append(L.ecologyTooltip);
				double dMinimumEcologyWork = factories.getMinEcologyWork();
				sPollutionTooltip.append("<br/><br/>"+"Current Minimum Ecology Work: "+Formatter.percentLabelNoSign(dMinimumEcologyWork)+ " (percent of production lost maintaining your ecology)");
				// Maximum terraform falls back to 1.0 when there is no biotechnology data.
				double dMaximumTerraform = 1.0;
				if (biotechnologies != null)
					dMaximumTerraform = biotechnologies.getTerraformRating();
				double dCurrentTerraform = planetDEL.getTeraforming();
				double dSize = planetDEL.getSize();
				sPollutionTooltip.append("<br/>"+"Maximum Terraform: "+Formatter.fraction(dMaximumTerraform)+" (as you discover new technologies you will be able to increase your maximum terraform)");
				// Maximum population without bonuses is current terraform times size, the same
				// product as the terrestrial line of the max population tooltip.
				sPollutionTooltip.append("<br/>"+"Current Terraform: "+Formatter.fraction(dCurrentTerraform)+" (Maximum population ignoring bonuses and extra terrestrial population "+Formatter.fraction(dCurrentTerraform * dSize)+")");
				sPollutionTooltip.append("</html>");
				sTooltip = sPollutionTooltip.toString();
				this.poluteLabel.setToolTipText(sTooltip);
				this.pollutionLabel.setToolTipText(sTooltip);
				if (this.minEcologyLabel != null)
					this.minEcologyLabel.setToolTipText(sTooltip);
				this.minEcologyIconPanel.setToolTipText(sTooltip);
			}
		}
	}
	
	/**
	 * Fills the panel from the planet that owns the mining station, marking the population,
	 * factory and ecology rows as not applicable.
	 */
	private void updateMiningColony(PlanetDelegate planetDEL) throws ApplicationError, ValidationError
	{
		PlanetDelegate originPlanetDEL = planetDEL.getOwnerOfMiningStation();
		// Without an owner planet a warning is logged and all labels, icons and tooltips keep
		// their previous contents.
		if (originPlanetDEL == null)
		{
			Logger.logWarning("Station around planet "+planetDEL.getName()+" does not have an owner");
			return;
		}
		
		// Max population, production, research and money all come from the owner planet's mining
		// figures, not from this planet.
		double dMaxPop = originPlanetDEL.getMiningPopulation();
		int iProduction = originPlanetDEL.getMiningProduction();
		int iResearch = originPlanetDEL.getMiningResearch();
		long iMoney = originPlanetDEL.getMiningMoney();

		this.maxPopulationLabel.setText(Formatter.whole(dMaxPop));
		// Population, factories and pollution show N/A, and their change labels are blanked below.
		this.populationLabel.setText("N/A");
		this.factoriesLabel.setText("N/A");
		this.pollutionLabel.setText("N/A");
		this.productionLabel.setText(Formatter.whole(iProduction));
		this.researchLabel.setText(Formatter.whole(iResearch));
		this.moneyLabel.setText(Formatter.whole(iMoney));

		this.maxPopulationChangeLabel.setText("");
		this.populationChangeLabel.setText("");
		this.factoriesChangeLabel.setText("");
		this.minEcologyLabel.setText("");
		
		// The max population icon uses the truncated mining population, and the three rows that do
		// not apply show zero.
		this.maxPopulationIconPanel.update((int)dMaxPop);
		this.populationIconPanel.update(0);
		this.factoryIconPanel.update(0);
		this.minEcologyIconPanel.update(0);
		// Lost production and research are passed as zero because the mining figures carry none.
		this.productionIconPanel.update(iProduction, 0);
		this.researchIconPanel.update(iResearch, 0);
		this.moneyIconPanel.update((int)iMoney);
		// The mining colony label replaces the icon text on the three rows that do not apply;
		// updatePlanetStats and clearPlanetDisplay reset it to null.
		this.populationIconPanel.setText(L.miningColonyLabel);
		this.factoryIconPanel.setText(L.miningColonyLabel);
		this.minEcologyIconPanel.setText(L.miningColonyLabel);
		
		// Tooltips of shown rows are reset to the plain general text, dropping any breakdown a
		// previous planet added.
		if (this.popLabel != null)
		{
			String sTooltip = "<html>"+L.populationTooltip+"</html>";
			this.popLabel.setToolTipText(sTooltip);
			this.populationLabel.setToolTipText(sTooltip);
			if (this.populationChangeLabel != null)
				this.populationChangeLabel.setToolTipText(sTooltip);
			this.populationIconPanel.setToolTipText(sTooltip);
		}

		if (this.maxPopLabel != null)
		{
			String sTooltip = "<html>"+L.maxPopulationTooltip+"</html>";
			this.maxPopLabel.setToolTipText(sTooltip);
			this.maxPopulationLabel.setToolTipText(sTooltip);
			if (this.maxPopulationChangeLabel != null)
				this.maxPopulationChangeLabel.setToolTipText(sTooltip);
			this.maxPopulationIconPanel.setToolTipText(sTooltip);
		}
		
		if (this.factoryLabel != null)
		{
			String sTooltip = "<html>"+L.infrastructureTooltip+"</html>";
			this.factoryLabel.setToolTipText(sTooltip);
			this.factoriesLabel.setToolTipText(sTooltip);
			if (this.factoriesChangeLabel != null)
				this.factoriesChangeLabel.setToolTipText(sTooltip);
			this.factoryIconPanel.setToolTipText(sTooltip);
		}
		
		if (this.poluteLabel != null)
		{
			String sTooltip = "<html>"+L.ecologyTooltip+"</html>";
			this.poluteLabel.setToolTipText(sTooltip);
			this.pollutionLabel.setToolTipText(sTooltip);
			if (this.minEcologyLabel != null)
				this.minEcologyLabel.setToolTipText(sTooltip);
			this.minEcologyIconPanel.setToolTipText(sTooltip);
		}

	}

	/**
	 * Blanks every value except max population, zeros the icons and restores the plain tooltips;
	 * the planet may be null or simply not viewable.
	 */
	private void clearPlanetDisplay(PlanetDelegate planetDEL) throws ApplicationError, ValidationError
	{
		// An unviewable planet still shows its max population; only a null planet shows zero.
		double dMaxPop = (planetDEL == null) ? 0.0 : planetDEL.getMaxPopulation();

		// Max population is formatted even at zero, unlike the other value labels, which are set
		// to empty strings.
		this.maxPopulationLabel.setText(Formatter.whole(dMaxPop));
		this.populationLabel.setText("");
		this.factoriesLabel.setText("");
		this.pollutionLabel.setText("");
		this.productionLabel.setText("");
		this.researchLabel.setText("");
		this.moneyLabel.setText("");

		this.maxPopulationChangeLabel.setText("");
		this.populationChangeLabel.setText("");
		this.factoriesChangeLabel.setText("");
		this.minEcologyLabel.setText("");
		
		// Production and research icons are reset with zero lost output as well.
		this.maxPopulationIconPanel.update((int)dMaxPop);
		this.populationIconPanel.update(0);
		this.factoryIconPanel.update(0);
		this.minEcologyIconPanel.update(0);
		this.productionIconPanel.update(0, 0);
		this.researchIconPanel.update(0, 0);
		this.moneyIconPanel.update(0);
		// Removes any mining colony text left by an earlier updateMiningColony call.
		this.populationIconPanel.setText(null);
		this.factoryIconPanel.setText(null);
		this.minEcologyIconPanel.setText(null);
		
		// As in updateMiningColony, only rows whose title label exists get their tooltips reset.
		if (this.popLabel != null)
		{
			String sTooltip = "<html>"+L.populationTooltip+"</html>";
			this.popLabel.setToolTipText(sTooltip);
			this.populationLabel.setToolTipText(sTooltip);
			if (this.populationChangeLabel != null)
				this.populationChangeLabel.setToolTipText(sTooltip);
			this.populationIconPanel.setToolTipText(sTooltip);
		}
		
		if (this.maxPopLabel != null)
		{
			String sTooltip = "<html>"+L.maxPopulationTooltip+"</html>";
			this.maxPopLabel.setToolTipText(sTooltip);
			this.maxPopulationLabel.setToolTipText(sTooltip);
			if (this.maxPopulationChangeLabel != null)
				this.maxPopulationChangeLabel.setToolTipText(sTooltip);
			this.maxPopulationIconPanel.setToolTipText(sTooltip);
		}
		
		if (this.factoryLabel != null)
		{
			String sTooltip = "<html>"+L.infrastructureTooltip+"</html>";
			this.factoryLabel.setToolTipText(sTooltip);
			this.factoriesLabel.setToolTipText(sTooltip);
			if (this.factoriesChangeLabel != null)
				this.factoriesChangeLabel.setToolTipText(sTooltip);
			this.factoryIconPanel.setToolTipText(sTooltip);
		}
		
		if (this.poluteLabel != null)
		{
			String sTooltip = "<html>"+L.ecologyTooltip+"</html>";
			this.poluteLabel.setToolTipText(sTooltip);
			this.pollutionLabel.setToolTipText(sTooltip);
			if (this.minEcologyLabel != null)
				this.minEcologyLabel.setToolTipText(sTooltip);
			this.minEcologyIconPanel.setToolTipText(sTooltip);
		}
	}
}
