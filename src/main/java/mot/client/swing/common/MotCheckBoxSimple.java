/*
 * A JCheckBox labeled with the given name, with an optional font and an optional action listener.
 */
package mot.client.swing.common;

import java.awt.Font;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;

public class MotCheckBoxSimple extends JCheckBox {
    public MotCheckBoxSimple(String name, Font font) {
        super(name);
        // A null font keeps the look-and-feel default.
        if (font != null) {
            setFont(font);
        }
    }

    public MotCheckBoxSimple(String name,
                             String command,
                             ActionListener act,
                             Font font)
    {
        super(name);
        // The command is set only together with a listener; a null listener leaves both unset.
        if (act != null) {
            setActionCommand(command);
            addActionListener(act);
        }
        if (font != null) {
            setFont(font);
        }
    }
}
