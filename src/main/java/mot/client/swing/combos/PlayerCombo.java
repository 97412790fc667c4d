/*
 * A combo of player delegates, optionally headed by the none label string, and first filled from
 * DeligateCacheManager's player list. The none entry is a String, not a PlayerDelegate, so
 * getPlayer's instanceof test returns null for it. setContent rebuilds the items and then
 * reselects through setSelection.
 */
package mot.client.swing.combos;

import javax.swing.JComboBox;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.renderers.CellRendererPlayer;
import mot.client.swing.renderers.CellRendererPlayerName;
import mot.common.bean.Size;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;

public class PlayerCombo extends JComboBox {

  private boolean addNone;

  public PlayerCombo(boolean addNone) throws ApplicationError {
    setRenderer(new CellRendererPlayerName());
    this.addNone = addNone;
    PlayerDelegate[] players = DeligateCacheManager.getPlayers();
    // When the cache has no players, the constructor returns before adding even the none entry,
    // leaving the combo empty.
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
   * Shows each player as a race picture of the given size, captioned when displayLabel is set.
   */
  public PlayerCombo(Size size, boolean addNone, boolean displayLabel) throws ApplicationError {
    this(addNone);
    setRenderer(new CellRendererPlayer(size, displayLabel));
  }

  /**
   * Replaces the players, then selects the given one.
   */
  public void setContent(PlayerDelegate[] players, PlayerDelegate selection) {
    removeAllItems();
    if (addNone) {
      addItem(GameStrings.noneLabel);
    }
    if (players != null) {
      for (int i = 0; i < players.length; i++) {
        addItem(players[i]);
      }
    }
    setSelection(selection);
  }

  public PlayerDelegate getSelectedPlayer() {
    return getPlayer();
  }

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
      // Without a none entry, a null player clears the selection through setSelectedItem(null).
      setSelectedItem(addNone ? GameStrings.noneLabel : null);
    } else {
      setSelectedItem(player);
    }
  }
  
  public void clear() {
    // Index 0 is the none entry only when addNone is set; otherwise it is the first player.
    setSelectedIndex(0);
  } 
}
