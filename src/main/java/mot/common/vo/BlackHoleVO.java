/*
 * Adds a graphics name, a float research bonus and a space-jump flag to the stellar-object fields
 * that StellarObjectVO stores. The full constructor hands location, designators, colour, explored
 * state, scan range and orbital data to the superclass.
 */
package mot.common.vo;

import java.awt.Color;

import mot.common.bean.ExploredState;
import mot.common.bean.Location;

public class BlackHoleVO extends StellarObjectVO {

  private String graphicsName;
  private float researchBonus;
  private boolean spaceJumpAbility;

  /**
   * Leaves every field at its default: null graphics name, research bonus 0.0 and no space-jump
   * ability.
   */
  public BlackHoleVO() {
  }

  public BlackHoleVO(String _objectType, Location _location, float _researchBonus, boolean _spaceJumpAbility, String _graphicsName, String _legalDesignators[], Color _color, ExploredState _explored, int _scanRange, StellarObjectOrbitalVO _orbital) {
    // The superclass receives every argument except the three that are stored here.
    super(_objectType, _location, _legalDesignators, _color, _explored, _scanRange, _orbital);
    researchBonus = _researchBonus;
    spaceJumpAbility = _spaceJumpAbility;
    graphicsName = _graphicsName;
  }

  public String getGraphicsName() {
    return graphicsName;
  }

  public void setGraphicsName(String graphicsName) {
    this.graphicsName = graphicsName;
  }

  public float getResearchBonus() {
    return researchBonus;
  }

  public void setResearchBonus(float researchBonus) {
    this.researchBonus = researchBonus;
  }

  public boolean isSpaceJumpAbility() {
    return spaceJumpAbility;
  }

  public void setSpaceJumpAbility(boolean spaceJumpAbility) {
    this.spaceJumpAbility = spaceJumpAbility;
  }

}
