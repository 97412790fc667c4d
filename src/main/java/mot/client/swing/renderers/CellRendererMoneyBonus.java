/*
 * Maps an integer money bonus to a named tier, both for list cells and through a static helper
 * other code can call.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.lang.L;
import mot.common.util.Logger;

public class CellRendererMoneyBonus extends JLabel implements ListCellRenderer {

	private boolean isBonus;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Only Integer values are mapped; null and other types are logged and shown as ERROR.
		if (value instanceof Integer) {
			return new JLabel(getMoneyBonusName((Integer)value));
		}
		Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
		return new JLabel("ERROR");
	}
	
	/**
	 * 30 and above gives the diamonds label, 0 to 29 gives gold, and negatives give unknown. For
	 * example, 45 maps to diamonds, 10 to gold and -5 to unknown.
	 */
	public static String getMoneyBonusName(int bonus) {
		if (bonus >= 30) {
			return L.diamondsLabel;
		} else if (bonus >= 0) {
			return L.goldLabel;
		} else {
			return L.unknownLabel;
		}
	}
}
