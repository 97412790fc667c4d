/*
 * Accumulates salvage per player across a battle, merging each new list into that player's
 * existing one.
 */
package mot.engine.battles;

import java.util.HashMap;
import java.util.Set;

import mot.common.bean.SalvageList;
import mot.engine.players.Player;

public class PlayerSalvageMap {

   private HashMap<Player, SalvageList>  salvageByPlayer;

   public PlayerSalvageMap() {
      super();
      salvageByPlayer = new HashMap<Player, SalvageList>();
   }

   public void add(Player player, SalvageList salvageList) {
      if (salvageList == null){
         return;
      }

      // The first list for a player is stored as a new SalvageList built from the argument, not as
      // the argument itself. Later lists are added into that stored list.
      SalvageList currentSalvageList = salvageByPlayer.get(player);

      if (currentSalvageList == null){
         SalvageList newSalvageList = new SalvageList(salvageList);
         salvageByPlayer.put(player, newSalvageList);
      }
      else{
         currentSalvageList.add(salvageList);
      }
   }

   public Player[] getPlayersWithSalavge() {
      Set keySet = salvageByPlayer.keySet();
      // Returns null, not an empty array, when no player has any salvage.
      if (keySet != null && keySet.size() > 0) {
         return (Player[]) keySet.toArray(new Player[keySet.size()]);
      }
      return null;
   }

   public SalvageList getSalvage(Player player) {
      return salvageByPlayer.get(player);
   }
}
