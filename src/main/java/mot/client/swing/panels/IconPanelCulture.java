/*
 * Shows a culture amount as large culture icons for hundreds, followed by smaller ones for tens
 * and ones. 58 gives 0, 5 and 8. update recomputes the same split and repaints.
 */
package mot.client.swing.panels;

import mot.client.swing.common.IconSequence;

public class IconPanelCulture
    extends IconPanel {

  private static final String IMAGE_NAME1 =
      "images/icons/culture_big.gif";
  private static final String IMAGE_NAME2 =
      "images/icons/culture.gif";

  private static final int QTY_PER_ICON1 = 100;
  private static final int QTY_PER_ICON2 = 10;
  private static final int QTY_PER_ICON3 = 1;

  public IconPanelCulture(int qty) {

    super(new IconSequence(
        IMAGE_NAME1,
        qty / QTY_PER_ICON1,
        30,
        40
        ),
        new IconSequence(
        IMAGE_NAME2,
        (qty % QTY_PER_ICON1) / QTY_PER_ICON2,
        20,
        40
        ),
        new IconSequence(
        IMAGE_NAME2,
        (qty % QTY_PER_ICON2) / QTY_PER_ICON3,
        12,
        25
        )
        );

    this.setOpaque(false);
  }

  /**
   * Builds the same panel as the one-argument form, then sets the tooltip.
   */
  public IconPanelCulture(int qty, String toolTipText) {
    this(qty);
    setToolTipText(toolTipText);
  }

  public void update(int qty) {

    getIcon1().setQty(qty / QTY_PER_ICON1);
    getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
    getIcon3().setQty((qty % QTY_PER_ICON2) / QTY_PER_ICON3);
    repaint();

  }

}
