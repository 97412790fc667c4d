/*
 * Reports a ground invasion. It opens an invasion graphic window, then posts a success or failure
 * message with the remaining attacker and defender counts. Success is judged from the window
 * owner's side. If the galaxy map configuration is active, its object list is refreshed
 * afterwards.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.InvadeGraphicWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class InvadePlanetSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        PlanetInvadeEvent event = (PlanetInvadeEvent) evnt;
        MainWindow win = MainWindow.getInstance();
        // The graphic window is opened before the text message for every invasion, whichever side
        // the owner is on.
        new InvadeGraphicWindow(null, event, win.getWindowOwner());
        // Decides which side the owner is on by comparing the owner's name with the attacking
        // race.
        if(Comp.same(win.getWindowOwnerName(), event.getAttackerRace())) {
            // As attacker, success means no defenders remain: for example, 3 attackers left and 0
            // defenders gives the successful text.
            if(event.getRemainingDefenders() == 0) {
                win.showMessageGalaxy(L.successfulGroundAssault+event.getTarget()+L.remainingAttackers
                        + event.getRemainingAttackers()+L.remainingDefenders+event.getRemainingDefenders()+"\n", true);
            } else {
                win.showMessageGalaxy(L.failedGroundAssault+event.getTarget()+L.remainingAttackers
                        + event.getRemainingAttackers()+L.remainingDefenders+event.getRemainingDefenders()+"\n", true);
            }
        } else {
            // As defender, success means no attackers remain: for example, 0 attackers and 2
            // defenders left gives the successful text.
            if(event.getRemainingAttackers() == 0) {
                win.showMessageGalaxy(L.successfulGroundAssault+event.getTarget()+L.remainingAttackers
                        + event.getRemainingAttackers()+L.remainingDefenders+event.getRemainingDefenders()+"\n", true);
            } else {
                win.showMessageGalaxy(L.failedGroundAssault+event.getTarget()+L.remainingAttackers
                        + event.getRemainingAttackers()+L.remainingDefenders+event.getRemainingDefenders()+"\n", true);
            }
        }
        // The map list is updated only when the galaxy map configuration is active, so other views
        // are left alone.
        if(win.isGalaxyMapConfigurationActive()) {
            win.getGalaxyMapConfiguration().getGalaxyMapPanel().updateMooList(null);
        }
    }
}
