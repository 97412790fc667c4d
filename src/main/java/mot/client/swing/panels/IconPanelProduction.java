/*
 * Shows production as hammer icons for tens and units, followed by lost-production icons for the
 * lost amount in the same two tiers. Because paintIcon spaces every row from the combined total, a
 * large loss also compresses the hammers.
 */
package mot.client.swing.panels;

import javax.swing.SwingConstants;

import mot.client.swing.common.IconSequence;

public class IconPanelProduction
    extends IconPanel {

  private static final String IMAGE_NAME =
      "images/icons/hammer.png";
  private static final String LOSS_IMAGE_LARGE_NAME =
      "images/icons/lost_production_large.png";
  private static final String LOSS_IMAGE_NAME =
      "images/icons/lost_production.png";

  private static final int QTY_PER_ICON1 = 10;
  private static final int QTY_PER_ICON2 = 1;

  public IconPanelProduction(int qty) {

    super(new IconSequence(
        IMAGE_NAME,
        qty / QTY_PER_ICON1,
        10,
        28
        ),
        new IconSequence(
        IMAGE_NAME,
        (qty % QTY_PER_ICON1) / QTY_PER_ICON2,
        7,
        12
        ),
        null);

    // The loss counts start from zero; update replaces them.
    setLossIcons(
        new IconSequence(
        LOSS_IMAGE_LARGE_NAME,
        0,
        10,
        28
        ),
        new IconSequence(
        LOSS_IMAGE_NAME,
        0,
        7,
        12
        ),
        null);

    setAlignmentY(SwingConstants.BOTTOM);
  }

  /**
   * The bonus quantity is shown together with qty.
   */
  public IconPanelProduction(int qty, int bonusQty, int lossQty) {
    // The first call builds the rows with zero loss, and the update then fills the loss rows. qty
    // 23, bonus 4 and loss 12 show 2 and 7 hammers, then 1 and 2 loss icons.
    this(qty + bonusQty);
    update(qty + bonusQty, lossQty);
  }

  public void update(int qty, int bonusQty, int lossQty) {
    update(qty + bonusQty, lossQty);
  }

  /**
   * Only the first two slots are set, because the third main slot and the third loss slot are
   * null.
   */
  public void update(int qty, int lossQty) {
    getIcon1().setQty(qty / QTY_PER_ICON1);
    getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
    getLossIcon1().setQty(lossQty / QTY_PER_ICON1);
    getLossIcon2().setQty((lossQty % QTY_PER_ICON1) / QTY_PER_ICON2);
    repaint();
  }

}
