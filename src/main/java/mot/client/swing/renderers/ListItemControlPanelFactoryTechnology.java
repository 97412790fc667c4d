/*
 * Builds the per-row controls shown beside a technology in a list, and wires each button to one
 * shared ListItemControlPanelListener. The compact flag is checked before the technology's type,
 * so compact rows for any Technology get zero and minus buttons. Otherwise weapons get zero,
 * minus, plus and max buttons. Shields, scanners, specials and computers get a single minus
 * button. Anything else gets a label showing the target icon.
 */
package mot.client.swing.renderers;

import java.awt.Component;

import javax.swing.JLabel;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.icons.TargetIcon;
import mot.client.swing.window.craft.actions.CraftDesignButtonMax;
import mot.client.swing.window.craft.actions.CraftDesignButtonMinus;
import mot.client.swing.window.craft.actions.CraftDesignButtonPlus;
import mot.client.swing.window.craft.actions.CraftDesignButtonZero;
import mot.common.technology.Computer;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Technology;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class ListItemControlPanelFactoryTechnology implements ListItemControlPanelFactory {

    /**
     * Receives the quantity changes from every button created here.
     */
    private ListItemControlPanelListener listener;
    private boolean compact;

    public ListItemControlPanelFactoryTechnology(ListItemControlPanelListener listener,
            boolean compact) {
        this.listener = listener;
        this.compact = compact;

    }

    /**
     * Any ApplicationError thrown while creating the buttons or fetching the target icon is
     * logged, and the cell shows a dash instead.
     */
    public Component getControlPanel(Object o) {
        try {
            if (o instanceof Technology) {
                Technology tech = (Technology) o;
                if (compact) {
                    ComponentTable table = new ComponentTable("HV,HV", 1, 2, 0, 0, 0);
                    table.setOpaque(false);
                    table.add(new CraftDesignButtonZero(listener, tech));
                    table.add(new CraftDesignButtonMinus(listener, tech));
                    return table;
                } else if (tech instanceof Weapon) {
                    ComponentTable table = new ComponentTable("HV,HV,HV,HV", 1, 4, 0, 0, 0);
                    table.setOpaque(false);
                    table.add(new CraftDesignButtonZero(listener, tech));
                    table.add(new CraftDesignButtonMinus(listener, tech));
                    table.add(new CraftDesignButtonPlus(listener, tech));
                    table.add(new CraftDesignButtonMax(listener, tech));
                    return table;
                } else if (o instanceof Shield) {
                    return new CraftDesignButtonMinus(listener, tech);
                } else if (o instanceof Scanner) {
                    return new CraftDesignButtonMinus(listener, tech);
                } else if (o instanceof Special) {
                    return new CraftDesignButtonMinus(listener, tech);
                } else if (o instanceof Computer) {
                    return new CraftDesignButtonMinus(listener, tech);
                }
            }
            // Reached for non-Technology values, null included, and for technologies of any type
            // not matched above, unless compact is set.
            TargetIcon instance = TargetIcon.getInstance();
            return new JLabel(instance);
        } catch (ApplicationError e) {
            Logger.logError("", e);
            return new JLabel("-");
        }
    }
}
