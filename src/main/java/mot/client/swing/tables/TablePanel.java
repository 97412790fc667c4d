/*
 * Panel that stacks a table's header above the table itself.
 */
package mot.client.swing.tables;

import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TablePanel extends JPanel {
    private JTable table;
    
    /**
     * Sets up this panel.
     */
    public TablePanel(JTable table, JTableHeader header) {
        this.table = table;
        // Stacks the header and the table vertically. The header is added explicitly because a
        // JTable not placed in a JScrollPane does not show its header.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(header);
        add(table, null);
    }
    
    /**
     * Replaces only the stored reference. The table already added to the panel stays on screen.
     */
    public void setTable(JTable table) {
        this.table = table;

    }
    
    public JTable getTable() { return table; }
}
