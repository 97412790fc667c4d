/*
 * Controller that drives a craft automatically toward the closest craft in the battle and fires
 * every weapon at it, for a limited number of turns. No player controls it and no player can
 * command it.
 */
package mot.engine.battles;

import mot.common.bean.Decorator;
import mot.common.bean.DecoratorBerserker;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public class BattleCraftControllerBerserker extends BattleCraftControllerBase {

    public BattleCraftControllerBerserker(BattleCraft craft, int qtyTurns) {
        super(craft, qtyTurns);
    }

    public Decorator getDecorator() {
        return DecoratorBerserker.getInstance();
    }
    
    
    @Override
    public Player getController() {
        return null;
    }
    
    @Override
    public String getControllerName() {
        return null;
    }

    public void setNextBattleOrders() throws ApplicationError {
        // The turn is counted before orders are set, so orders are still issued on the turn that
        // ends control. The closest craft is looked up without passing any owner. endTurn runs
        // even when there is no target.
        incrementTurns();
        BattleCraft target = craft.getBattle().getClosestCraft(craft);
        if (target != null){                
            craft.moveTo(target);
            craft.fireAllWeapons(target);
        }
        craft.endTurn();
    }
    
    @Override
    public boolean controlIsAutomated() throws ApplicationError {
        return true;
    }
    
    @Override
    public boolean canBeComandedBy(Player controller) {
        return false;
    }
}
