/*
 * Holds the client's animation settings: one object built from the "animation-config-list"
 * document, reached through a lazily created static instance. The DomTree constructor walks each
 * repeated element kind and files every parsed config into a HashMap keyed by name. Callers then
 * fetch configs by name, as whole arrays, or as int lives where a missing entry falls back to a
 * default. preLoad builds the instance eagerly from the DOM. When it has already run, getInstance
 * returns that object instead of taking its own parseResource path. The five cached
 * image-animation getters resolve names through getInstance(), not through the receiving object's
 * own maps.
 */
package mot.client.swing.config;

import java.util.Collection;
import java.util.HashMap;

import mot.common.bean.NameIntPair;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLDocumentHandler;

public class AnimationConfigFactory {
  private static final String  animationConfigPath   = "xml/animation_config.xml";

  /**
   * Returned by getLife for any interval name absent from the file. The per-config life getters
   * return 0 instead.
   */
  private static final int     defaultLife           = 10;

  /**
   * Shared instance. It is set either by preLoad, which always replaces it, or on the first
   * getInstance call while it is still null.
   */
  private static AnimationConfigFactory instance;
  /**
   * Maps interval name to its NameIntPair. getLife and AnimationConfig read lives from here.
   */
  private HashMap      intervals                          = new HashMap();
  /**
   * One map holds both weapon names and weapon groups as keys, so a name equal to some group
   * string lands on the same entry.
   */
  private HashMap      weaponFireAnimationConfigs         = new HashMap();
  private HashMap      imageAnimationConfigs              = new HashMap();
  private HashMap      imageConfigs                       = new HashMap();
  private HashMap      imageStrokeAnimationConfigs        = new HashMap();
  private HashMap      imageDuelStrokeAnimationConfigs    = new HashMap();
  private HashMap      imageScrollAnimationConfigs        = new HashMap();
  /**
   * Comma-split lists read from the file. The entries are not trimmed, so "a, b" yields "a" and "
   * b".
   */
  private String[]     noWeaponFireAnimation;
  private String[]     noDamageAnimation;

  /**
   * Cached results of the lazy getters below. A null lookup is not cached, so a missing name is
   * looked up again on every call.
   */
  private ImageAnimationConfig shieldsAnimationConfig;
  private ImageAnimationConfig asteroidAnimationConfig;
  private ImageAnimationConfig asteroidRingAnimationConfig;
  private ImageAnimationConfig spaceDistortionAnimationConfig;
  private ImageAnimationConfig craftWreckageAnimationConfig;

  private static final String shieldsName = "shields";
  private static final String asteroidsName = "asteroids";
  private static final String asteroidRingName = "asteroid_ring";
  private static final String spaceDistortionName = "space_distortion";
  private static final String craftWreckageName = "craft_wreckage";

  /**
   * The null check and assignment are not synchronized, so concurrent first calls may each run the
   * parse.
   */
  public static AnimationConfigFactory getInstance() throws ApplicationError {
    if (instance == null) instance = (AnimationConfigFactory)XMLDocumentHandler
        .parseResource(animationConfigPath);

    return instance;
  }

  /**
   * Call before getInstance to have the instance built from the DOM tree. A later call discards
   * the previous instance and every config cached in it.
   */
  public static void preLoad() throws ApplicationError {
    instance = new AnimationConfigFactory(DomFactory.load(animationConfigPath));
  }

  public AnimationConfigFactory() {
  }

