/*
 * Breaks a planet's production into on-planet, trade-route, total output, blockade and domination
 * losses, and domination gains, all public ints starting at zero. add builds running totals across
 * planets. getProductionLostTotal and getTotalWithBlockade derive combined figures from the stored
 * fields without caching them.
 */
package mot.common.vo;

public class PlanetOutputProduction implements ValueObject {

  public int productionOutputOnPlanet = 0;
  public int productionTradeRoute = 0;
  public int productionOutput = 0;
  public int productionLostBlockade = 0;
  public int productionGainedDomination = 0;
  public int productionLostDomination = 0;

  public PlanetOutputProduction() {
  }

  public int getProductionOutput() {
    return productionOutput;
  }

  public void setProductionOutput(int productionOutput) {
    this.productionOutput = productionOutput;
  }

  public int getProductionLostBlockade() {
    return productionLostBlockade;
  }

  public void setProductionLostBlockade(int productionLostBlockade) {
    this.productionLostBlockade = productionLostBlockade;
  }

  public int getProductionGainedDomination() {
    return productionGainedDomination;
  }

  public void setProductionGainedDomination(int productionGainedDomination) {
    this.productionGainedDomination = productionGainedDomination;
  }

  public int getProductionLostDomination() {
    return productionLostDomination;
  }

  public void setProductionLostDomination(int productionLostDomination) {
    this.productionLostDomination = productionLostDomination;
  }

  public int getProductionLostTotal() {
    // Example: blockade loss 10 and domination loss 4 give 14.
    return productionLostBlockade + productionLostDomination;
  }

  public int getTotalWithBlockade() {
    // Output plus what the blockade took; example: output 40 with blockade loss 10 gives 50, and
    // domination loss is not included.
    return productionOutput + productionLostBlockade;
  }

  public int getProductionOutputOnPlanet() {
  	return productionOutputOnPlanet;
  }

  public void setProductionOutputOnPlanet(int productionOutputOnPlanet) {
  	this.productionOutputOnPlanet = productionOutputOnPlanet;
  }

  /**
   * Sums output, blockade loss and both domination figures from the other object; on-planet and
   * trade-route production are left unchanged, and a null argument throws NullPointerException.
   */
  public void add(PlanetOutputProduction production) {
    this.productionOutput += production.getProductionOutput();
    this.productionLostBlockade += production.getProductionLostBlockade();
    this.productionGainedDomination += production.getProductionGainedDomination();
    this.productionLostDomination += production.getProductionLostDomination();
  }

	public int getProductionTradeRoute() {
  	return productionTradeRoute;
  }

	public void setProductionTradeRoute(int productionTradeRoute) {
  	this.productionTradeRoute = productionTradeRoute;
  }
}
