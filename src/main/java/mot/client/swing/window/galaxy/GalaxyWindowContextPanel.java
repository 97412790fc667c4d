/*
 * Context area of the galaxy window, which shows either a button menu or one of five selection
 * panels. The panels are built once in the constructor and reused. The state field records which
 * selection panel is showing, or null while a menu is up. getSelection, getMooSelection,
 * updateSelectionState and handleTick all branch on it by reference comparison. Each show method
 * replaces the single child component, sets or clears state, and then validates and repaints.
 * Showing a menu clears the previous panel's state after the menu is drawn.
 */
package mot.client.swing.window.galaxy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ComponentTableWithBackground;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class GalaxyWindowContextPanel extends JPanel {
	private GalaxyWindowListener listener;
	private Color menuBackgroundColor;
	private String mainMenuBackground;
	private ImageConfig mainMenuTop;
	private ImageConfig mainMenuItem;
	private ImageConfig mainMenuEmpty;
	private ImageConfig mainMenuBottom;
	private GalaxyWindowButtonMenu fileMenu;
	private GalaxyWindowButtonMenu empireMenu;
	private GalaxyWindowContextCraftPanel craftPanel;
	private GalaxyWindowContextTransportPanel transportPanel;
	private GalaxyWindowContextFleetPanel fleetPanel;
	private GalaxyWindowContextPlanetPanel planetPanel;
	private GalaxyWindowContextStellarObjectPanel stellarObjectPanel;
	/**
	 * Null while a menu is showing; otherwise it holds the same object as one of the five panel
	 * fields.
	 */
	private GalaxyWindowStateHoldingPanel state = null;

	public GalaxyWindowContextPanel(GalaxyWindowListener listener, Color menuBackgroundColor) throws ApplicationError {
		this.listener = listener;
		this.menuBackgroundColor = menuBackgroundColor;
		mainMenuBackground = ImageConfigFactory.getImageForConfig("MainMenuBackground");
		mainMenuTop = ImageConfigFactory.getImageConfigNoError("MainMenuTop");
		mainMenuItem = ImageConfigFactory.getImageConfigNoError("MainMenuItem");
		mainMenuEmpty = ImageConfigFactory.getImageConfigNoError("MainMenuEmpty");
		mainMenuBottom = ImageConfigFactory.getImageConfigNoError("MainMenuBottom");
		fileMenu = new GalaxyWindowFileButtonMenu(listener, this);
		empireMenu = new GalaxyWindowEmpireButtonMenu(listener, this);
		craftPanel = new GalaxyWindowContextCraftPanel(listener);
		transportPanel = new GalaxyWindowContextTransportPanel(listener);
		fleetPanel = new GalaxyWindowContextFleetPanel(listener);
		planetPanel = new GalaxyWindowContextPlanetPanel(listener);
		stellarObjectPanel = new GalaxyWindowContextStellarObjectPanel(listener);

		this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		this.setBackground(menuBackgroundColor);
		// Fixed at 150x600 regardless of content.
		PanelUtils.setTheBloodySize(this, new Size(150, 600));
	}

	/**
	 * Rebuilds the whole menu column. The top row holds the file and empire menu buttons,
	 * separated by pads in five equal 0.2-width cells.
	 */
	public void showMenu(ArrayList<GalaxyWindowMenuButton> menu) {
		ComponentTable topTable = new ComponentTableWithBackground("-,-,-,-,-", 1, 5, 0, 0, 0, mainMenuTop);
		topTable.setGridWidths("0.2,0.2,0.2,0.2,0.2");
		topTable.add(new PadPanel());
		topTable.add(fileMenu);
		topTable.add(new PadPanel());
		topTable.add(empireMenu);
		topTable.add(new PadPanel());

		// The visible item count depends on the main window height: below 900 gives 5, below 1000
		// gives 7, otherwise it is every item in the menu. With no main window it is 0.
		int qtyItems = menu.size();
		if (MainWindow.hasInstance()) {
			double height = MainWindow.getExestingInstance().getSize().getHeight();
			if (height < 900.0)
				qtyItems = 5;
			else if (height < 1000.0)
				qtyItems = 7;
		}
		else
			qtyItems = 0;
		// Each item takes a button row and a spacer row. The four fixed rows are the top bar, the
		// first spacer, the filler and the bottom image. For example, 5 items need 5*2+4 = 14
		// rows.
		int qtyItemRows = qtyItems * 2 + 4;
		ComponentTable joinedTable = new ComponentTableWithBackground("HV", 11, 1, 0, 0, 0, mainMenuBackground);
		joinedTable.removeAll();
		// The row count of 11 given to the constructor is replaced by the computed one before
		// anything is added.
		joinedTable.setQtyRows(qtyItemRows);
		joinedTable.add(topTable);
		joinedTable.add(new ImagePanel(mainMenuEmpty.getImage()), "HVSP");
		Iterator<GalaxyWindowMenuButton> iter = menu.iterator();
		// The loop stops at whichever comes first: the end of the menu or the item cap.
		for (int i = 0; iter.hasNext() && i < qtyItems; i++) {
			GalaxyWindowMenuButton menuItem = iter.next();
			ComponentTable button = new ComponentTableWithBackground("-", 1, 1, 0, 0, 0, mainMenuItem);
			button.add(menuItem);
			joinedTable.add(button);
			joinedTable.add(new ImagePanel(mainMenuEmpty.getImage()), "HVSP");
		}
		joinedTable.add(new ImagePanel(mainMenuEmpty == null ? null : mainMenuEmpty.getImage()), "HVS");
		joinedTable.add(new ImagePanel(mainMenuBottom), "HV");

		// The new table is the only child. Validate and repaint are needed because the children
		// are swapped while the window is live.
		this.removeAll();
		this.add(joinedTable);
		this.validate();
		this.repaint();
	}

	/**
	 * Unlike the file menu, this one also tells the tutorial system that nothing is selected.
	 */
	public void showEmpireMenu() throws ApplicationError {
		showMenu(empireMenu.getButtons());
		if (state != null)
			state.clearState();
		state = null;
		TutorialSystem.notifyClearSelection();
	}

	public void showFileMenu() throws ApplicationError {
		showMenu(fileMenu.getButtons());
		if (state != null)
			state.clearState();
		state = null;
	}

	/**
	 * A craft that belongs to a fleet is redirected to its fleet's cached delegate, so fleet
	 * members are always shown as their fleet. A null value, or a type other than craft, transport
	 * or fleet, leaves the area empty.
	 */
	public void showMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError {
		if (moo instanceof CraftDelegate) {
			CraftDelegate craft = (CraftDelegate) moo;
			if (craft.getFleet() != null) {
				showMoo(DeligateCacheManager.getMoo(craft.getFleet()));
				return;
			}
		}
		this.removeAll();
		if (moo instanceof CraftDelegate) {
			this.add(craftPanel);
			craftPanel.setSelection((CraftDelegate) moo);
			state = craftPanel;
		}
		else if (moo instanceof TransportDelegate) {
			this.add(transportPanel);
			transportPanel.setSelection((TransportDelegate) moo);
			state = transportPanel;
		}
		else if (moo instanceof FleetDelegate) {
			this.add(fleetPanel);
			fleetPanel.setSelection((FleetDelegate) moo);
			state = fleetPanel;
		}
		this.validate();
		this.repaint();
	}

	/**
	 * Here state is set and the panel filled before the swap, while showMoo swaps first.
	 */
	public void showPlanet(PlanetDelegate planet) throws ApplicationError {
		this.state = this.planetPanel;
		planetPanel.setSelection(planet);
		this.removeAll();
		this.add(planetPanel);
		this.validate();
		this.repaint();
	}

	public void showStellarObject(StellarObjectDelegate stellarObject) throws ApplicationError {
		this.state = this.stellarObjectPanel;
		stellarObjectPanel.setSelection(stellarObject);
		this.removeAll();
		this.add(stellarObjectPanel);
		this.validate();
		this.repaint();
	}

	/**
	 * Planets and stellar objects are included. The result is null while a menu is showing.
	 */
	public NamedObjectDelegate getSelection() {
		if (state == craftPanel)
			return craftPanel.getSelection();
		else if (state == transportPanel)
			return transportPanel.getSelection();
		else if (state == fleetPanel)
			return fleetPanel.getSelection();
		else if (state == planetPanel)
			return planetPanel.getSelection();
		else if (state == stellarObjectPanel)
			return stellarObjectPanel.getSelection();
		else
			return null;
	}

	/**
	 * Only craft, transport and fleet selections count. A planet or stellar object selection
	 * returns null.
	 */
	public MoveableOwnedObjectDelegate getMooSelection() {
		if (state == craftPanel)
			return craftPanel.getSelection();
		else if (state == transportPanel)
			return transportPanel.getSelection();
		else if (state == fleetPanel)
			return fleetPanel.getSelection();
		else
			return null;
	}

	/**
	 * Called to resync with the delegate cache. A craft, transport or fleet whose name no longer
	 * resolves in the cache falls back to the empire menu. A craft or fleet that is still present
	 * is re-applied. A transport is only checked, not re-applied. A planet or stellar object falls
	 * back only when its selection is null.
	 */
	public void updateSelectionState() throws ApplicationError {
		if (state == craftPanel) {
			CraftDelegate craft = craftPanel.getSelection();
			if (craft == null || DeligateCacheManager.getMoo(craft.getName()) == null) {
				this.showEmpireMenu();
			}
			else
				craftPanel.setSelection(craft);
		}
		else if (state == transportPanel) {
			TransportDelegate transport = transportPanel.getSelection();
			if (transport == null || DeligateCacheManager.getMoo(transport.getName()) == null) {
				this.showEmpireMenu();
			}
		}
		else if (state == fleetPanel) {
			FleetDelegate fleet = fleetPanel.getSelection();
			if (fleet == null || DeligateCacheManager.getMoo(fleet.getName()) == null) {
				this.showEmpireMenu();
			}
			else
				fleetPanel.setSelection(fleet);
		}
		else if (state == planetPanel) {
			PlanetDelegate planet = planetPanel.getSelection();
			if (planet == null)
				this.showEmpireMenu();
			else
				planetPanel.setSelection(planet);
		}
		else if (state == stellarObjectPanel) {
			StellarObjectDelegate stellarObject = stellarObjectPanel.getSelection();
			if (stellarObject == null)
				this.showEmpireMenu();
			else
				stellarObjectPanel.setSelection(stellarObject);
		}

	}

	/**
	 * Partial refresh of the planet panel, done only when the given planet is the current selection.
	 */
	public void updateSelectionState(PlanetDelegate surface) throws ApplicationError {
		// The planet is compared by reference. A different delegate object for the same planet
		// does not cause a refresh. The refresh goes through the planet panel's two-argument
		// setSelection with false.
		if (state == planetPanel) {
			PlanetDelegate planet = planetPanel.getSelection();
			if (planet == surface)
				planetPanel.setSelection(planet, false);
		}
		
	}

	/**
	 * Forwards the tick only to the active selection panel, and does nothing while a menu is
	 * showing.
	 */
	public void handleTick() throws ApplicationError {
		if (state != null) {
			state.handleTick();
		}
	}

}
