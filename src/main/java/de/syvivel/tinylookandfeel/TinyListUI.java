package de.syvivel.tinylookandfeel;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicListUI;

/**
 * Provides the TinyList look and feel.<br>
 */
public class TinyListUI extends BasicListUI {
    private JComponent list;

    /**
     * Creates a new TinyListUI.
     */
    public TinyListUI() {
    }

    /**
     * Creates a new <code>TinyListUI</code>.
     * 
     * @param b A <code>JComponent</code>
     */
    public TinyListUI(JComponent b) {
        // Keeps the component passed to createUI, so each list gets its own delegate instead of a
        // shared one.
        list = b;
    }

    /**
     * Creates a new <code>TinyListUI</code>.
     * 
     * @param c The new <code>TinyListUI</code> object will use this component for painting. The <code>c</code> argument is usually the look and feel delegate
     *                  of the <code>JComponent</code> that is having its UI set by the new UI.
     * @return A <code>ComponentUI</code> object
     */
    public static ComponentUI createUI(JComponent c) {
        // A new delegate per list, because BasicListUI keeps per-list state.
        return new TinyListUI(c);
    }

    /**
     * Creates, installs and configures UI defaults.
     */
    protected void installDefaults() {
        super.installDefaults();
    }
}
