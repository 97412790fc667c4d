/*
 * Supplies the component placed before a list item's icon and text.
 */
package mot.client.swing.renderers;

import java.awt.Component;

public interface ListItemControlPanelFactory {

    public Component getControlPanel(Object o);
}
