/*
 * Holds the client's image settings from the "image-config-factory" document. These are a flat map
 * of ImageConfig by name plus optional named sub-lists: menu, flags, race images and icons,
 * player-count, level and galaxy-size icons. The instance comes from getInstance or preLoad, as in
 * the animation factory. Static helpers resolve a config name to its ImageConfig, its image path,
 * or an AWT Image loaded through ImageCache. The NoError variants swallow the ApplicationError and
 * return null.
 */
package mot.client.swing.config;

import java.awt.Image;
import java.util.Collection;
import java.util.HashMap;

import mot.client.swing.common.ImageCache;
import mot.client.swing.window.main.MainWindow;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLDocumentHandler;

public class ImageConfigFactory {
  private static final String  imageConfigPath    = "xml/image_config.xml";

  private static final String  imageConfigFactoryTag    = "image-config-factory";

  private static ImageConfigFactory instance;
  /**
   * Maps config name to ImageConfig. A duplicate name keeps the last one read.
   */
  private HashMap      imageConfigs               = new HashMap();
  private MenuConfig   menuConfig;
  private ImageConfigList flagConfig;
  private ImageConfigList raceImageConfig;
  private ImageConfigList raceIconConfig;
  private ImageConfigList qtyPlayersIconConfig;
  private ImageConfigList levelIconConfig;
  private ImageConfigList galaxySizeIconConfig;

  /**
   * Lazily parses the resource when no instance exists yet. An instance set earlier by preLoad is
   * returned as is.
   */
  public static ImageConfigFactory getInstance() throws ApplicationError {
    if (instance == null) instance = (ImageConfigFactory)XMLDocumentHandler
        .parseResource(imageConfigPath);

    return instance;
  }

  public static void preLoad() throws ApplicationError {
    instance = new ImageConfigFactory(DomFactory.load(imageConfigPath));
  }

  public ImageConfigFactory() {
  }

  /**
   * Each sub-section is optional. A missing one leaves its field null, and the name-based lookups
   * below then fail with a NullPointerException.
   */
  public ImageConfigFactory(DomTree tree) throws ApplicationError {
    DomNode factoryNode = tree.getNodeByName(imageConfigFactoryTag);

    DomNode[] nodeArray = factoryNode.getNodesByName("image-config");
    if (nodeArray != null) {
      for (int i = 0; i < nodeArray.length; i++) {
        this.setImageConfig(new ImageConfig(nodeArray[i]));
      }
    }
    
    DomNode domNode = factoryNode.getNodeByName("menu-config");
    if( domNode != null ) menuConfig = new MenuConfig(domNode);

    domNode = factoryNode.getNodeByName("flag-config");
    if( domNode != null ) flagConfig = new ImageConfigList(domNode);

    domNode = factoryNode.getNodeByName("race-image-config");
    if( domNode != null ) raceImageConfig = new ImageConfigList(domNode);

    domNode = factoryNode.getNodeByName("race-icon-config");
    if( domNode != null ) raceIconConfig = new ImageConfigList(domNode);

    domNode = factoryNode.getNodeByName("qty-players-icon-config");
    if( domNode != null ) qtyPlayersIconConfig = new ImageConfigList(domNode);

    domNode = factoryNode.getNodeByName("level-icon-config");
    if( domNode != null ) levelIconConfig = new ImageConfigList(domNode);
    
    domNode = factoryNode.getNodeByName("galaxy-size-icon-config");
    if( domNode != null ) galaxySizeIconConfig = new ImageConfigList(domNode);
  }
  
  /**
   * Logs and returns null when the factory cannot be loaded. An unknown name also yields null, but
   * without a log entry.
   */
  public static ImageConfig getImageConfigNoError(String name) {
    try {
      return getInstance().getImageConfig(name);
    }
    catch (ApplicationError e) {
      Logger.logError("No image config for " + name, e);
      return null;
    }
  }
  
