/*
 * Read-only JTable showing one technology's attributes as name and value rows, with selection
 * turned off and the name column kept between 200 and 300 pixels.
 */
package mot.client.swing.tables;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

public class GeneralTechnologyTable extends JTable {

    private GeneralTechnologyTableModel model;

    public GeneralTechnologyTable(final Technology aTechnology) throws ApplicationError {
        super();

        setOpaque(true);

        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With both row and column selection disabled, clicking highlights no cells, even though
        // the mode is set to single selection.
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);

        model = new GeneralTechnologyTableModel(aTechnology);
        setModel(model);

        // set the column widths
        getColumnModel().getColumn(0).setMaxWidth(300);
        getColumnModel().getColumn(0).setMinWidth(200);
    }
}
