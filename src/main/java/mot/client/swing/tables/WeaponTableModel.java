/*
 * Table model that shows each distinct weapon once, with its count. Rows come from the
 * TechnologyBundle array produced by getDistinct, which gives the quantity and name, while the
 * other columns look the weapon up by name in a name-sorted Weapons held by the superclass.
 * updateModel swaps in new rows from the updated list.
 */
package mot.client.swing.tables;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapons;

public class WeaponTableModel extends TechnologyTableModel {
	
	//copy of the weapons associated with this table
	private Weapons content = (Weapons) getContents();
	private TechnologyBundle[] techBundle;
	private boolean includeCosts;
	
	public WeaponTableModel(Weapons weapons, boolean includeCosts) {
		super( new Weapons( weapons ) );
		this.includeCosts = includeCosts;
		// Rows are bundled from the argument list, so their order is not affected by the
		// sortByName call on content.
		techBundle = weapons.getDistinct();
		content.sortByName();
	}
	
	public Technology getContentAtIndex(int index) {
		return techBundle[index].getTechnology();
	}
	
	/**
	 * Matches by reference, not equals, and returns -1 when the weapon is in no row.
	 */
	public int getIndexOfTechnology(Technology weapon) {
		for (int i = 0; i < techBundle.length; i++) {
			if ( techBundle[i].getTechnology() == weapon )
				return i;
		}
		return -1;
	}

	/**
	 * The rows are taken from the new list before the table is told of the change.
	 */
	public void updateModel(TechnologyList updated) {
		techBundle = updated.getDistinct();
		super.updateModel(updated);
	}

  public int getColumnCount()
  {
  	// Without costs there are 8 columns, 0 to 7; with costs there are 10, adding Cost at 8 and
  	// Space at 9.
  	int columns = 8; //qty, name, dmg, deg, range, variance, shots, salvage
  	
  	if (includeCosts) {
  		columns += 2; // cost, space
  	}
  	
    return columns;
  }

  public int getRowCount()
  {
    return techBundle.length;
  }

  public Class getColumnClass(int col) {
		// Every value from getValueAt is built by string concatenation, so column 9 also reports
		// String when a row 0 exists.
		if (col != 9) return String.class;
		
    return getValueAt( 0, col ).getClass();
  }

  public boolean isCellEditable(int row, int col)
  {
		boolean editable = false;
    if (col == 9)
      editable = true;

    return editable;
  }

  public String getColumnName(int col)
  {
    String colName = "";
    switch(col)
    {
      case 0: {
        colName = "Qty";
        break;
      }
      case 1: {
        colName = "Name";
        break;
      }
      case 2: {
        colName = "Damage";
        break;
      }
      case 3: {
        colName = "Degredation";
        break;
      }
      case 4: {
        colName = "Range";
        break;
      }
      case 5: {
        colName = "Variance";
        break;
      }
      case 6: {
        colName = "Qty Shots";
        break;
      }
			case 7: {
        colName = "Salvage";
        break;
      }
      case 8: {
        colName = "Cost";
        break;
      }
      case 9: {
        colName = "Space";
        break;
      }
			case 10: {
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

  public Object getValueAt(int row, int col)
  {
    Object outvalue = null;
    // Quantity and name come from the bundle; the other columns look the weapon up by this name in
    // content, so names are the join key between the two.
    String technoName = techBundle[row].getName();

    switch(col)
    {
			case 0: {
				outvalue = "" + techBundle[row].qty;
        break;
			}
			case 1: {
				outvalue = technoName;
        break;
			}
			case 2: {
        outvalue = "" + content.getWeapon(technoName).getDamage();
        break;
      }
      case 3: {
        outvalue = "" + content.getWeapon(technoName).getDegredation();
        break;
      }
      case 4: {
        outvalue = "" + content.getWeapon(technoName).getRange();
        break;
      }
      case 5: {
        outvalue = "" + content.getWeapon(technoName).getVariance();
        break;
      }
      case 6: {
        outvalue = "" + content.getWeapon(technoName).getQtyShotsAsString();
        break;
      }
			case 7: {
        outvalue = "" + content.getWeapon( technoName ).getSalvageEffect();
        break;
      }
      case 8: {
        outvalue = "" + content.getWeapon(technoName).getCostToBuild();
        break;
      }
			case 9: {
        outvalue = "" + content.getWeapon(technoName).getSpace();
        break;
      }
    }

    return outvalue;
  }

  public void setValueAt(Object val, int row, int col)
  {
  }

}
