/*
 * Renders list entries that are Class objects as a label holding the class's simple name. Null
 * gives an empty label, and any other value is logged with a stack trace and shown as an "ERROR"
 * label.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.util.Logger;

public class CellRendererClass extends JLabel implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// Each call builds a new JLabel, so the renderer instance is never itself returned; for
		// example, java.lang.String appears as "String".
		if (value instanceof Class) {
			return new JLabel(((Class) value).getSimpleName());
		} else if (value == null) {
			return new JLabel();
		} else {
			Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
			return new JLabel("ERROR");
		}
	}
}
