/*
 * Labels player list entries with the player's name and passes plain strings through unchanged, so
 * one list can mix players and text. All other values are logged and shown as ERROR.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.client.deligates.PlayerDelegate;
import mot.common.util.Logger;

public class CellRendererPlayerName extends JLabel implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if (value instanceof PlayerDelegate) {
			return new JLabel(((PlayerDelegate)value).getName());
		} else if (value instanceof String) {
			return new JLabel((String)value);
		}
		// Null fails both checks and lands here, unlike renderers that show an empty cell for
		// null.
		Logger.logError("Object not an ImageConfig : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
		return new JLabel("ERROR");
	}
}
