/*
 * Shows one or more theories as a technology table; each static factory builds the table and wraps
 * it with its header in a TechnologyTablePanel.
 */
package mot.client.swing.tables;

import mot.common.technology.Theories;
import mot.common.technology.Theory;

public class TheoryTable extends TechnologyTable {

	public static TechnologyTablePanel createWithHeader( Theory theory ) {
	  TechnologyTable table = new TheoryTable( new Theories( theory ) );
	  return new TechnologyTablePanel( table, table.getTableHeader() );
	}

	public static TechnologyTablePanel createWithHeader( Theories theories ) {
	  TechnologyTable table = new TheoryTable( theories );
	  return new TechnologyTablePanel( table, table.getTableHeader() );
	}

  /**
   * Column 0, the name, is pinned to exactly 100 pixels by equal minimum and maximum widths.
   */
  public TheoryTable( Theories theories ) {
    super( theories, false, new TheoryTableModel( theories ) );
    
		getColumnModel().getColumn( 0 ).setMinWidth( 100 );
		getColumnModel().getColumn( 0 ).setMaxWidth( 100 );
  }

}
