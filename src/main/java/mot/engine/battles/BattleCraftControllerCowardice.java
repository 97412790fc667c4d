/*
 * Controller that makes a craft flee from the nearest enemy for a limited number of turns. It runs
 * automatically and no player can command it.
 */
package mot.engine.battles;

import mot.common.bean.Decorator;
import mot.common.bean.DecoratorCowardice;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public class BattleCraftControllerCowardice extends BattleCraftControllerBase {

    public BattleCraftControllerCowardice(BattleCraft craft, int qtyTurns) {
        super(craft, qtyTurns);
    }
        
    public Decorator getDecorator() {
        return DecoratorCowardice.getInstance();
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
        // Counts the turn first, so the last turn of cowardice still flees.
        incrementTurns();
        BattleCraft closestEnemyCraft = craft.getBattle()
            .getClosestEnemyCraft(craft.getOwner(),
                    craft,
                    false,
                    null);
        if (closestEnemyCraft != null){
            // run away as fast as we can
            Location myLocation = craft.getLocation();
            // Reverses the bearing to the enemy: an enemy at 90 gives 270, and one at 300 gives
            // 480 % 360 = 120. The target starts from new Location(myLocation) and is shifted by
            // the craft's speed along the reversed direction.
            int direction = myLocation.getDirectionFor(closestEnemyCraft.getLocation());
            direction = (direction + 180) % 360;
            Location targetLocation = new Location(myLocation);
            targetLocation.shiftInDirection(direction, craft.getSpeed());
            // Moves at full rate with no weapon and no weapon range, then discharges weapons. When
            // no enemy is found, the craft only ends its turn.
            craft.moveTo(new LocationAndDirection(targetLocation),
                        1.0,
                        null, // no weapon
                        null, // no weapon range
                        false);
            craft.dischargeWeapons();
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
