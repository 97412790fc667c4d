package mot.client.swing.window.craft.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.lists.CraftDesignList;
import mot.client.swing.window.craft.CraftDesignsWindow;
import mot.common.designs.CraftDesign;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Removes the design currently selected in the parent designs window; this button receives the
 * backend's completion callback.
 */
public class DeleteCraftDesignButton extends MotButton implements CompletedCallback {

    private CraftDesignsWindow parent;
    private CraftDesignList craftDesignList;


	public DeleteCraftDesignButton(CraftDesignsWindow parent){
        super(GameStrings.deleteButton);
        this.parent = parent;
        craftDesignList = parent.getCraftDesignList();
        setToolTipText(GameStrings.deleteCraftDesignTooltip);
	}


	@Override
	protected void performAction() throws ApplicationError, ValidationError{
        parent.getOwner();
        CraftDesign design = parent.getSelectedCraftDesign();
        // With no selection the click does nothing and no request is sent.
        if (design != null) {
            // Removal is by name only, and this button is passed as the callback for both
            // arguments.
            ProxyStore.getInstance().removeCraftDesign(design.getName(), this, this);
        }
	}


    /**
     * ProxyStore calls this when the backend successfully processes the request.
     *
     * @param arg can be the returned details.  Some implementations may just return null.
     * @throws ApplicationError
     * @throws ValidationError
     */
    @Override
    public void complete(Object arg) throws ApplicationError, ValidationError {
        // After removal nothing stays selected, so the designs window is cleared rather than left
        // pointing at a deleted design.
        parent.changeDesignsSelection(null);
    }
}//end DeleteCraftDesignButton
