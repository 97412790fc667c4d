/*
 * Labels resources by name and passes plain strings through as they are, so one list can mix both.
 * Any other value, null included, is logged and shown as ERROR.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.resources.Resource;
import mot.common.util.Logger;

public class CellRendererResource extends JLabel implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		// instanceof also accepts subtypes, so anything derived from Resource shows its name.
		if (value instanceof Resource) {
			return new JLabel(((Resource)value).getName());
		} else if (value instanceof String) {
			return new JLabel((String)value);
		}
		Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
		return new JLabel("ERROR");
	}
}
