/*
 * Drop-down of seven fixed fractional bonus values from -0.50 to 3.00, drawn by a caller-supplied
 * renderer. setSelection turns a value into its list index, and getBonus unboxes the selected
 * Double.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

public class BonusCombo extends JComboBox {

	public BonusCombo(ListCellRenderer renderer) {
		setRenderer(renderer);
		addItem(new Double(-0.50));
    	addItem(new Double(-0.25));
		addItem(new Double(0.00));
    	addItem(new Double(0.50));
    	addItem(new Double(1.00));
    	addItem(new Double(2.00));
    	addItem(new Double(3.00));
	}
	
	public double getBonus() {
		Double result = (Double)getSelectedItem(); 
	 	return result.doubleValue();
	}
   
	public void setSelection(double bonus) {
		// The match uses exact ==, so only the seven listed values are found. Any other value,
		// such as 0.75, falls back to index 2, the 0.00 entry.
		if (bonus == -0.50)
			setSelectedIndex(0);
		else if (bonus == -0.25)
			setSelectedIndex(1);
		else if (bonus == 0.00)
			setSelectedIndex(2);
		else if (bonus == 0.50)
			setSelectedIndex(3);
		else if (bonus == 1.00)
			setSelectedIndex(4);
		else if (bonus == 2.00)
			setSelectedIndex(5);
		else if (bonus == 3.00)
			setSelectedIndex(6);
		else
			setSelectedIndex(2);
	}
	public void clear() {
		// Index -1 deselects every entry, so getSelectedItem returns null until a new selection is
		// made.
		setSelectedIndex(-1);
	}
}
