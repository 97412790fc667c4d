package mot.client.swing.window.craft;

import java.awt.Dimension;

import javax.swing.JScrollPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.lists.CraftDesignList;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.craft.actions.CloseAndUpdateAllCraftDesignButton;
import mot.client.swing.window.craft.actions.DeleteCraftDesignButton;
import mot.client.swing.window.craft.actions.NewCraftDesignButton;
import mot.client.swing.window.craft.actions.UpdateCraftDesignButton;
import mot.client.swing.window.main.MotConditionalAction;
import mot.client.swing.window.solarsystem.actions.ProjectChangeListener;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.CraftDesignsSupplier;
import mot.common.designs.ProjectDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Browser for craft designs, with a preview panel. In restricted mode it offers close-with-use and
 * cancel buttons, and getSelectedCraftDesign() reports the choice.
 */
public class CraftDesignsWindow 
	extends MotInternalWindow 
	implements ProjectChangeListener {
	
	// ui
	private CraftDesignPanel craftDesignPanel;
	private CraftDesignList craftDesignList;
	private CraftDesign currentSelection;

	// other 
	private PlayerDelegate origin;
	private CraftDesignsSupplier designsSupplier;
	
	// for the restricted designs modal launch
	private CraftDesigns restrictedDesignsList;
	
	
	/**
	 * Creates a new CraftDesignsWindow not restricted, so there is no "Use Design"
	 * button. The user player is also the craft designs supplier.
	 * 
	 * @param parent
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public CraftDesignsWindow (  MotInternalWindow parent, 
			UserPlayerDelegate designsSupplier,
			PlayerDelegate origin
			) throws ApplicationError, ValidationError {
		super(designsSupplier, parent, L.a, null);
		this.origin = origin;
		this.designsSupplier = designsSupplier;
		restrictedDesignsList = null;
		buildLayout(false);
	}
	
	
	
	/**
	 * Same constructor as before, but this time 
	 * we only use a restricted set of the craft
	 * designs list. These designs can be passed in
	 * and the CraftDesigns supplied by the supplier is
	 * ignored.
	 * 
	 * @param parent
	 * @param designsSupplier
	 * @param origin
	 * @param restrictedDesignsList
	 * @throws ApplicationError 
	 */
	public CraftDesignsWindow (  MotInternalWindow parent, UserPlayerDelegate owner,
			PlayerDelegate origin, CraftDesignsSupplier designsSupplier, 
			CraftDesigns restrictedDesignsList) throws ApplicationError, ValidationError {
		super( owner, parent, L.b, null);
		this.origin = origin;
		this.designsSupplier = designsSupplier;
		this.restrictedDesignsList = restrictedDesignsList;
		buildLayout(true);
	}
	
	
	
	/**
	 * Create and renders the window with all associated components.
	 * Adds the CraftDesignList, CraftDesignPanel, and control panel
	 * together in the main view.
	 * 
	 * 
	 * @param restrictedMode
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	private void buildLayout (boolean restrictedMode) 
			throws ApplicationError, ValidationError {
	
		// A restricted list, when given, always wins over the supplier's designs. The same rule is
		// repeated in changeDesignsSelection(), and both places must stay in sync.
		CraftDesigns designs = this.restrictedDesignsList == null ? 
				this.designsSupplier.getCraftDesigns() : this.restrictedDesignsList;  
		CraftDesign[] ds = designs != null ? designs.getCraftDesigns() : null;
		currentSelection = null;
		
		// select the first design, if there is one
		if (ds != null && ds.length > 0) {
			currentSelection = ds[0];
		}
	
		// create the design list and scroll panel
		craftDesignList = new CraftDesignList(ds, currentSelection, this);
		JScrollPane sp = craftDesignList.getScrollPane();
				
		// The six rows are three action buttons, the list and two closing buttons; both modes add
		// exactly six.
		ComponentTable controlPanel = new ComponentTable("H",6,1,10,5,5);		
		controlPanel.add(new NewCraftDesignButton(this,this.origin));
		controlPanel.add(new UpdateCraftDesignButton(this,this.origin));
		controlPanel.add(new DeleteCraftDesignButton(this));
		controlPanel.add(sp, "HVSP");
		if (restrictedMode) {
			controlPanel.add(new CloseButton(L.cZ, this));
			controlPanel.add(new CancelButton(this));
		}
		else {
			controlPanel.add(new CloseAndUpdateAllCraftDesignButton(this));
			controlPanel.add(new CloseButton(this));
		}
		// The large height lets the "HVSP" list row stretch across the full window height.
		Dimension size = new Dimension(175, 2000);
		controlPanel.setPreferredSize(size);
		controlPanel.setMinimumSize(size);
		
		this.craftDesignPanel = new CraftDesignPanel(owner, owner, origin, currentSelection, null, null, null, null, null);
		
		ComponentTable outerTable = new ComponentTable("T,HVP", 1, 2, 5, 3, 3);
		outerTable.add(controlPanel);
		outerTable.add(this.craftDesignPanel);
		this.getContentPane().add(wrapWithTitlePanel(outerTable));
		
		show();
	}
	
	
	public void updateDesign(CraftDesign d) throws ApplicationError, ValidationError {
		this.craftDesignPanel.updateDesign(d, null, owner, origin);
	}
	
	
	/**
	 * A null selection leaves the preview as it is, but the list is still rebuilt from the current
	 * designs.
	 */
	@Override
	public void changeDesignsSelection (ProjectDesign d) throws ApplicationError, ValidationError {
		this.currentSelection = (CraftDesign)d;
		if (currentSelection != null) {
			updateDesign(currentSelection);
		}
		CraftDesigns designs = this.restrictedDesignsList == null ? 
				this.designsSupplier.getCraftDesigns() : this.restrictedDesignsList;
		craftDesignList.update(designs, currentSelection);
		craftDesignList.repaint();
	}
	
	
	public CraftDesignList getCraftDesignList() {
		return craftDesignList;
	}
	public CraftDesign getSelectedCraftDesign() {
		return currentSelection;
	}
	
	
	
	/**
	 * Clearing the selection before hiding tells the caller of a restricted launch that no design
	 * was chosen.
	 */
	public class CancelButton extends MotButton implements MotConditionalAction {
		
		private CraftDesignsWindow parent;
		
		public CancelButton(CraftDesignsWindow parent) {
			super(L.dT);
			this.parent=parent;
		}
		
		/**
		 * Clears the selection and hides the window.
		 */
		@Override
		public void execute() throws ApplicationError, ValidationError {
			CraftDesignsWindow.this.currentSelection=null;
			this.parent.hide();
		}
		
		@Override
		protected void performAction() throws ApplicationError, ValidationError {
			this.execute();
		}
		
	}
	
	

}
