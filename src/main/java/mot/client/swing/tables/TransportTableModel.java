/*
 * Table model for one transport design: always one row, with name and capacity description, plus
 * cost and space columns when costs are requested. Each shown cell is built as a string, and
 * setValueAt ignores edits.
 */
package mot.client.swing.tables;

import javax.swing.table.AbstractTableModel;

import mot.common.designs.TransportDesign;

public class TransportTableModel extends AbstractTableModel {
	
	private TransportDesign content;
	private boolean includeCosts;

	public TransportTableModel( TransportDesign design ) {
		this( design, false );
	}

	public TransportTableModel( TransportDesign design, boolean includeCosts ) {
		content = design;
		this.includeCosts = includeCosts;
	}

  /**
   * For example, includeCosts false gives 2 columns (Name, Description) and true gives 4, adding
   * Cost and Space.
   */
  public int getColumnCount() {
  	int columns = 2; //name, description
  	
  	if (includeCosts) {
  		columns += 2; //cost + space
  	}
  	
  	return columns;
  }

  public int getRowCount() {
    return 1;
  }

  public Class getColumnClass(int col) {
		if (col != 4) return String.class;
		
    return getValueAt( 0, col ).getClass();
  }

  public boolean isCellEditable(int row, int col) {
		boolean editable = false;

		if (col == 4)
      editable = true;

    return editable;
  }

  public String getColumnName(int col) {
    String colName = "";
    switch(col) {
      case 0: {
        colName = "Name";
        break;
      }
      case 1: {
        colName = "Description";
        break;
      }
      case 2: {
        colName = "Cost";
        break;
      }
      case 3: {
        colName = "Space";
        break;
      }
      case 4: {
        colName = "";
        break;
      }
      default: {
        colName = "X";
        break;
      }
    }
    
    return colName;
  }

  public Object getValueAt(int row, int col) {
		Object outvalue = null;

		switch(col) {
			case 0: {
				outvalue = content.getName();
				break;
			}
			case 1: {
				// Capacity comes from the static TransportDesign.getSpace, so it is the same for
				// every design; column 3 reads the same value.
				outvalue = "Transport Capacity " + TransportDesign.getSpace();
				break;
			}
			case 2: {
				// Concatenating with an empty string turns the numeric cost into the String that
				// getColumnClass reports.
				outvalue = "" + content.getCostToBuildOnPlanet();
				break;
			}
			case 3: {
				outvalue = "" + TransportDesign.getSpace();
				break;
			}
		}

    return outvalue;
  }

  public void setValueAt(Object val, int row, int col) {
  }

}
