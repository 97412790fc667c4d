/*
 * Shows a money amount as large gold icons for hundreds, small gold icons for tens and silver
 * icons for units, with an optional deduction and size. The two-amount forms pass the net amount,
 * income minus deduction, through the same split.
 */
package mot.client.swing.panels;

import java.awt.Color;

import mot.client.swing.common.IconSequence;
import mot.client.swing.common.PanelUtils;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class IconPanelMoney
    extends IconPanel {

  private static final String IMAGE_NAME_GOLD =
      "images/icons/gold.png";
  private static final String IMAGE_NAME_SILVER =
      "images/icons/silver.png";

  private static final int QTY_PER_ICON1 = 100;
  private static final int QTY_PER_ICON2 = 10;
  private static final int QTY_PER_ICON3 = 1;

  public IconPanelMoney(int qty) {

    super(new IconSequence(
        IMAGE_NAME_GOLD,
        qty / QTY_PER_ICON1,
        12,
        15
        ),
        new IconSequence(
        IMAGE_NAME_GOLD,
        (qty % QTY_PER_ICON1) / QTY_PER_ICON2,
        9,
        12
        ),
        new IconSequence(
        IMAGE_NAME_SILVER,
        (qty % QTY_PER_ICON2) / QTY_PER_ICON3,
        8,
        10
        )
        );
  }

  /**
   * Shows income less deductions; update draws a net deduction as a negative amount.
   */
  public IconPanelMoney(int qty, int lossQty) {
    this(qty - lossQty);
  }

  public IconPanelMoney(int qty, int lossQty, Size size) {
    this(qty, lossQty);
    PanelUtils.setTheBloodySize(this, size);
  }

  public void update(int qty, int lossQty) throws ApplicationError {
    update(qty - lossQty);
  }

  /**
   * A negative net amount is drawn by its size, on a background taken from the mandatory property
   * negative_icon_panal.color instead of black. update(50, 173) gives -123, drawn as 1, 2 and 3
   * icons on that background. ApplicationError is declared because of that property lookup.
   */
  public void update(int qty) throws ApplicationError {
    if (qty < 0) {
      qty = -qty;
      this.setBackground(PropertyManager.getMandatoryAsColor(
          "negative_icon_panal.color"));
    }
    else {
      this.setBackground(Color.BLACK);
    }
    getIcon1().setQty(qty / QTY_PER_ICON1);
    getIcon2().setQty((qty % QTY_PER_ICON1) / QTY_PER_ICON2);
    getIcon3().setQty((qty % QTY_PER_ICON2) / QTY_PER_ICON3);
    repaint();

  }

}
