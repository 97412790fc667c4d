/*
 * Runs a blocking window in which the player edits one craft design by adding and removing
 * technologies. Eight selector buttons on the left pick a technology category, and a design panel
 * in the centre shows the design. The window itself serves as the listener for the panel, the
 * selectors and the list, so every edit arrives in changeListItem or valueChanged. Each edit
 * changes the shared CraftDesign, refreshes the panel and then recalculates the four summary
 * labels (total space, remaining space, cost, and cost when salvage is used). The constructor
 * returns only after the window is closed.
 */
package mot.client.swing.window.craft;

import java.awt.Dimension;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.renderers.ListItemControlPanelListener;
import mot.client.swing.tables.TechnologyListSelectionModel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.actions.CraftDesignButtonAuto;
import mot.client.swing.window.craft.actions.CraftDesignButtonCancel;
import mot.client.swing.window.craft.actions.CraftDesignButtonClose;
import mot.client.swing.window.craft.actions.CraftDesignButtonHullProvider;
import mot.client.swing.window.craft.actions.CraftDesignButtonSelectTech;
import mot.client.swing.window.craft.actions.CraftDesignSelectTechnology;
import mot.client.swing.window.main.MotAWTMouseListener;
import mot.common.bean.SalvageList;
import mot.common.designs.CraftDesign;
import mot.common.lang.L;
import mot.common.technology.Computer;
import mot.common.technology.Engine;
import mot.common.technology.Hull;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * The window passes itself to the panel, the technology selector and the buttons it creates, so
 * all four roles are served by this one object.
 */
