/*
 * Supplies the currently chosen craft design; callers treat null as nothing chosen.
 */
package mot.client.swing.window.craft;

import mot.common.designs.CraftDesign;

public interface CraftDesignSelector {
  public CraftDesign getSelectedCraftDesign();
}
