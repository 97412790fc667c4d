/*
 * Lists the crafts of a single fleet, using the base window's rename button. Each craft row gets a
 * details button, plus a button to take that craft out of its fleet while withRemove is true. Rows
 * for objects that are not a CraftDelegate get an empty panel instead.
 */
package mot.client.swing.window.craft;

import java.awt.Color;

import javax.swing.JPanel;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.actions.CraftActionLeaveFleet;
import mot.client.swing.window.craft.actions.CraftActionOpenCraftDetailsWindow;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class FleetDetailsWindow extends CraftListWindow {

    /**
     * Assigned only after the base constructor has built the rows, so it is still null while
     * createCraftPanel runs for the initial list.
     */
    private FleetDelegate fleet;
    
    public FleetDetailsWindow(UserPlayerDelegate plyaer, FleetDelegate fleet) throws ApplicationError, ValidationError {
        this(null, plyaer, fleet);
    }
    
    public FleetDetailsWindow(MotInternalWindow owner, UserPlayerDelegate planet, FleetDelegate fleet) throws ApplicationError, ValidationError {
        super(getTitle(fleet), owner, planet, fleet.getCrafts(),fleet);
        this.fleet = fleet;
    }
     
    protected JPanel createCraftPanel(MoveableOwnedObjectDelegate craft, Color mooColor) throws ApplicationError {
        // Both buttons need a CraftDelegate, so anything else gets a blank placeholder.
        if (!(craft instanceof CraftDelegate)) {
            return new JPanel();
        }
        
            
        CraftDelegate craftDelegate = (CraftDelegate)craft;
        int height = 1;
        CraftActionOpenCraftDetailsWindow craftAction = new CraftActionOpenCraftDetailsWindow(this, craftDelegate);
        if (!(craft instanceof CraftDelegate)) {
            withRemove = false;
        }                
        // One row for the details button, plus one more when the leave-fleet button is added.
        if (withRemove) {
            height++;
        }
        ComponentTable buttonPanel = new ComponentTable("HSP",height,1,0,2,2);
        
        buttonPanel.add(craftAction) ;
        if (withRemove) {
            // The leave action is bound to the fleet the craft itself reports, not to this
            // window's fleet field.
            CraftActionLeaveFleet fleetRemoveAction = new CraftActionLeaveFleet(this, craftDelegate.getFleetDelegate(), craftDelegate);
            buttonPanel.add(fleetRemoveAction);
        }
        if (mooColor != null) {
            buttonPanel.setBackground(mooColor);
            buttonPanel.setOpaque(true);
        } else  {
            buttonPanel.setOpaque(false);
        }
        
        return buttonPanel;
    }

    /**
     * Static because it is evaluated inside the super call, before the instance exists. The text
     * reads: fleet-details label, the name, then the owner in brackets.
     */
    public static String getTitle(FleetDelegate fleet) throws ApplicationError {
        return GameStrings.fleetDetails + " " + fleet.getName() + " [ " + fleet.getOwner() +" ]";
    }
    
    /**
     * Static, so it is shared by every instance, and any assignment affects all fleet windows at
     * once.
     */
    private static boolean withRemove = true;
}