  /**
   * Each element kind is optional: a null node array skips that loop. Within one kind, a later
   * element with the same name replaces the earlier one in its map. The two "no-…" lists are
   * passed straight to the String setters, which split them with no null check.
   */
  public AnimationConfigFactory(DomTree tree) throws ApplicationError {
    DomNode factoryNode = tree.getNodeByName("animation-config-list");

    this.setNoWeaponFireAnimation(factoryNode
        .getNodeValueByName_String("no-weapon-fire-animation"));
    this.setNoDamageAnimation(factoryNode
        .getNodeValueByName_String("no-damage-animation"));

    DomNode[] nodeArray = factoryNode.getNodesByName("interval");
    if (nodeArray != null) {
      for (int i = 0; i < nodeArray.length; i++)
        this.setInterval(new NameIntPair(nodeArray[i]));
    }

    nodeArray = factoryNode.getNodesByName("weapon-fire-animation-config");
    if (nodeArray != null) {
      for (int i = 0; i < nodeArray.length; i++)
        this.setWeaponFireAnimationConfig(new WeaponFireAnimationConfig(
            nodeArray[i]));
    }

    nodeArray = factoryNode.getNodesByName("image-animation-config");
    if (nodeArray != null) {
      for (int i = 0; i < nodeArray.length; i++)
        this
            .setImageAnimationConfig(new ImageAnimationConfig(nodeArray[i]));
    }

    nodeArray = factoryNode.getNodesByName("image-config");
    if (nodeArray != null) {
      for (int i = 0; i < nodeArray.length; i++) {
        this.setImageConfig(new ImageConfig(nodeArray[i]));
      }
    }

    nodeArray = factoryNode.getNodesByName("image-stroke-animation-config");
    if (nodeArray != null) {
      for (int i = 0; i < nodeArray.length; i++)
        this.setImageStrokeAnimationConfig(new ImageStrokeAnimationConfig(
            nodeArray[i]));
    }

    nodeArray = factoryNode
        .getNodesByName("image-duel-stroke-animation-config");
    if (nodeArray != null) {
      for (int i = 0; i < nodeArray.length; i++)
        this
            .setImageDuelStrokeAnimationConfig(new ImageDuelStrokeAnimationConfig(
                nodeArray[i]));
    }

    nodeArray = factoryNode.getNodesByName("image-scroll-animation-config");
    if (nodeArray != null) {
      for (int i = 0; i < nodeArray.length; i++)
        this.setImageScrollAnimationConfig(new ImageScrollAnimationConfig(
            nodeArray[i]));
    }
  }

  /**
   * A named config is always stored under its name. It also becomes its group's fallback, but only
   * if that group key is still empty, so the first named config seen in a group wins. A config
   * with no name is stored under its group and overwrites any earlier group entry. One with
   * neither is dropped. For example, "laser" in group "beam" fills both "laser" and "beam"; a
   * later "ion" in group "beam" fills only "ion".
   */
  public void setWeaponFireAnimationConfig(WeaponFireAnimationConfig item) {
    if (item.getName() != null) {
      weaponFireAnimationConfigs.put(item.getName(), item);
      if (item.getGroup() != null)
        if (weaponFireAnimationConfigs.get(item.getGroup()) == null)
          weaponFireAnimationConfigs.put(item.getGroup(), item);
    } else {
      if (item.getGroup() != null)
        weaponFireAnimationConfigs.put(item.getGroup(), item);
    }
  }

  public void setImageAnimationConfig(ImageAnimationConfig item) {
    imageAnimationConfigs.put(item.getName(), item);
  }

  public void setImageConfig(ImageConfig item) {
    imageConfigs.put(item.getName(), item);
  }

  /**
   * Delegates with the weapon's own name and group. The weapon must be non-null.
   */
  public WeaponFireAnimationConfig getWeaponFireAnimationConfig(Weapon weapon,
      String tech) {
    return getWeaponFireAnimationConfig(weapon.getName(), weapon.getGroup(),
        tech);
  }

