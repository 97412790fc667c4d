/*
 * Lays out one CraftQuantityPanel per array entry, in array order, left-aligned with 2-pixel
 * horizontal gaps and no vertical gap, on a transparent panel. A null array leaves it empty, and
 * ApplicationError can only come from building a CraftQuantityPanel.
 */
package mot.client.swing.panels;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import mot.common.bean.stats.CraftQuantityData;
import mot.common.util.ApplicationError;

public class IconPanelCraftQuantity
    extends JPanel {

  public IconPanelCraftQuantity(CraftQuantityData[] data)
      throws ApplicationError {

    setLayout(new FlowLayout(FlowLayout.LEFT, 2, 0));

    if (data != null) {
      for (int i = 0; i < data.length; i++) {
        add(new CraftQuantityPanel(data[i]));
      }
    }

    this.setOpaque(false);
  }

}
