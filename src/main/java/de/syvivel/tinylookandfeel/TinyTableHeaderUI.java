package de.syvivel.tinylookandfeel;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicTableHeaderUI;

/**
 * Provides the TinyTableHeader look and feel.<br>
 */
public class TinyTableHeaderUI extends BasicTableHeaderUI {
    /**
     * Creates a new TinyTableHeaderUI.
     */
    public TinyTableHeaderUI() {
    }


    /**
     * Creates a new TinyTableHeaderUI.
     * 
     * @param l The header
     * @return a <code>ComponentUI</code> object
     */
    public static ComponentUI createUI(JComponent l) {
        // A new delegate per header. The argument is not used.
        return new TinyTableHeaderUI();
    }

    /**
     * Installs the default table header settings.
     */
    protected void installDefaults() {
        super.installDefaults();
    }

    /**
     * Overridden to ensure a minimum height of 16.
     * 
     * @param comp a <code>JComponent</code>
     * @return a <code>Dimension</code> object
     * @see javax.swing.plaf.ComponentUI#getPreferredSize(JComponent)
     */
    public Dimension getPreferredSize(JComponent comp) {
        Dimension d = super.getPreferredSize(comp);

        // Example: a computed height of 12 becomes 16, while 20 stays 20.
        d.height = Math.max(16, d.height);

        return d;
    }
}
