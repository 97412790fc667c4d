package mot.client.swing.combos;

/**
 * For dynamic content in the level combo.
 */
public interface DescriptionProvider {
  /**
   * Supplies the text shown in place of the level's own description.
   */
  public String getDescription();
}
