/*
 * Shows one mining station panel for each mining colony of the selected planet. When there are
 * several colonies it puts each panel in its own tab, named after the colony. Each selection
 * throws away the previous panels and builds new ones, and handleTick passes ticks on to the
 * panels from the latest build.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JTabbedPane;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class PlanetMiningStationsPanel extends ComponentTable {

	/**
	 * Holds the panels from the latest selectPlanet call, in colony order. It stays null until the
	 * first selection.
	 */
	private PlanetMiningStationPanel[] panels = null;

	private MotInternalWindow parent;

	public PlanetMiningStationsPanel(MotInternalWindow parent) throws ApplicationError {
		super("HVSP", 1, 1, 0, 0, 0);
		this.parent = parent;
	}

	public void selectPlanet(PlanetDelegate planet, PlayerDelegate player) throws ApplicationError, ValidationError {

		String[] names = planet == null ? null : planet.getMiningColonies();
		// All old children are removed before the rebuild, so panels from the previous planet do
		// not pile up.
		this.removeAll();

		// Tabs are used only for two or more colonies. Zero, one or no colony names all lead to a
		// single panel without a tab.
		if ((names != null) && (names.length > 1)) {
			JTabbedPane tabbed = new JTabbedPane();
			this.add(tabbed);
			this.panels = new PlanetMiningStationPanel[names.length];

			for (int i = 0; i < names.length; i++) {
				PlanetMiningStationPanel anotherPanel = new PlanetMiningStationPanel(this.parent);
				this.panels[i] = anotherPanel;
				tabbed.addTab(names[i], null, this.panels[i]);
				// Each tab's panel receives its colony position i. For names {"A", "B"}, panel 0
				// shows A and panel 1 shows B.
				this.panels[i].selectPlanet(planet, player, i);
			}

		} else {
			this.panels = new PlanetMiningStationPanel[1];
			PlanetMiningStationPanel anotherPanel = new PlanetMiningStationPanel(this.parent);
			this.panels[0] = anotherPanel;
			this.add(this.panels[0]);
			// The single panel always gets index 0, even when the planet is null or has no
			// colonies.
			this.panels[0].selectPlanet(planet, player, 0);
		}
	}

	public void handleTick() throws ApplicationError {
		// Ticks go to every panel in the current array.
		if (this.panels == null) {
			return;
		}
		for (int i = 0; i < this.panels.length; i++) {
			this.panels[i].handleTick();
		}
	}
}
