/*
 * Shows a factory count as larger factory icons for tens and smaller ones for units, so 23 gives 2
 * and 3. There is no third row.
 */
package mot.client.swing.panels;

import javax.swing.SwingConstants;

import mot.client.swing.common.IconSequence;

public class IconPanelFactory
    extends IconPanel {

  private static final String IMAGE_NAME =
      "images/icons/factory.png";

  private static final int QTY_PER_ICON1 = 10;
  private static final int QTY_PER_ICON2 = 1;

  public IconPanelFactory(int qty) {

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
        11
        ),
        null);

    // Sets the alignment that a BoxLayout parent uses for this panel. It does not change
    // vAlignment, which still centres the icons.
    setAlignmentY(SwingConstants.BOTTOM);
  }

  public void update(int qty) {
    getIcon1().setQty(qty / QTY_PER_ICON1);
    getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
    repaint();
  }

}
