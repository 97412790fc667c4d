/*
 * Base for commands that act on one CraftBase, kept alongside the owning Player from Command; the
 * owner-only constructor leaves the craft null until setCraft is called.
 */
package mot.engine.command;

import mot.engine.crafts.CraftBase;
import mot.engine.players.Player;

public abstract class CraftCmd extends Command {
   private CraftBase craft;
   
   protected CraftCmd(Player owner) {
      super(owner);
   }
   
   protected CraftCmd(CraftBase craft, Player owner) {
      super(owner);
      this.craft = craft;
   }
   
   public void setCraft(CraftBase craft) {
      this.craft = craft;
   }
   
   public CraftBase getCraft() {
      return craft;
   }
}
