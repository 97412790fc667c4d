/*
 * Drop-down of ten fixed planet sizes from 20 to 150, drawn by the supplied renderer. setSelection
 * turns a size into its position in the list, and getPlanetSize unboxes the selected Integer.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;

/**
 * Create a <Code>JComboBox</Code> of static planet sizes
 */
public class PlanetSizeCombo extends JComboBox {


	public PlanetSizeCombo(ListCellRenderer renderer) {
		setRenderer(renderer);
		addItem(new Integer(20));
    	addItem(new Integer(40));
    	addItem(new Integer(60));
    	addItem(new Integer(80));
    	addItem(new Integer(90));
		// The list has no steady step: it rises by 20 up to 80, then by 10 up to 130, then jumps
		// to 150. That is why setSelection hard-codes each index instead of working one out.
		addItem(new Integer(100));
    	addItem(new Integer(110));
    	addItem(new Integer(120));
    	addItem(new Integer(130));
    	addItem(new Integer(150));
	}
	
	public int getPlanetSize() {
		Integer result = (Integer)getSelectedItem(); 
	 	return result.intValue();
	}
   
	public void setSelection(int size) {
		// An unlisted size falls back to index 5, the 100 entry. For example, 70 selects 100, and
		// 140 does too.
		if (size == 20)
			setSelectedIndex(0);
		else if (size == 40)
			setSelectedIndex(1);
		else if (size == 60)
			setSelectedIndex(2);
		else if (size == 80)
			setSelectedIndex(3);
		else if (size == 90)
			setSelectedIndex(4);
		else if (size == 100)
			setSelectedIndex(5);
		else if (size == 110)
			setSelectedIndex(6);
		else if (size == 120)
			setSelectedIndex(7);
		else if (size == 130)
			setSelectedIndex(8);
		else if (size == 150)
			setSelectedIndex(9);
		else
			setSelectedIndex(5);
	}
	public void clear() {
		// Index -1 clears the selection, so getSelectedItem returns null until another size is
		// picked.
		setSelectedIndex(-1);
	}
}
