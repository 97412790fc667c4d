package mot.client.swing.window.craft.actions;

import mot.client.deligates.FleetDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.craft.CraftListWindow;
import mot.client.swing.window.craft.FleetDetailsWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

/**
 * Button is used to rename any moo (fleet, cluster, etc.)
 */
public class RenameFleetButton extends MotButton implements CompletedCallback {
    private CraftListWindow parent;
    private FleetDelegate fleet;


	/**
	 * The fleet is fixed at construction time, so each button renames only that fleet.
	 */
	public RenameFleetButton(CraftListWindow parent, FleetDelegate fleet){
        super(GameStrings.renameButton);
        this.parent = parent;
        this.fleet = fleet;        
	}


    /**
     * Show the input prompt to ask for the new name.
     * If the name has changed, dispatch the rename request, and this button will listen
     * for the response.
     *
     * @throws mot.common.util.ApplicationError
     * @throws ValidationError
     */
	@Override
	protected void performAction() throws ApplicationError, ValidationError{
        String oldName = fleet.getName();
        String input = MotInputDialog.showInPopup(parent, GameStrings.fleetNamePrompt,
            GameStrings.renameButton, oldName);

        // A cancelled prompt or an unchanged name sends no request.
        if ((input==null) || Comp.same(oldName, input) ) {
            return;
        }
        // This button is the callback, so complete runs only after the backend accepts the new
        // name.
        ProxyStore.getInstance().renameMoo(fleet, input, this, this);
	}


    @Override
    public void complete(Object o) throws ApplicationError, ValidationError {
        fleet.getCrafts();
        // The window title is built from the fleet and is updated once the rename has completed.
        parent.setTitle(FleetDetailsWindow.getTitle(fleet));
    }
}//end RenameFleetButton
