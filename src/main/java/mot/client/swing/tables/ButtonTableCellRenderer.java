/*
 * Mirrors ButtonTableCellEditor's choice for painting: a JComponent stored in the model is drawn
 * directly, and anything else is drawn as the one shared default toggle button.
 */
package mot.client.swing.tables;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellRenderer;

public class ButtonTableCellRenderer implements TableCellRenderer {

    private JToggleButton defaultButton = null;

    public ButtonTableCellRenderer() {
        defaultButton = new JRadioButton("", false);
    }

    public ButtonTableCellRenderer(JToggleButton defaultButton) {
        this.defaultButton = defaultButton;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // The value argument is not used; the model is queried with the row and column indices
        // exactly as passed.
        Object valueAt = table.getModel().getValueAt(row, column);
        if (valueAt instanceof JComponent) {
            return (JComponent) valueAt;
        } else {
            return defaultButton;
        }
    }

    public JToggleButton getDefaultButton() {
        return defaultButton;
    }
}
