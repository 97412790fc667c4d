/*
 * Shows the governor of the selected planet's solar system, using a shared leader details and
 * selection panel with a padding row below it. The pool of governors to choose from comes from the
 * owner held by MainWindow, and it is fetched again on every selection.
 */
package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.empire.LeaderDetailsAndSelectionPanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.leaders.GovernorLeader;
import mot.common.util.ApplicationError;

public class PlanetLeadersPanel extends ComponentTable {

	// details and selection
	private LeaderDetailsAndSelectionPanel leaderDetailsPanel;

	public PlanetLeadersPanel(SolarSystemWindow parent) throws ApplicationError {
		super("-", 2, 1, 0, 0, 2);
		// The detail panel starts out with no solar system or leaders. It is filled only when
		// selectPlanet is called.
		this.leaderDetailsPanel = new LeaderDetailsAndSelectionPanel(parent, null, null, null);

		this.add(this.leaderDetailsPanel, "HV");
		this.add(new PadPanel(), "HVSP");
	}

	public void selectPlanet(PlanetDelegate planet, UserPlayerDelegate userPlayer) throws ApplicationError {

		// start by selecting the main leader
		if (planet != null) {
			GovernorLeader[] auxillaryLeaders = MainWindow.getOwner().getLeaderPoolGovernor();
			GovernorLeader mainLeader = planet.getSolarSystem().getLeader();
			// The panel receives the system, its current governor and the whole governor pool in
			// one call.
			this.leaderDetailsPanel.update(planet.getSolarSystem(), mainLeader, auxillaryLeaders);
		}

	}
}
