/*
 * Callback for list item controls that change a technology's quantity by an integer amount; a
 * change can be refused by throwing a ValidationError.
 */
package mot.client.swing.renderers;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public interface ListItemControlPanelListener {

    public void changeListItem(Technology technology, int qtyChange)
            throws ValidationError, ApplicationError;
}
