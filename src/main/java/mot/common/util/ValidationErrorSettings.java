/*
 * Mutable holder for one float duration percentage, set at construction and changeable later with
 * no range check.
 */
package mot.common.util;

public class ValidationErrorSettings {

  private float durationPercent;

  public ValidationErrorSettings(float durationPercent) {
    this.durationPercent = durationPercent;
  }

  public float getDurationPercent() {
  	return durationPercent;
  }

  public void setDurationPercent(float _durationPercent) {
  	durationPercent = _durationPercent;
  }
}
