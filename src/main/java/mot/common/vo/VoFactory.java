/*
 * Static shortcuts that each pass their arguments straight to one value object constructor. The
 * two getCraftDesign overloads differ by rankAchieved: with it a CraftDesignUpdateVO is built,
 * without it a CraftDesignVO.
 */
package mot.common.vo;

import mot.common.designs.CraftDesign;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;

/**
 * Factory for creating Value Objects.
 */

public class VoFactory
{
  public final static TechnologyListVO getTechnologyList(TechnologyList list)
  {
    return new TechnologyListVO(list);
  }

  public final static CraftDesignUpdateVO getCraftDesign(CraftDesign design, double progress, String rankAchieved) throws ApplicationError
  {
    return new CraftDesignUpdateVO(design, progress, rankAchieved);
  }

  public final static CraftDesignVO getCraftDesign(CraftDesign design, double progress) throws ApplicationError
  {
    return new CraftDesignVO(design, progress);
  }
  
}
