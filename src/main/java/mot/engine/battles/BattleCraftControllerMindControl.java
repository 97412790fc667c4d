/*
 * Controller that hands a craft's battle orders to another player for a limited number of turns.
 * Orders come from that player, and control counts as automated only when that player is a
 * computer.
 */
package mot.engine.battles;

import mot.common.bean.Decorator;
import mot.common.bean.DecoratorMindControl;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public class BattleCraftControllerMindControl extends BattleCraftControllerBase {

    /**
     * The player issuing orders. getControllerName dereferences it, so it must be non-null.
     */
    private Player controller; 
    
    public BattleCraftControllerMindControl(Player newController, BattleCraft craft, int qtyTurns) {
        super(craft, qtyTurns);
        this.controller = newController;
    }

    
    @Override
    public Decorator getDecorator() {
        return DecoratorMindControl.getInstance();
    }

    @Override
    public Player getController() {
        return controller;
    }
    
    @Override
    public String getControllerName() {
        return controller.getName();
    }

    public void setNextBattleOrders() throws ApplicationError {
        incrementTurns();
        controller.setNextBattleOrders(craft);
    }
    
    @Override
    public boolean controlIsAutomated() throws ApplicationError {
        return controller.isComputerPlayer();
    }
    
    @Override
    public boolean canBeComandedBy(Player controller) {
        // Only the exact controlling player instance may command the craft, compared by reference.
        return this.controller == controller;
    }
}
