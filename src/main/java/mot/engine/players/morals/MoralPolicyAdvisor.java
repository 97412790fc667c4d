/*
 * End-of-turn hook for an advisor that recommends moral policies to a player.
 */
package mot.engine.players.morals;

import mot.common.util.ApplicationError;
import mot.engine.players.Player;

public interface MoralPolicyAdvisor 
{
  public void endTurn (Player player) throws ApplicationError;  
  
  public String getLastPolicyRecommnded ();
}
