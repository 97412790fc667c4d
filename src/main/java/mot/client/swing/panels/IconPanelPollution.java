/*
 * Shows pollution as larger smoke icons for tens and smaller ones for units, so 16 gives 1 and 6.
 * The third slot is null, so only two rows are painted or updated.
 */
package mot.client.swing.panels;

import javax.swing.SwingConstants;

import mot.client.swing.common.IconSequence;

public class IconPanelPollution
  extends IconPanel {

private static final String IMAGE_NAME =
    "images/icons/smoke.png";

private static final int QTY_PER_ICON1 = 10;
private static final int QTY_PER_ICON2 = 1;

public IconPanelPollution(int qty) {

  super(new IconSequence(
      IMAGE_NAME,
      qty / QTY_PER_ICON1,
      10,
      18
      ),
      new IconSequence(
      IMAGE_NAME,
      (qty % QTY_PER_ICON1) / QTY_PER_ICON2,
      7,
      12
      ),
      null);

  // Sets the alignment for a BoxLayout parent only. The vertical placement of the icons still
  // follows vAlignment.
  setAlignmentY(SwingConstants.BOTTOM);
}

public void update(int qty) {
  getIcon1().setQty(qty / QTY_PER_ICON1);
  getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
  repaint();
}

}
