/*
 * Renders list entries: a SavedGameFile becomes a two-cell table of its file name and its date in
 * parentheses, and any other value, null included, becomes a blank label; a new component is built
 * on every call.
 */
package mot.client.swing.window.etc;

import java.awt.Component;

import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.common.bean.SavedGameFile;

public class FileListCellRenderer implements ListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		if (value instanceof SavedGameFile) {
			SavedGameFile file = (SavedGameFile) value;

			ComponentTable tb = new ComponentTable("HV,RSP",1,2,0,0,0);
			tb.add(new MotLabel(file.getFileName(), 4, null,null, SwingConstants.LEFT, false));
			// For example, a date value D is shown as "   ( D )" after the name.
			tb.add(new MotLabel("   ( "+file.getDate() + " )", -4, null,null, SwingConstants.LEFT, false));
			return tb;
		}

        return new MotLabel(" ",SwingConstants.LEFT);
    }
}
