/*
 * Describes a craft turning to a new integer target value, with the share of movement the turn
 * uses and the craft state it starts from.
 */
package mot.common.bean;

import mot.common.util.Formatter;

public class ObjectTurn implements ObjectMovement
{
    private int to;
    private double movePercent;
    private CraftState state;
    public ObjectTurn(int to, double movePercent, CraftState state)
    {
        this.to = to;
        this.movePercent = movePercent;
        this.state = state;
    }
    public int getTo()
    {
        return to;
    }
    public void setTo(int to)
    {
        this.to = to;
    }
    public double getMovePercent()
    {
        return movePercent;
    }
    public void setMovePercent(double movePercent)
    {
        this.movePercent = movePercent;
    }
    public CraftState getState()
    {
        return state;
    }
    public void setState(CraftState state)
    {
        this.state = state;
    }
    public String toString()
    {
        // The state is left out; the integer target goes through Formatter.fraction like the move
        // share.
        return "Turn to=" + Formatter.fraction(to) + " move%=" + Formatter.fraction(movePercent);
    }
}
