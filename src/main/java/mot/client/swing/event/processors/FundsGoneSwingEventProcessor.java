/*
 * Announces that a commander rebelled because funds ran out, then repaints the main window. The
 * text is the rebel object, an optional location and a salary hint, shown as a flashing galaxy
 * message.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.FundsGoneEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class FundsGoneSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent event, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        FundsGoneEvent fundsGoneEvent = (FundsGoneEvent) event;
        // An empty default lets the message omit the location part when the event has no planet.
        String planetText = "";
        if(fundsGoneEvent.getPlanet() != null) {
            planetText = L.atLocation+fundsGoneEvent.getPlanet();
        }
        MainWindow.getInstance().showMessageGalaxy(L.commanderRebelled
                +fundsGoneEvent.getObject()+planetText+L.paySalaryText,
                true);
		// Repaints the main window after posting the flashing galaxy message.
		MainWindow.getInstance().repaint();
	}

}
