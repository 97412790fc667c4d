/*
 * Wraps one DiplomaticHistory with the names of the two players it concerns, and answers whether a
 * given player or pair is involved and who the other party is. Names are compared with Comp.same.
 */
package mot.common.vo;

import mot.client.deligates.UserPlayerDelegate;
import mot.common.bean.DiplomaticHistory;
import mot.common.bean.DiplomaticHistoryEvent;
import mot.common.util.Comp;

public class DiplomaticHistoryVO implements ValueObject {

  private String player1;
  private String player2;
  private DiplomaticHistory history;

  public DiplomaticHistoryVO() {
  }

  public DiplomaticHistoryVO(DiplomaticHistory history, String player1, String player2) {
    this.history = history;
    this.player1 = player1;
    this.player2 = player2;
  }

  /**
   * Reports zero events when no history is attached instead of failing.
   */
  public int getQuantityOfEvents() {
    if (history == null)
      return 0;
    return history.getQuantityOfEvents();
  }

  public String getPlayer1() {
    return player1;
  }

  public void setPlayer1(String player1) {
    this.player1 = player1;
  }

  public String getPlayer2() {
    return player2;
  }

  public void setPlayer2(String player2) {
    this.player2 = player2;
  }

  /**
   * Returns null, not an empty array, when no history is attached.
   */
  public DiplomaticHistoryEvent[] getHistoryEvents() {
    if (history == null)
      return null;
    return history.getEvents();
  }

  public DiplomaticHistory getHistory() {
    return history;
  }

  public void setHistory(DiplomaticHistory history) {
    this.history = history;
  }

  public boolean containsPlayer(String player) {
    if (player == null)
      return false;
    return (Comp.same(player, player1) || Comp.same(player, player2));
  }

  /**
   * Order does not matter: ("A","B") matches both player1=A, player2=B and player1=B, player2=A; a
   * null argument always gives false.
   */
  public boolean containsPlayers(String player1, String player2) {
    if (player1 == null)
      return false;
    if (player2 == null)
      return false;
    return (Comp.same(player1, this.player1) && Comp.same(player2, this.player2))
      || (Comp.same(player1, this.player2) && Comp.same(player2, this.player1));
  }

  /**
   * Returns player2 only when the delegate's name matches player1; any other name, even one
   * matching neither player, gives player1.
   */
  public String getPlayerOther(UserPlayerDelegate delegate) {
    if (delegate == null)
      return null;
    if (Comp.same(delegate.getName(), player1))
      return player2;
    return player1;
  }
}
