/*
 * Carries one craft's name and its visibility flag; the no-argument constructor leaves the name
 * null and visible false until the setters are called.
 */
package mot.common.vo;

public class BattleCraftCloakedUpdateVO implements ValueObject {

  private String craftName;
  private boolean visible;

  public BattleCraftCloakedUpdateVO() {
  }

  public BattleCraftCloakedUpdateVO(String craftName, boolean visible) {
    this.craftName = craftName;
    this.visible = visible;
  }

  public String getCraftName() {
    return craftName;
  }

  public void setCraftName(String craftName) {
    this.craftName = craftName;
  }

  public boolean isVisible() {
    return visible;
  }

  public void setVisible(boolean visible) {
    this.visible = visible;
  }

  @Override
  public String toString() {
		// Prints both fields, so a null craft name appears as "null".
		return "BattleCraftCloakedUpdateVO [craftName=" + craftName
				+ ", visible=" + visible + "]";
	}

}
