/*
 * Lists every craft and fleet returned for a player. Each row carries an open button suited to its
 * type and a Go To button that focuses the galaxy map on it.
 */
package mot.client.swing.window.craft;

import java.awt.Color;

import javax.swing.JComponent;
import javax.swing.JPanel;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.actions.CraftActionOpenCraftDetailsWindow;
import mot.client.swing.window.craft.actions.CraftActionOpenFleetWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;

public class PlayerFleetWindow extends CraftListWindow {

    /**
     * Fetches the list for this player from the main window's galaxy map listener, then defers to
     * the constructor that takes an explicit array.
     */
    public PlayerFleetWindow(MotInternalWindow owner, UserPlayerDelegate planet) throws ApplicationError {
        this(owner,planet, MainWindow.getInstance().getGalaxyMapListener().getCrafts(planet,true));
    }
    
    public PlayerFleetWindow(MotInternalWindow owner, UserPlayerDelegate planet, MoveableOwnedObjectDelegate[] crafts) throws ApplicationError {
        // No fleet is passed, so the base window shows only the close button.
        super(GameStrings.fleetDetails + " [ " + planet.getName() + " ]", owner, planet, crafts, null);
    }
    
    protected JPanel createCraftPanel(MoveableOwnedObjectDelegate moo, Color mooColor) throws ApplicationError {
        JComponent actionButton; 
        // Always two rows: the type-specific button and the Go To button.
        int height = 2;
        if (moo instanceof CraftDelegate) {
            actionButton = new CraftActionOpenCraftDetailsWindow(this, (CraftDelegate)moo);            
        } else if (moo instanceof FleetDelegate) {
            actionButton = new CraftActionOpenFleetWindow(this, (FleetDelegate)moo);
        } else {
            // A blank panel keeps the first slot filled for types that have no window to open.
            actionButton = new JPanel();
        }
        GoToCraftButton goButton = new GoToCraftButton(moo, this);
        ComponentTable buttonPanel = new ComponentTable("HSP",height,1,0,2,2);
        buttonPanel.add(actionButton);
        buttonPanel.add(goButton);
        // The base rows pass null, which leaves the panel transparent. A colour makes it opaque
        // with that background.
        if (mooColor != null) {
            buttonPanel.setBackground(mooColor);
            buttonPanel.setOpaque(true);
        } else  {
            buttonPanel.setOpaque(false);
        }
        
        return buttonPanel;        
    }

    
}