public class CraftDesignWindow extends MotInternalWindow implements 
		ListSelectionListener, ListItemControlPanelListener, 
		TechnologyTypeSelectionListener, CraftDesignButtonHullProvider
{
	
	
	
	// ui
	private CraftDesignPanel craftDesignPanel;
	private ComponentTable controlPanel;
	/**
	 * These four summary labels are written only by calculate, and they are blanked when there is
	 * no design.
	 */
	private JLabel totalSpace = new JLabel();
	private JLabel remainingSpace = new JLabel();
	private JLabel costToBuild = new JLabel();
	private JLabel costToBuildNow = new JLabel();
	
	// data and state
	private PlayerDelegate origin;
	/**
	 * This is the working design. changeListItem changes it in place, while updateDesign and
	 * setDesign replace it, and callers read the result through getCraftDesign or getDesign.
	 */
	private CraftDesign design;
	/**
	 * This holds the technology chosen last, whether it came from a list selection in valueChanged
	 * or from an add or remove in changeListItem.
	 */
	private Technology selection;
	
	public CraftDesign getCraftDesign() {
		return this.design;
	}

	// buttons
	public CraftDesignButtonSelectTech hullsButton;
	public CraftDesignButtonSelectTech enginesButton;
	public CraftDesignButtonSelectTech computersButton;
	public CraftDesignButtonSelectTech scannersButton;
	public CraftDesignButtonSelectTech weaponsButton;
	public CraftDesignButtonSelectTech shieldsButton;
	public CraftDesignButtonSelectTech specialsButton;
	public CraftDesignButtonSelectTech salvageButton;
	public MotButton closeButton;
	public MotButton cancelButton;

	private CraftDesignSelectTechnology technologySelector;
	/**
	 * The salvage list is taken from the owner once. It supplies the salvage selector and also
	 * prices costToBuildNow.
	 */
	private SalvageList salvage;
	
	private static final String TITLE = L.bW;

	/**
	 * Because init ends in waitUntilClosed, the constructor returns only after the user has closed
	 * the window, and the caller can then read the edited design.
	 */
	public CraftDesignWindow ( 
			MotInternalWindow parent, CraftDesign design, 
			UserPlayerDelegate owner, PlayerDelegate origin
			) throws ApplicationError, ValidationError {
		super( owner, parent, TITLE, null);
		this.design = design;
		this.origin = origin;
		this.salvage = owner.getSalvage();
		
		// Resourceful Character cannot have repair unit
		Specials specialTechs;
		// For a resourceful character, any technology in the RepairUnit group is removed from the
		// design's specials before the UI is built. The design passed in is therefore changed even
		// if the user cancels.
		if (owner.getPlayerCharacter().isResourceful() && design != null && design.getSpecials() != null) {
			specialTechs = design.getSpecialTechs();
			specialTechs.removeGroup("RepairUnit");
			design.setSpecials(specialTechs);
		}
		init();
	}
	
	
	
	/**
	 * Returns null instead of failing when the owner has no list of this kind, so the selector
	 * button gets null rather than an empty array.
	 */
	private Technology[] getGroupTechnologies(TechnologyList list, String groupName){
		if(list == null) {
			return null;
		}
		return list.getAllWithGroup(groupName);
	}
	
	

	public void init() throws ApplicationError, ValidationError {
				
		// create all of the action buttons
		ButtonGroup technologyButtonGroup = new ButtonGroup();		
		// Only hulls in the "craft" group and computers in the "Computer" group are offered.
		// Engines, scanners, shields and specials are passed through unfiltered.
		this.hullsButton = new CraftDesignButtonSelectTech(
				this, CraftDesignButtonSelectTech.ADD_HULL, 
				getGroupTechnologies(owner.getHulls(), "craft"), technologyButtonGroup);
		this.enginesButton = new CraftDesignButtonSelectTech(
				this, CraftDesignButtonSelectTech.ADD_ENGINE, 
				owner.getEngines(), technologyButtonGroup);
		this.computersButton = new CraftDesignButtonSelectTech(
				this, CraftDesignButtonSelectTech.ADD_COMPUTER, 
				getGroupTechnologies(owner.getComputers(), "Computer"), technologyButtonGroup);
		this.scannersButton = new CraftDesignButtonSelectTech(
				this, CraftDesignButtonSelectTech.ADD_SCANNER,
				owner.getScanners(), technologyButtonGroup);
		// Weapons are narrowed to craft weapons through getCraftWeapons with a null argument.
		this.weaponsButton = new CraftDesignButtonSelectTech(
				this, CraftDesignButtonSelectTech.ADD_WEAPON,
				owner.getWeapons().getCraftWeapons(null), technologyButtonGroup);
		this.shieldsButton = new CraftDesignButtonSelectTech(
				this, CraftDesignButtonSelectTech.ADD_SHIELD,
				owner.getShields(), technologyButtonGroup);
		this.specialsButton = new CraftDesignButtonSelectTech(
				this, CraftDesignButtonSelectTech.ADD_SPECIAL,
				owner.getSpecials(), technologyButtonGroup);
		this.salvageButton = new CraftDesignButtonSelectTech(
				this, CraftDesignButtonSelectTech.ADD_SALVAGE,
				this.salvage, technologyButtonGroup);
		this.cancelButton = new CraftDesignButtonCancel(this);
		this.closeButton = new CraftDesignButtonClose(this);
		
		this.hullsButton.setMinimumSize(new Dimension(175, 20));
		this.hullsButton.setPreferredSize(new Dimension(175, 20));
		
		// create the control panel
		this.controlPanel = new ComponentTable("HV", 9, 1, 10, 5, 5);
		this.controlPanel.add(this.hullsButton);
		this.controlPanel.add(this.enginesButton);
		this.controlPanel.add(this.computersButton);
		this.controlPanel.add(this.scannersButton);
		this.controlPanel.add(this.weaponsButton);
		this.controlPanel.add(this.shieldsButton);
		this.controlPanel.add(this.specialsButton);
		this.controlPanel.add(this.salvageButton);
		this.controlPanel.add(new JPanel(), "HTS");
		this.hullsButton.setToolTipText(L.qS);
		this.enginesButton.setToolTipText(L.qT);
		this.computersButton.setToolTipText(L.qU);
		this.scannersButton.setToolTipText(L.qV);
		this.weaponsButton.setToolTipText(L.qW);
		this.shieldsButton.setToolTipText(L.qX);
		this.specialsButton.setToolTipText(L.qY);
		this.salvageButton.setToolTipText(L.qZ);
		
		// create the design panel
		this.technologySelector = new CraftDesignSelectTechnology(this); 
		
		// This window is passed in three listener positions, so selections and item changes made
		// in the panel come back to valueChanged, changeListItem and the select methods.
		this.craftDesignPanel = new CraftDesignPanel(
				owner, owner, origin, this.design, null, 
				this.technologySelector, this, this, null);
		
		// create a panel with the prototype design and all of its attributes
		JPanel p = new JPanel();
		p.add(new CraftDesignButtonAuto(this, origin));
		p.add(new CraftDesignButtonAuto(this, origin, this));
		p.add(PanelUtils.createComponentStack(new JLabel(L.ca), this.totalSpace));
		p.add(PanelUtils.createComponentStack(new JLabel(L.bZ), this.remainingSpace));
		p.add(PanelUtils.createComponentStack(new JLabel(L.bY), this.costToBuild));
		p.add(PanelUtils.createComponentStack(new JLabel(L.bX), this.costToBuildNow));
		this.totalSpace.setHorizontalAlignment(JLabel.CENTER);
		this.remainingSpace.setHorizontalAlignment(JLabel.CENTER);
		this.costToBuild.setHorizontalAlignment(JLabel.CENTER);
		this.costToBuildNow.setHorizontalAlignment(JLabel.CENTER);
		
		// layout the table
		ComponentTable table = new ComponentTable("HV", 2, 1, 0, 0, 0);
		table.add(getCraftDesignPanel(), "HVS");
		table.add(p);
		JScrollPane cp = new JScrollPane(this.controlPanel, 
				ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		// minimum size of the control scroll pane
		cp.setMinimumSize(new Dimension(210, 700));
				
		ComponentTable outerTable = new ComponentTable("HV", 3, 1, 5, 5, 5);
		outerTable.add(cp, "HVS");
		outerTable.add(this.closeButton);
		outerTable.add(this.cancelButton);
		
		ComponentTable razzleTable = new ComponentTable("HV,HVP", 1,2,5,3,3);
		razzleTable.add(outerTable);
		razzleTable.add(table);
		
		this.getContentPane().add(wrapWithTitlePanel(razzleTable));
		
		// calculate total space, costToBuild, etc
		calculate(this.design);
		
		// The listener is registered globally and stays registered until hide removes it, so every
		// path that closes the window must go through hide.
		globalMouseListener = new CraftDesignGlobalMouseListener(this,this);
		MotAWTMouseListener.addListener(globalMouseListener);
		
		show();
		
		super.waitUntilClosed();
		
	}
	
	private CraftDesignGlobalMouseListener globalMouseListener;
	
	@Override
	public void valueChanged (ListSelectionEvent event) {
		// The cast assumes that only TechnologyListSelectionModel instances report to this
		// listener. Any other event source would throw ClassCastException.
		TechnologyListSelectionModel model = (TechnologyListSelectionModel)event.getSource();
		this.selection = model.getSelectedTechnology();
		try {
			calculate(this.design);
		} catch (ApplicationError ae) {
			Logger.logError("Faled", ae);
		}
	}
	

	@Override
	public void changeListItem (Technology tech, int addOrRemove) throws ValidationError, ApplicationError {
		// A null technology is ignored, so the design, the selection and the display all stay
		// unchanged.
		if (tech==null) {
			return;
		}
		// 1 = add, -1 = remove, 2 = fill, -2 = remove all
		if (addOrRemove == 1) {
			this.design.add(tech, true);
		} else if (addOrRemove == -1) {
			this.design.remove(tech);
		} else if (addOrRemove == 2) {
			this.design.fill(tech);
		} else if (addOrRemove == -2) {
			this.design.removeAll(tech);
		}
		this.selection = tech;
		
		// When a weapon was changed while the weapons selector is active, the selector is
		// refreshed with true so its list can reflect the new design.
		if ((selection instanceof Weapon) && weaponsButton.isSelected()) {
			weaponsButton.selectTechType(true);
		}
		
		// repaint
		getCraftDesignPanel().updateDesign(this.design, null, this.owner, this.origin);
		calculate(this.design);
	}
	
	
	public void calculate(CraftDesign design) throws ApplicationError {
		// A null design blanks all four labels instead of throwing.
		if (design == null) {
			totalSpace.setText("");
			remainingSpace.setText("");
			costToBuild.setText("");
			costToBuildNow.setText("");
		} else {
			totalSpace.setText(""+design.getHullTech().getSpace());
			remainingSpace.setText(""+design.getRemainingSpace());
			costToBuild.setText(""+design.getCostToBuild());
			// With the same design, this figure can differ from costToBuild because the owner's
			// salvage list is passed to getCostToBuildUsingExistingTechs.
			costToBuildNow.setText(""+design.getCostToBuildUsingExistingTechs(salvage));
		}
	}

	
	public ComponentTable getControlPanel() {
		return controlPanel;
	}
	public CraftDesign getDesign() {
		return design;
	}
	public void setDesign(CraftDesign design) {
		this.design = design;
	}
	public Technology getSelection() {
		return selection;
	}
	public void setSelection(Technology selection) {
		this.selection = selection;
	}
	
	/**
	 * The field is replaced first because calculate reads this.design and the getters return it
	 * afterwards.
	 */
	public void updateDesign(CraftDesign d) throws ApplicationError, ValidationError { 
		this.design = d;
		getCraftDesignPanel().updateDesign(d, null, owner, origin);
		calculate(design);
	}
	
	

	private void selectByTechnologyType( 
			Technology technology) throws ApplicationError, ValidationError {
		
		// The instanceof checks run in order and the first match wins. A technology matching none
		// of the seven types changes nothing.
		if (technology instanceof Hull) {
			this.selectHull();
		} else if (technology instanceof Engine) {
			this.selectEngine();
		} else if (technology instanceof Computer) {
			this.selectComputer();
		} else if (technology instanceof Scanner) {
			this.selectScanner();
		} else if (technology instanceof Shield) {
			this.selectShields();
		} else if (technology instanceof Weapon) {
			this.selectWeapons();
		} else if (technology instanceof Special) {
			this.selectSpecials();
		}
		
	}
	
	
	@Override
	public void selectHull() throws ApplicationError, ValidationError {
		// Each select method keeps three views in step: the left selector button, the picture
		// panel background and the tech type selection panel.
		hullsButton.selectTechType(false);
		getCraftDesignPanel().getPicturePanel().selectHullBackground();
		getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectHull();
	}

	@Override
	public void selectEngine() throws ApplicationError, ValidationError {
		enginesButton.selectTechType(false);
		getCraftDesignPanel().getPicturePanel().selectEngineBackground();
		getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectEngine();
	}

	@Override
	public void selectComputer() throws ApplicationError, ValidationError {
		computersButton.selectTechType(false);
		getCraftDesignPanel().getPicturePanel().selectComputerBackground();
		getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectComputer();
	}

	@Override
	public void selectScanner() throws ApplicationError, ValidationError {
		scannersButton.selectTechType(false);
		getCraftDesignPanel().getPicturePanel().selectScannerBackground();
		getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectScanner();
	}

	@Override
	public void selectShields() throws ApplicationError, ValidationError {
		shieldsButton.selectTechType(false);
		getCraftDesignPanel().getPicturePanel().selectShieldsBackground();
		getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectShields();
	}

	@Override
	public void selectSpecials() throws ApplicationError, ValidationError {
		specialsButton.selectTechType(false);
		getCraftDesignPanel().getPicturePanel().selectSpecialsBackground();
		getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectSpecials();
	}

	@Override
	public void selectWeapons() throws ApplicationError, ValidationError {
		weaponsButton.selectTechType(false);
		getCraftDesignPanel().getPicturePanel().selectWeaponsBackground();
		getCraftDesignPanel().getPicturePanel().getTechTypeSelectionPanel().selectWeapons();
	}



	public CraftDesignPanel getCraftDesignPanel() {
		return craftDesignPanel;
	}



	@Override
	public void hide() {
		super.hide();
		
		// The null check covers a hide that comes before init has created the global listener.
		if(globalMouseListener != null) {
			globalMouseListener.removeListener();
		}
	}



	@Override
	public String getCurrentHullName() {
		// The window reports the current hull name from the working design so that the buttons
		// built from it can query it.
		return design.getHullName();
	}
}
