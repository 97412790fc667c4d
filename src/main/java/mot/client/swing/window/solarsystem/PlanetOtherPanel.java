/*
 * Fills the planet tab of the solar system window with the selected planet's crisis, influence and
 * ground defence figures. It also shows the solar system and planet names next to rename, abandon
 * and spy buttons, the user's transports loading colonists or troops there, and the fleet
 * waypoint. The constructor builds five bordered sections and passes the parent window, this panel
 * and the window state to the action buttons. selectPlanet rewrites every section, rebuilding the
 * transport rows and the waypoint animation. handleTick animates whichever waypoint panel the last
 * selectPlanet created.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.labels.PopulationLabel;
import mot.client.swing.panels.IconPanelCulture;
import mot.client.swing.panels.IconPanelDefense;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.empire.actions.EspionageSolarSystemButton;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionButtonAbandon;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionButtonRename;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionButtonRenamePlanet;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionButtonTransfer;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionRemoveWaypoint;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionSetWaypoint;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetCrisisVO;

public class PlanetOtherPanel extends ComponentTable {

	/**
	 * One text size shared by every label this panel creates, including the per-transport rows.
	 */
	private static final int TEXT_SIZE = 3;

	/**
	 * These labels are public, and the action buttons receive this panel in their constructors.
	 */
	public JLabel crisisDescriptionLabel = new MotLabel("", TEXT_SIZE, SwingConstants.LEFT, true);

	public JLabel solarSystemNameLabel = new MotLabel("", TEXT_SIZE, SwingConstants.LEFT, true);
	public JLabel planetNameLabel = new MotLabel("", TEXT_SIZE, SwingConstants.LEFT, true);
	public PopulationLabel populationDetailsLabel = new PopulationLabel(TEXT_SIZE, SwingConstants.LEFT, true);
	public JLabel defenseLabel = new MotLabel("", TEXT_SIZE, SwingConstants.LEFT, true);

	public JLabel waypointLabel = new MotLabel("", TEXT_SIZE, SwingConstants.LEFT, true);
	/**
	 * Emptied and refilled with at most one animation panel on each selectPlanet call.
	 */
	PadPanel waypointAnimationPanel = new PadPanel(5);

	/**
	 * Both transport panels are emptied on every selectPlanet call, then refilled with one row per
	 * matching transport.
	 */
	PadPanel transportPopulationPanel = new PadPanel(5);
	PadPanel transportTroopsPanel = new PadPanel(5);

	private JLabel qtyGroundDefenseLabel = new MotLabel("", TEXT_SIZE, SwingConstants.LEFT, true);
	private IconPanelDefense qtyGroundDefenseIconPanel = new IconPanelDefense(0);

	private JLabel qtyCultureLabel = new MotLabel("", TEXT_SIZE, SwingConstants.LEFT, true);
	private IconPanelCulture qtyCultureIconPanel = new IconPanelCulture(0);

	/**
	 * selectPlanet resets both fields to null and then sets at most one of them, so handleTick
	 * ticks at most one animation.
	 */
	private PlanetAnimationPanel waypointPlanetAnimationPanel;
	private StellarObjectAnimationPanel waypointStellarObjectAnimationPanel;

	/**
	 * Passed to the waypoint animation panels built in selectPlanet.
	 */
	private SolarSystemWindow parent;

	public PlanetOtherPanel(SolarSystemWindow parent, SolarSystemWindowState solarSystemWindowState) throws ApplicationError {
		// Six rows in one column: the five bordered sections plus a trailing empty label.
		super("HV", 6, 1, 5, 5, 5);
		this.parent = parent;

		ComponentTable tempTablePanel1 = new ComponentTable("HVP", 1, 1, 0, 3, 3);
		tempTablePanel1.add(crisisDescriptionLabel);

		ComponentTable tempTablePanel2 = new ComponentTable("HV", 2, 2, 0, 3, 3);
		tempTablePanel2.add(new MotLabel(L.influenceLabel, TEXT_SIZE, SwingConstants.LEFT, true));
		tempTablePanel2.add(PanelUtils.createNamedControlH(qtyCultureLabel, qtyCultureIconPanel), "HV");

		tempTablePanel2.add(new MotLabel(L.groundDefences, TEXT_SIZE, SwingConstants.LEFT, true));
		tempTablePanel2.add(PanelUtils.createNamedControlH(qtyGroundDefenseLabel, qtyGroundDefenseIconPanel), "HV");

		qtyCultureLabel.setToolTipText(L.cultureTooltip);
		qtyCultureIconPanel.setToolTipText(L.cultureTooltip);
		qtyGroundDefenseLabel.setToolTipText(L.troopsTooltip);
		qtyGroundDefenseIconPanel.setToolTipText(L.troopsTooltip);

		// A four-by-three grid where each row holds a button, a caption and a value. This gives
		// rows for rename system, rename planet, abandon and spy.
		ComponentTable tempTablePanel3 = new ComponentTable("R,HV,HV,HVP", 4, 3, 7, 3, 3);
		SolarSystemActionButtonRename tempButtonRename = new SolarSystemActionButtonRename(parent, this, solarSystemWindowState);
		tempButtonRename.setToolTipText(L.renameTooltip);
		tempTablePanel3.add(new PadPanel(tempButtonRename, 5)); // Edit

		tempTablePanel3.add(new MotLabel(L.solarSystemNamePrefix, L.renameTooltip, TEXT_SIZE, SwingConstants.LEFT, true)); // Solar System Name Label

		solarSystemNameLabel.setToolTipText(L.renameTooltip);
		tempTablePanel3.add(solarSystemNameLabel); // Solar System Name

		SolarSystemActionButtonRenamePlanet tempButtonRenamePlanet = new SolarSystemActionButtonRenamePlanet(parent, this, solarSystemWindowState);
		tempButtonRenamePlanet.setToolTipText(L.renameTooltip);
		tempTablePanel3.add(new PadPanel(tempButtonRenamePlanet, 5)); // Edit

		tempTablePanel3.add(new MotLabel(L.planetNamePrefix, L.renameTooltip, TEXT_SIZE, SwingConstants.LEFT, true)); // Planet Name Label

		planetNameLabel.setToolTipText(L.renameTooltip);
		tempTablePanel3.add(planetNameLabel); // Planet Name

		tempTablePanel3.add(new PadPanel(new SolarSystemActionButtonAbandon(parent, this, solarSystemWindowState), 5)); // Abandon
		// The abandon row has no caption or value, so two empty panels fill its remaining cells to
		// keep the grid aligned. The spy row does the same below.
		tempTablePanel3.add(new JPanel());
		tempTablePanel3.add(new JPanel());

		tempTablePanel3.add(new PadPanel(new EspionageSolarSystemButton(parent, solarSystemWindowState), 5)); // Spy
		tempTablePanel3.add(new JPanel());
		tempTablePanel3.add(new JPanel());

		// Two rows of button, count label and transport list. The first row is for colonists and
		// the second for troops.
		ComponentTable tempTablePanel4 = new ComponentTable("R,-,RTP", 2, 3, 7, 3, 3);
		// The last constructor argument tells the transfer button which cargo it moves: false here
		// for colonists, true below for troops.
		SolarSystemActionButtonTransfer tempMovePopButton = new SolarSystemActionButtonTransfer(L.loadFiveColonists, parent, this, solarSystemWindowState, false);
		tempMovePopButton.setToolTipText(L.moveColonistsTooltip);
		tempTablePanel4.add(new PadPanel(tempMovePopButton, 5)); // Move
		populationDetailsLabel.setToolTipText(L.moveColonistsTooltip);
		tempTablePanel4.add(populationDetailsLabel);
		tempTablePanel4.add(transportPopulationPanel);
		SolarSystemActionButtonTransfer tempMoveTroopsButton = new SolarSystemActionButtonTransfer(L.loadFiveTroops, parent, this, solarSystemWindowState, true);
		tempMoveTroopsButton.setToolTipText(L.moveTroopsTooltip);
		tempTablePanel4.add(new PadPanel(tempMoveTroopsButton, 5)); // Move
		defenseLabel.setToolTipText(L.moveTroopsTooltip);
		tempTablePanel4.add(defenseLabel);
		tempTablePanel4.add(transportTroopsPanel);

		ComponentTable tempTablePanel5 = new ComponentTable("R", 3, 1, 5, 5, 5);
		// The two set-waypoint actions differ only in their final boolean flag. The third action
		// removes the waypoint.
		tempTablePanel5.add(new SolarSystemActionSetWaypoint(parent, this, solarSystemWindowState, false));
		tempTablePanel5.add(new SolarSystemActionSetWaypoint(parent, this, solarSystemWindowState, true));
		tempTablePanel5.add(new SolarSystemActionRemoveWaypoint(parent, this, solarSystemWindowState));

		ComponentTable tempTablePanel6 = new ComponentTable("-", 2, 1, 7, 3, 3);

		tempTablePanel6.add(waypointAnimationPanel, "HV");
		waypointLabel.setToolTipText(L.waypointTooltip);
		tempTablePanel6.add(waypointLabel);

		ComponentTable tempTablePanel7 = new ComponentTable("-,-,HVP", 1, 3, 7, 3, 3);
		tempTablePanel7.add(tempTablePanel5);
		tempTablePanel7.add(tempTablePanel6);
		// An empty label fills the third column of the waypoint section.
		tempTablePanel7.add(new JLabel(""));

		add(new MotBorder(tempTablePanel1, L.crisisLabel));
		add(new MotBorder(tempTablePanel2, L.outputLabel));
		add(new MotBorder(tempTablePanel3, L.miscellaneous));
		add(new MotBorder(tempTablePanel4, L.transportsLabel));
		add(new MotBorder(tempTablePanel7, L.wayPointLabel));
		add(new JLabel(), "HVS");
	}

	//
	// refresh the planet tab with details of the currently selected planet
	//

	public void selectPlanet(PlanetDelegate planetDelegate, UserPlayerDelegate userPlayerDelegate) throws ApplicationError, ValidationError {
		// Being viewable requires a non-null planet, so the null check below is also covered by
		// this flag.
		boolean viewable = (planetDelegate != null && planetDelegate.isViewable());

		// Any missing piece blanks the planet fields. The solar system label still gets the
		// planet's solar system name when a planet object exists.
		if (userPlayerDelegate == null || viewable == false || planetDelegate == null) {
			crisisDescriptionLabel.setText("");

			// The solar system name is kept whenever a planet object exists, even when the planet
			// itself is not viewable.
			solarSystemNameLabel.setText((planetDelegate == null) ? "" : planetDelegate.getSolarSystemName());
			planetNameLabel.setText("");
			populationDetailsLabel.setText("");
			defenseLabel.setText("");

			// Emptying both panels drops the transport rows shown for the previous selection.
			transportPopulationPanel.removeAll();
			transportTroopsPanel.removeAll();

			// Icons go back to zero so they match the blanked labels.
			qtyCultureIconPanel.update(0);
			qtyCultureLabel.setText("");
			qtyGroundDefenseIconPanel.update(0);
			qtyGroundDefenseLabel.setText("");
		} else {
			// crisis description
			PlanetCrisisVO crisisDetails = planetDelegate.getCrisis();
			// No crisis shows the "none" text rather than an empty label.
			if (crisisDetails != null) {
				crisisDescriptionLabel.setText(crisisDetails.getDescription());
			} else {
				crisisDescriptionLabel.setText(L.noneLabel);
			}

			// solar system name
			solarSystemNameLabel.setText(planetDelegate.getSolarSystemName());

			// planet name
			planetNameLabel.setText(planetDelegate.getName());

			// population label
			populationDetailsLabel.update(planetDelegate);

			// defense
			defenseLabel.setText("of " + planetDelegate.getQtyGroundDefense());

			// transports panel
			transportPopulationPanel.removeAll();
			// These panels must be cleared before refilling; otherwise rows from earlier
			// selections would accumulate.
			transportTroopsPanel.removeAll();

			// Transports are looked up for this user at this planet. A null or empty result leaves
			// both panels empty.
			TransportDelegate[] transportDelegates = DeligateCacheManager.getTransportsAt(userPlayerDelegate, planetDelegate);
			if (transportDelegates != null && transportDelegates.length > 0) {
				for (int i = 0; i < transportDelegates.length; i++) {
					final String taskDescription = transportDelegates[i].getTaskDescription();
					// Each transport is sorted by a substring of its task description. "troops" is
					// checked first, so a description containing both words goes to the troops
					// list. A null description, or one with neither word, is not shown at all.
					if (taskDescription != null && taskDescription.contains("troops")) {
						// Each transport row is a 30 by 30 image followed by the task description.
						ComponentTable tempT = new ComponentTable("HV,HVSP", 1, 2, 2, 10, 0);
						tempT.add(new ImagePanel(transportDelegates[i].getImage(), new Size(30, 30)));
						tempT.add(new MotLabel(taskDescription, TEXT_SIZE, SwingConstants.LEFT, true));
						transportTroopsPanel.add(tempT);
					} else if (taskDescription != null && taskDescription.contains("colonists")) {
						ComponentTable tempT = new ComponentTable("HV,HVSP", 1, 2, 2, 10, 0);
						tempT.add(new ImagePanel(transportDelegates[i].getImage(), new Size(30, 30)));
						tempT.add(new MotLabel(taskDescription, TEXT_SIZE, SwingConstants.LEFT, true));
						transportPopulationPanel.add(tempT);
					}
				}
			}

			// influence level
			qtyCultureIconPanel.update(planetDelegate.getInfluence());
			qtyCultureLabel.setText(Formatter.whole(planetDelegate.getInfluence()));

			// ground defences
			qtyGroundDefenseIconPanel.update(planetDelegate.getQtyGroundDefense());
			qtyGroundDefenseLabel.setText(Formatter.whole(planetDelegate.getQtyGroundDefense()));
		}

		// The waypoint section is refreshed on every call, including the blanked case. A missing
		// user player is treated as having no waypoint.
		OrbitVO currentWaypoint = (userPlayerDelegate == null) ? null : userPlayerDelegate.getFleetWayPoint();
		// Old animation panels are removed and their references dropped, so handleTick stops
		// ticking them.
		waypointAnimationPanel.removeAll();
		waypointPlanetAnimationPanel = null;
		waypointStellarObjectAnimationPanel = null;
		if (currentWaypoint == null) {
			// current location
			waypointLabel.setText("");
		} else if (currentWaypoint.getPlanet() != null) {
			// The waypoint holds the planet's name, which is resolved to a delegate through the
			// cache.
			PlanetDelegate waypointPlanet = DeligateCacheManager.getPlanet(currentWaypoint.getPlanet());
			waypointPlanetAnimationPanel = new PlanetAnimationPanel(parent, waypointPlanet);
			waypointAnimationPanel.add(waypointPlanetAnimationPanel);
			waypointLabel.setText(currentWaypoint.getPlanet());
		} else if (currentWaypoint.getStellarObject() != null) {
			// Stellar objects are looked up with the whole waypoint rather than only its name.
			final StellarObjectDelegate stellarObjectDelegate = DeligateCacheManager.getStellarObject(currentWaypoint);
			waypointStellarObjectAnimationPanel = new StellarObjectAnimationPanel(parent, stellarObjectDelegate);
			waypointAnimationPanel.add(waypointStellarObjectAnimationPanel);
			waypointLabel.setText(currentWaypoint.getStellarObject());
		} else {
			// A waypoint with neither a planet nor a stellar object shows an empty label, the same
			// as having no waypoint.
			waypointLabel.setText("");
		}
	}

	/**
	 * updates the planet display
	 * 
	 * @throws ApplicationError
	 */
	public void handleTick() throws ApplicationError {
		// Both fields are checked because either, or neither, may be set depending on the last
		// waypoint shown.
		if (this.waypointPlanetAnimationPanel != null) {
			this.waypointPlanetAnimationPanel.handleTick();
		}
		if (this.waypointStellarObjectAnimationPanel != null) {
			this.waypointStellarObjectAnimationPanel.handleTick();
		}
	}
}
