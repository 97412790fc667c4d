package mot.engine.command;

import mot.engine.players.Player;

/**
 * Base for spy commands that act between the owner and another player on a given number of spies.
 */
public abstract class SpyRoleCmd extends Command {
    
    protected Player target = null;
    /** The number of spies this command works with. */
    protected int qty = 0;
    
    public SpyRoleCmd(Player owner, Player target, int qty) {
        super(owner);
        this.target = target;
        this.qty = qty;
    }    
}
