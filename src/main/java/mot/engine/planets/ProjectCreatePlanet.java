/*
 * Adds a new standard planet, owned by the builder's owner, to a named solar system. build
 * resolves the system from the design and stops once it holds four planets. Otherwise it names the
 * planet after the system and its next index and passes fixed size, population and terraform
 * values to PlanetFactory. Cost and name come from the wrapped ConstructPlanetDesign, which is
 * also the saved content.
 */
package mot.engine.planets;

import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.ProjectDesign;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.ProjectBuilder;

public class ProjectCreatePlanet extends XMLBean implements Project {

  private static final int PLANET_SIZE = 130;
  private static final int PLANET_POP = 10;
  private static final double PLANET_TERAFORM = 0.6;

  // Fields
  private ConstructPlanetDesign constructPlanetDesign;

  public ProjectCreatePlanet() {}

  public ProjectCreatePlanet(ConstructPlanetDesign constructPlanetDesign) {
    this.constructPlanetDesign = constructPlanetDesign;
  }

  @Override
  public boolean canBuildProjectNow(ProjectBuilder builder) {
    // always OK
    return true;
  }

  @Override
  public void build(ProjectBuilder builder) throws ApplicationError {

    SolarSystem solarSystem = MotEngine.instance.getStellarObjects()
        .getSolarSystem(constructPlanetDesign.getSolarSystem());
    // Only a count of exactly four stops the build; this is logged at info level and the method
    // returns without a planet.
    if (solarSystem.getQtyPlanets() == 4) {
      if (Logger.isInfo()) Logger.logInfo("CreatePlanet.build() Build "
          + getName() + " on planet " + builder.getName() + " abandoned because we have reached the maximum quantity of solar systems");
      return;
    }

    if (Logger.isDebug()) Logger.logDebug("CreatePlanet.build() Build "
        + getName() + " on planet " +   builder.getName());

    // The name is the system name plus the next index; for example, system "Sol" with 2 planets
    // gives "Sol-3".
    PlanetFactory.createAndAddPlanetToGalaxy(
        solarSystem.getName() + "-" + (solarSystem.getQtyPlanets() + 1),
        solarSystem , builder.getOwner(),
        PLANET_SIZE, PLANET_POP, PLANET_TERAFORM);

  }

  @Override
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return constructPlanetDesign.getCostToBuildOnPlanet();
  }



  @Override
  public ProjectDesign getProjectDesign() {
    return this.constructPlanetDesign;
  }

  @Override
  public String getName() {
    return constructPlanetDesign.getName();
  }


  @Override
  protected String getElementName() {
    return "create-planet-project";
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError {
    constructPlanetDesign.toXML(writer);
  }



  public ConstructPlanetDesign getConstructPlanetDesign() {
    return constructPlanetDesign;
  }
  public void setConstructPlanetDesign(ConstructPlanetDesign constructPlanetDesign) {
    this.constructPlanetDesign = constructPlanetDesign;
  }
}
