/*
 * Side panel for a selected fleet: command buttons, the heading-to header shared with the craft
 * panel, and a scrolling list of the fleet's crafts grouped by design. setSelection pushes the
 * same fleet to all three parts, and updateSelection repeats that on the stored fleet. The panel
 * keeps no per-tick or clearable state, so those two hooks do nothing.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.FleetDelegate;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.PadPanel;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class GalaxyWindowContextFleetPanel extends ComponentTable implements GalaxyWindowStateHoldingPanel {
	private GalaxyWindowListener listener;
	private GalaxyWindowContextButtonPanel buttonPanel;
	private BoxPanel headerPanel;
	private GalaxyWindowContextFleetContent fleetContentPanel;
	private FleetDelegate selection;

	public GalaxyWindowContextFleetPanel(GalaxyWindowListener listener) throws ApplicationError {
		super("HV", 6, 1, 0, 0, 0);
		this.listener = listener;
		buttonPanel = new GalaxyWindowContextButtonPanel(listener);
		headerPanel = new BoxPanel(1);
		fleetContentPanel = new GalaxyWindowContextFleetContent();

		this.add(new MotBorder(buttonPanel, L.commandsLabel));
		this.add(new PadPanel(5));
		this.add(headerPanel);
		this.add(new PadPanel(5));
		// The border wraps the list's scroll pane rather than the list itself, so long fleets
		// scroll inside the panel.
		this.add(new MotBorder(fleetContentPanel.getScrollPane(), "Fleet Contents"), "HVPS");
	}

	public FleetDelegate getSelection() {
		return selection;
	}

	/**
	 * The fleet must not be null, because the content list reads its crafts directly.
	 */
	public void setSelection(FleetDelegate selection) throws ApplicationError {
		this.selection = selection;
		buttonPanel.setContent(selection);
		GalaxyWindowContextCraftPanel.updateHeaderPanel(headerPanel, selection);
		fleetContentPanel.setContent(selection);
	}

	@Override
	public void clearState() throws ApplicationError {
		// no-op
	}

	@Override
	public void handleTick() throws ApplicationError {
		// no-op
	}

	@Override
	public void updateSelection() throws ApplicationError {
		setSelection(selection);
	}

}
