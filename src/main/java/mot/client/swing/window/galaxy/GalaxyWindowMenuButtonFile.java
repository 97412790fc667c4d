/*
 * File menu button for the galaxy window. It adds the new, load, save, editor, exit and planets
 * window buttons in that order. The settings button is added only when MainWindow reports a
 * 900-high screen, and the statistics button only when it reports a 1000-high screen.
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
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class GalaxyWindowMenuButtonFile extends GalaxyWindowButtonMenu
{
    public GalaxyWindowMenuButtonFile(GalaxyWindowListener listener, GalaxyWindowContextPanel context)
       throws ApplicationError
    {
      // Registers the menu under the key File with the file menu tooltip; every action button
      // below gets the same listener.
      super(listener, context,"File", L.TT_BUTTON_FILE_MENU);

      add(new ActionButtonNew(listener));    
      add(new ActionButtonLoad(listener));
      add(new ActionButtonSave(listener));      
      add(new ActionButtonEditor(listener));
      add(new ActionButtonExit(listener));     
      add(new ActionButtonOpenPlanetsWin(listener));
      
      // As in the empire menu, the two screen checks are independent of each other.
      if (MainWindow.isScreen900High())
         add(new ActionButtonSettings(listener));
      
      if (MainWindow.isScreen1000High())
         add(new ActionButtonStatistics(listener));
    }
}
