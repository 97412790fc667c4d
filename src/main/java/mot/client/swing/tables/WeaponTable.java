/*
 * Weapon-specific technology table: static factories build it with or without a header panel and a
 * selection listener, and the constructor fixes widths for the quantity, name and cost-view
 * columns. The create factory returns the bare table, which WeaponBayTable uses for bays after the
 * first.
 */
package mot.client.swing.tables;

import javax.swing.JFrame;
import javax.swing.event.ListSelectionListener;

import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;

/** 
   The Weapon Table
 */
	public class WeaponTable extends TechnologyTable {

		public static TechnologyTablePanel createWithHeader( Weapon weapon ) {
		  TechnologyTable table = new WeaponTable( new Weapons( weapon ), false );
		  return new TechnologyTablePanel( table, table.getTableHeader() );
		}

		public static TechnologyTablePanel createWithHeader( Weapons weapons ) {
		  TechnologyTable table = new WeaponTable( weapons, false );
		  return new TechnologyTablePanel( table, table.getTableHeader() );
		}

		public static TechnologyTablePanel createWithHeader(Weapons weapons, boolean includeCosts, ListSelectionListener listener) {
			TechnologyTable table = new WeaponTable( weapons, includeCosts );
			table.getSelectionModel().addListSelectionListener( listener );
		  return new TechnologyTablePanel( table, table.getTableHeader() );
		}

		public static WeaponTable create(Weapons weapons, boolean includeCosts, ListSelectionListener listener) {
			WeaponTable table = new WeaponTable( weapons, includeCosts );
			table.getSelectionModel().addListSelectionListener( listener );
		  return table;
		}

	  /**
	   * With costs the model has 10 columns, so indexes 7 (Salvage) and 8 (Cost) are narrowed to
	   * 40 pixels; without costs there are 8 and these widths stay unset.
	   */
	  public WeaponTable(Weapons weapons, boolean includeCosts) {
	    super( weapons, includeCosts, new WeaponTableModel( weapons, includeCosts ) );

			//qty
	    getColumnModel().getColumn( 0 ).setMaxWidth( 30 );

			//weapon name
	    getColumnModel().getColumn( 1 ).setMinWidth( 100 );
	    getColumnModel().getColumn( 1 ).setMaxWidth( 100 );

			if (includeCosts) {
				//salvage
		    getColumnModel().getColumn( 7 ).setMaxWidth( 40 );

		    //cost
		    getColumnModel().getColumn( 8 ).setMaxWidth( 40 );
			}
	  }

	  /**
	   * Standalone check that opens a window showing every weapon with costs and no listener.
	   */
	  public static void main(String args[]) throws Exception
	  {
	  	JFrame f = new JFrame("Test");
	  	f.setSize( 500,200);
	  	f.getContentPane().add( createWithHeader( Technologies.getWeapons(), true, null ) );
	  	f.show();
	  }

	}
