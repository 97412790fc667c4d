/*
 * Builds the galaxy window's "File" button menu. The label and a localized tooltip go to the
 * GalaxyWindowButtonMenu constructor, and each added action button shares the one listener passed
 * in, so all clicks are handled by that GalaxyWindowListener.
 */
package mot.client.swing.window.galaxy;

import mot.client.swing.window.galaxy.actions.ActionButtonEditor;
import mot.client.swing.window.galaxy.actions.ActionButtonExit;
import mot.client.swing.window.galaxy.actions.ActionButtonLoad;
import mot.client.swing.window.galaxy.actions.ActionButtonNew;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenPlanetsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonSave;
import mot.client.swing.window.galaxy.actions.ActionButtonSettings;
import mot.client.swing.window.galaxy.actions.ActionButtonStatistics;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class GalaxyWindowFileButtonMenu extends GalaxyWindowButtonMenu 
{
    //--------------------------------------------------------------------------
    public GalaxyWindowFileButtonMenu(GalaxyWindowListener listener, GalaxyWindowContextPanel contextPanel) 
    throws ApplicationError 
    {
        super(listener, contextPanel, "File", L.fileMenuTooltip);
        
        // Nothing is caught here, so an ApplicationError from any button constructor stops
        // construction. The button that opens the planets window is placed in this File menu,
        // after the statistics button and before Exit.
        add(new ActionButtonNew(listener));
        add(new ActionButtonLoad(listener));
        add(new ActionButtonSave(listener));
        add(new ActionButtonSettings(listener));
        add(new ActionButtonEditor(listener));
        add(new ActionButtonStatistics(listener));
        add(new ActionButtonOpenPlanetsWin(listener));
        add(new ActionButtonExit(listener));
    }
    //--------------------------------------------------------------------------
}
