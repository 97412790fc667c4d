/*
 * Queues a materialise animation for a newly created craft in the open battle window. Unlike most
 * processors here it overrides handleEvent from SwingEvengHandlerBase rather than process, so the
 * base class decides when this code runs.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.animation.CraftMaterialiseAnimation;
import mot.client.swing.event.SwingEvengHandlerBase;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleCraftNewEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class NewCraftSwingEventProcessor extends SwingEvengHandlerBase {

    @Override
    protected void handleEvent(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        MainWindow mainWin = MainWindow.getInstance();
        BattleCraftNewEvent newCraftEvent = (BattleCraftNewEvent) event;
        BattleWindowConfig config = mainWin.getBattleWinConfig();
        // Crafts flagged not to use the animation, or events arriving while no battle window is
        // configured, produce no visual effect.
        if (config != null && newCraftEvent.isUseMaterialiseAnimation()) {
            config.getListener().getState().getAnimations().add(new CraftMaterialiseAnimation(newCraftEvent, mainWin));
        }
    }
}
