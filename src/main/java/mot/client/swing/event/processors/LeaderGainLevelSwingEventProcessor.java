/*
 * Posts a flashing galaxy message naming the leader that gained a level.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.LeaderGainLevelEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class LeaderGainLevelSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent evnt, MotEventConsumer parent, LinkedEventBase linkedEvent)
            throws ApplicationError, ValidationError {
        LeaderGainLevelEvent event = (LeaderGainLevelEvent) evnt;
        // Text is the leader prefix, the leader from the event, then the gained level suffix.
        MainWindow.getInstance().showMessageGalaxy(L.leaderPrefix+event.getLeader()+L.gainedLevel, true);
    }

}
