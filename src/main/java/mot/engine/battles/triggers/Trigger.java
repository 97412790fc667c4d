/*
 * Contract for battle effects: Triggers calls execute and then isComplete on each, and afterward
 * postExecute on all.
 */
package mot.engine.battles.triggers;

import mot.common.bean.Decorator;
import mot.common.util.ApplicationError;
import mot.engine.battles.BattleObject;
import mot.engine.players.Player;

/**
 * What a trigger needs to do
 * 
 * 
 */
public interface Trigger
{
    public void execute() throws ApplicationError;

    public boolean isComplete() throws ApplicationError;
    
    public Player getOwner() throws ApplicationError;

    /**
     * Object matched by identity when removing or decorating per object.
     */
    public BattleObject getTarget();

    /**
     * @return may be null
     */
    public Decorator getDecotator();

    public void postExecute() throws ApplicationError;
}
