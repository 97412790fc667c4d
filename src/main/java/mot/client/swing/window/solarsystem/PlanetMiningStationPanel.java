/*
 * Shows the mining-station side of a selected planet: the station's population, production,
 * research and money output, its module list, a planet animation and a picture of the station
 * design. The constructor builds a fixed-size left column of output rows, the planet picture and
 * the module list, plus a right column holding a title and the design picture. Each selectPlanet
 * call picks one of four cases (the planet owns a mining colony, the planet is a mining colony, no
 * station, or not viewable) and then fills or blanks every widget. The design picture is filled
 * later, when ProxyStore's callback returns a design.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.IconPanelMoney;
import mot.client.swing.panels.IconPanelPopulation;
import mot.client.swing.panels.IconPanelProduction;
import mot.client.swing.panels.IconPanelResearch;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.CraftDesignPicturePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.command_results.CraftDesignCR;
import mot.common.designs.Orbital;
import mot.common.lang.L;
import mot.common.technology.Hull;
import mot.common.technology.Modules;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;

public class PlanetMiningStationPanel extends ComponentTable {

	// master panels
	private JLabel titleLabel = new MotLabel("", 5, SwingConstants.LEFT, true);

	// top panels
	private JLabel populationLabel = PanelUtils.createLabel(null);
	/**
	 * Each value label starts empty. selectPlanet then writes either the formatted figure or "-"
	 * when there is no station output to report.
	 */
	private JLabel productionLabel = PanelUtils.createLabel(null);
	private JLabel researchLabel = PanelUtils.createLabel(null);
	private JLabel moneyLabel = PanelUtils.createLabel(null);

	/**
	 * The icon panels start at zero and are updated alongside their labels. For production and
	 * research, this class always passes 0 as the second argument.
	 */
	private IconPanelPopulation populationIconPanel = new IconPanelPopulation(0);
	private IconPanelProduction productionIconPanel = new IconPanelProduction(0);
	private IconPanelResearch researchIconPanel = new IconPanelResearch(0, 0);
	private IconPanelMoney moneyIconPanel = new IconPanelMoney(0);

	// other panels
	private FakeTechnologyLabelList moduleList;
	/**
	 * Created once in the constructor and set to a planet or to null by selectPlanet. handleTick
	 * forwards animation ticks to it.
	 */
	private PlanetAnimationPanelWithDescription planetPanel;

	//
	// grouped panels
	//
	private CraftDesignPicturePanel stationDesignPicturePanel;

	/**
	 * The left table has six rows: four output rows, the planet picture and the scrolling module
	 * list. The right table has two rows: the title label and the station picture. The owner
	 * window's owner is passed twice to the picture panel.
	 */
	public PlanetMiningStationPanel(MotInternalWindow ownerWindow) throws ApplicationError {
		super("-", 1, 2, 5, 3, 3);

		// leftPanel: OUTPUT AND PICTURE
		ComponentTable tempLeftPanel = new ComponentTable("HV", 6, 1, 0, 3, 3);

		// Set fixed size
		PanelUtils.setTheBloodySize(tempLeftPanel, new Size(200, 200));

		// OUTPUT
		ComponentTable tempPopulationPanel = new ComponentTable("RT,T,HV", 1, 3, 0, 3, 3);
		// Every output row follows the same order of caption, numeric label and icon panel. The
		// other three rows repeat this pattern.
		tempPopulationPanel.add(L.populationStat);
		tempPopulationPanel.add(populationLabel);
		tempPopulationPanel.add(populationIconPanel);
		tempLeftPanel.add(tempPopulationPanel);

		ComponentTable tempProdPanel = new ComponentTable("RT,T,HV", 1, 3, 0, 3, 3);
		tempProdPanel.add(L.productionLabel);
		tempProdPanel.add(productionLabel);
		tempProdPanel.add(productionIconPanel);
		tempLeftPanel.add(tempProdPanel);

		ComponentTable tempResearchPanel = new ComponentTable("RT,T,HV", 1, 3, 0, 3, 3);
		tempResearchPanel.add(L.researchLabel);
		tempResearchPanel.add(researchLabel);
		tempResearchPanel.add(researchIconPanel);
		tempLeftPanel.add(tempResearchPanel);

		ComponentTable tempMoneyPanel = new ComponentTable("RT,T,HV", 1, 3, 0, 3, 3);
		tempMoneyPanel.add(L.money);
		tempMoneyPanel.add(moneyLabel);
		tempMoneyPanel.add(moneyIconPanel);
		tempLeftPanel.add(tempMoneyPanel);

		// PLANET PICTURE
		planetPanel = new PlanetAnimationPanelWithDescription(null);
		planetPanel.setOpaque(true);
		tempLeftPanel.add(planetPanel);

		// MODULE LIST
		moduleList = new FakeTechnologyLabelList(new CellRendererTechnologyLabel(false, true, false, new Size(30, 30), true, 2, false, null, null, true, null, null, null));
		// The list scrolls only vertically, because the left column was given a fixed 200 by 200
		// size above.
		JScrollPane moduleListScrollPane = new JScrollPane(moduleList, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		tempLeftPanel.add(moduleListScrollPane, "HVSP");

		// rightPanel: SPACE STATION PICTURE ONLY
		ComponentTable tempRightPanel = new ComponentTable("HV", 2, 1, 0, 3, 3);

		// SPACE STATION PICTURE
		stationDesignPicturePanel = new CraftDesignPicturePanel(ownerWindow.getOwner(), ownerWindow.getOwner(), null);
		tempRightPanel.add(titleLabel, "TF");
		tempRightPanel.add(stationDesignPicturePanel, "HVSP");

		//
		// GLOBAL LAYOUT 2 Half-Screen smartly
		//
		this.add(tempLeftPanel, "HV");
		this.add(tempRightPanel, "HVSP");
	}

	/**
	 * updates the planet tab with details of the selected planet
	 * 
	 * @param planetDelegate
	 * @param playerDelegate
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public void selectPlanet(final PlanetDelegate planetDelegate, PlayerDelegate playerDelegate) throws ApplicationError, ValidationError {
		// A null or non-viewable planet falls through to the final branch, which shows the unknown
		// title and blanks every widget.
		if (planetDelegate != null && planetDelegate.isViewable()) {
			PlanetDelegate miningColonyDelegate = planetDelegate.getMiningColonyDelegate();
			// This is the case where the selected planet owns a mining colony that has an orbital.
			// The title, module list, planet picture and station design come from the colony.
			if (miningColonyDelegate != null && miningColonyDelegate.getOrbital() != null) {
				// If the planet has a mining colony
				titleLabel.setText(L.miningColonyLocatedAt + miningColonyDelegate.getName());

				Orbital orbital = miningColonyDelegate.getOrbital();

				// The output figures are read from the selected (owning) planet rather than from
				// the colony. The second case below does the reverse.
				final int miningPopulation = planetDelegate.getMiningPopulation();
				final int miningProduction = planetDelegate.getMiningProduction();
				final int miningResearch = planetDelegate.getMiningResearch();
				final int miningMoney = planetDelegate.getMiningMoney();

				// OUTPUT
				populationLabel.setText(Formatter.whole(miningPopulation));
				populationIconPanel.update(miningPopulation);

				productionLabel.setText(Formatter.whole(miningProduction));
				productionIconPanel.update(miningProduction, 0);

				researchLabel.setText(Formatter.whole(miningResearch));
				researchIconPanel.update(miningResearch, 0);

				moneyLabel.setText(Formatter.whole(miningMoney));
				moneyIconPanel.update(miningMoney);

				// MODULE LIST
				Modules moduleTechs = orbital.getModuleTechs();
				// A colony orbital without modules gets its list cleared instead of keeping the
				// previous selection's modules.
				if (moduleTechs != null) {
					moduleList.setContent(moduleTechs, null);
				} else {
					moduleList.clearContent();
				}

				// PLANET
				planetPanel.setPlanet(miningColonyDelegate);

				// STATION DESIGN
				this.updateStationDesign(orbital, new OrbitVO(null, miningColonyDelegate.getName()));
			} else {
				// This is the case where the selected planet is itself the mining colony. Its own
				// picture, orbital and modules are shown, but the figures come from the planet
				// that owns the station.
				if (planetDelegate.isMiningColony()) {
					// the planet is itself a mining colony; show the output of its owner
					PlanetDelegate ownerDelegate = planetDelegate.getOwnerOfMiningStation();
					// With no owner, the method only logs a warning and returns. Every widget
					// keeps whatever the previous selection put there.
					if (ownerDelegate == null) {
						Logger.logWarning("Station around planet " + planetDelegate.getName() + " does not have an owner");
						return;
					}

					titleLabel.setText(L.miningColonyOwnedBy + ownerDelegate.getName());

					final int miningPopulation = ownerDelegate.getMiningPopulation();
					final int miningProduction = ownerDelegate.getMiningProduction();
					final int miningResearch = ownerDelegate.getMiningResearch();
					final int miningMoney = ownerDelegate.getMiningMoney();

					// OUTPUT
					populationLabel.setText(Formatter.whole(miningPopulation));
					populationIconPanel.update(miningPopulation);

					productionLabel.setText(Formatter.whole(miningProduction));
					productionIconPanel.update(miningProduction, 0);

					researchLabel.setText(Formatter.whole(miningResearch));
					researchIconPanel.update(miningResearch, 0);

					moneyLabel.setText(Formatter.whole(miningMoney));
					moneyIconPanel.update(miningMoney);

					// PLANET
					planetPanel.setPlanet(planetDelegate);

					// MODULE LIST
					Orbital orbital = planetDelegate.getOrbital();
					// The orbital may be null here. updateStationDesign then shows the no-station
					// background instead of requesting a design.
					if (orbital != null) {
						Modules moduleTechs = orbital.getModuleTechs();
						if (moduleTechs != null) {
							moduleList.setContent(moduleTechs, null);
						} else {
							moduleList.emptyContent();
							moduleList.repaint();
						}
					} else {
						moduleList.emptyContent();
						moduleList.repaint();
					}

					// STATION DESIGN
					this.updateStationDesign(orbital, new OrbitVO(null, planetDelegate.getName()));

					// Returning here skips the no-station reset that follows.
					return;
				}

				//
				// no station at all
				//

				titleLabel.setText(L.noMiningColony);

				// OUTPUT
				populationLabel.setText("-");
				// No station at all: every figure shows "-" and every icon shows zero.
				populationIconPanel.update(0);

				productionLabel.setText("-");
				productionIconPanel.update(0, 0);

				researchLabel.setText("-");
				researchIconPanel.update(0, 0);

				moneyLabel.setText("-");
				moneyIconPanel.update(0);

				// PLANET
				planetPanel.setPlanet(null);

				// MODULE LIST
				moduleList.emptyContent();
				// emptyContent is followed by an explicit repaint so the emptied list is redrawn.
				moduleList.repaint();

				// STATION DESIGN
				stationDesignPicturePanel.setBackgroundImage(CraftDesignPicturePanel.BACKGROUND_IMAGE_NO_SPACE_STATION);
				stationDesignPicturePanel.clearDesign();
			}
		} else {
			//
			// unviewable
			//

			titleLabel.setText(L.unknownLabel);

			// OUTPUT
			populationLabel.setText("-");
			// Unviewable planets get the same reset as the no-station case; only the title
			// differs.
			populationIconPanel.update(0);

			productionLabel.setText("-");
			productionIconPanel.update(0, 0);

			researchLabel.setText("-");
			researchIconPanel.update(0, 0);

			moneyLabel.setText("-");
			moneyIconPanel.update(0);

			// PLANET
			planetPanel.setPlanet(null);

			// MODULE LIST
			moduleList.emptyContent();
			moduleList.repaint();

			// STATION DESIGN
			stationDesignPicturePanel.setBackgroundImage(CraftDesignPicturePanel.BACKGROUND_IMAGE_NO_SPACE_STATION);
			stationDesignPicturePanel.clearDesign();
		}
	}

	private void updateStationDesign(Orbital orbital, OrbitVO mySpot) throws ApplicationError, ValidationError {
		// Without an orbital there is nothing to draw, so the no-station background is shown and
		// any earlier design is cleared.
		if (orbital == null) {
			stationDesignPicturePanel.setBackgroundImage(CraftDesignPicturePanel.BACKGROUND_IMAGE_NO_SPACE_STATION);
			stationDesignPicturePanel.clearDesign();
		} else {
			Hull hullTech = orbital.getHullTech();

			// The callback runs when the proxy delivers its result. A null result or one that is
			// not a CraftDesignCR is ignored, leaving the picture unchanged. Otherwise the station
			// background is set and the returned design is drawn.
			CompletedCallback designCallback = new CompletedCallback() {
				@Override
				public void complete(Object resultsFromServerProxy) throws ApplicationError, ValidationError {
					if (resultsFromServerProxy != null && resultsFromServerProxy instanceof CraftDesignCR) {
						CraftDesignCR cr = (CraftDesignCR) resultsFromServerProxy;
						stationDesignPicturePanel.setBackgroundImage(CraftDesignPicturePanel.BACKGROUND_IMAGE_SPACE_STATION);
						stationDesignPicturePanel.setDesign(cr.getResult(), null, null);
					}
				}
			};
			// The design is requested by the orbital hull's name, at an orbit built from the
			// colony or planet name with a null first field.
			ProxyStore.getInstance().designMilitaryCraft(hullTech.getName(), mySpot, designCallback, MainWindow.getExestingInstance());
		}
	}

	/**
	 * updates the planet display
	 * 
	 * @throws ApplicationError
	 */
	public void handleTick() throws ApplicationError {
		// planetPanel is assigned in the constructor, so the null check only matters if a tick
		// arrives before construction finishes.
		if (this.planetPanel != null) {
			planetPanel.handleTick();
		}
	}
}
