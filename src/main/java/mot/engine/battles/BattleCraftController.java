package mot.engine.battles;

import mot.common.bean.Decorator;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * Battle orders can take the following forms:
 *   - Controlled by normal battle logic
 *   - Controlled by the player
 *   - Controlled by another player, due to mind control
 *   - Controlled by the computer, due to berserker
 *   - Controlled by the computer, due to coward
 */
public interface BattleCraftController {

    /**
     * Setup battle orders for craft for upcoming turn
     */
    public void setNextBattleOrders() throws ApplicationError;

    /**
     * Whether the craft's orders are set automatically
     */
    public boolean controlIsAutomated() throws ApplicationError;
    
    /**
     * True only for a player allowed to give this craft orders.
     */
    public boolean canBeComandedBy(Player player);
    
    public String getControllerName();
    
    /**
     * May be null when no player controls the craft, as with berserker and cowardice.
     */
    public Player getController();
    
    public Decorator getDecorator();
}
