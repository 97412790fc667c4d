package mot.client.swing.window.craft.actions;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.craft.CraftDesignWindow;
import mot.client.swing.window.craft.CraftDesignsWindow;
import mot.common.designs.CraftDesign;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Asks for a name, opens the design editor, and then sends the finished design to the backend.
 */
public class NewCraftDesignButton extends MotButton implements CompletedCallback {

    public static final String NAME = GameStrings.newLabel;
    private PlayerDelegate origin;
    private CraftDesignsWindow parent;
    private CraftDesign design;


	public NewCraftDesignButton(CraftDesignsWindow parent, PlayerDelegate origin){
        super(NAME);
        this.parent = parent;
        this.origin = origin;
        setToolTipText(GameStrings.newCraftDesignTooltip);
	}


    /**
     * Show the window to create the new design.
     * If this window returns a design, then send the design to the backend.
     * This will result in the 'complete' function getting called.
     *
     * @throws ApplicationError
     * @throws ValidationError
     */
	@Override
	protected void performAction() throws ApplicationError, ValidationError{
        String newDesignName = MotInputDialog.showInPopup(parent, GameStrings.enterNamePrompt, "Player Selection");
        // A cancelled or empty prompt ends the action quietly and creates nothing.
        if (newDesignName == null || newDesignName.length() == 0) {
            return;
        }
        // Names longer than 15 characters are rejected, so a 16-character name raises a
        // ValidationError.
        if (newDesignName.length() > 15) {
            throw new ValidationError(GameStrings.craftNameLimit);
        }

        UserPlayerDelegate owner = parent.getOwner();
        // A name that is already among the owner's designs is rejected; when the owner has no
        // design map, every name passes.
        if (owner.getCraftDesigns() != null && owner.getCraftDesigns().get(newDesignName) != null) {
                throw new ValidationError(GameStrings.craftNameTaken);
        }

        //New design is a clone of the last craft designed (if any) or the default design.
        CraftDesign lastUsed = owner.getLastCraftDesigned();
        if (lastUsed == null) {
            // With no earlier design, the new one starts as a default with the biggest hull and
            // the fastest engine.
            design = new CraftDesign();

            //Maximize hull and engine for default design
            design.setHull(owner.getHulls().getBiggestCraftHull());
            design.setEngine(owner.getEngines().getFastestEngine());
        } else {
            // Copies the last design so the editor starts from it without changing the original.
            design = new CraftDesign(lastUsed);
        }
        design.setName(newDesignName);
        // The editor returns null when the user cancels, and then nothing is sent.
        design = new CraftDesignWindow(parent, design, owner, origin).getCraftDesign();
        if (design == null) {
            return;
        }

        ProxyStore.getInstance().addCraftDesign(design, this, this);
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
        // The entry is looked up again by name from the owner's refreshed designs so that the
        // selection refers to the stored object.
        design = parent.getOwner().getCraftDesigns().get(design.getName());
        parent.changeDesignsSelection(design);
    }

}//end NewCraftDesignButton
