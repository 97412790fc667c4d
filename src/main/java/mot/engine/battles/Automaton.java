/*
 * Base for battle objects that move on their own within a per-turn movement budget. startTurn
 * resets the budget to 1.0. Each move call spends from the budget and then hands the actual
 * displacement to the subclass's advance.
 */
package mot.engine.battles;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.event.BattleDestroyedEF;
import mot.engine.event.MotLinkedEventFactory;

public abstract class Automaton extends BattleObject implements MoveLinkedObject {

    /**
     * Fraction of this turn's movement still unspent. It is 0 until startTurn or setMoveRemaining
     * is called, so any move before then does nothing.
     */
    private double moveRemaining;
    private BattleObject link;
    
    public Automaton(Battle battle, String name, Location location, BattleObject link){
        super(battle, name, location);
        this.link = link;
    }
    
    /**
     * Moves by all of the move remaining for this turn
     */
    public void move() throws ApplicationError {
        move(moveRemaining, null);
    }
    
    // moves by at most the move remaining for this turn
    @Override
    public void move(double moveAmount, MotLinkedEventFactory notify) throws ApplicationError {
        if (isDestroyed()){
            return;
        }
        // Clamps the request to the budget. With 1.0 remaining, asking 0.4 moves 0.4 and leaves
        // 0.6; asking 0.8 next moves only 0.6 and leaves 0. A zero or negative amount, or a
        // destroyed object, skips advance.
        double amountToMove = moveAmount;
        if (amountToMove > moveRemaining){
            amountToMove = moveRemaining;
        }
        if (amountToMove <= 0) {
            return; 
        }
        moveRemaining -= amountToMove;
        advance(amountToMove, notify);
    }
    
    /**
     * Performs the actual movement by the given amount
     * @throws ApplicationError
     */
    protected abstract void advance(double amountToMove, MotLinkedEventFactory notify) throws ApplicationError;
    
    public void startTurn() {
        moveRemaining = 1.0;
    }

    public void setMoveRemaining(double moveRemaining) {
        this.moveRemaining = moveRemaining;
    }

    public void notifyGoneFromBattle(BattleObject obj, BattleDestroyedEF factory)
            throws ApplicationError {
    }
    
    public BattleObject getLink() {
        return link;
    }
    
    public void setLink(BattleObject link) {
        this.link = link;
    }
}
