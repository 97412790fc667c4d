/*
 * Shared turn counting for temporary craft controllers: each controller lasts a set number of
 * turns and then clears itself from its craft.
 */
package mot.engine.battles;

import mot.common.util.ApplicationError;

public abstract class BattleCraftControllerBase implements BattleCraftController {

    protected BattleCraft craft;
    
    private int qtyTurns;
    private int turn;
    
    public BattleCraftControllerBase(BattleCraft craft, int qtyTurns) {
        this.craft = craft;
        this.qtyTurns = qtyTurns;
        this.turn = 0;
    }

    public void incrementTurns() throws ApplicationError {
        // if have a controller, decrement time the controller has left
        turn++;
        // Once the count reaches qtyTurns, the craft's controller details are cleared. With
        // qtyTurns 3 the third call clears them; with 0 or less the first call does.
        if (turn >= qtyTurns){
            craft.setControllerDetails(null);
        }
    }    
    
    public int getQtyTurns() {
        return qtyTurns;
    }
    
    public void setQtyTurns(int qtyTurns) {
        this.qtyTurns = qtyTurns;
    }
    
    public int getTurn() {
        return turn;
    }
    
    public void setTurn(int turn) {
        this.turn = turn;
    }
}
