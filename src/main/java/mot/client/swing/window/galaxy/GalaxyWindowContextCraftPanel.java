/*
 * Side panel for one selected craft, built from four parts: a hull box (picture, damage bar, hit
 * points, space), the command buttons, a heading-to header and a details area. The constructor
 * creates the fixed parts once. setSelection refills them from the given craft and fills the
 * details area with either a full details panel for the player's own craft or an owner panel for
 * anyone else's. updateSelection re-runs setSelection on the stored craft so the view picks up
 * fresh delegate data. The static updateHeaderPanel is shared with the fleet panel.
 */
package mot.client.swing.window.galaxy;

import java.awt.Color;

import mot.client.actions.SimpleAction;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.window.battle.DamagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;

public class GalaxyWindowContextCraftPanel extends ComponentTable implements GalaxyWindowStateHoldingPanel {
	/**
	 * Static and loaded by the first constructor that finds it unset, so every later instance
	 * reuses the same colour from the damagebar.color property.
	 */
	private static Color healthBarColour;

	private GalaxyWindowListener listener;
	private TechnologyPicturePanel hullImagePanel;
	private MotLabel hitPointsLabel;
	private MotLabel spaceLabel;
	private GalaxyWindowContextButtonPanel buttonPanel;
	private BoxPanel headerPanel;
	private BoxPanel detailsPanel;
	private DamagePanel damagePanel;
	private CraftDelegate selection;

	public GalaxyWindowContextCraftPanel(GalaxyWindowListener listener) throws ApplicationError {
		super("HV", 6, 1, 0, 0, 0);
		if (healthBarColour == null)
			healthBarColour = PropertyManager.getMandatoryAsColor("damagebar.color");

		this.listener = listener;
		hullImagePanel = new TechnologyPicturePanel(listener.getOwner(), false, false, 2, true, false, null);
		PanelUtils.setTheBloodySize(hullImagePanel, new Size(100, 100));
		hitPointsLabel = new MotLabel();
		spaceLabel = new MotLabel();
		buttonPanel = new GalaxyWindowContextButtonPanel(listener);
		headerPanel = new BoxPanel(1);
		detailsPanel = new BoxPanel();

		ComponentTable table = new ComponentTable("HV,HV", 4, 2, 1, 5, 0);
		table.add(hullImagePanel, "HV2F");
		// The bar starts at 0.0 damage; setSelection sets the real value.
		damagePanel = new DamagePanel(healthBarColour, 0.0);
		table.add(damagePanel, "HV2F");
		table.add(L.hitPointsLabel);
		table.add(hitPointsLabel);
		table.add(L.spaceLabel);
		table.add(spaceLabel);

		this.add(new MotBorder(table, L.hullLabel));
		this.add(new MotBorder(buttonPanel, L.commandsLabel));
		this.add(new PadPanel(5));
		this.add(headerPanel);
		this.add(new PadPanel(5));
		this.add(detailsPanel, "HVPS");
	}

	public CraftDelegate getSelection() {
		return selection;
	}

	/**
	 * The selection must not be null, because its design is read straight away, before any null
	 * check.
	 */
	public void setSelection(CraftDelegate selection) throws ApplicationError {
		this.selection = selection;
		Hull hull = selection.getCraftDesign().getHullTech();
		hullImagePanel.update(hull, false);
		hitPointsLabel.setText("" + hull.getMaxDamage());
		spaceLabel.setText("" + hull.getSpace());
		double currentDamage = selection.getDamageAsPercent();
		// A damaged craft shows the labelled bar at 100x15. An undamaged one gets its label
		// cleared and the bar shrunk to 100x1, so it takes almost no room in the hull box.
		if (currentDamage > 0.0) {
			damagePanel.setDamage(currentDamage);
			damagePanel.setLabel(L.damageLabel);
			PanelUtils.setTheBloodySize(damagePanel, 100, 15);
		}
		else {
			damagePanel.setDamage(0.0);
			damagePanel.setLabel(null);
			PanelUtils.setTheBloodySize(damagePanel, 100, 1);
		}

		updateHeaderPanel(headerPanel, selection);

		buttonPanel.setContent(selection);
		// Cleared on every call so repeated selections do not stack details panels on top of each
		// other.
		detailsPanel.removeAll();
		if (selection != null) {
			if (selection.isOwnedBy(listener.getOwner())) {
				// The column count follows the main window height: below 900 gives 1, 900 to 999
				// gives 2, and 1000 or more keeps 3. For example, 950 gives 2. With no main window
				// the count is 0.
				int qtyColumns = 3;
				if (MainWindow.hasInstance()) {
					double height = MainWindow.getExestingInstance().getSize().getHeight();
					if (height < 900.0)
						qtyColumns = 1;
					else if (height < 1000.0)
						qtyColumns = 2;
				}
				else
					qtyColumns = 0;
				detailsPanel.add(new GalaxyWindowContextCraftDetailsPanel(selection, qtyColumns));
			}
			else
				detailsPanel.add(new GalaxyWindowContextCraftOwnerPanel(selection));
		}

		// The action reads the selection field when clicked rather than the argument, so it always
		// opens the craft currently shown.
		SimpleAction selectAction = new SimpleAction() {
			@Override
			public void select() throws ApplicationError, ValidationError {
				MainWindow.getExestingInstance().getGalaxyMapListener()
						.openCraftDetailsWindow(null, GalaxyWindowContextCraftPanel.this.selection, true);
			}
		};
		hullImagePanel.setClickAction(selectAction);

		// Revalidate so the layout takes up the new damage bar size and the replaced details and
		// header content.
		this.revalidate();
	}

	/**
	 * Empties the panel, then adds a bordered heading-to line only when the object has a navigator
	 * with a destination. Otherwise the panel stays empty. The destination name is the planet when
	 * the orbit has one, else the stellar object, followed by the ETA; for example a
	 * stellar-object orbit with ETA 3 shows " <name> [ETA 3]".
	 */
	public static void updateHeaderPanel(BoxPanel panel, MoveableOwnedObjectDelegate moo) throws ApplicationError {
		panel.removeAll();

		if (moo != null) {
			NavigatorVO navigator = moo.getNavigator();
			if (navigator != null && navigator.getDestination() != null) {
				OrbitVO orbit = navigator.getDestination();
				String headingTo = orbit.getPlanet() == null ? orbit.getStellarObject() : orbit.getPlanet();

				BoxPanel subPanel = new BoxPanel(1);
				subPanel.add(new MotLabel(" " + headingTo + " [ETA " + navigator.getEta() + "]"));
				subPanel.add(new PadPanel(2));
				panel.add(new MotBorder(subPanel, L.headingToLabel));
			}
		}
	}

	@Override
	public void clearState() throws ApplicationError {
		// no-op
	}

	@Override
	public void handleTick() throws ApplicationError {
		// no-op
	}

	/**
	 * Rebuilds the whole view from the stored craft, including a new details panel.
	 */
	@Override
	public void updateSelection() throws ApplicationError {
		setSelection(selection);
	}

}
