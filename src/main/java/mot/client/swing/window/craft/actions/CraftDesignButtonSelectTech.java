/*
 * Toggle button for one technology category of the craft design window; the category buttons share
 * a ButtonGroup, so only one is selected at a time. Selecting a button rebuilds the window's
 * shared control panel from scratch. Every category button of the window is listed in a fixed
 * order, and directly beneath the button whose action command matches this one goes a table of
 * clickable entries for this button's technologies. Clicking an entry adds one of that technology
 * through the window's changeListItem. The optional picture update switches the design picture's
 * background and category selection to match.
 */
package mot.client.swing.window.craft.actions;

import java.awt.Container;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JViewport;

import mot.client.swing.buttons.MotRolloverLabelButton;
import mot.client.swing.buttons.MotToggleButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.panels.TechnologyIconPanel;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.craft.CraftDesignWindow;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class CraftDesignButtonSelectTech extends MotToggleButton {
	/**
	 * These labels serve as both button titles and action commands. selectTechType compares
	 * commands with ==, so a button matches a category only when both hold the very same String
	 * instance, which these shared constants supply.
	 */
	public static final String	ADD_HULL		= L.hullLabel;
	public static final String	ADD_ENGINE		= L.engineLabel;
	public static final String	ADD_COMPUTER	= L.computerLabel;
	public static final String	ADD_SCANNER		= L.scannerLabel;
	public static final String	ADD_WEAPON		= L.weaponLabel;
	public static final String	ADD_SHIELD		= L.shieldLabel;
	public static final String	ADD_SPECIAL		= L.specialLabel;
	public static final String	ADD_SALVAGE		= L.salvageLabel;

	private CraftDesignWindow	parent;
	private Technology[]		techs;

	public CraftDesignButtonSelectTech(CraftDesignWindow window, String title, TechnologyList techs, ButtonGroup group) {
		// A null list becomes a null array, which each panel builder turns into an empty JPanel.
		this(window, title, (techs == null) ? null : techs.getAllAsArray(), group);
	}

	public CraftDesignButtonSelectTech(CraftDesignWindow parent, String title, Technology[] techs, ButtonGroup group) {
		super(title);
		this.parent = parent;
		this.techs = techs;
		// Joining the group makes the selection exclusive, so group must not be null. The title
		// set as the action command is the key that selectTechType compares against the window's
		// category buttons.
		group.add(this);
		setActionCommand(title);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		selectTechType(true);
	}

	/**
	 * Passing false rebuilds only the list and leaves the picture panel as it is; performAction
	 * always passes true.
	 */
	public void selectTechType(boolean showCraftDesignPicture) throws ApplicationError, ValidationError {
		ComponentTable controlPanel = parent.getControlPanel();
		// The panel is cleared and reset before the rows are added again, so repeated selections
		// do not stack old rows.
		controlPanel.removeAll();
		controlPanel.setQtyRows(11);
		controlPanel.reset();
		// The add order fixes the row order. Each category's technology table is added right after
		// its button so it appears beneath it, and only the category whose button matches by
		// reference is filled.
		controlPanel.add(parent.hullsButton);
		if(getActionCommand() == parent.hullsButton.getActionCommand()) {
			controlPanel.add(createTechnologyPanel(techs));
			if(showCraftDesignPicture) {
				parent.getCraftDesignPanel().getPicturePanel().selectHullBackground();
				parent.getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectHull();
			}
		}
		controlPanel.add(parent.enginesButton);
		if(getActionCommand() == parent.enginesButton.getActionCommand()) {
			controlPanel.add(createTechnologyPanel(techs));
			if(showCraftDesignPicture) {
				parent.getCraftDesignPanel().getPicturePanel().selectEngineBackground();
				parent.getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectEngine();
			}
		}
		controlPanel.add(parent.computersButton);
		if(getActionCommand() == parent.computersButton.getActionCommand()) {
			controlPanel.add(createTechnologyPanel(techs));
			if(showCraftDesignPicture) {
				parent.getCraftDesignPanel().getPicturePanel().selectComputerBackground();
				parent.getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectComputer();
			}
		}
		controlPanel.add(parent.scannersButton);
		if(getActionCommand() == parent.scannersButton.getActionCommand()) {
			controlPanel.add(createTechnologyPanel(techs));
			if(showCraftDesignPicture) {
				parent.getCraftDesignPanel().getPicturePanel().selectScannerBackground();
				parent.getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectScanner();
			}
		}
		controlPanel.add(parent.weaponsButton);
		if(getActionCommand() == parent.weaponsButton.getActionCommand()) {
			controlPanel.add(createWeaponsPanel());
			if(showCraftDesignPicture) {
				parent.getCraftDesignPanel().getPicturePanel().selectWeaponsBackground();
				parent.getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectWeapons();
			}
		}
		controlPanel.add(parent.shieldsButton);
		if(getActionCommand() == parent.shieldsButton.getActionCommand()) {
			controlPanel.add(createTechnologyPanel(techs));
			if(showCraftDesignPicture) {
				parent.getCraftDesignPanel().getPicturePanel().selectShieldsBackground();
				parent.getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectShields();
			}
		}
		controlPanel.add(parent.specialsButton);
		if(getActionCommand() == parent.specialsButton.getActionCommand()) {
			controlPanel.add(createTechnologyPanel(techs));
			if(showCraftDesignPicture) {
				parent.getCraftDesignPanel().getPicturePanel().selectSpecialsBackground();
				parent.getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectSpecials();
			}
		}
		controlPanel.add(parent.salvageButton);
		if(getActionCommand() == parent.salvageButton.getActionCommand()) {
			// Salvage merges duplicate technologies into bundles shown with quantities, and it has
			// no picture update.
			controlPanel.add(createTechnologyBundlePanel((new GeneralTechnologyList(techs).getDistinct())));
		}

		Container techPanelParent = controlPanel.getParent();
		// When the panel sits in a viewport, the viewport is validated so its layout follows the
		// new content.
		if((techPanelParent != null) && (techPanelParent instanceof JViewport)) {
			((JViewport)techPanelParent).validate();
		}
		controlPanel.add(new JPanel(), "HTS");
		// Swing needs validate and repaint after the children of a shown container change; without
		// them the new rows are neither laid out nor drawn.
		controlPanel.validate();
		controlPanel.repaint();
	}

	/**
	 * Builds a one-column table with one rollover entry per technology, showing its icon and name.
	 * When a technology has a description, it is converted to HTML and handed to its entry. A null
	 * array gives an empty panel.
	 */
	private JPanel createTechnologyPanel(Technology[] techs) throws ApplicationError {
		if(techs == null) {
			return new JPanel();
		}
		ComponentTable panel = new ComponentTable("HVSP", techs.length, 1, 0, 0, 0);
		TechnologyIconPanel iconPanel;
		for(int i = 0; i < techs.length; i++) {
			String html = null;
			if(techs[i].getDescription() != null) {
				html = MessagePanel.toHtml(techs[i].getDescription(), 100, false);
			}
			iconPanel = new TechnologyIconPanel(techs[i], new Size(20,20));
			panel.add(new MotRolloverLabelButton(new PadPanel(iconPanel, 3), new JLabel(techs[i].getName()), html, techs[i]) {
				@Override
				protected void performAction() throws ApplicationError, ValidationError {
					// Each entry carries its technology as its subject, so the handler knows which
					// entry was clicked; each click adds one.
					Technology tech = (Technology)getSubject();
					CraftDesignButtonSelectTech.this.parent.changeListItem(tech, 1);
				}
			});
		}
		return panel;
	}

	private JPanel createTechnologyBundlePanel(TechnologyBundle[] techs) throws ApplicationError {
		if(techs == null) {
			return new JPanel();
		}
		ComponentTable panel = new ComponentTable("HVSP", techs.length, 1, 0, 0, 0);
		TechnologyIconPanel iconPanel;
		for(int i = 0; i < techs.length; i++) {
			iconPanel = new TechnologyIconPanel(techs[i].getTechnology(), new Size(20,20));
			panel.add(new MotRolloverLabelButton(new PadPanel(iconPanel, 3), new JLabel(techs[i].getNameWithQty()), null, techs[i]) {
				@Override
				protected void performAction() throws ApplicationError, ValidationError {
					// A bundle click adds one of its technology, not the bundle's whole quantity.
					TechnologyBundle tech = (TechnologyBundle)getSubject();
					CraftDesignButtonSelectTech.this.parent.changeListItem(tech.getTechnology(), 1);
				}
			});
		}
		return panel;
	}

	private JPanel createWeaponsPanel() throws ApplicationError {
		if(techs == null) {
			return new JPanel();
		}
		// The design's current weapons are handed to getCraftWeapons along with the offered ones.
		// The cast requires techs to be a Weapon[] at runtime, or a ClassCastException is thrown.
		Weapons currentWeapons = new Weapons(parent.getCraftDesign().getWeapons());
		Weapons newWeapons = new Weapons((Weapon[])techs);
		return createTechnologyPanel(newWeapons.getCraftWeapons(currentWeapons));
	}
}
