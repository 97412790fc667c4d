/*
 * Passes its label and action straight to MotButtonGeneric without adding any behaviour of its
 * own.
 */
package mot.client.swing.window.file.actions;

import mot.client.swing.buttons.MotAction;
import mot.client.swing.common.MotButtonGeneric;

public class CloseOptionsWindowButton extends MotButtonGeneric {

    public CloseOptionsWindowButton(String text, MotAction action) {
        super(text, action);
    }
}
