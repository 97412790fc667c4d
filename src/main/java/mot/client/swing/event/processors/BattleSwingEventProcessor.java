/*
 * Base for battle event processors that must skip work once the animation container reports that
 * the end of the battle has been received.
 */
package mot.client.swing.event.processors;

import mot.client.animation.AnimationContainer;
import mot.client.swing.event.SwingEventHandler;

public abstract class BattleSwingEventProcessor implements SwingEventHandler {
    protected boolean isBattleEnded(AnimationContainer animContainer) {
        return (animContainer.isEndBattleRecieved());
    }
}
