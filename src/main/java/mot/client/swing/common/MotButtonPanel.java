package mot.client.swing.common;

import java.awt.FlowLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;

import mot.client.swing.buttons.MotAction;
import mot.client.swing.buttons.MotButton;

/**
 * A FlowLayout panel of buttons. The int argument is a FlowLayout alignment, and the default is
 * CENTER.
 */
public class MotButtonPanel extends JPanel {

    public MotButtonPanel(JComponent c1) {
        this(FlowLayout.CENTER);

        add(c1);
    }

    public MotButtonPanel(JComponent c1, int a) {
        this(a);

        add(c1);
    }

    public MotButtonPanel(JComponent c1, JComponent c2) {
        this(FlowLayout.CENTER);

        add(c1);
        add(c2);
    }

    public MotButtonPanel(JComponent c1, JComponent c2, int a) {
        this(a);

        add(c1);
        add(c2);
    }

    public MotButtonPanel(JComponent c1, JComponent c2, JComponent c3) {
        this(FlowLayout.CENTER);

        add(c1);
        add(c2);
        add(c3);
    }

    public MotButtonPanel(JComponent c1, JComponent c2, JComponent c3, int a) {
        this(a);

        add(c1);
        add(c2);
        add(c3);
    }

    public MotButtonPanel() {
        this(FlowLayout.CENTER);
    }

    /**
     * All the other constructors delegate here so the layout is set before any component is added.
     */
    public MotButtonPanel(int a) {
        super();
        setLayout(new FlowLayout(a));
    }

    public MotButtonPanel(String label, MotAction a) {
        this(FlowLayout.CENTER);
        add(new MotButtonGeneric(label, a));
    }

    public MotButtonPanel(String label1, MotAction actl, String label2, MotAction act2) {
        this(FlowLayout.CENTER);
        add(new MotButtonGeneric(label1, actl));
        add(new MotButtonGeneric(label2, act2));
    }

    public void add(MotButton b) {
        super.add(b);
    }

    public void add(String label, MotAction a) {
        add(new MotButtonGeneric(label, a));
    }
}
