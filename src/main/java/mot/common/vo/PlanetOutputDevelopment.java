/*
 * Breaks a planet's development output into on-planet, trade-route, total output, blockade and
 * domination losses, and domination gains. The fields are public and also have getters and
 * setters, all starting at zero. Unlike the money, production and research classes, it has no add
 * method or derived totals.
 */
package mot.common.vo;

public class PlanetOutputDevelopment implements ValueObject {

  public int developmentOutputOnPlanet = 0;
  public int developmentTradeRoute = 0;
  public int developmentOutput = 0;
  public int developmentLostBlockade = 0;
  public int developmentLostDomination = 0;
  public int developmentGainedDomination = 0;

  public PlanetOutputDevelopment() {
  }

  public int getDevelopmentOutput() {
    return developmentOutput;
  }

  public void setDevelopmentOutput(int developmentOutput) {
    this.developmentOutput = developmentOutput;
  }

  public int getDevelopmentLostBlockade() {
    return developmentLostBlockade;
  }

  public void setDevelopmentLostBlockade(int developmentLostBlockade) {
    this.developmentLostBlockade = developmentLostBlockade;
  }

  public int getDevelopmentLostDomination() {
    return developmentLostDomination;
  }

  public void setDevelopmentLostDomination(int developmentLostDomination) {
    this.developmentLostDomination = developmentLostDomination;
  }

  public int getDevelopmentOutputOnPlanet() {
  	return developmentOutputOnPlanet;
  }

  public void setDevelopmentOutputOnPlanet(int developmentOutputOnPlanet) {
  	this.developmentOutputOnPlanet = developmentOutputOnPlanet;
  }

	public int getDevelopmentGainedDomination() {
  	return developmentGainedDomination;
  }

	public void setDevelopmentGainedDomination(int developmentGainedDomination) {
  	this.developmentGainedDomination = developmentGainedDomination;
  }

	public int getDevelopmentTradeRoute() {
  	return developmentTradeRoute;
  }

	public void setDevelopmentTradeRoute(int developmentTradeRoute) {
  	this.developmentTradeRoute = developmentTradeRoute;
  }

}
