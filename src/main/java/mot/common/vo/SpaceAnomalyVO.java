/*
 * Adds a graphics name, an int anomaly type, a mission name and a hidden flag to the
 * stellar-object fields that StellarObjectVO stores. The full constructor hands location,
 * designators, colour, explored state, scan-range multiplier and orbital data to the superclass.
 */
package mot.common.vo;

import java.awt.Color;

import mot.common.bean.ExploredState;
import mot.common.bean.Location;

public class SpaceAnomalyVO extends StellarObjectVO {

  private String graphicsName;
  private int anomalyType;
  private String mission;
  private boolean hidden;

  /**
   * Leaves the four extra fields at their defaults: null names, anomaly type 0 and hidden false.
   */
  public SpaceAnomalyVO() {
  }

  public SpaceAnomalyVO(String _objectType, Location _location, int _type, String _mission, String _graphicsName,
      String _legalDesignators[], Color _color, ExploredState _explored, int _scanRangeMultiplier,
		  StellarObjectOrbitalVO _orbital, boolean hidden) {
    // The type, mission, graphics name and hidden flag are stored here; every other argument goes
    // to the superclass.
    super(_objectType, _location, _legalDesignators, _color, _explored, _scanRangeMultiplier, _orbital);
    anomalyType = _type;
    mission = _mission;
    graphicsName = _graphicsName;
    this.hidden = hidden;
  }

  public String getGraphicsName() {
    return graphicsName;
  }

  public void setGraphicsName(String graphicsName) {
    this.graphicsName = graphicsName;
  }

  public int getAnomalyType() {
    return anomalyType;
  }

  public void setAnomalyType(int anomalyType) {
    this.anomalyType = anomalyType;
  }

  public String getMission() {
    return mission;
  }

  public void setMission(String mission) {
    this.mission = mission;
  }

  public boolean isHidden() {
    return hidden;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

}
