/*
 * Describes a project that builds a planet with a PlanetConstruction technology in a named solar
 * system. The cost comes from the technology resolved by name, and the XML holds the name followed
 * by the solar system.
 */
package mot.common.designs;

import mot.common.technology.PlanetConstruction;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLWriter;

public class ConstructPlanetDesign extends BuildDesign implements ProjectDesign {
  public static final int BORALIUM_COST = 200;
  private String solarSystem;

  public ConstructPlanetDesign() {}

  public ConstructPlanetDesign(PlanetConstruction terraform, String system) {
    super(terraform);
    this.solarSystem = system;
  }

  /**
   * The name must be set, since getPlanetConstructionTech returns null without it.
   */
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return getPlanetConstructionTech().getCostToBuild();
  }

  protected String getElementName() {
    return "construct-planet-design";
  }

  @Override
  protected void writeContent(XMLWriter xml) throws ApplicationError {
    // The superclass is called first so that the name element comes before solar-system.
    super.writeContent(xml);
    xml.addElement("solar-system", solarSystem);
  }

  public PlanetConstruction getPlanetConstructionTech() throws ApplicationError {
    if (name == null) return null;
    return (PlanetConstruction)Technologies.getMiscTechnology(name);
  }

  public void setSolarSystem(String name) {
    solarSystem = name;
  }

  public String getSolarSystem() {
    return solarSystem;
  }

  public boolean same(ProjectDesign design) {
    if (design == null) return false;
    // Compares only the technology name, so two designs for different solar systems count as the
    // same.
    return design instanceof ConstructPlanetDesign
     && Comp.same(name, design.getName());
  }
}
