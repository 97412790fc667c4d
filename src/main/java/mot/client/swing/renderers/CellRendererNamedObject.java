/*
 * Labels each NamedObjectDelegate with its name. Null gives an empty label, and any other type is
 * logged with a stack trace and shown as "ERROR".
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.deligates.NamedObjectDelegate;
import mot.common.util.Logger;

public class CellRendererNamedObject extends JLabel implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// instanceof also accepts subtypes, so any delegate derived from NamedObjectDelegate is
		// shown by its name.
		if (value instanceof NamedObjectDelegate) {
			NamedObjectDelegate item = (NamedObjectDelegate)value;
			return new JLabel(item.getName());
		} else if (value == null) {
			return new JLabel();
		} else {
			Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
			return new JLabel("ERROR");
		}
	}
}
