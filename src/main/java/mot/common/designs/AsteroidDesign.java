/*
 * Describes a project that builds an asteroid field. The stored name is resolved back to an
 * AsteroidFieldConstruction through Technologies, and the cost comes from that technology.
 */
package mot.common.designs;

import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;

public class AsteroidDesign extends BuildDesign implements ProjectDesign
{
  public AsteroidDesign() {}

  public AsteroidDesign(AsteroidFieldConstruction asteroids) {
    super(asteroids);
  }

  /**
   * The name must be set, since getAsteroids returns null without it.
   */
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return getAsteroids().getCostToBuild();
  }

  protected String getElementName() {
    return "asteroid-design";
  }

  public AsteroidFieldConstruction getAsteroids() throws ApplicationError {
    if (name == null) return null;
    return (AsteroidFieldConstruction)Technologies.getMiscTechnology(name);
  }

  public boolean same(ProjectDesign design) {
    if (design == null) return false;
    // Any two asteroid designs count as the same, whatever their names, unlike the name-comparing
    // checks of the other designs.
    return design instanceof AsteroidDesign;
  }
}
