/*
 * Formats numeric list values. A Double becomes a change label or a fraction, depending on a flag
 * chosen at construction, and an Integer becomes plain decimal text.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.util.Formatter;
import mot.common.util.Logger;

public class CellRendererNumber extends JLabel implements ListCellRenderer {

	/**
	 * The no-arg constructor leaves this false, which selects the fraction format for Doubles.
	 */
	private boolean isBonus;

	public CellRendererNumber() {
	}

	public CellRendererNumber(boolean isBonus) {
		this.isBonus = isBonus;
	}

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if (value instanceof Double) {
			if (isBonus) {
				return new JLabel(Formatter.changeLabel((Double)value));
			} else {
				return new JLabel(Formatter.fraction((Double)value));
			}
		}
		// Integers bypass both the formatter and the flag, so 42 shows as "42". Other number types
		// such as Long, and null, fall through to the error label.
		if (value instanceof Integer) {
			return new JLabel("" + value);
		}
		Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
		return new JLabel("ERROR");
	}
}
