/*
 * Updates the turn counter in the battle control panel when a new battle turn event arrives. The
 * turn number comes from a BattleStateVO pulled out of the event by its type; if no battle window
 * is configured or the event carries no such state, nothing changes.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.battle.BattleWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.common.event.BattleNewTurnEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.common.vo.BattleStateVO;

public class NewBattleTurnSwingEventProcessor implements SwingEventHandler {

    @Override
    public void process(MotEvent event, MotEventConsumer consumer, LinkedEventBase linkedEvents) throws ApplicationError, ValidationError {
        BattleNewTurnEvent turnEvent = (BattleNewTurnEvent) event;
        BattleWindowConfig config = MainWindow.getInstance().getBattleWinConfig();
        if (config != null) {
            BattleStateVO stateVO = (BattleStateVO) turnEvent.getType(BattleStateVO.class);
            if (stateVO != null) {
                config.getBattleView().getControlPanel().setTurn(stateVO.getTurn());
            }
        }
    }
}