  /**
   * Tries the specific key first, then the group key. With a tech, both keys are plain
   * concatenations: name "laser", group "beam", tech "Mk2" try "laserMk2", then "beamMk2". A null
   * part concatenates as the text "null". The result is null when neither key is present.
   */
  public WeaponFireAnimationConfig getWeaponFireAnimationConfig(String name,
      String group, String tech) {
    WeaponFireAnimationConfig item = null;

    if (tech != null) {
      item = (WeaponFireAnimationConfig)weaponFireAnimationConfigs.get(name
          + tech);
      if (item == null)
        item = (WeaponFireAnimationConfig)weaponFireAnimationConfigs
            .get(group + tech);
    } else {
      item = (WeaponFireAnimationConfig)weaponFireAnimationConfigs.get(name);
      if (item == null)
        item = (WeaponFireAnimationConfig)weaponFireAnimationConfigs.get(group);
    }

    return item;
  }

  /**
   * The same config object can appear twice in the result when it is stored under both its name
   * and its group.
   */
  public WeaponFireAnimationConfig[] getWeaponFireAnimationConfigs() {
    Collection c = weaponFireAnimationConfigs.values();

    if (c == null) return null;

    return (WeaponFireAnimationConfig[])c
        .toArray(new WeaponFireAnimationConfig[c.size()]);
  }

  /**
   * Exact key lookup only, with no group or tech fallback. An unknown name gives a life of 0.
   */
  public int getWeaponFireAnimationLife(String name) {
    WeaponFireAnimationConfig item = (WeaponFireAnimationConfig)weaponFireAnimationConfigs
        .get(name);
    if (item == null) return 0;
    return item.getLife();
  }

  public ImageAnimationConfig getImageAnimationConfig(String name) {
    return (ImageAnimationConfig)imageAnimationConfigs.get(name);
  }

  /**
   * Uses ImageAnimationConfig.getQtyImages, so the stage count wins over qty-images when stages
   * are set. Unknown names give 0.
   */
  public int getQtyImagesAnimationConfig(String name) {
    ImageAnimationConfig item = (ImageAnimationConfig)imageAnimationConfigs
        .get(name);
    if (item == null) return 0;
    return item.getQtyImages();
  }

  public ImageAnimationConfig[] getImageAnimationConfigs() {
    Collection c = imageAnimationConfigs.values();

    if (c == null) return null;

    return (ImageAnimationConfig[])c
        .toArray(new ImageAnimationConfig[c.size()]);
  }

  public ImageConfig getImageConfig(String name) {
    return (ImageConfig)imageConfigs.get(name);
  }

  public int getImagesConfigLife(String name) {
    ImageConfig item = (ImageConfig)imageConfigs.get(name);
    if (item == null) return 0;
    return item.getLife();
  }

  public ImageConfig[] getImageConfigs() {
    Collection c = imageConfigs.values();

    if (c == null) return null;

    return (ImageConfig[])c.toArray(new ImageConfig[c.size()]);
  }

  public String[] getNoWeaponFireAnimation() {
    return noWeaponFireAnimation;
  }

  public void setNoWeaponFireAnimation(String[] noWeaponFireAnimation) {
    this.noWeaponFireAnimation = noWeaponFireAnimation;
  }

  /**
   * Splits on commas with no trimming. The argument must be non-null or split throws.
   */
  public void setNoWeaponFireAnimation(String noWeaponFireAnimation) {
    this.noWeaponFireAnimation = noWeaponFireAnimation.split(",");
  }

  public String[] getNoDamageAnimation() {
    return noDamageAnimation;
  }

  /**
   * Same comma split and non-null requirement as setNoWeaponFireAnimation(String).
   */
  public void setNoDamageAnimation(String noDamageAnimation) {
    this.noDamageAnimation = noDamageAnimation.split(",");
  }

  public void setNoDamageAnimation(String[] noDamageAnimation) {
    this.noDamageAnimation = noDamageAnimation;
  }

  public void setInterval(NameIntPair interval) {
    intervals.put(interval.getName(), interval);
  }

  public NameIntPair getInterval(String name) {
    return (NameIntPair)intervals.get(name);
  }

