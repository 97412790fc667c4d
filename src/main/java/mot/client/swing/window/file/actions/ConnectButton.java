/*
 * Base for the connect window's join buttons; subclasses implement notifyDetailsChanged to refresh
 * their label when the connect details change.
 */
package mot.client.swing.window.file.actions;

import mot.client.swing.buttons.MotButton;

public abstract class ConnectButton extends MotButton {

    public ConnectButton(String text) {
        super(text);
    }
    
    public abstract void notifyDetailsChanged();
}
