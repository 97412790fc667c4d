/*
 * Contract between MotButtonGroup and its members: a selection state the group reads and clears,
 * the back-reference that add sets, a task, and the label that setSelected(String) matches.
 */
package mot.client.swing.buttons;

import mot.client.actions.MotTask;

public interface MotButtonGroupItem
{
	// --------------------------------------------------------------------------------------------
	boolean    isSelected();
	void       setSelected(boolean state);
	void       setButtonGroup(MotButtonGroup group);
	MotTask    getTask();
	String     getLabel();
	// --------------------------------------------------------------------------------------------
}
