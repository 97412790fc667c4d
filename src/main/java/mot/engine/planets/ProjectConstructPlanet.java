/*
 * Queues and carries out the construction of a planet from a planet-construction technology in a
 * named solar system. The wrapped ConstructPlanetDesign supplies the name, cost and target system.
 * It is also written as the element content when the project is saved. build looks up the system
 * by name only when it runs, not when the project is created.
 */
package mot.engine.planets;

import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.ProjectDesign;
import mot.common.technology.PlanetConstruction;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.ProjectBuilder;

public class ProjectConstructPlanet extends XMLBean implements Project {

  // Fields
  private ConstructPlanetDesign constructPlanetDesign;

  public ProjectConstructPlanet() {}

  public ProjectConstructPlanet(ConstructPlanetDesign constructPlanetDesign) {
    this.constructPlanetDesign = constructPlanetDesign;
  }

  public ProjectConstructPlanet(PlanetConstruction constructPlanetTech, String solarSystem) {
    this.constructPlanetDesign = new ConstructPlanetDesign(constructPlanetTech, solarSystem);
  }

  @Override
  public boolean canBuildProjectNow(ProjectBuilder builder) {
    // always OK
    return true;
  }


  /**
   * Resolves the solar system by name, then refuses to build when the system is missing or already
   * has more than three planets. For example, a system with 3 planets gets its fourth, while one
   * with 4 is left unchanged. Both refusals are logged as errors and return without throwing, so
   * the caller sees no failure.
   */
  @Override
  public void build(ProjectBuilder builder) throws ApplicationError {
    SolarSystem solarSystem = MotEngine.instance.getStellarObjects()
        .getSolarSystem(constructPlanetDesign.getSolarSystem());
    if (solarSystem == null) {
      Logger.logError("", new ApplicationError(
          "ProjectConstructPlanet.build() - no solar system with name "
          + constructPlanetDesign.getSolarSystem()));
      return;
    }

    if (solarSystem.getQtyPlanets() > 3) {
      Logger.logError("", new ApplicationError(
          "ProjectConstructPlanet.build() - Too many planets in "
          + constructPlanetDesign.getSolarSystem()));
      return;

    }
    PlanetFactory.createNewPlanet(
        null, constructPlanetDesign.getPlanetConstructionTech(), solarSystem);
  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return constructPlanetDesign.getCostToBuildOnPlanet();
  }

  @Override
  public String getName() {
    return constructPlanetDesign.getName();
  }




  @Override
  protected String getElementName() {
    return "construct-planet-project";
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    constructPlanetDesign.toXML(writer);
  }

  public String getProjectElementName() {
    return getElementName();
  }

  @Override
  public ProjectDesign getProjectDesign() {
    return this.constructPlanetDesign;
  }


  public ConstructPlanetDesign getConstructPlanetDesign() {
    return constructPlanetDesign;
  }
  public void setConstructPlanetDesign(ConstructPlanetDesign constructPlanetDesign) {
    this.constructPlanetDesign = constructPlanetDesign;
  }
}
