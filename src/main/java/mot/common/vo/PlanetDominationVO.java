/*
 * Pairs a list of input planet names with one output planet name. Both arrays are stored as the
 * given references, so later changes to the caller's array show through.
 */
package mot.common.vo;

public class PlanetDominationVO implements ValueObject {

  private String inputPlanetNames[];
  private String outputPlanetName;

  public PlanetDominationVO() {
  }

  public PlanetDominationVO(String inputPlanetNames[], String outputPlanetName) {
    this.inputPlanetNames = inputPlanetNames;
    this.outputPlanetName = outputPlanetName;
  }

  public String getOutputPlanetName() {
    return outputPlanetName;
  }

  public void setOutputPlanetName(String outputPlanetName) {
    this.outputPlanetName = outputPlanetName;
  }

  public String[] getInputPlanetNames() {
    return inputPlanetNames;
  }

  public void setInputPlanetNames(String[] inputPlanetNames) {
    this.inputPlanetNames = inputPlanetNames;
  }
}
