/*
 * Describes a trade agreement as a date, an amount of money and the names of the resource taken
 * and the resource given. It has no no-argument constructor, so every instance starts from the
 * four constructor values, which the setters can change later.
 */
package mot.common.vo;

public class RelationTradeAgreementVO implements ValueObject {

  private int money;
  private String resourceTaken;
  private String resourceGiven;
  private int date;

  public RelationTradeAgreementVO(int date, int money, String resourceTaken, String resourceGiven) {
    this.date = date;
    this.money = money;
    this.resourceTaken = resourceTaken;
    this.resourceGiven = resourceGiven;
  }

  public int getMoney() {
    return money;
  }

  public void setMoney(int money) {
    this.money = money;
  }

  public String getResourceTaken() {
    return resourceTaken;
  }

  public void setResourceTaken(String resourceTaken) {
    this.resourceTaken = resourceTaken;
  }

  public String getResourceGiven() {
    return resourceGiven;
  }

  public void setResourceGiven(String resourceGiven) {
    this.resourceGiven = resourceGiven;
  }
  
  @Override
  public String toString() {
    // The text leaves out the date field.
    return "RelationTradeAgreementVO [money " + money + ", resource taken " + resourceTaken + ", resource given " + resourceGiven + "]";
  }

  public int getDate() {
    return date;
  }

  public void setDate(int date) {
    this.date = date;
  }
}
