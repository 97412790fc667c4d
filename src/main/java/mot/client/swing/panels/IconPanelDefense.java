/*
 * Shows a defense value as larger icons for tens and smaller ones for units, so 47 gives 4 and 3.
 * The third slot is null, so paintComponent skips it and update must not touch getIcon3.
 */
package mot.client.swing.panels;

import mot.client.swing.common.IconSequence;

public class IconPanelDefense
  extends IconPanel {

private static final String IMAGE_NAME =
    "images/icons/defense.png";

private static final int QTY_PER_ICON1 = 10;
private static final int QTY_PER_ICON2 = 1;

public IconPanelDefense(int qty) {

  super(new IconSequence(
      IMAGE_NAME,
      qty / QTY_PER_ICON1,
      25,
      25
      ),
      new IconSequence(
      IMAGE_NAME,
      (qty % QTY_PER_ICON1) / QTY_PER_ICON2,
      15,
      15
      ),
      null);

  this.setOpaque(false);
}

public void update(int qty) {
  getIcon1().setQty(qty / QTY_PER_ICON1);
  getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
  repaint();
}
}
