/*
 * A flow-layout panel that holds buttons or other components in a row, centered unless another
 * FlowLayout alignment is given. Each constructor goes through the alignment constructor to set
 * the layout first, then adds its components in argument order, left to right. Label-and-action
 * pairs become MotButtonGeneric buttons, and the add overloads let callers append more later.
 */
package mot.client.swing.common;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import mot.client.swing.buttons.MotAction;
import mot.client.swing.buttons.MotButton;

public class MotButtonPanel extends JPanel {

    public MotButtonPanel(JComponent c1) {
        this(FlowLayout.CENTER);

        add(c1);
    }

    public MotButtonPanel(JComponent c1, int alignment) {
        this(alignment);

        add(c1);
    }

    public MotButtonPanel(JComponent c1, JComponent c2) {
        this(FlowLayout.CENTER);

        add(c1);
        add(c2);
    }

    public MotButtonPanel(JComponent c1, JComponent c2, int alignment) {
        this(alignment);

        add(c1);
        add(c2);
    }

    public MotButtonPanel(JComponent c1, JComponent c2, JComponent c3) {
        this(FlowLayout.CENTER);

        add(c1);
        add(c2);
        add(c3);
    }

    public MotButtonPanel(JComponent c1, JComponent c2, JComponent c3, int alignment) {
        this(alignment);

        add(c1);
        add(c2);
        add(c3);
    }

    public MotButtonPanel() {
        this(FlowLayout.CENTER);
    }

    /**
     * The other constructors chain here, so the layout exists before anything is added.
     */
    public MotButtonPanel(int alignment) {
        super();
        setLayout(new FlowLayout(alignment));
    }

    public MotButtonPanel(String label, MotAction action) {
        this(FlowLayout.CENTER);
        add(new MotButtonGeneric(label, action));
    }

    public MotButtonPanel(String label1, MotAction act1, String label2, MotAction act2) {
        this(FlowLayout.CENTER);
        add(new MotButtonGeneric(label1, act1));
        add(new MotButtonGeneric(label2, act2));
    }

    /**
     * Narrows add to MotButton; the button still goes to JPanel's own add.
     */
    public void add(MotButton b) {
        super.add(b);
    }

    /**
     * Wraps the label and action in a MotButtonGeneric; a null action gives a button that does
     * nothing.
     */
    public void add(String label, MotAction action) {
        add(new MotButtonGeneric(label, action));
    }
}
