/*
 * Runs the same new-game action, but refuses with a validation error when no game editor is
 * available or a tutorial is selected; the base class opens the editor because it detects this
 * subclass.
 */
package mot.client.swing.window.file.actions;

import mot.client.bean.GameEditor;
import mot.client.swing.window.file.NewGameWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NewCustomGameButton extends NewGameButton {
    
    public NewCustomGameButton(NewGameWindow parent) {
        super(L.NEW_CUSTOM_GAME, parent);
    }

    
    @Override
    protected void _doAction() throws ApplicationError, ValidationError {

        if (!GameEditor.hasEditor()) {
            throw new ValidationError(L.SCENARIO_EDITOR_ONLY_AVAILABLE_IN_PAID_VERSION);
        }

        if (parent.hasTutorial()) {
            throw new ValidationError(L.SCENARIO_EDITOR_CANNOT_BE_USED_IN_TUTORIAL_MODE);
        }
        
        super._doAction();
    }    
}
