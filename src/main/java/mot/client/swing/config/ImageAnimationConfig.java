/*
 * Describes a frame animation as a list of image file names. Each name is built as image prefix +
 * a frame token + imageType. The tokens come from the comma-separated stages when stages are set,
 * otherwise from the indices 0 to qtyImages-1. The built names are cached in actualImages. Every
 * setter that feeds into the names clears that cache, so the next getActualImages call rebuilds
 * it. getActualImage picks the frame for a tick by cycling through the list.
 */
package mot.client.swing.config;

import mot.client.animation.MovementRegister;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLInput;

public class ImageAnimationConfig implements XMLInput {
  private String                name;
  private String                image;
  private String                imageType;
  private Size                  imageSize;
  private int                   qtyImages;
  private String                stages;
  /**
   * Cache of the built frame names. It is transient, and it is null whenever it must be rebuilt.
   */
  private transient String[]    actualImages       = null;
  /**
   * Cached split of stages. It is reset only by setStages.
   */
  private String[]              stagesAsSplit      = null;

  public ImageAnimationConfig() {
  }

  public ImageAnimationConfig(String name, String image, String imageType,
      Size imageSize, int qtyImages, String stages) {
    this.name = name;
    this.image = image;
    this.imageType = imageType;
    this.imageSize = imageSize;
    this.qtyImages = qtyImages;
    this.stages = stages;
    this.actualImages = null;
  }

  /**
   * Routes stages through setStages so that both caches start empty.
   */
  public ImageAnimationConfig(DomNode node) throws ApplicationError {
    this.name = node.getNodeValueByName_String("name");
    this.image = node.getNodeValueByName_String("image");
    this.imageType = node.getNodeValueByName_String("image-type");
    this.imageSize = node.getNodeValueByName_Size("image-size");
    this.qtyImages = node.getNodeValueByName_Int("qty-images");
    this.setStages(node.getNodeValueByName_String("stages"));
  }

  public String getImage() {
    return image;
  }

  public void setImage(String image) {
    this.image = image;
    this.actualImages = null;
  }

  public Size getImageSize() {
    return imageSize;
  }

  /**
   * The size is not part of any frame name, so the cache is left alone here.
   */
  public void setImageSize(Size imageSize) {
    this.imageSize = imageSize;
  }

  public String getImageType() {
    return imageType;
  }

  public void setImageType(String imageType) {
    this.imageType = imageType;
    this.actualImages = null;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  /**
   * Stages take precedence. "a,b,c" gives 3 even if qty-images says 5.
   */
  public int getQtyImages() {
    if (this.stages != null)
      return this.getStagesAsSplit().length;
    else
      return qtyImages;
  }

  public void setQtyImages(int qtyImages) {
    this.qtyImages = qtyImages;
    this.actualImages = null;
  }

  public String getStages() {
    return stages;
  }

  public void setStages(String stages) {
    this.stages = stages;
    this.stagesAsSplit = null;
    this.actualImages = null;
  }

  /**
   * Unlike getStagesAsSplit, it throws when stages are missing and splits afresh on every call
   * without using the cache.
   */
  public String[] getStagesMandatoryAsSplit() throws ApplicationError {
    if (stages == null)
      throw new ApplicationError("Animation " + this.name + " does not have stages");
    return this.stages.split(",");
  }

  public String[] getStagesAsSplit() {
    if (stages == null)
      return null;
    else {
      if (this.stagesAsSplit == null) this.stagesAsSplit = this.stages.split(",");
      return this.stagesAsSplit;
    }
  }

  /**
   * Example with stages: image "ship", stages "a,b", imageType ".png" give "shipa.png" and
   * "shipb.png". Without stages and with qtyImages 3, the names are "ship0.png", "ship1.png" and
   * "ship2.png". The caller receives the cached array itself.
   */
  public String[] getActualImages() {
    if (this.actualImages == null) {
      String[] st = this.getStagesAsSplit();
      if (st != null) {
        actualImages = new String[st.length];
        for (int i = 0; i < st.length; i++) {
          actualImages[i] = this.image + st[i] + this.imageType;
        }
      } else {
        actualImages = new String[qtyImages];
        for (int i = 0; i < this.qtyImages; i++) {
          actualImages[i] = this.image + i + this.imageType;
        }
      }
    }
    return actualImages;
  }

  /**
   * Uses the global tick count from MovementRegister, so every caller sees the same frame at the
   * same tick.
   */
  public String getActualImage() {
    return getActualImage(MovementRegister.getTickNo());
  }

  /**
   * Cycles through the frames by remainder. Tick 7 with 3 frames picks index 1. tickNo must be
   * non-negative, because a negative remainder would give an index outside the array. An empty
   * frame list returns null.
   */
  public String getActualImage(int tickNo) {
    String[] actualImages = getActualImages();
    if (actualImages == null || actualImages.length == 0) return null;
    return actualImages[tickNo % actualImages.length];
  }
}
