/*
 * Shows lost production as large icons for hundreds and smaller ones for tens and units, so 305
 * gives 3, 0 and 5. The amount goes into the main rows, not the loss rows, and update repeats the
 * split before repainting.
 */
package mot.client.swing.panels;

import mot.client.swing.common.IconSequence;

public class IconPanelLostProduction
    extends IconPanel {

  private static final String IMAGE_NAME1 =
      "images/icons/lost_production_large.png";
  private static final String IMAGE_NAME2 =
      "images/icons/lost_production.png";

  private static final int QTY_PER_ICON1 = 100;
  private static final int QTY_PER_ICON2 = 10;
  private static final int QTY_PER_ICON3 = 1;

  public IconPanelLostProduction(int qty) {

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
    // Transparent, so the parent's background shows between the icons.
    this.setOpaque(false);
  }

  public void update(int qty) {

    getIcon1().setQty(qty / QTY_PER_ICON1);
    getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
    getIcon3().setQty((qty % QTY_PER_ICON2) / QTY_PER_ICON3);
    repaint();

  }

}
