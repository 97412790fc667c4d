/*
 * Shows the owner's espionage spies as repeated spy_espionage icons. update sets the count,
 * treating zero or a negative number as none, and repaints.
 */
package mot.client.swing.window.diplomacy;

import mot.client.swing.common.IconSequence;
import mot.client.swing.panels.IconPanel;

public class IconPanelSpyEspionage extends IconPanel {
	private static final String IMAGE_NAME = "images/icons/spy_espionage.png";	
	
	public IconPanelSpyEspionage(int qty) {
		super(new IconSequence(IMAGE_NAME, qty, 12, 20), null, null);
	}
	
	public void update(int numEspionage) {
		if (numEspionage<=0) {
			getIcon1().setQty(0);	
			repaint();
			
		} else {
			getIcon1().setQty(numEspionage);
			repaint();
		}
	}
}
