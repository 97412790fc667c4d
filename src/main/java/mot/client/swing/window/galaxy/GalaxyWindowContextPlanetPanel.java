/*
 * Shows the galaxy window's side panel for one selected planet: a planet animation, a project
 * progress bar, a four-row details grid of population, production, research and money, a defence
 * list, and command buttons. setSelection is the one refresh path. It stores the planet, creates
 * or retargets the animation, then fills the grid by one of four cases: a viewable colony, a
 * viewable mining station, an owned planet that can't be seen, or anything else. After that it
 * fills the defence list and hands the planet to the buttons. The project click handler and
 * updateSelection both re-run setSelection on the stored planet, and handleTick only drives the
 * animation.
 */
package mot.client.swing.window.galaxy;

import java.awt.Color;

import javax.swing.JPanel;

import mot.client.actions.MotAction;
import mot.client.actions.SimpleAction;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.panels.ProjectProgressBar;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.PlanetAnimationPanelWithDescription;
import mot.common.bean.Size;
import mot.common.designs.Orbital;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class GalaxyWindowContextPlanetPanel extends ComponentTable implements GalaxyWindowStateHoldingPanel {
	
	/**
	 * Receives the request to open the project selection window, and is also handed to the button
	 * panel.
	 */
	private GalaxyWindowListener listener;
	/**
	 * Holds the planet from the last setSelection call, possibly null. The click handlers and
	 * updateSelection read it when they run, not when they are built.
	 */
	private PlanetDelegate selectedPlanet;
	
	private MotLabel populationLabel = new MotLabel();
	/**
	 * Holder cells for the optional icons: the icon is placed in its holder when its value is
	 * shown and removed otherwise, so the grid cell stays but is empty.
	 */
	private PadPanel maxPopulationIconPanel = new PadPanel();
	private MotLabel maxPopulationLabel = new MotLabel();
	
	private MotLabel productionLabel = new MotLabel();
	private PadPanel lostProductionIconPanel = new PadPanel();
	private MotLabel lostProductionLabel = new MotLabel();
	
	private MotLabel researchLabel = new MotLabel();
	private PadPanel lostResearchIconPanel = new PadPanel();
	private MotLabel lostResearchLabel = new MotLabel();
	
	private MotLabel moneyLabel = new MotLabel();
	
	private CellRendererTechnologyLabel renderer = new CellRendererTechnologyLabel(false,true,false,new Size(30,30),true,0,false,null,null,true,null,16,null);
	/**
	 * Uses the renderer field above for every technology it lists.
	 */
	private FakeTechnologyLabelList defenceList = new FakeTechnologyLabelList(renderer); 
	
	private ComponentTable planetPanel;
	/**
	 * Stays null until the first setSelection with a non-null planet and refreshImages true.
	 * handleTick and the click-action setup check for that.
	 */
	private PlanetAnimationPanelWithDescription planetPanelContent;
	private ProjectProgressBar projectProgress;
	
	private GalaxyWindowContextButtonPanel buttonPanel;
	
	/**
	 * Each of these icons is built once here and moved into its holder with removeAllAndAdd, so
	 * refreshes reuse the same instance.
	 */
	private ImagePanel maxPopulationIcon;
	private ImagePanel lostProductionIcon;
	private ImagePanel lostResearchIcon;
	
	public GalaxyWindowContextPlanetPanel(GalaxyWindowListener listener) throws ApplicationError {
		super("HV",9,1,0,0,0);
		this.listener = listener;
		maxPopulationIcon = new ImagePanel(ImageConfigFactory.getImageForConfig("MaxPop"),new Size(15,20));
		lostProductionIcon = new ImagePanel(ImageConfigFactory.getImageForConfig("LostProduction"),new Size(15,20));
		lostResearchIcon = new ImagePanel(ImageConfigFactory.getImageForConfig("LostResearch"),new Size(15,20));
		
		// Four rows of four cells each: icon, value, optional icon holder, optional value. The
		// money row has no optional parts, so two empty pads keep it at four cells.
		ComponentTable table = new ComponentTable("HV,HV,HV,HVSP",5,4,0,4,2);
		table.add(new ImagePanel(ImageConfigFactory.getImageForConfig("Man"),new Size(15,20)));
		table.add(populationLabel);
		table.add(maxPopulationIconPanel);
		table.add(maxPopulationLabel);
	
		table.add(new ImagePanel(ImageConfigFactory.getImageForConfig("Hammer"),new Size(15,20)));
		table.add(productionLabel);
		table.add(lostProductionIconPanel);
		table.add(lostProductionLabel);
		
		table.add(new ImagePanel(ImageConfigFactory.getImageForConfig("Tube"),new Size(15,20)));
		table.add(researchLabel);
		table.add(lostResearchIconPanel);
		table.add(lostResearchLabel);
		
		table.add(new ImagePanel(ImageConfigFactory.getImageForConfig("Gold"),new Size(15,20)));
		table.add(moneyLabel);
		table.add(new PadPanel());
		table.add(new PadPanel());
		
		// The progress bar's click opens the project window for the planet selected at click time,
		// then refreshes the whole panel. A double click does nothing.
		MotAction projectAction = new MotAction() {
			
			@Override
			public void doubleClick() throws ApplicationError, ValidationError {}
			
			@Override
			public void click() throws ApplicationError, ValidationError {
				GalaxyWindowContextPlanetPanel.this.listener.openSelectProjectWindow(selectedPlanet);
				setSelection(selectedPlanet);
			}
		};
		projectProgress = new ProjectProgressBar(true,projectAction);
		
		planetPanel = new ComponentTable("-",1,1,0,0,0);
		buttonPanel = new GalaxyWindowContextButtonPanel(this.listener);
		
		add(planetPanel);
		add(projectProgress);
		add(new PadPanel(1));
		add(new MotBorder(table,L.detailsButton));
		add(new PadPanel(1));
		add(new MotBorder(defenceList,L.defenseLabel));
		add(new PadPanel(1));
		add(buttonPanel);
		add(new JPanel(),"HVPS");
	}
	
	/**
	 * Always refreshes the animation as well as the figures.
	 */
	public void setSelection(PlanetDelegate planet) throws ApplicationError {
		setSelection(planet,true);
	}
	
	/**
	 * With refreshImages false, the animation keeps its old planet while every other part is
	 * updated. A null planet leaves N/A in the grid, "Not Colonised" on the progress bar and an
	 * empty defence list.
	 */
	public void setSelection(PlanetDelegate planet,boolean refreshImages) throws ApplicationError {
		this.selectedPlanet = planet;
		// A null planet leaves the animation untouched. Otherwise the first call builds it and
		// later calls retarget it through setPlanet.
		if(refreshImages && (planet!=null)) {
			if(planetPanelContent==null) {
				planetPanelContent = new PlanetAnimationPanelWithDescription(planet);
				planetPanel.add(planetPanelContent);
			}
			else
				planetPanelContent.setPlanet(planet);
		}
		
		if((planet!=null) && planet.isViewable()) {
			if(!planet.isMiningColony()) {
				double population = planet.getPopulation();
				double populationGrowth = planet.getPopulationGrowth();
				double maxPopulation = planet.getMaxPopulation();
				int production = planet.getProductionOutput();
				int lostProduction = planet.getLostProductionOutput();
				int research = planet.getResearchOutput();
				int lostResearch = planet.getLostResearchOutput();
				long money = planet.getMoneyOutput();
				
				// The signed growth fraction is appended straight after the whole population
				// count.
				populationLabel.setText(Formatter.whole(population)+Formatter.fractionWithSign(populationGrowth));
				maxPopulationIconPanel.removeAllAndAdd(maxPopulationIcon);
				maxPopulationLabel.setText(Formatter.whole(maxPopulation));
				productionLabel.setText(Formatter.whole(production));
				// The loss slot appears only for a positive loss; zero or less clears both the
				// icon and the text.
				if(lostProduction>0) {
					lostProductionIconPanel.removeAllAndAdd(lostProductionIcon);
					lostProductionLabel.setText(Formatter.whole(lostProduction));
				}
				else {
					lostProductionIconPanel.removeAll();
					lostProductionLabel.setText(null);
				}
				researchLabel.setText(Formatter.whole(research));
				if(lostResearch>0) {
					lostResearchIconPanel.removeAllAndAdd(lostResearchIcon);
					lostResearchLabel.setText(Formatter.whole(lostResearch));
				}
				else {
					lostResearchIconPanel.removeAll();
					lostResearchLabel.setText(null);
				}
				moneyLabel.setText(Formatter.whole(money));
				// The colour is set in both directions because the label is reused across
				// selections; otherwise a red colour from a planet in debt would carry over.
				if(money<0)
					moneyLabel.setFontColor(Color.RED);
				else
					moneyLabel.setFontColor(Color.WHITE);
				
				planet.getOwner().getSalvage();
				planet.getProjectDesign();
				
				// Only this branch updates the progress bar; every other case clears it with a
				// text.
				projectProgress.updateStatus(planet);
			}
			else {
				// A mining station's figures come from the colony that owns it, and it has no
				// maximum population or losses to show.
				PlanetDelegate colony = planet.getOwnerOfMiningStation();
				
				if(colony==null) {
					Logger.logWarning("Station around planet "+planet.getName()+" does not have an owner");
					// Without an owning colony no figures are known, so every slot is reset.
					showNoOutputs();
				}
				else {
				
				int population = colony.getMiningPopulation();
				int production = colony.getMiningProduction();
				int research = colony.getMiningResearch();
				long money = colony.getMiningMoney();
				
				populationLabel.setText(Formatter.whole(population));
				maxPopulationIconPanel.removeAll();
				maxPopulationLabel.setText(null);
				productionLabel.setText(Formatter.whole(production));
				lostProductionIconPanel.removeAll();
				lostProductionLabel.setText(null);
				researchLabel.setText(Formatter.whole(research));
				lostResearchIconPanel.removeAll();
				lostResearchLabel.setText(null);
				moneyLabel.setText(Formatter.whole(money));
				moneyLabel.setFontColor(Color.WHITE);

				}
				// Cleared for every mining station, whether or not its owning colony was found.
				projectProgress.clear("N/A");
			}
		}
		else {
			if((planet!=null) && planet.hasOwner()) {
				// For an owned planet that can't be seen, only population and its maximum are
				// shown; the other three figures read as unknown.
				double population = planet.getPopulation();
				double maxPopulation = planet.getMaxPopulation();
				
				populationLabel.setText(Formatter.whole(population));
				maxPopulationIconPanel.removeAllAndAdd(maxPopulationIcon);
				maxPopulationLabel.setText(Formatter.whole(maxPopulation));
				productionLabel.setText(L.unknownLabel);
				lostProductionIconPanel.removeAll();
				lostProductionLabel.setText(null);
				researchLabel.setText(L.unknownLabel);
				lostResearchIconPanel.removeAll();
				lostResearchLabel.setText(null);
				moneyLabel.setText(L.unknownLabel);
				moneyLabel.setFontColor(Color.WHITE);

				projectProgress.clear("Unknown Project");
			}
			else {
				showNoOutputs();
				projectProgress.clear("Not Colonised");
			}
		}
	
		// Weapons, shields and scanners with a positive quantity, plus the orbital's hull
		// technology, are added in that order. The list is created only on the first hit, so a
		// planet with none of these gets the no-defences label instead. For example, shields of
		// quantity 0 plus an orbital lists only the orbital hull.
		if((planet!=null) && planet.isViewable()) {
			TechnologyList tl = null;

			Weapons w = planet.getWeapons();
			if(w!=null && w.getQuantity()>0) {
				if(tl==null)
					tl = new GeneralTechnologyList();
				tl.add(w);
			}
			Shields s = planet.getShields();
			if(s!=null && s.getQuantity()>0) {
				if(tl==null)
					tl = new GeneralTechnologyList();
				tl.add(s);
			}
			Scanners c = planet.getScanners();
			if(c!=null && c.getQuantity()>0) {
				if(tl==null)
					tl = new GeneralTechnologyList();
				tl.add(c);
			}
			Orbital orbital = planet.getOrbital();
			if(orbital!=null) {
				if(tl==null)
					tl = new GeneralTechnologyList();
				tl.add(orbital.getHullTech());
			}
			
			if(tl!=null)
				defenceList.setContent(tl,null);
			else
				defenceList.setContent(new MotLabel(L.noDefences));
			
			// Rebuilt on each call; clicking the animation opens the solar system window for the
			// planet selected at click time.
			if(planetPanelContent!=null) {
				SimpleAction openSystemAction = new SimpleAction() {
					@Override
					public void select() throws ApplicationError, ValidationError {
						mot.client.swing.window.main.MainWindow.getExestingInstance().getGalaxyMapListener().openSolarSystemWindow(selectedPlanet);
					}
				};
				planetPanelContent.setClickAction(openSystemAction);
			}	
			revalidate();
		}
		else if(planet!=null) {
			// There are known fleets in system
			if(DeligateCacheManager.getCraftsAt(MainWindow.getOwner(),planet.getSolarSystem())!=null) {
				String text;
				// Here only a yes/no is shown, unlike the itemised list for viewable planets.
				if(planet.hasDefences())
					text = L.defendedLabel;
				else
					text = L.noDefences;
				MotLabel label = new MotLabel(text);
				defenceList.setContent(label);
			}
			else if(planet.hasOwner()) {
				// No crafts known at the system: an owned planet's defences read as unknown, and
				// an unowned one as N/A.
				MotLabel label = new MotLabel(L.unknownLabel);
				defenceList.setContent(label);
			}
			else {
				MotLabel label = new MotLabel("N/A");
				defenceList.setContent(label);
			}
		}
		else {
			// A null planet empties the defence list.
			defenceList.clearContent();
		}
		
		// The button panel receives the planet even when it is null.
		buttonPanel.setContent(planet,this);
		this.revalidate();
	}

	/**
	 * Every output slot reads N/A, with no loss or maximum shown.
	 */
	private void showNoOutputs() {
		// Also used for mining stations whose owner can't be found. It resets the money colour,
		// which may still be red from an earlier selection.
		populationLabel.setText("N/A");
		maxPopulationIconPanel.removeAll();
		maxPopulationLabel.setText(null);
		productionLabel.setText("N/A");
		lostProductionIconPanel.removeAll();
		lostProductionLabel.setText(null);
		researchLabel.setText("N/A");
		lostResearchIconPanel.removeAll();
		lostResearchLabel.setText(null);
		moneyLabel.setText("N/A");
		moneyLabel.setFontColor(Color.WHITE);
	}

	@Override
	public void clearState() throws ApplicationError {
		// Only the defence list is cleared; the other labels keep their values until the next
		// setSelection.
		defenceList.clearContent();
	}

	@Override
	public void handleTick() throws ApplicationError {
		// The tick is forwarded only once the animation exists.
		if(planetPanelContent!=null)
			planetPanelContent.handleTick();
	}
	
	public PlanetDelegate getSelection() {
		return this.selectedPlanet;
	}

	@Override
	public void updateSelection() throws ApplicationError {
		// Re-reads every figure for the stored planet and refreshes the animation too.
		setSelection(selectedPlanet);
	}

}
