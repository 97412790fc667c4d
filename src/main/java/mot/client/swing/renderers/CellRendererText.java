/*
 * Renders each String list item as a new left-aligned MotLabel, with its font size shifted by the
 * amount given at construction. Any other value, null included, is logged with a stack trace and
 * drawn as the text ERROR.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.SwingConstants;

import mot.client.swing.common.MotLabel;
import mot.common.util.Logger;

public class CellRendererText extends JLabel implements ListCellRenderer {

    private int sizeChange;

    public CellRendererText(int sizeChange) {
        this.sizeChange = sizeChange;
    }

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean selected, boolean hasFocus) {
        if (value instanceof String) {
            String text = (String) value;
            return new MotLabel(text, sizeChange, SwingConstants.LEFT, false);
        } else {
            Logger.logError("Object not a String : " + ((value == null) ? "NULL" : value), new Exception());
            return new JLabel("ERROR");
        }
    }
}
