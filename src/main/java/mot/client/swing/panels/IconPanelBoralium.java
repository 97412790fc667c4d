/*
 * Shows a boralium amount as three rows of one crystal image in decreasing sizes, for hundreds,
 * tens and ones. 237 gives 2, 3 and 7 crystals, and 1234 gives 12 in the first row.
 */
package mot.client.swing.panels;

import mot.client.swing.common.IconSequence;

public class IconPanelBoralium
    extends IconPanel {

  private static final String IMAGE_NAME =
      "images/icons/boralium_crystal.png";

  private static final int QTY_PER_ICON1 = 100;
  private static final int QTY_PER_ICON2 = 10;
  private static final int QTY_PER_ICON3 = 1;

  public IconPanelBoralium(int qty) {

    super(new IconSequence(
        IMAGE_NAME,
        qty / QTY_PER_ICON1,
        12,
        20
        ),
        new IconSequence(
        IMAGE_NAME,
        (qty % QTY_PER_ICON1) / QTY_PER_ICON2,
        12,
        16
        ),
        new IconSequence(
        IMAGE_NAME,
        (qty % QTY_PER_ICON2) / QTY_PER_ICON3,
        9,
        12
        )
        );

  }

  public void update(int qty) {

    // Zero or negative amounts empty all three rows. Without this, Java division would split -37
    // into counts of 0, -3 and -7.
    if (qty <= 0) {
      getIcon1().setQty(0);
      getIcon2().setQty(0);
      getIcon3().setQty(0);
      repaint();
    }
    else {
      getIcon1().setQty(qty / QTY_PER_ICON1);
      getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
      getIcon3().setQty((qty % QTY_PER_ICON2) / QTY_PER_ICON3);
      repaint();
    }

  }

}
