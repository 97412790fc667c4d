/*
 * When pressed, the button edits the design selected in the parent window and sends it back to the
 * backend. The design field carries that selected design from performAction to complete, so
 * complete can look up the stored version by its name. The editor window is given a separate
 * design built from the selection, and the selection itself is changed only after the editor
 * returns a non-null result.
 */
package mot.client.swing.window.craft.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.lists.CraftDesignList;
import mot.client.swing.window.craft.CraftDesignWindow;
import mot.client.swing.window.craft.CraftDesignsWindow;
import mot.common.designs.CraftDesign;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class UpdateCraftDesignButton extends MotButton implements CompletedCallback {

    public static final String NAME = "Update";
    private PlayerDelegate origin;
    private CraftDesignsWindow parent;
    private CraftDesignList craftDesignList;
    private CraftDesign design;


	public UpdateCraftDesignButton(CraftDesignsWindow parent, PlayerDelegate origin){
        super(NAME);
        this.parent = parent;
        craftDesignList = parent.getCraftDesignList();
        this.origin = origin;
        setToolTipText(GameStrings.updateCraftDesignTooltip);
	}


	@Override
	protected void performAction() throws ApplicationError, ValidationError{
        UserPlayerDelegate owner = parent.getOwner();
        design = parent.getSelectedCraftDesign();
        if (design == null) {
              return;
        }
        // If the editor is cancelled, the early return below leaves the selected design untouched
        // because the editor never receives that object.
        CraftDesign tempDesign = new CraftDesign(design);
        CraftDesign newDesign = new CraftDesignWindow(parent, tempDesign, owner, origin).getCraftDesign();

        if (newDesign == null) {
              return;
        }
        // The edited values are copied into the selected object, which is the one sent, so the
        // list entry and the request share one instance.
        design.update(newDesign);
        ProxyStore.getInstance().addCraftDesign(design, this, this);
	}


    @Override
    public void complete(Object arg) throws ApplicationError, ValidationError {
        // The owner's design map is read again by name after the backend answers, so the selection
        // points at the owner's current entry; if no entry has that name, null is passed on.
        design = parent.getOwner().getCraftDesigns().get(design.getName());
        parent.changeDesignsSelection(design);
    }
}//end UpdateCraftDesignButton
