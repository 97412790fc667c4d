/*
 * Names a research bonus for list cells and through a static helper. Zero reads as "none"; any
 * other value is passed with the research and artifacts labels to the shared change formatter.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.lang.L;
import mot.common.util.Formatter;
import mot.common.util.Logger;

public class CellRendererResearchBonus extends JLabel implements ListCellRenderer {

	private boolean isBonus;

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Only boxed Double values pass; Integers and null are logged and shown as ERROR.
		if (value instanceof Double) {
			return new JLabel(getResearchBonusName((Double)value));
		}
		Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
		return new JLabel("ERROR");
	}
	
	/**
	 * Only an exact 0 gives the none label. Any other value, for example -0.5, goes to the
	 * formatter together with both labels.
	 */
	public static String getResearchBonusName(double bonus) {
		if (bonus == 0) {
			return L.noneLabel;
		} else {
			return Formatter.changeLabel(L.researchLabel, L.artifactsLabel, bonus);
		}
	}
}
