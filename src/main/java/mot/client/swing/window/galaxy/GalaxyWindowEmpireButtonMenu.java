/*
 * Builds the galaxy window's "Empire" button menu. The GalaxyWindowButtonMenu constructor receives
 * the listener, the context panel, the label and a localized tooltip. Each action button is then
 * created with that same listener, so every entry reports its click to one GalaxyWindowListener.
 */
package mot.client.swing.window.galaxy;

import mot.client.swing.window.galaxy.actions.ActionButtonFocusOnHome;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenBalanceSheetWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenColoniesWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenCraftDesignWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenDiplomacyWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenEmpireDetailsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenFleetDetailsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenResearchWin;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class GalaxyWindowEmpireButtonMenu extends GalaxyWindowButtonMenu 
{
    //--------------------------------------------------------------------------
    public GalaxyWindowEmpireButtonMenu(GalaxyWindowListener listener, GalaxyWindowContextPanel contextPanel) 
    throws ApplicationError 
    {
        super(listener, contextPanel, "Empire", L.empireMenuTooltip);
        
        // No error is caught here, so an ApplicationError from the superclass or from any button
        // constructor stops the menu from being built. The eight entries are added in the order
        // written, ending with the button that focuses the map on the home system.
        add(new ActionButtonOpenEmpireDetailsWin(listener));
        add(new ActionButtonOpenBalanceSheetWin(listener));
        add(new ActionButtonOpenResearchWin(listener));
        add(new ActionButtonOpenCraftDesignWin(listener));
        add(new ActionButtonOpenDiplomacyWin(listener));
        add(new ActionButtonOpenFleetDetailsWin(listener));
        add(new ActionButtonOpenColoniesWin(listener));
        add(new ActionButtonFocusOnHome(listener));
    }
    //--------------------------------------------------------------------------
}
