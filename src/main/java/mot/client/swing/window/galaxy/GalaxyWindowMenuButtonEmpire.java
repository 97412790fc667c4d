/*
 * Empire menu button for the galaxy window. It adds the empire details, research, craft design,
 * diplomacy, espionage and balance sheet buttons in that order, all sharing one listener. The
 * fleet details button is added only when MainWindow reports a 900-high screen, and the colonies
 * button only when it reports a 1000-high screen.
 */
package mot.client.swing.window.galaxy;

import mot.client.swing.window.galaxy.actions.ActionButtonOpenBalanceSheetWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenColoniesWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenCraftDesignWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenDiplomacyWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenEmpireDetailsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenEspionageWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenFleetDetailsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenResearchWin;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class GalaxyWindowMenuButtonEmpire extends GalaxyWindowButtonMenu
{
    public GalaxyWindowMenuButtonEmpire(GalaxyWindowListener listener, GalaxyWindowContextPanel context)
       throws ApplicationError
    {
      super(listener, context,"Empire",L.TT_BUTTON_EMPIRE_MENU);

      add(new ActionButtonOpenEmpireDetailsWin(listener));
      add(new ActionButtonOpenResearchWin(listener));     
      add(new ActionButtonOpenCraftDesignWin(listener));
      add(new ActionButtonOpenDiplomacyWin(listener));     
      add(new ActionButtonOpenEspionageWin(listener));     
      add(new ActionButtonOpenBalanceSheetWin(listener));
      
      // The two height checks are independent, so a screen that passes the 1000 check but not the
      // 900 one gets the colonies button without fleet details.
      if (MainWindow.isScreen900High())
         add(new ActionButtonOpenFleetDetailsWin(listener));
      
      if (MainWindow.isScreen1000High())
         add(new ActionButtonOpenColoniesWin(listener));
    }
}
