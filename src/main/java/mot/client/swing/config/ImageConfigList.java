/*
 * A name-keyed collection of ImageConfig built either from the "image-config" children of a DOM
 * node or from an array. Adding a config with an existing name replaces the earlier one, so getQty
 * counts distinct names.
 */
package mot.client.swing.config;

import java.util.Collection;
import java.util.HashMap;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;

public class ImageConfigList {
  private HashMap imageConfigs =  new HashMap();

  public ImageConfigList() {
  }
  
  public ImageConfigList(DomNode node) throws ApplicationError {
    DomNode[] nodeArray = node.getNodesByName("image-config");
    if (nodeArray != null) {
      for (int i = 0; i < nodeArray.length; i++) {
        this.setImageConfig(new ImageConfig(nodeArray[i]));
      }
    }
  }
  
  /**
   * A null array gives an empty list. Null elements are not skipped, and item.getName() would
   * throw on one.
   */
  public ImageConfigList(ImageConfig[] array) {
    if (array != null) {
      for (int i = 0; i < array.length; i++) {
        this.setImageConfig(array[i]);
      }
    }
  }
  
  public void setImageConfig(ImageConfig item) {
    imageConfigs.put(item.getName(), item);
  }

  public ImageConfig getImageConfig(String name) {
    return (ImageConfig)imageConfigs.get(name);
  }

  public int getQty() {
    return imageConfigs.size();
  }
  
  /**
   * Returns null rather than an empty array when the list holds nothing, so callers must check
   * before iterating.
   */
  public ImageConfig[] getImageConfigArray() {
    if (imageConfigs.size() > 0) {
      Collection c = imageConfigs.values();
      return (ImageConfig[])c.toArray(new ImageConfig[c.size()]);
    }
    return null;
  }

}
