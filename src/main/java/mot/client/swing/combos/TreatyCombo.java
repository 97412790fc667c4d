/*
 * Offers the six treaty options from GameStrings with the first preselected, and returns the
 * chosen option's display text as the treaty.
 */
package mot.client.swing.combos;

import javax.swing.JComboBox;

import mot.common.lang.GameStrings;

public class TreatyCombo extends JComboBox {

	public TreatyCombo() {
		addItem(GameStrings.allianceOption);
		addItem(GameStrings.nonAggressionPactOption);
		addItem(GameStrings.peaceOption);
		addItem(GameStrings.researchOption);
		addItem(GameStrings.tradeOption);
		addItem(GameStrings.warOption);
		
		setSelectedIndex(0);
	}
	
	
	public String getTreaty() {
		return (String) getSelectedItem();
	}

}
