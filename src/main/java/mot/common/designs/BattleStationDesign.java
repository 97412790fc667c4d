/*
 * Describes a project that builds a battle station. The stored name is looked up as a hull
 * technology, and its build cost becomes the project cost.
 */
package mot.common.designs;

import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * Note: Battle stations use the hull technology property.
 */
public class BattleStationDesign extends BuildDesign implements ProjectDesign
{
  public BattleStationDesign() {}

  public BattleStationDesign(Hull battleSTation) {
    super(battleSTation);
  }

  /**
   * The name must be set, because getBattleStation returns null without it.
   */
  public int getCostToBuildOnPlanet() throws ApplicationError {
    return getBattleStation().getCostToBuild();
  }

  public Hull getBattleStation() throws ApplicationError {
    if (name == null) return null;
    return Technologies.getHull(name);
  }

  protected String getElementName() {
    return "battle-station-design";
  }

  public boolean same(ProjectDesign design) {
    if (design == null) return false;
    // Matches only another battle-station design whose name is equal under Comp.same.
    return design instanceof BattleStationDesign
     && Comp.same(name, design.getName());
  }
}
