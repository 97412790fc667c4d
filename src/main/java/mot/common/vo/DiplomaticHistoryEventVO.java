/*
 * Records a dated message tied to a player; the fields are set only by the constructor and have no
 * accessors.
 */
package mot.common.vo;

public class DiplomaticHistoryEventVO implements ValueObject {
  
  private String player;
  private String message;
  private int date;
  
  public DiplomaticHistoryEventVO() {
  }
  
  public DiplomaticHistoryEventVO(int date, String player, String message) {
    this.date = date;
    this.player = player;
    this.message = message;
  }
}
