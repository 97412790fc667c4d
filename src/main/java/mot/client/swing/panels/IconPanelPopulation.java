/*
 * Shows a population as house icons for hundreds, then tall and short man icons for tens and
 * units. 125 gives 1 house, 2 tall men and 5 short men. update recomputes that split and repaints.
 */
package mot.client.swing.panels;

import javax.swing.SwingConstants;

import mot.client.swing.common.IconSequence;

public class IconPanelPopulation
    extends IconPanel {

  private static final String IMAGE_NAME_MAN =
      "images/icons/man.png";
  private static final String IMAGE_NAME_HOUSE =
      "images/icons/house.png";

  private static final int QTY_PER_ICON1 = 100;
  private static final int QTY_PER_ICON2 = 10;
  private static final int QTY_PER_ICON3 = 1;

  public IconPanelPopulation(int qty) {

    super(new IconSequence(
        IMAGE_NAME_HOUSE,
        qty / QTY_PER_ICON1,
        10,
        18
        ),
        new IconSequence(
        IMAGE_NAME_MAN,
        (qty % QTY_PER_ICON1) / QTY_PER_ICON2,
        8,
        18
        ),
        new IconSequence(
        IMAGE_NAME_MAN,
        (qty % QTY_PER_ICON2) / QTY_PER_ICON3,
        8,
        10
        ));

    // Sets only the panel's alignment within a BoxLayout parent, not where the icons sit inside
    // the panel.
    setAlignmentY(SwingConstants.BOTTOM);
  }

  public void update(int qty) {
    getIcon1().setQty(qty / QTY_PER_ICON1);
    getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
    getIcon3().setQty((qty % QTY_PER_ICON2) / QTY_PER_ICON3);
    repaint();
  }

}
