/*
 * Shows one named image through BackgroundImagePanel, which asks getImageName for it, and lays out
 * no children. The config form takes the image and size from an ImageConfig. A null config leaves
 * the name null and the size as it was.
 */
package mot.client.swing.panels;

import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.common.bean.Size;

public class ImagePanel
    extends BackgroundImagePanel {

  private String imageName;

  public ImagePanel() {
  }

  public ImagePanel(String imageName) {
    this.imageName = imageName;
  }

  public ImagePanel(String imageName, Size size) {
    this.imageName = imageName;
    PanelUtils.setTheBloodySize(this, size);
  }

  public ImagePanel(ImageConfig config) {
    if (config != null) {
      this.imageName = config.getImage();
      PanelUtils.setTheBloodySize(this, config.getImageSize());
    }
  }

  @Override
  protected void layoutComponents() {
    // do nothing
  }

  @Override
  protected String getImageName() {
    return this.imageName;
  }

  public void setImage(String imageName) {
    this.imageName = imageName;
  }

}
