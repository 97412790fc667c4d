/*
 * Renders a craft, or a bundle of crafts, as a picture panel inside a padded wrapper. The label is
 * the craft's own name or its design name, with a count added for bundles of more than one.
 * Settings fixed at construction choose the panel size, the name source, the click action and
 * whether owned crafts get a leave-fleet button. Selection restyles the wrapper using a colour
 * from the property manager. Any exception while building is logged and turns the cell into an
 * "ERROR" label, so painting the list can go on.
 */
package mot.client.swing.renderers;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.border.LineBorder;

import mot.client.actions.CraftAction;
import mot.client.bean.CraftDelegateBundle;
import mot.client.deligates.CraftDelegate;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.CraftPicturePanel;
import mot.client.swing.window.galaxy.actions.ActionButtonCraftLeaveFleet;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

public class CellRendererCraft extends JPanel implements ListCellRenderer {

	private Size size;
	private boolean displayDesignName;
	private int textSizeDiff;
	private boolean textBold;
	private CraftAction action;
	private Color textColour;
	private Color backgroundColour;
	private boolean addLeaveFleetButton;
	
	public CellRendererCraft(Size size, boolean displayDesignName, int textSizeDiff, boolean textBold, Color textColour, CraftAction action, boolean addLeaveFleetButton) {
		this.size = size;
		this.displayDesignName = displayDesignName;
		this.textSizeDiff = textSizeDiff;
		this.textBold = textBold;
		this.textColour = textColour;
		this.action = action;
		this.addLeaveFleetButton = addLeaveFleetButton;
	}


	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		try {

			// qty stays 0 for a single craft. For a bundle, the bundle's first craft supplies the
			// picture and the name.
			int qty = 0;
			if (value instanceof CraftDelegateBundle) {
				qty = ((CraftDelegateBundle)value).getQuantity();
				value = ((CraftDelegateBundle)value).getCraft(0);
			} else if (!(value instanceof CraftDelegate)) {
				Logger.logError("Not a Craft : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
				return new JLabel("ERROR");
			}

			// Any value other than a bundle or a CraftDelegate has already returned above, so this
			// cast cannot fail.
			CraftDelegate craft = (CraftDelegate)value;
			// The result is discarded. If the craft has no design, this throws, and the catch
			// below renders the cell as ERROR.
			craft.getCraftDesign().getHullTech();

			String text = null;
			if (craft != null) {
				String name = displayDesignName ? craft.getCraftDesign().getName() : craft.getName();
				// Example: a bundle of 3 crafts of design "Scout", with displayDesignName true,
				// gives "Scout x 3". A quantity of 0 or 1 gives just "Scout".
				if (qty <= 1) {
					text = name;
				} else {
					text = name + " x " + qty;
				}
			}

			// Fresh components are built on every paint, so no state carries over from one row to
			// the next.
			CraftPicturePanel pane = new CraftPicturePanel(2, true);
			PanelUtils.setTheBloodySize(pane, size);
			pane.update(craft, text, false);
			pane.setCraftAction(action);
			
			// add the leave fleet button
			if (addLeaveFleetButton && craft.isOwnedBy(MainWindow.getOwner())) {
				pane.addLeaveFleetButton(new ActionButtonCraftLeaveFleet(craft, MainWindow.getExestingInstance().getGalaxyMapListener()));
			}

			// The padded wrapper, not the inner picture panel, is what gets the selection styling
			// and is returned.
			PadPanel padPanel = new PadPanel(pane, 2);
			applySelectionStyle(isSelected, padPanel);
			return padPanel;

		} catch (Exception e) {
			Logger.logError("", e);
			return new JLabel("ERROR");
		}
	}
	
	/**
	 * A selected cell becomes opaque with the configured selected colour and a white line border,
	 * but only when that colour is set. An unselected cell is painted with backgroundColour only
	 * when it is non-null. Otherwise the wrapper keeps its default look.
	 */
	private void applySelectionStyle(boolean isSelected, JComponent renderedComponent) {
		Color selectedBackgroundColor = PropertyManager.getSelectedBackgroundColor();
		if(isSelected) {
			if(selectedBackgroundColor != null) {
				renderedComponent.setOpaque(true);
				renderedComponent.setBackground(selectedBackgroundColor);
				renderedComponent.setBorder(new LineBorder(Color.WHITE));
			}
		} else {
			if(backgroundColour != null) {
				renderedComponent.setOpaque(true);
				renderedComponent.setBackground(backgroundColour);
			}
		}
	}
}
