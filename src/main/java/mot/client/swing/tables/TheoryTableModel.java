/*
 * Table model listing theories one per row in two read-only string columns, name and description,
 * read from the Theories passed in.
 */
package mot.client.swing.tables;

import mot.common.technology.Theories;
import mot.common.technology.Theory;

public class TheoryTableModel extends TechnologyTableModel {
	
	private Theories content;

	public TheoryTableModel( Theories theories ) {
		super( theories );
		// Kept here as Theories so rows can be fetched with getTheoryAtIndex, and the row count
		// follows its getQuantity.
		content = theories;
	}

  public int getColumnCount()
  {
    return 2; //name, description
  }

  public int getRowCount()
  {
    return content.getQuantity();
  }

  public Class getColumnClass(int col) {
    return String.class;
  }

  public boolean isCellEditable(int row, int col)
  {
    return false;
  }

  /**
   * Any index other than 0 or 1 is named X.
   */
  public String getColumnName(int col)
  {
    String colName = "";
    switch(col)
    {
      case 0: {
        colName = "Name";
        break;
      }
      case 1: {
        colName = "Description";
        break;
      }
      default: {
        colName = "X";
        break;
      }
    }
    return colName;
  }

  public Object getValueAt(int row, int col)
  {
		Object outvalue = null;

		Theory theory = null;
		switch(col)
		{
			case 0: {
				theory = content.getTheoryAtIndex( row );
				outvalue = theory.getName();
				break;
			}
			// A theory without a description shows the text Theory instead of an empty cell; any
			// column other than 0 or 1 yields null.
			case 1: {
				theory = content.getTheoryAtIndex( row );
				if (theory.getDescription() != null)
				  outvalue = theory.getDescription();
				else
					outvalue = "Theory";

				break;
			}
		}

    return outvalue;
  }

  public void setValueAt(Object val, int row, int col)
  {
  }

}
