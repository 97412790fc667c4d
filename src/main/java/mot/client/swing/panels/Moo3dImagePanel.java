/*
 * Paints a 3D picture of a movable owned object on a stretched background, scaled against the
 * biggest craft image, and for crafts adds a damage bar along the bottom edge. The background
 * image name is read from configuration once, at construction. The object can be given at
 * construction or later through setContent. Damage colours and bar height are loaded only when
 * showDamage is true, and a null healthBarColor is what turns the bar off.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.common.ImageCache;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.common.PaintedPanel;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

public class Moo3dImagePanel
    extends PaintedPanel {

  private MoveableOwnedObjectDelegate moo;
  private String backgroundImage;
  private Color healthBarBorderColor;
  private Color healthBarColor;
  private int barHeight;

  public Moo3dImagePanel(MoveableOwnedObjectDelegate moo, boolean showDamage)
      throws ApplicationError {
    this.moo = moo;
    this.backgroundImage = ImageConfigFactory.getImageForConfig(
        "3d_moo_background");
    if (showDamage) {
      healthBarColor =
          PropertyManager.getMandatoryAsColor(
          "damagebar.color");
      healthBarBorderColor = PropertyManager.getMandatoryAsColor(
          "outline.color");
      barHeight = 2;
    }
  }

  public Moo3dImagePanel(boolean showDamage) throws ApplicationError {
    this.backgroundImage = ImageConfigFactory.getImageForConfig(
        "3d_moo_background");
    if (showDamage) {
      healthBarColor =
          PropertyManager.getMandatoryAsColor(
          "damagebar.color");
      healthBarBorderColor = PropertyManager.getMandatoryAsColor(
          "outline.color");
      barHeight = 2;
    }
  }

  public void setContent(MoveableOwnedObjectDelegate moo) {
    this.moo = moo;
  }

  /**
   * Treats the damage value as a fraction of the inner width. On a 100 by 80 panel, 0.25 fills 24
   * of 98 pixels at x 1, y 77, two pixels high. A value of zero or less draws nothing.
   */
  private void paintDamageBar(Graphics2D g, CraftDelegate craft) throws ApplicationError {
    double percent = craft.getDamageAsPercent();

    if (percent > 0.0) {
      Dimension dim = this.getSize();
      int height = (int) dim.getHeight();
      int width = (int) dim.getWidth();

      int y = height - barHeight - 1;
      int maxWidth = width - 2;

      g.setColor(healthBarColor);
      g.fillRect(1, y, (int) (maxWidth * percent), barHeight);
    }

  }

  @Override
  protected void paintContent(Graphics2D g) throws ApplicationError {
    Dimension dim = this.getSize();
    int height = (int) dim.getHeight();
    int width = (int) dim.getWidth();

    ImageUtils.drawImage(this, g, backgroundImage, 0, 0, width, height);
    // With no object set, only the background is drawn.
    if (moo != null) {
      String CraftImageFile = moo.get3DImage();
      Image CraftImage = ImageCache.getImage(
          this.getToolkit(), CraftImageFile);

      // This is the ratio of the object's image width to the widest craft image, so 40 over 80
      // gives 0.5.
      double imageFactor = (double) moo.getImageSize().getX() /
          (double) CraftGraphicsWrapper.getBiggestImage().getX();

      // Scale both dimensions relative to the biggest craft image
      int xsize = (int) (width * imageFactor);
      int ysize = (int) (height * imageFactor);

      // Centres the scaled image. On a 100 by 80 panel, a factor of 0.5 draws 50 by 40 at 25, 20.
      int indentX = (width - xsize) / 2;
      int indentY = (height - ysize) / 2;

      g.drawImage(
          CraftImage,
          indentX,
          indentY,
          xsize,
          ysize,
          this);

      // Only crafts have a damage value, and healthBarColor is non-null only when showDamage was
      // set.
      if (moo instanceof CraftDelegate) {
        if (healthBarColor != null) {
          paintDamageBar(g, (CraftDelegate) moo);
        }
      }
    }
  }

}
