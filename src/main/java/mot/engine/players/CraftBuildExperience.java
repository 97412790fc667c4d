/*
 * Counts how many crafts of each design a player has built and turns that count into a build
 * quality between 0.7 and 1.0. Counts are NameIntPair entries in a list searched by name;
 * addDesignExperience creates or increments an entry, and getBuildQuality reads it and adds the
 * player's factory bonus. Each entry is written as a design element.
 */
package mot.engine.players;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.bean.NameIntPair;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * Build experience per craft design.
 */
public class CraftBuildExperience extends XMLBean
{
  public static final double MIN_BUILD_QUALITY = 0.7d;
  public static final double BUILD_QUALITY_CHANGE_PER_CRAFT_BUILT = 0.10d;
  public static final double MAX_BUILD_QUALITY = 1.0d;

  /**
   * Created on first add. addDesign and setDesign do not check for duplicates, and lookups return
   * the first entry whose name matches.
   */
  private ArrayList designList;

  public void addDesign(NameIntPair design)
  {
    setDesign(design);
  }

  public void setDesign(NameIntPair design)
  {
    if (designList == null)
      designList = new ArrayList();

    designList.add(design);
  }

  public NameIntPair getDesignExperience(String designName)
  {
    if (designList != null)
    {
      for (Iterator iter = designList.iterator(); iter.hasNext(); )
      {
        NameIntPair item = (NameIntPair)iter.next();
        if (Comp.same(designName, item.getName()))
          return item;
      }
    }
    return null;
  }

  /**
   * Zero builds gives 0.7. With 2 builds the quality is 0.7 + 0.1 × 2 = 0.9, and a factory bonus
   * of 0.05 makes it 0.95. With 4 builds it is 1.1, clamped to 1.0. The lower clamp covers a
   * negative factory bonus.
   */
  public double getBuildQuality(Player player, String designName)
  {
    NameIntPair design = getDesignExperience(designName);
    double quality = 0;

    if (design == null)
      quality = MIN_BUILD_QUALITY;
    else
      quality = MIN_BUILD_QUALITY + BUILD_QUALITY_CHANGE_PER_CRAFT_BUILT * design.getValue();

    if (player.getFactories() != null)
      quality += player.getFactories().getBuildQuality();

    if(quality > MAX_BUILD_QUALITY)
      quality = MAX_BUILD_QUALITY;
    if(quality < MIN_BUILD_QUALITY)
      quality = MIN_BUILD_QUALITY;

    return quality;
  }

  public void addDesignExperience(String designName)
  {
    NameIntPair design = getDesignExperience(designName);
    // The first build of a design creates its entry with a count of 1.
    if (design == null)
      addDesign(new NameIntPair(designName, 1));
    else
      design.setValue(design.getValue() + 1);
  }

  @Override
  protected void writeContent(XMLWriter out) throws ApplicationError
  {
    if (designList != null)
    {
      for (Iterator iter = designList.iterator(); iter.hasNext(); )
      {
        NameIntPair item = (NameIntPair)iter.next();
        item.toXML(out, "design");
      }
    }
  }

  protected String getElementName()
  {
    return "craft-build-experience";
  }
}
