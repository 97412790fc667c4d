/*
 * Shows a craft's build quality, a fraction from 0 to 1, as a percentage label above or beside a
 * bar that receives the missing share as its damage value.
 */
package mot.client.swing.window.craft;

import java.awt.Color;

import javax.swing.JLabel;

import mot.client.deligates.CraftDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.panels.DamageBarPanel;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.PropertyManager;

/** A simple table that displays the build quality as both text and in a colour graphic */
public class BuildQualityPanel extends ComponentTable {

	private DamageBarPanel damageBarPanel;
	private MotLabel label = new MotLabel("", JLabel.CENTER);
	
	public BuildQualityPanel(Color colour) throws ApplicationError {
		super("HV", 2 ,1,3,0,2);
		label.setForeground(colour);
		// The bar starts at zero damage until setContent runs; a missing colour property raises
		// ApplicationError here.
		damageBarPanel = new DamageBarPanel(0.00,12,PropertyManager.getMandatoryAsColor("buildqualitybar.color"),Color.GRAY);
		add(label);
		add(damageBarPanel);
		setToolTipText(L.buildQualityHelp);
	}
	
	public void setContent(CraftDelegate craft)  throws ApplicationError { 
		setContent(craft.getBuildQualityAsPercent());
	}
	
	public void setContent(double buildQuality) {
		
		// A quality of 0.75 becomes Formatter.whole(75.0) followed by a percent sign.
		String display = L.buildQuality + ": " + Formatter.whole(buildQuality * 100.0) + "%";
		label.setText(display);
		// The bar takes the complement, so 0.75 quality sets 0.25 damage.
		damageBarPanel.setDamagePercent(1.00 - buildQuality);
		repaint();
	}

}
