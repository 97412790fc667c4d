/*
 * Breaks a planet's money output into on-planet, trade-route, total output, wasted, blockade and
 * domination losses, and domination gains, all public ints starting at zero. add folds another
 * planet's figures into this one so totals can be built up, and getMoneyLostAndWasted sums the
 * three loss figures.
 */
package mot.common.vo;

public class PlanetOutputMoney implements ValueObject {

  public int moneyOutputOnPlanet = 0;
  public int moneyTradeRoute = 0;
  public int moneyWasted = 0;
  public int moneyOutput = 0;
  public int moneyLostBlockade = 0;
  public int moneyLostDomination = 0;
  public int moneyGainedDomination = 0;

  /**
   * Sets only the four given figures; gained domination, on-planet and trade-route money stay at
   * zero.
   */
  public PlanetOutputMoney(int moneyWasted, int moneyOutput, int moneyLostBlockade, int moneyLostDomination) {
    this.moneyWasted = moneyWasted;
    this.moneyOutput = moneyOutput;
    this.moneyLostBlockade = moneyLostBlockade;
    this.moneyLostDomination = moneyLostDomination;
  }

  public PlanetOutputMoney() {
  }

  public int getMoneyLostAndWasted() {
    // Example: wasted 5, blockade loss 3 and domination loss 2 give 10.
    return moneyWasted + moneyLostBlockade + moneyLostDomination;
  }

  public int getMoneyWasted() {
    return moneyWasted;
  }

  public void setMoneyWasted(int moneyWasted) {
    this.moneyWasted = moneyWasted;
  }

  public int getMoneyOutput() {
    return moneyOutput;
  }

  public void setMoneyOutput(int moneyOutput) {
    this.moneyOutput = moneyOutput;
  }

  public int getMoneyLostBlockade() {
    return moneyLostBlockade;
  }

  public void setMoneyLostBlockade(int moneyLostBlockade) {
    this.moneyLostBlockade = moneyLostBlockade;
  }

  public int getMoneyLostDomination() {
    return moneyLostDomination;
  }

  public void setMoneyLostDomination(int moneyLostDomination) {
    this.moneyLostDomination = moneyLostDomination;
  }

  /**
   * Adds five of the other object's figures into this one; on-planet money and trade-route money
   * are left unchanged, and a null argument throws NullPointerException.
   */
  public void add(PlanetOutputMoney money) {
    this.moneyOutput += money.getMoneyOutput();
    this.moneyLostBlockade += money.getMoneyLostBlockade();
    this.moneyLostDomination += money.getMoneyLostDomination();
    this.moneyGainedDomination += money.getMoneyGainedDomination();
    this.moneyWasted += money.getMoneyWasted();
  }

  public int getMoneyGainedDomination() {
    return moneyGainedDomination;
  }

  public void setMoneyGainedDomination(int moneyGainedDomination) {
    this.moneyGainedDomination = moneyGainedDomination;
  }

  public int getMoneyOutputOnPlanet() {
  	return moneyOutputOnPlanet;
  }

  public void setMoneyOutputOnPlanet(int moneyOutputOnPlanet) {
  	this.moneyOutputOnPlanet = moneyOutputOnPlanet;
  }

	public int getMoneyTradeRoute() {
  	return moneyTradeRoute;
  }

	public void setMoneyTradeRoute(int moneyTradeRoute) {
  	this.moneyTradeRoute = moneyTradeRoute;
  }
}
