/*
 * Breaks a planet's research output into on-planet, trade-route, total output, blockade and
 * domination losses, and domination gains, all public ints starting at zero. add accumulates
 * figures across planets. getResearchLostTotal gives combined losses, so a blockade loss of 6 and
 * a domination loss of 2 report 8.
 */
package mot.common.vo;

public class PlanetOutputResearch implements ValueObject {

  public int researchOutput = 0;
  public int researchTradeRoute = 0;
  public int researchLostBlockade = 0;
  public int researchGainedDomination = 0;
  public int researchLostDomination = 0;
  public int researchOutputOnPlanet = 0;

  public PlanetOutputResearch() {
  }

  public int getResearchOutput() {
    return researchOutput;
  }

  public void setResearchOutput(int researchOutput) {
    this.researchOutput = researchOutput;
  }

  public int getResearchLostBlockade() {
    return researchLostBlockade;
  }

  public void setResearchLostBlockade(int researchLostBlockade) {
    this.researchLostBlockade = researchLostBlockade;
  }

  public int getResearchGainedDomination() {
    return researchGainedDomination;
  }

  public void setResearchGainedDomination(int researchGainedDomination) {
    this.researchGainedDomination = researchGainedDomination;
  }

  public int getResearchLostDomination() {
    return researchLostDomination;
  }

  public void setResearchLostDomination(int researchLostDomination) {
    this.researchLostDomination = researchLostDomination;
  }

  public int getResearchLostTotal() {
    return researchLostBlockade + researchLostDomination;
  }

  public int getResearchOutputOnPlanet() {
  	return researchOutputOnPlanet;
  }

  public void setResearchOutputOnPlanet(int researchOutputOnPlanet) {
  	this.researchOutputOnPlanet = researchOutputOnPlanet;
  }

  /**
   * Only output, blockade loss and the two domination figures are summed; on-planet and
   * trade-route research stay as they are, and a null argument throws NullPointerException.
   */
  public void add(PlanetOutputResearch research) {
    this.researchOutput += research.getResearchOutput();
    this.researchLostBlockade += research.getResearchLostBlockade();
    this.researchGainedDomination += research.getResearchGainedDomination();
    this.researchLostDomination += research.getResearchLostDomination();
  }

	public int getResearchTradeRoute() {
  	return researchTradeRoute;
  }

	public void setResearchTradeRoute(int researchTradeRoute) {
  	this.researchTradeRoute = researchTradeRoute;
  }

}
