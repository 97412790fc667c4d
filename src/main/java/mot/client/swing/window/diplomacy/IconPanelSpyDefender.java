/*
 * Shows the owner's defending spies as repeated spy_defender icons. update sets the count,
 * treating zero or a negative number as none, and repaints.
 */
package mot.client.swing.window.diplomacy;

import mot.client.swing.common.IconSequence;
import mot.client.swing.panels.IconPanel;

public class IconPanelSpyDefender extends IconPanel {
	private static final String IMAGE_NAME = "images/icons/spy_defender.png";	
	
	public IconPanelSpyDefender(int qty) {
		super(new IconSequence(IMAGE_NAME, qty, 12, 20), null, null);
	}
	
	public void update(int numDefending) {
		if (numDefending<=0) {
			getIcon1().setQty(0);	
			repaint();
			
		} else {
			getIcon1().setQty(numDefending);
			repaint();
		}
	}
}
