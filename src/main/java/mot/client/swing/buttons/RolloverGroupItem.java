/*
 * Member of a RolloverGroup: the group switches the rollover look of all members together.
 */
package mot.client.swing.buttons;

public interface RolloverGroupItem
{
	// --------------------------------------------------------------------------------------------
	void       setGroupRollover();
	void       removeGroupRollover();
	// --------------------------------------------------------------------------------------------
}
