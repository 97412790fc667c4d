/*
 * A Swing combo box of moveable owned object delegates, optionally followed by an "All" entry.
 * setContent appends the given objects and can preselect one of them or "All". setSelection
 * instead replaces the whole list without selecting anything. getMoo reads back the chosen object,
 * or null. The indices used for preselection assume the combo was empty before setContent ran.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.renderers.CellRendererMoo;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Provides a list of moveable owned objects.
 * 
 *  
 */
public class MooCombo extends JComboBox {

    /**
     * A plain string item, not a delegate, so getMoo returns null when it is chosen.
     */
    private static final String ALL = "All";

    public MooCombo() throws ApplicationError {
        setRenderer(new CellRendererMoo(new Size(25, 25), 0, false, null));
    }

    /**
     * Goes straight to setContent without clearing, which works because a new combo starts empty.
     */
    public MooCombo(MoveableOwnedObjectDelegate[] mooList, MoveableOwnedObjectDelegate selection) {
        setRenderer(new CellRendererMoo(new Size(25, 25), 0, false, null));
        setContent(mooList, selection);
    }

    public void setContent(MoveableOwnedObjectDelegate[] mooList, MoveableOwnedObjectDelegate selection) {
        setContent(mooList, selection, false);
    }

    public void setContent(MoveableOwnedObjectDelegate[] mooList, MoveableOwnedObjectDelegate selection, boolean addAll) {
        // Items are appended without removeAllItems, so position i in mooList matches combo index
        // i only when the combo was empty.
        if (mooList != null) {
            for (int i = 0; i < mooList.length; i++) {
                addItem(mooList[i]);
                // Identity comparison: the selection must be the very same delegate instance held
                // in the array, not merely an equal one.
                if (mooList[i] == selection) {
                    setSelectedIndex(i);
                }
            }
            // The "All" entry lands at index mooList.length; with three objects it is index 3, and
            // it is selected when no object was requested.
            if (addAll) {
                addItem(ALL);
                if (selection == null) {
                    setSelectedIndex(mooList.length);
                }
            }
        }
    }

    /**
     * Called by the editor to provide the content of the combo
     */
    public void setSelection(MoveableOwnedObjectDelegate[] mooDelegates) throws ApplicationError, ValidationError {
        // Replaces the whole list and, unlike setContent, neither preselects an item nor adds
        // "All".
        removeAllItems();
        if (mooDelegates != null) {
            for (int i = 0; i < mooDelegates.length; i++) {
                addItem(mooDelegates[i]);
            }
        }
    }

    public MoveableOwnedObjectDelegate getMoo() throws ApplicationError {
        Object item = getSelectedItem();
        // Filters out the "All" string and an empty selection, returning null for both.
        if (item instanceof MoveableOwnedObjectDelegate) {
            return ((MoveableOwnedObjectDelegate) item);
        }
        return (null);
    }

    public void clear() {
        setSelectedIndex(-1);
    }
}
