/*
 * Shows a single transport design as a one-row table, optionally with cost and space columns; the
 * factories wrap it with its header and one can attach a selection listener.
 */
package mot.client.swing.tables;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionListener;

import mot.common.designs.TransportDesign;

public class TransportTable extends JTable{

	public static JPanel createWithHeader( TransportDesign design ) {
	  JTable table = new TransportTable( design, false );
	  return new TablePanel( table, table.getTableHeader() );
	}

	public static JPanel createWithHeader(TransportDesign design, boolean includeCosts, ListSelectionListener listener) {
		JTable table = new TransportTable( design, includeCosts );
		table.getSelectionModel().addListSelectionListener( listener );
	  return new TablePanel( table, table.getTableHeader() );
	}

	public TransportTable( TransportDesign design, boolean includeCosts ) {
		setModel( new TransportTableModel( design, includeCosts ) );
		
		setOpaque(true);
		setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		// Rows are selectable only when costs are shown; otherwise the table is display-only.
		setRowSelectionAllowed( includeCosts );

		//name
		getColumnModel().getColumn( 0 ).setMinWidth( 100 );
		getColumnModel().getColumn( 0 ).setMaxWidth( 100 );
		
		// Columns 2 and 3 exist only when costs are included, since the model then reports four
		// columns instead of two; without this guard getColumn would fail.
		if (includeCosts) {
			//costs
			getColumnModel().getColumn( 2 ).setMaxWidth( 40 );

			//space
			getColumnModel().getColumn( 3 ).setMaxWidth( 40 );
		}
	}

}
