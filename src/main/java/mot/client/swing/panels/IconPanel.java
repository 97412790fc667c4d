/*
 * Paints up to six IconSequence rows side by side, each row being repeated copies of one image, so
 * that counts read as rows of icons. paintComponent draws the three main rows and then the three
 * loss rows. Each paintIcon call is handed the x position where the previous row stopped. The
 * spacing of every row comes from getTotalQty, the sum of all six counts, so the icons are
 * squeezed or spread to fit the panel width. Subclasses set the counts and then call repaint.
 */
package mot.client.swing.panels;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.swing.common.IconSequence;
import mot.client.swing.common.ImageCache;
import mot.common.util.Comp;

public class IconPanel
    extends JPanel {

  private IconSequence icon1;
  private IconSequence icon2;
  private IconSequence icon3;

  private IconSequence lossIcon1;
  private IconSequence lossIcon2;
  private IconSequence lossIcon3;

  private JLabel text;

  /**
   * 0 equals SwingConstants.CENTER, so icons are centred vertically unless setVAlignment picks
   * BOTTOM. Any other value puts them at the top.
   */
  private int vAlignment = 0;

  public IconPanel(IconSequence icon1, IconSequence icon2, IconSequence icon3) {
    // With a null layout the icons are painted rather than laid out as children, until setText
    // installs a BoxLayout.
    super(null);

    this.icon1 = icon1;
    this.icon2 = icon2;
    this.icon3 = icon3;
  }

  public void setLossIcons(IconSequence lIcon1, IconSequence lIcon2,
                           IconSequence lIcon3) {
    lossIcon1 = lIcon1;
    lossIcon2 = lIcon2;
    lossIcon3 = lIcon3;
  }

  /**
   * Returns the widest single icon or label, not a sum, and skips null rows. With nothing set it
   * returns 0, and the label only counts once it has been laid out.
   */
  public int getMaxWidth() {
    int maxWidth = 0;

    if (icon1 != null && icon1.getWidth() > maxWidth) {
      maxWidth = icon1.getWidth();
    }
    if (icon2 != null && icon2.getWidth() > maxWidth) {
      maxWidth = icon2.getWidth();
    }
    if (icon3 != null && icon3.getWidth() > maxWidth) {
      maxWidth = icon3.getWidth();
    }
    if (lossIcon1 != null && lossIcon1.getWidth() > maxWidth) {
      maxWidth = lossIcon1.getWidth();
    }
    if (lossIcon2 != null && lossIcon2.getWidth() > maxWidth) {
      maxWidth = lossIcon2.getWidth();
    }
    if (lossIcon3 != null && lossIcon3.getWidth() > maxWidth) {
      maxWidth = lossIcon3.getWidth();
    }
    if (text != null && text.getWidth() > maxWidth) {
      maxWidth = text.getWidth();
    }

    return maxWidth;
  }

  public int getMaxHeight() {
    int maxHeight = 0;

    if (icon1 != null && icon1.getHeight() > maxHeight) {
      maxHeight = icon1.getHeight();
    }
    if (icon2 != null && icon2.getHeight() > maxHeight) {
      maxHeight = icon2.getHeight();
    }
    if (icon3 != null && icon3.getHeight() > maxHeight) {
      maxHeight = icon3.getHeight();
    }
    if (lossIcon1 != null && lossIcon1.getHeight() > maxHeight) {
      maxHeight = lossIcon1.getHeight();
    }
    if (lossIcon2 != null && lossIcon2.getHeight() > maxHeight) {
      maxHeight = lossIcon2.getHeight();
    }
    if (lossIcon3 != null && lossIcon3.getHeight() > maxHeight) {
      maxHeight = lossIcon3.getHeight();
    }
    if (text != null && text.getHeight() > maxHeight) {
      maxHeight = text.getHeight();
    }

    return maxHeight;
  }

  /**
   * Null rows count as zero. paintIcon shares the free width across this total.
   */
  public int getTotalQty() {
    int total = 0;

    if (icon1 != null) {
      total += icon1.getQty();
    }

    if (icon2 != null) {
      total += icon2.getQty();
    }

    if (icon3 != null) {
      total += icon3.getQty();
    }

    if (lossIcon1 != null) {
      total += lossIcon1.getQty();
    }

    if (lossIcon2 != null) {
      total += lossIcon2.getQty();
    }

    if (lossIcon3 != null) {
      total += lossIcon3.getQty();
    }

    return total;
  }

  @Override
  public void paintComponent(Graphics g) {

    super.paintComponent(g);

    int startX = 0;

    if (icon1 != null) {
      startX = paintIcon(g, icon1, startX);
    }

    if (icon2 != null) {
      startX = paintIcon(g, icon2, startX);
    }

    if (icon3 != null) {
      startX = paintIcon(g, icon3, startX);
    }

    if (lossIcon1 != null) {
      startX = paintIcon(g, lossIcon1, startX);
    }

    if (lossIcon2 != null) {
      startX = paintIcon(g, lossIcon2, startX);
    }

    if (lossIcon3 != null) {
      startX = paintIcon(g, lossIcon3, startX);
    }
  }

  /**
   * Draws the row starting at startX and returns where the next row should start, which is one
   * step past the last copy.
   */
  public int paintIcon(Graphics g, IconSequence seq, int startX) {

    Image sequence = ImageCache.getImage(this.getToolkit(), seq.getImage());

    int qty = seq.getQty();

    int width = this.getWidth();
    int height = this.getHeight();

    int h = Comp.min(seq.getHeight(), height - 2);

    int startY = 0;

    int iSX = seq.getWidth();

    // With a panel height of 30 and h of 16, CENTER gives startY 7 and BOTTOM gives 14.
    if (vAlignment == SwingConstants.CENTER) {
      startY = (height - h) / 2;
    }

    if (vAlignment == SwingConstants.BOTTOM) {
      startY = height - h;
    }

    int totalQty = getTotalQty();

    int slack = 0;

    // Guards the division below by falling back to a step with a one-pixel gap.
    if (totalQty == 0) {
      slack = seq.getWidth() + 1;
    }
    else {
      // The step is the width left after one icon, split across every icon in the panel. Width
      // 100, icon 12 and total 5 give 17; width 60 and total 10 give 4, so the copies overlap.
      slack = (width - seq.getWidth()) / totalQty;
    }

    // Caps the step at the icon width plus one, so copies sit one pixel apart instead of spreading
    // out. The 17 above becomes 13.
    if (slack > seq.getWidth()) {
      slack = (seq.getWidth() + 1);
    }

    for (int i = 0; i < qty; i++) {
      g.drawImage(sequence, startX, startY, iSX, h, this);
      startX += slack;
    }

    return startX;

  }

  public void setIcon1(IconSequence icon1) {
    this.icon1 = icon1;
  }

  public IconSequence getIcon1() {
    return icon1;
  }

  public void setIcon2(IconSequence icon2) {
    this.icon2 = icon2;
  }

  public IconSequence getIcon2() {
    return icon2;
  }

  public void setIcon3(IconSequence icon3) {
    this.icon3 = icon3;
  }

  public IconSequence getIcon3() {
    return icon3;
  }

  public int getVAlignment() {
    return vAlignment;
  }

  public void setVAlignment(int alignment) {
    vAlignment = alignment;
  }

  /**
   * A null value only removes the children. Otherwise one transparent label replaces them and the
   * panel switches to a horizontal BoxLayout.
   */
  public void setText(String val) {

    if (val == null) {
      removeAll();
    }
    else {
      removeAll();
      this.setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
      text = new JLabel(val);
      text.setOpaque(false);
      add(text);
    }

  }

  public IconSequence getLossIcon1() {
    return lossIcon1;
  }

  public void setLossIcon1(IconSequence lossIcon1) {
    this.lossIcon1 = lossIcon1;
  }

  public IconSequence getLossIcon2() {
    return lossIcon2;
  }

  public void setLossIcon2(IconSequence lossIcon2) {
    this.lossIcon2 = lossIcon2;
  }

  public IconSequence getLossIcon3() {
    return lossIcon3;
  }

  public void setLossIcon3(IconSequence lossIcon3) {
    this.lossIcon3 = lossIcon3;
  }

}
