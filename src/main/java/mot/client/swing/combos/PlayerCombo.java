package mot.client.swing.combos;

import javax.swing.JComboBox;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.renderers.CellRendererPlayerName;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;

public class PlayerCombo extends JComboBox {

  /**
   * When the player cache returns null, the combo stays empty, without even the "none" entry.
   */
  public PlayerCombo(boolean addNone) throws ApplicationError {
    setRenderer(new CellRendererPlayerName());
    PlayerDelegate[] players = DeligateCacheManager.getPlayers();
    if (players == null) {
      return;
    }

    if (addNone) {
      addItem(GameStrings.noneLabel);
    }

    for (int i = 0; i < players.length; i++) {
      addItem(players[i]);
    }
  }
  
  /**
   * Gives null for the "none" string and for an empty selection.
   */
  public PlayerDelegate getPlayer() {
    Object obj = getSelectedItem();
    if (obj instanceof PlayerDelegate) {
      return (PlayerDelegate)obj;
    } else {
      return null;
    }
  }
  
  public void setSelection(PlayerDelegate player) {
    if (player == null) {
      setSelectedItem(GameStrings.noneLabel);
    } else {
      setSelectedItem(player);
    }
  }
  
  /**
   * Index 0 is "none" only when it was added. Otherwise it is the first player, and on an empty
   * combo the call throws.
   */
  public void clear() {
    setSelectedIndex(0);
  } 
}
