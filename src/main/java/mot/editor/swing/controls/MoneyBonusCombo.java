/*
 * Drop-down of three fixed money bonus amounts (0, 20 and 40), drawn by the supplied renderer.
 * setSelection finds the matching index, and getBonus unboxes the selected Integer.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

/**
 * Create a <Code>JComboBox</Code> of static monetary bonus values
 */
public class MoneyBonusCombo extends JComboBox {
	
	public MoneyBonusCombo(ListCellRenderer renderer) {
		setRenderer(renderer);
		addItem(new Integer(0));
		addItem(new Integer(20));
    	addItem(new Integer(40));
	}
	
	public int getBonus() {
		Integer result = (Integer)getSelectedItem(); 
	 	return result.intValue();
	}
   
	public void setSelection(int bonus) {
		// Any amount other than 20 or 40, for example 30, selects index 0, the 0 entry.
		if (bonus == 0)
			setSelectedIndex(0);
		else if (bonus == 20)
			setSelectedIndex(1);
		else if (bonus == 40)
			setSelectedIndex(2);
		else
			setSelectedIndex(0);
	}
	public void clear() {
		// Index -1 leaves nothing selected, so getSelectedItem returns null afterwards.
		setSelectedIndex(-1);
	}
}
