/*
 * Shows an outpost in an orbital: an optional line with the scanner strength, followed by a
 * station animation panel fixed at 40 by 40. The owner must forward ticks through handleTick for
 * that panel to receive them.
 */
package mot.client.swing.window.craft;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import mot.client.deligates.StellarObjectOrbitalDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.StationAnimationPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.lang.GameStrings;
import mot.common.technology.Scanner;
import mot.common.util.ApplicationError;

public class OutpostPanel extends ComponentTable {

    private StationAnimationPanel stationPanel;

    public OutpostPanel(MotInternalWindow owner, StellarObjectOrbitalDelegate orbital) throws ApplicationError {
        super("HV",2,1,0,0,0);
        Scanner scanner = orbital.getOrbital().getScannerTech();
        // The scan line is added only when the orbital has scanner technology, so without one the
        // station panel is the only component.
        if (scanner != null) {
            add(createLabelPanel(GameStrings.outpostScan + scanner.getStrength())); 
        } 
        stationPanel = new StationAnimationPanel(owner, orbital.getOwner(),orbital.getOrbital()); 
        // Fixed at 40 by 40 and added with its own CV constraint.
        PanelUtils.setTheBloodySize(stationPanel,40,40);
        add(stationPanel,"CV");
    }

    /**
     * Wraps the label in a left-aligned flow panel with zero gaps. Unlike the other parts, this
     * panel is opaque.
     */
    private JPanel createLabelPanel(String text) {
        JLabel label = PanelUtils.createLabel(text);
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        panel.add(label);
        panel.setOpaque(true);
        return panel;
    }
    
    /**
     * Forwards each tick to the station panel. The null check skips the call if that panel is
     * absent.
     */
    public void handleTick() throws ApplicationError {
        if (stationPanel != null) {
            stationPanel.handleTick();
        }
    }
}
