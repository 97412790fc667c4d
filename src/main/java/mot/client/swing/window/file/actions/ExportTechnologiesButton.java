/*
 * A fixed-label button whose only action hands off to Technologies.copyTechnologiesToUpdates; it
 * keeps no state and needs no parent window.
 */
package mot.client.swing.window.file.actions;

import mot.client.swing.buttons.MotButton;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ExportTechnologiesButton extends MotButton {

    public ExportTechnologiesButton() {
        super("Export Technologies");
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        Technologies.copyTechnologiesToUpdates();
    }
}
