/*
 * Drop-down of three star type names: Blue, Red and Yellow. setSelection picks the entry whose
 * name Comp.same matches, and getStarType returns the selected string.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;

import mot.common.util.Comp;

public class StarTypeCombo extends JComboBox {
	
	public StarTypeCombo() {
    	addItem("Blue");
    	addItem("Red");
    	addItem("Yellow");
	}
	
	public String getStarType() {
	 	return (String)getSelectedItem();
	}
   
	public void setSelection(String starType) {
		// A name matching none of the three selects Yellow at index 2, the same as an explicit
		// "Yellow".
		if (Comp.same(starType, "Blue"))
			setSelectedIndex(0);
		else if (Comp.same(starType, "Red"))
			setSelectedIndex(1);
		else if (Comp.same(starType, "Yellow"))
			setSelectedIndex(2);
		else
			setSelectedIndex(2);
	}
	
	public void clear() {
		// Index -1 clears the selection, so getStarType then returns null.
		setSelectedIndex(-1);
	}
}
