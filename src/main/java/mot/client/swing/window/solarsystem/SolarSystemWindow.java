/*
 * Internal window for one solar system, with a list of its planets on the left and, on the right,
 * a planet icon, a defence list and four tabs (output, mining, battle station, other) that all
 * show the planet chosen in the list. build creates every panel and lays them out; it runs on
 * construction and again whenever the window switches system or is updated, replacing the content
 * pane each time. selectPlanet pushes a planet choice into the shared SolarSystemWindowState, each
 * panel and the title. Changes to output percentages arrive through stateChanged or focusLost and
 * are sent via the output panel; a callback then reselects the planet and refreshes the galaxy
 * view.
 */
package mot.client.swing.window.solarsystem;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.swing.buttons.PlanetSelectionListener;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.PadPanel;
import mot.client.swing.lists.PlanetList;
import mot.client.swing.lists.PlanetListOwner;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.MotMessageDialog;
import mot.client.swing.window.common.actions.UpdatableContainer;
import mot.client.swing.window.galaxy.GalaxyWindowRadarCarrotFactory;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.actions.EndTurnButtonListener;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionClose;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.PlanetCrisisVO;

public class SolarSystemWindow extends MotInternalWindow 
	implements FocusListener, ChangeListener, PlanetListOwner, UpdatableContainer, EndTurnButtonListener
{
	/**
	 * Replaced by a new object on every build; planetOtherPanel and the close action receive the
	 * instance current at that build.
	 */
	private SolarSystemWindowState state;
	private PlanetList planetList;
	private JTabbedPane tabs;
	private PlanetOutputPanel planetOutput;
	private PlanetMiningStationPanel miningPanel;
	private PlanetBattleStationPanel battleStationPanel;
	private PlanetOtherPanel planetOtherPanel;
	/**
	 * Created once with the window and kept across rebuilds, unlike the panels that build
	 * recreates; the same holds for defenceList.
	 */
	private PlanetIconPanel planetIconPanel = new PlanetIconPanel();
	
	private PlanetDefensePanel defenceList = new PlanetDefensePanel();
	
	// a bit of hackery here
	private boolean playSelectPlanetSound = true;
	
	/**
	 * True while selectPlanet refreshes the panels, so stateChanged ignores any change event
	 * arriving meanwhile instead of sending percentages back.
	 */
	private boolean inSetPlanet = false;
	
	private SolarSystemPanel solarSystemPanel;
	
	/**
	 * Opens on the system that contains the given planet, with that planet selected.
	 */
	public SolarSystemWindow(MotInternalWindow parent, PlanetDelegate planet, UserPlayerDelegate owner) throws ApplicationError, ValidationError
	{
		super(owner, parent, L.gV, null);
		SolarSystemDelegate solarSystem = planet.getSolarSystem();
		build(solarSystem, owner, planet);
		show();
	}
	
	/**
	 * Opens on the given system; build then picks its first planet, if it has any.
	 */
	public SolarSystemWindow(MotInternalWindow parent, SolarSystemDelegate solarSystem, UserPlayerDelegate owner) throws ApplicationError, ValidationError
	{
		super(owner, parent, L.gV, null);
		build(solarSystem, owner, null);
		show();
	}
	
	/**
	 * Builds or rebuilds the whole window for a system and is called from both constructors,
	 * showSystem and update. The previous content is removed first, so a repeated call swaps the
	 * view rather than adding a second one.
	 */
	private void build(SolarSystemDelegate solarSystem, UserPlayerDelegate owner, PlanetDelegate initialPlanet) throws ApplicationError, ValidationError
	{
		// list of planets...
		PlanetDelegate[] planets = solarSystem.getPlanets();
		// selection listener
		PlanetSelectionListener listener = new PlanetSelectionListener()
		{
			@Override
			public void select(PlanetDelegate planet) throws ApplicationError, ValidationError
			{
				// A null selection from the list is ignored, leaving the window's current planet
				// unchanged.
				if (planet == null)
				{
					return;
				}

				selectPlanet(planet);
			}
		};
		
		// planet list
		planetList = new PlanetList(this, planets, listener);
		
		// Must exist before PlanetOtherPanel and the close action are created, since both take it.
		state = new SolarSystemWindowState(solarSystem, initialPlanet);

		// top pane
		planetOutput = new PlanetOutputPanel(this, this);
		miningPanel = new PlanetMiningStationPanel(this);
		battleStationPanel = new PlanetBattleStationPanel(this);
		planetOtherPanel = new PlanetOtherPanel(this, state);

		tabs = new JTabbedPane();
		// The tab order is output, mining, battle station, other; handleTick compares the selected
		// tab component against these panels.
		tabs.addTab(L.gU, planetOutput);
		tabs.addTab(L.gS, miningPanel);
		tabs.addTab(L.fR, battleStationPanel);
		tabs.addTab(L.gR, new JScrollPane(planetOtherPanel, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED));

		ComponentTable t2 = new ComponentTable("HVP,HV", 1, 2, 0, 0, 0);
		defenceList.setPreferredSize(new Dimension(200, 60));
		t2.add(new MotBorder(planetIconPanel, L.cf));
		t2.add(new MotBorder(defenceList, L.gT));		

		ComponentTable top = new ComponentTable("-", 2, 1, 0, 0, 0);
		top.add(t2, "HV");
		top.add(tabs, "HVS");

		solarSystemPanel = new SolarSystemPanel(this, solarSystem, planetList);
		
		ComponentTable left = new ComponentTable("HVSP", 2, 1, 0, 3, 3);		
		left.add(solarSystemPanel);

		PadPanel pp = new PadPanel(new SolarSystemActionClose(this, state), 20);
		left.add(pp, "-");
		
		JPanel all = new JPanel();
		all.setLayout(new BoxLayout(all, BoxLayout.X_AXIS));
		
		// The left column is capped at 150 pixels wide, so the X-axis box layout gives the
		// remaining width to top.
		left.setMinimumSize(new Dimension(150, 200));
		left.setMaximumSize(new Dimension(150, 800));
		all.add(left);
		all.add(top);
		
		getContentPane().removeAll();
		getContentPane().add(wrapWithTitlePanel(all));
		
		// When no planet was requested, the first planet of the system is chosen; update and
		// showSystem can pass null and then land on planets[0] if the system has planets.
		if (initialPlanet == null && planets != null && planets.length > 0)
		{
			initialPlanet = planets[0];
		}
		if (initialPlanet == null)
		{
			// With no planets at all, the panels and the title are refreshed with a null planet.
			selectPlanet(null);
		}
		else
		{
			// we dont want to play the select planet sound when building the window
			playSelectPlanetSound = false;
			planetList.setSelection(initialPlanet);
			playSelectPlanetSound = true;
		}
		
		setTitle();
		
		GalaxyWindowRadarCarrotFactory.create(solarSystem.getLocation(), this);
		
		planetList.selectPlanet(initialPlanet);
	}	
	
	/**
	 * The title is the prefix and the system name, followed for a selected planet by a bracket
	 * with its name, owner, origin (only when it differs from the owner name) and crisis name. For
	 * planet Terra owned by Blue with origin Red it ends " [ Terra Blue" + L.gP + "Red ] "; with
	 * origin Blue it ends " [ Terra Blue ] ".
	 */
	public void setTitle() throws ApplicationError
	{
		SolarSystemDelegate solarSystem = state.getSolarSystem();
		PlanetDelegate planet = state.getCurrentPlanet();
		String title = L.gQ + solarSystem.getName();
		if (planet != null)
		{
			title += " [ " + planet.getName();
			if (planet.getOwner() != null)
			{
				title += " " + planet.getOwnerName();
				if (!Comp.same(planet.getOriginName(), planet.getOwnerName()))
				{
					title += L.gP + planet.getOriginName();
				} 
			}
			if (planet.getCrisis() != null)
			{
				PlanetCrisisVO crisisVO = planet.getCrisis();
				title += " " + crisisVO.getName();
			}
			title += " ] ";
		}
		setTitle(title);
	}
	
	/**
	 * Re-applies the current planet, refreshing every panel and the title; used after the end of a
	 * turn and by the update callback.
	 */
	public void selectPlanet() throws ApplicationError, ValidationError
	{
		selectPlanet(state.getCurrentPlanet());
	}
	
	@Override
	public void selectPlanet(PlanetDelegate planet) throws ApplicationError, ValidationError
	{
		inSetPlanet = true;
		// The state is set first so that setTitle, run below, reads the new planet.
		state.setCurrentPlanet(planet);
		planetIconPanel.update(planet, owner);
		planetOutput.selectPlanet(planet, owner);
		miningPanel.selectPlanet(planet, owner);
		battleStationPanel.selectPlanet(planet, owner);
		defenceList.selectPlanet(planet, owner);
		planetOtherPanel.selectPlanet(planet, owner);
		setTitle();
		inSetPlanet = false;
		updateGalaxyWindowStatus();
	}
	
	public void updateGalaxyWindowStatus() throws ApplicationError, ValidationError
	{
		// The galaxy status is refreshed only while the galaxy map configuration is the active one
		// in the main window.
		if (MainWindow.getInstance().isGalaxyMapConfigurationActive())
		{
			GalaxyWindowView galaxyView = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView();
			galaxyView.updateStatus(owner);
		}
	}
	
	@Override
	public void stateChanged(ChangeEvent e)
	{
		PlanetDelegate planet = state.getCurrentPlanet();

		// Ignored when no planet is selected or while selectPlanet is refreshing the panels.
		if (planet == null || inSetPlanet)
		{
			return;
		}
		try
		{
			// The callback runs when the update completes and reselects the planet so the panels
			// show the result.
			planetOutput.setPlanetPercents(planet, owner, new GalaxyUpdateCallback());
		}
		catch (ValidationError ve)
		{
			// Input and validation problems are shown to the user; application errors are only
			// logged.
			MotMessageDialog.showError(this, ve);
		}
		catch (NumberFormatException nfe)
		{
			MotMessageDialog.showError(this, nfe);
		}
		catch (ApplicationError ae)
		{
			Logger.logError("", ae);
		}		
	}	
	
	@Override
	public void focusGained(FocusEvent e)
	{
	}
	
	@Override
	public void focusLost(FocusEvent e)
	{
		try
		{
			// Losing focus submits the output percentages for the current planet whatever
			// inSetPlanet holds, with the same error handling as stateChanged.
			PlanetDelegate planet = state.getCurrentPlanet();
			planetOutput.setPlanetPercents(planet, owner, new GalaxyUpdateCallback());
		}
		catch (ValidationError ve)
		{
			MotMessageDialog.showError(this, ve);
		}
		catch (NumberFormatException nfe)
		{
			MotMessageDialog.showError(this, nfe);
		}
		catch (ApplicationError ae)
		{
			Logger.logError("", ae);
		}		
	}		

	/**
	 * Accessor for state
	 * 
	 * @return returns the state
	 */
	public SolarSystemWindowState getState()
	{
		return state;
	}

	/**
	 * Accessor for planetOutput
	 * 
	 * @return returns the planetOutput
	 */
	public PlanetOutputPanel getPlanetOutput()
	{
		return planetOutput;
	}

	/**
	 * Accessor for miningPanel
	 * 
	 * @return returns the miningPanel
	 */
	public PlanetMiningStationPanel getMiningPanel()
	{
		return miningPanel;
	}
	
	public PlanetOtherPanel getPlanetOtherPanel()
	{
		return planetOtherPanel;
	}

	@Override
	public void notifyEndTurnButtonPressed() throws ApplicationError, ValidationError
	{
		setTitle();
		selectPlanet();
	}

	@Override
	protected boolean hasTitlePanel()
	{
		return true;
	}

	@Override
	public void navigateLeft() throws ApplicationError, ValidationError
	{
		// Steps to the previous system owned by the player, wrapping from the first to the last;
		// with three systems, index 0 goes to index 2 and index 2 goes to index 1. A single system
		// leaves the window as it is.
		SolarSystemDelegate[] ss = owner.getSolarSystemsOwnedBy();
		if (ss == null)
		{
			return;
		}
		int ix = Comp.findIndexInArray(state.getSolarSystem(), ss);
		if (ix > 0)
		{
			showSystem(ss[ix - 1]);
		}	
		else if (ix == 0 && ss.length > 1)
		{
			showSystem(ss[ss.length - 1]);
		}
	}

	@Override
	public void navigateRight() throws ApplicationError, ValidationError
	{
		// Steps to the next owned system, wrapping from the last to the first; with three systems,
		// index 2 goes to index 0. A single system leaves the window as it is.
		SolarSystemDelegate[] ss = owner.getSolarSystemsOwnedBy();

		if (ss == null)
		{
			return;
		}
		int ix = Comp.findIndexInArray(state.getSolarSystem(), ss);
		if (ix < ss.length - 1)
		{
			showSystem(ss[ix + 1]);
		}
		else if (ix == ss.length - 1 && ss.length > 1)
		{
			showSystem(ss[0]);
		}
	}
	
	/**
	 * Opens on the first planet the player owns that is not a mining colony; failing that, build
	 * falls back to the system's first planet.
	 */
	private void showSystem(SolarSystemDelegate system) throws ApplicationError, ValidationError
	{
		PlanetDelegate[] ps = system.getPlanets();
		if (ps != null)
		{
			for (int i = 0; i < ps.length; i++)
			{
				if (ps[i].isOwnedBy(owner) && !ps[i].isMiningColony())
				{
					build(system, owner, ps[i]);
					return;
				}
			}
		}
		build(system, owner, null);
	}

	@Override
	public void next() throws ApplicationError, ValidationError
	{
		navigateRight();
	}

	@Override
	public void previous() throws ApplicationError, ValidationError
	{
		navigateLeft();
	}
	
	@Override
	public void update() throws ApplicationError, ValidationError
	{
		// Rebuilds with no planet requested, so the view returns to the system's first planet
		// rather than keeping the current one.
		if (state != null && state.getSolarSystem() != null)
		{
			build(state.getSolarSystem(), owner, null);
		}
	}
	
	@Override
	public void handleTick() throws ApplicationError
	{
		// planetList and solarSystemPanel tick on every call; a tab panel ticks only when the
		// selected tab component is that very panel.
		planetList.handleTick();
		Component c = tabs.getSelectedComponent();
		if (c == planetOutput)
		{
			planetOutput.handleTick();	
		}
		else if (c == miningPanel)
		{
			miningPanel.handleTick();
		}
		else if (c == planetOtherPanel)
		{
			planetOtherPanel.handleTick();
		}
    	if (solarSystemPanel != null)
    	{
    		solarSystemPanel.handleTick();
    	}
	}
	
	/**
	 * Passed to setPlanetPercents; on completion it refreshes this window, then the galaxy view's
	 * status panel and, if a planet is selected, its context panel.
	 */
	private class GalaxyUpdateCallback implements CompletedCallback
    {
        @Override
        public void complete(Object error) throws ApplicationError, ValidationError
        {   
            selectPlanet();
            GalaxyWindowView galaxyView = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView();
            galaxyView.getStatusPanel().updateStatus(SolarSystemWindow.this.getOwner());
            PlanetDelegate planet = state.getCurrentPlanet();
            if (planet != null)
            {
                galaxyView.getContextPanel().updateSelectionState(planet);
            }
        }
    }	
}
