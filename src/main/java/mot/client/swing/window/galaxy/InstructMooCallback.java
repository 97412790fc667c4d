/*
 * Runs when an instruction call for a moveable owned object completes. It revalidates the static
 * galaxy craft list, drops the current selection and rebuilds the map. When a tutorial is active
 * it then tells the tutorial about the move. The stored stellar object and planet decide which
 * target the tutorial hears about.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class InstructMooCallback implements CompletedCallback {

    private GalaxyWindowListener listener;
    private MoveableOwnedObjectDelegate selection;
    private StellarObjectDelegate so;
    private PlanetDelegate planet;

    public InstructMooCallback(GalaxyWindowListener listener, MoveableOwnedObjectDelegate selection , StellarObjectDelegate so , PlanetDelegate planet ) {
        this.listener = listener;
        this.selection = selection;
        this.so = so;
        this.planet = planet;
    }

    public void complete(Object result) throws ApplicationError, ValidationError {
        // validate the galaxy craft list
        GalaxyWindowListener.validateGalaxyCraftList();

        listener.clearSelection();
        listener.showTooltip();
        // A stellar object target takes priority. A planet target is reported with its solar
        // system plus the planet itself. When both are null, the tutorial is not notified.
        if(so != null){
            if ( TutorialSystem.isActive() ) {
                TutorialSystem.notifyInstructMoo( selection , so , null );
            }
        } else {
            if(planet != null){
                if ( TutorialSystem.isActive() ) {
                    TutorialSystem.notifyInstructMoo( selection , planet.getSolarSystem() , planet );
                }
            }
        }
    }
}
