/*
 * Builds the "Manage" drop-down of the galaxy window. The superclass gets the listener, context
 * panel, label and tooltip key, and each add call appends one action button in order. All buttons
 * share the same listener, so their clicks reach one handler. The last two buttons are added only
 * when MainWindow's screen checks pass, so smaller screens get a shorter menu.
 */
package mot.client.swing.window.galaxy;

import mot.client.swing.window.galaxy.actions.ActionButtonEditor;
import mot.client.swing.window.galaxy.actions.ActionButtonFocusOnHome;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenBalanceSheetWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenEmpireDetailsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenFleetDetailsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonOpenPlanetsWin;
import mot.client.swing.window.galaxy.actions.ActionButtonSettings;
import mot.client.swing.window.galaxy.actions.ActionButtonStatistics;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.L;
import mot.common.util.ApplicationError;

public class GalaxyWindowMenuButtonManage extends GalaxyWindowButtonMenu {

    public GalaxyWindowMenuButtonManage( GalaxyWindowListener listner  , GalaxyWindowContextPanel contextPanel ) throws ApplicationError {
        super( listner , contextPanel , "Manage" , L.TT_BUTTON_MANAGE_MENU );
        add( new ActionButtonFocusOnHome( listner ) );
        add( new ActionButtonOpenFleetDetailsWin( listner ) );
        add( new ActionButtonOpenPlanetsWin( listner ) );
        add( new ActionButtonSettings( listner ) );
        add( new ActionButtonStatistics( listner ) );
        add( new ActionButtonEditor( listner ) );
        // The two checks are independent, so a screen that passes only isScreen1000High still gets
        // the empire details entry without the balance sheet entry.
        if( MainWindow.isScreen900High()){
            add( new ActionButtonOpenBalanceSheetWin( listner ) );
        }
        if( MainWindow.isScreen1000High() ){
            add( new ActionButtonOpenEmpireDetailsWin( listner ) );
        }
    }
}
