/*
 * Shows a MoralChoice as a label reading "name : description". Any other value, null included, is
 * logged and shown as ERROR.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import mot.common.morals.MoralChoice;
import mot.common.util.Logger;

public class CellRendererMoralChoice extends JPanel implements ListCellRenderer {

	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
		if (value instanceof MoralChoice) {
			MoralChoice choice = (MoralChoice)value;
			// The "<HTML>" prefix makes the Swing label render its text as HTML, so any tags in
			// the name or description are interpreted rather than shown literally.
			return new JLabel("<HTML>" + choice.getName() + " : " + choice.getDescription());
		} else {
			Logger.logError("Not a MoralChoice : " + (value == null ? "NULL" : value.getClass().getName()), new Exception());
			return new JLabel("ERROR");
		}
	}
}