  public static ImageConfig getConfigForImage(String name) throws ApplicationError {
    return getInstance().getImageConfig(name);
  }
  
  public static String getImageForConfig(String name) throws ApplicationError {
    ImageConfig ic = getInstance().getImageConfig(name);
    if( ic == null ) return null;
    return ic.getImage();
  }

  /**
   * When the main window exists, its container's toolkit is passed to ImageCache. Otherwise null
   * is passed, so icons can be requested before that window is created. A config that is missing
   * or has no image returns null before any loading is attempted.
   */
  public static Image getIconForConfig(String name) throws ApplicationError {
    String i = getImageForConfig(name);
    if( i == null ) return null;
    return MainWindow.hasInstance() ? ImageCache.getImage(MainWindow.getInstance()
        .getContainer().getToolkit(), i) : ImageCache.getImage(null, i);
  }
  
  /**
   * Returns null on a load failure without logging it, unlike getImageConfigNoError.
   */
  public static Image getIconForConfigNoError(String name) {
    try {
      return getIconForConfig(name);    
    }
    catch(ApplicationError ae) {
      return null;
    }
  }

  public void setImageConfig(ImageConfig item) {
    imageConfigs.put(item.getName(), item);
  }

  public ImageConfig getImageConfig(String name) {
    return (ImageConfig)imageConfigs.get(name);
  }

  /**
   * Wraps a snapshot of the configs in a new list on each call. It returns null, not an empty
   * list, when no configs were loaded.
   */
  public ImageConfigList getImageConfigs() {
    if (imageConfigs.size() > 0) {
      Collection c = imageConfigs.values();
      ImageConfig[] array = (ImageConfig[])c.toArray(new ImageConfig[c.size()]);
      return new ImageConfigList(array);
    }

    return null;
  }

  public MenuConfig getMenuConfig() {
    return menuConfig;
  }

  public void setMenuConfig(MenuConfig menuConfig) {
    this.menuConfig = menuConfig;
  }

  public ImageConfigList getFlagConfig() {
    return flagConfig;
  }
    
  /**
   * Requires the flag-config section to have been loaded, because the list is dereferenced without
   * a null check.
   */
  public ImageConfig getFlagConfig(String name) {
    return getFlagConfig().getImageConfig(name);
  }

  public void setFlagConfig(ImageConfigList flagConfig) {
    this.flagConfig = flagConfig;
  }

  public ImageConfigList getRaceImageConfig() {
    return raceImageConfig;
  }

  public void setRaceImageConfig(ImageConfigList raceImageConfig) {
    this.raceImageConfig = raceImageConfig;
  }

  /**
   * Same requirement for race-image-config.
   */
  public ImageConfig getRaceImageConfig(String name) {
    return getRaceImageConfig().getImageConfig(name);
  }

  public ImageConfigList getRaceIconConfig() {
    return raceIconConfig;
  }

  public void setRaceIconConfig(ImageConfigList raceIconConfig) {
    this.raceIconConfig = raceIconConfig;
  }

  /**
   * Same requirement for race-icon-config.
   */
  public ImageConfig getRaceIconConfig(String name) {
    return getRaceIconConfig().getImageConfig(name);
  }

  public ImageConfigList getGalaxySizeIconConfig() {
    return galaxySizeIconConfig;
  }

  public void setGalaxySizeIconConfig(ImageConfigList galaxySizeIconConfig) {
    this.galaxySizeIconConfig = galaxySizeIconConfig;
  }

  public ImageConfigList getLevelIconConfig() {
    return levelIconConfig;
  }

  public void setLevelIconConfig(ImageConfigList levelIconConfig) {
    this.levelIconConfig = levelIconConfig;
  }

  public ImageConfigList getQtyPlayersIconConfig() {
    return qtyPlayersIconConfig;
  }

  public void setQtyPlayersIconConfig(ImageConfigList qtyPlayersIconConfig) {
    this.qtyPlayersIconConfig = qtyPlayersIconConfig;
  }
}