  public NameIntPair[] getIntervals() {
    Collection c = intervals.values();

    if (c == null) return null;

    return (NameIntPair[])c.toArray(new NameIntPair[c.size()]);
  }

  /**
   * Unlike the other life getters, a missing name gives defaultLife (10), not 0. For example,
   * getLife("FlashInterval") with no such interval element returns 10.
   */
  public int getLife(String name) {
    NameIntPair interval = (NameIntPair)intervals.get(name);

    if (interval == null) return defaultLife;

    return interval.getValue();
  }

  public void setImageStrokeAnimationConfig(ImageStrokeAnimationConfig item) {
    imageStrokeAnimationConfigs.put(item.getName(), item);
  }

  public ImageStrokeAnimationConfig getImageStrokeAnimationConfig(String name) {
    return (ImageStrokeAnimationConfig)imageStrokeAnimationConfigs.get(name);
  }

  public ImageStrokeAnimationConfig[] getImageStrokeAnimations() {
    Collection c = imageStrokeAnimationConfigs.values();

    if (c == null) return null;

    return (ImageStrokeAnimationConfig[])c
        .toArray(new ImageStrokeAnimationConfig[c.size()]);
  }

  public void setImageDuelStrokeAnimationConfig(
      ImageDuelStrokeAnimationConfig item) {
    imageDuelStrokeAnimationConfigs.put(item.getName(), item);
  }

  public ImageDuelStrokeAnimationConfig getImageDuelStrokeAnimationConfig(
      String name) {
    return (ImageDuelStrokeAnimationConfig)imageDuelStrokeAnimationConfigs
        .get(name);
  }

  public ImageDuelStrokeAnimationConfig[] getImageDuelStrokeAnimations() {
    Collection c = imageDuelStrokeAnimationConfigs.values();

    if (c == null) return null;

    return (ImageDuelStrokeAnimationConfig[])c
        .toArray(new ImageDuelStrokeAnimationConfig[c.size()]);
  }

  public void setImageScrollAnimationConfig(ImageScrollAnimationConfig item) {
    imageScrollAnimationConfigs.put(item.getName(), item);
  }

  public ImageScrollAnimationConfig getImageScrollAnimationConfig(String name) {
    return (ImageScrollAnimationConfig)imageScrollAnimationConfigs.get(name);
  }

  /**
   * Looks the name up in the shared instance and caches a non-null result in this object, so later
   * changes to the shared map are not seen once it is cached.
   */
  public ImageAnimationConfig getAsteroidRingAnimationConfig() throws ApplicationError {
    if( asteroidRingAnimationConfig == null ) {
      asteroidRingAnimationConfig = getInstance().getImageAnimationConfig(asteroidRingName);
    }
    return asteroidRingAnimationConfig;
  }

  public ImageAnimationConfig getAsteroidAnimationConfig() throws ApplicationError {
    if( asteroidAnimationConfig == null ) {
      asteroidAnimationConfig = getInstance().getImageAnimationConfig(asteroidsName);
    }
    return asteroidAnimationConfig;
  }

  public ImageAnimationConfig getShieldsAnimationConfig() throws ApplicationError {
    if( shieldsAnimationConfig == null ) {
      shieldsAnimationConfig = getInstance().getImageAnimationConfig(shieldsName);
    }
    return shieldsAnimationConfig;
  }

  public ImageAnimationConfig getSpaceDistortionAnimationConfig() throws ApplicationError {
    if( spaceDistortionAnimationConfig == null ) {
      spaceDistortionAnimationConfig = getInstance().getImageAnimationConfig(spaceDistortionName );
    }
    return spaceDistortionAnimationConfig;
  }

  public ImageAnimationConfig getCraftWreckageAnimationConfig() throws ApplicationError {
    if( craftWreckageAnimationConfig == null ) {
      craftWreckageAnimationConfig = getInstance().getImageAnimationConfig(craftWreckageName );
    }
    return craftWreckageAnimationConfig;
  }
}
