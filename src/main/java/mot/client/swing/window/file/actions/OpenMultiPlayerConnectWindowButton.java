/*
 * Hides its window and opens the multiplayer connect window for a new or a loaded game, showing
 * its own window again when the connect window reports a cancel.
 */
package mot.client.swing.window.file.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.file.MultiPlayerConnectWindow;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class OpenMultiPlayerConnectWindowButton extends MotButton {
    private MotInternalWindow parent;
    private boolean isNewGame;
        
    public OpenMultiPlayerConnectWindowButton(MotInternalWindow parent, boolean isNewGame) {
        super(isNewGame ?  "Join New" : "Join Loaded");
        this.parent = parent;
        this.isNewGame = isNewGame;
    } 
    
    @Override
    protected void _doAction() throws ApplicationError, ValidationError {     
        parent.hide();  
        
        // user may exit without actually completing the connect and therefore the load operation  
        if (new MultiPlayerConnectWindow(null, isNewGame).isCancel) {
            // Shown again only on cancel; after a completed connect this window stays hidden.
            parent.show();
        }
    }
}
