/*
 * Table cell editor that uses the model's value as the editor when that value is a JComponent.
 * Otherwise it uses one shared toggle button, which is a blank unselected radio button unless
 * another button is supplied.
 */
package mot.client.swing.tables;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellEditor;

public class ButtonTableCellEditor extends AbstractCellEditor
        implements TableCellEditor {

    private JToggleButton defaultButton = null;

    public ButtonTableCellEditor() {
        defaultButton = new JRadioButton("", false);
    }

    public ButtonTableCellEditor(JToggleButton defaultButton) {
        this.defaultButton = defaultButton;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        Object valueAt = table.getModel().getValueAt(row, column);
        if (valueAt instanceof JComponent) {
            return (JComponent) valueAt;
        } else {
            return defaultButton;
        }
    }

    /**
     * Returns the shared button's text, even when a component from the model was the editor.
     */
    public Object getCellEditorValue() {
        return defaultButton.getText();
    }

    public JToggleButton getButton() {
        return defaultButton;
    }
}
