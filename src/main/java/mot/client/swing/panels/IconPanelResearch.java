/*
 * Shows research as beaker icons for hundreds and tube icons for tens and units, followed by loss
 * versions of the same three tiers for the lost amount. Both sets are built in the constructor, so
 * update can set all six counts without null checks. The bonus forms fold the bonus into the main
 * amount.
 */
package mot.client.swing.panels;

import javax.swing.SwingConstants;

import mot.client.swing.common.IconSequence;
import mot.client.swing.common.PanelUtils;
import mot.common.bean.Size;

public class IconPanelResearch
    extends IconPanel {

  private static final String IMAGE_NAME1 =
      "images/icons/beaker.png";
  private static final String IMAGE_NAME2 =
      "images/icons/tube.png";
  private static final String LOSS_IMAGE_NAME1 =
      "images/icons/loss_research_beaker.png";
  private static final String LOSS_IMAGE_NAME2 =
      "images/icons/loss_research_tube.png";

  private static final int QTY_PER_ICON1 = 100;
  private static final int QTY_PER_ICON2 = 10;
  private static final int QTY_PER_ICON3 = 1;

  public IconPanelResearch(int qty, int lossQty) {

    super(new IconSequence(
        IMAGE_NAME1,
        qty / QTY_PER_ICON1,
        10,
        15
        ),
        new IconSequence(
        IMAGE_NAME2,
        (qty % QTY_PER_ICON1) / QTY_PER_ICON2,
        10,
        15
        ),
        new IconSequence(
        IMAGE_NAME2,
        (qty % QTY_PER_ICON2) / QTY_PER_ICON3,
        7,
        15
        ));

    setAlignmentY(SwingConstants.BOTTOM);

    // The loss rows follow the main rows on screen and share their spacing through getTotalQty.
    setLossIcons(
        new IconSequence(
        LOSS_IMAGE_NAME1,
        lossQty / QTY_PER_ICON1,
        10,
        15
        ),
        new IconSequence(
        LOSS_IMAGE_NAME2,
        (lossQty % QTY_PER_ICON1) / QTY_PER_ICON2,
        10,
        15
        ),
        new IconSequence(
        LOSS_IMAGE_NAME2,
        (lossQty % QTY_PER_ICON2) / QTY_PER_ICON3,
        7,
        15
        ));
  }

  /**
   * The bonus quantity is shown together with qty.
   */
  public IconPanelResearch(int qty, int bonusQty, int lossQty) {
    this(qty + bonusQty, lossQty);
  }

  public IconPanelResearch(int qty, int bonusQty, int lossQty, Size size) {
    this(qty, bonusQty, lossQty);
    PanelUtils.setTheBloodySize(this, size);
  }

  public void update(int qty, int bonusQty, int lossQty) {
    update(qty + bonusQty, lossQty);
  }

  /**
   * Both amounts split the same way. Through the three-argument form, qty 140, bonus 12 and loss
   * 25 become 152 and 25, drawn as 1, 5 and 2 beakers and tubes, then 0, 2 and 5 loss icons.
   */
  public void update(int qty, int lossQty) {
    getIcon1().setQty(qty / QTY_PER_ICON1);
    getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
    getIcon3().setQty((qty % QTY_PER_ICON2) / QTY_PER_ICON3);

    getLossIcon1().setQty(lossQty / QTY_PER_ICON1);
    getLossIcon2().setQty((lossQty % QTY_PER_ICON1) / QTY_PER_ICON2);
    getLossIcon3().setQty((lossQty % QTY_PER_ICON2) / QTY_PER_ICON3);
    repaint();
  }

}
