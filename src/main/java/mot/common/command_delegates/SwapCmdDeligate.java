/*
 * Command object describing a swap of assets: the name of the receiving player, the assets offered
 * to them and the assets wanted back, each readable and writable through getters and setters.
 */
package mot.common.command_delegates;

import mot.common.bean.PlayerAssets;

public class SwapCmdDeligate extends CommandDeligate {
  private String       receiver;
  private PlayerAssets offered;
  private PlayerAssets wanted;

  public SwapCmdDeligate() {
  }

  public SwapCmdDeligate(String receiver, PlayerAssets offered, PlayerAssets wanted) {
    super();
    this.receiver = receiver;
    this.offered = offered;
    this.wanted = wanted;
  }

  public void setOffered(PlayerAssets offered) {
    this.offered = offered;
  }

  public PlayerAssets getOffered() {
    return offered;
  }

  public void setWanted(PlayerAssets wanted) {
    this.wanted = wanted;
  }

  public PlayerAssets getWanted() {
    return wanted;
  }

  public void setReceiver(String receiver) {
    this.receiver = receiver;
  }

  public String getReceiver() {
    return receiver;
  }

  /**
   * Only the receiver name appears in the log text; the two asset sets are left out.
   */
  public String toString() {
    return "SwapCmdDeligate " + getSequence() + " [" + receiver + "]";
  }
}
