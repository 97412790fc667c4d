/*
 * A Swing combo box listing craft delegates, drawn by a craft cell renderer at 25 by 25; the
 * editor refills it through setContent and reads the chosen craft back through getCraft.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.renderers.CellRendererCraft;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Provides a list of crafts.
 * 
 *  
 */
public class CraftCombo extends JComboBox {

    public CraftCombo() throws ApplicationError {
        setRenderer(new CellRendererCraft(new Size(25, 25), false, 0, false, null, null, false));
    }

    public CraftCombo(MoveableOwnedObjectDelegate[] currentSector) {
    }

    /**
     * Called by the editor to provide the content of the combo
     */
    public void setContent(CraftDelegate[] crafts) throws ApplicationError, ValidationError {
        // Clearing first makes each call replace the previous list rather than append to it; a
        // null array leaves the combo empty.
        removeAllItems();
        if (crafts != null) {
            for (int i = 0; i < crafts.length; i++) {
                addItem(crafts[i]);
            }
        }
    }

    public CraftDelegate getCraft() throws ApplicationError {
        Object item = getSelectedItem();
        // Yields null when nothing is selected or when the selected item is not a craft delegate.
        if (item instanceof CraftDelegate) {
            return (CraftDelegate) item;
        }
        return (null);
    }

    public void clear() {
        // An index of -1 leaves no item selected, so getCraft then returns null.
        setSelectedIndex(-1);
    }
}
