/*
 * Renders a technology in a combo box or list by reusing this one label. It copies the list's
 * selection or normal colours and shows either the full name or the plain name.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import mot.common.technology.Technology;

public class TechnologyComboRenderer extends JLabel implements ListCellRenderer {
    private boolean useFullname;

    public TechnologyComboRenderer(boolean useFullname) {
        this.useFullname = useFullname;
        // Opaque so the background colour set on each call is actually painted.
        setOpaque(true);
    }

    public Component getListCellRendererComponent(
            JList list,
            Object value,
            int index,
            boolean isSelected,
            boolean cellHasFocus)
    {
        if (isSelected) {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
        } else {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
        }

        Technology technology = (Technology) value;
        // A null value, as a combo box passes when nothing is chosen, keeps the text from the
        // previous call; a non-Technology value fails at the cast above.
        if(technology != null) {
            if (useFullname) {
                setText(technology.getFullName());
            } else {
                setText(technology.getName());
            }
        }
        return this;
    }
}
