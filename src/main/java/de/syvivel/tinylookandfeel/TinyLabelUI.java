package de.syvivel.tinylookandfeel;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalLabelUI;

/**
 * Provides the TinyLabel look and feel.<br>
 */
public class TinyLabelUI extends MetalLabelUI {
    /**
     * One instance is shared by every label, so this UI must not keep any per-component state.
     */
    protected static TinyLabelUI sharedInstance = new TinyLabelUI();

    /**
     * Creates a new TinyLabelUI.
     */
    public TinyLabelUI() {
    }

    /**
     * Returns the shared TinyLabelUI instance.
     * 
     * @param c a <code>JComponent</code>
     * @return a <code>ComponentUI</code>
     */
    public static ComponentUI createUI(JComponent c) {
        // Ignores the component and always returns the shared instance.
        return sharedInstance;
    }

    /**
     * Installs the default label settings.
     * 
     * @param c a <code>JLabel</code>
     */
    protected void installDefaults(JLabel c) {
        super.installDefaults(c);
    }
}
