/*
 * Announces a discovered technology, kept as its name, and whether it came from salvage, along
 * with any attached state updates. It is flagged as a galaxy event only.
 */
package mot.common.event;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

public class TechnologyDiscoveredEvent extends StateUpdateContainerEvent
  {
  /**
   * This name is the lookup key used by getTechnology.
   */
  private String tech;
  private boolean fromSalvage;

  public TechnologyDiscoveredEvent()
    {
    }

  public TechnologyDiscoveredEvent(String tech, boolean fromSalvage)
    {
    this.tech=tech;
    this.fromSalvage=fromSalvage;
    }

  public String toString()
    {
    return "TechnologyDiscoveredEvent tech="+tech+" fromSalvage="+this.fromSalvage + " ["+getStateString()+"]";
    }

  /**
   * Resolves the stored name through Technologies on every call, so any ApplicationError from that
   * lookup surfaces here rather than at construction.
   */
  public Technology getTechnology() throws ApplicationError
    {
    return Technologies.getTechnology(this.tech);
    }

  public void setTech(String tech)
    {
    this.tech=tech;
    }

  public String getTech()
    {
    return this.tech;
    }

  public void setFromSalvage(boolean fromSalvage)
    {
    this.fromSalvage=fromSalvage;
    }

  public boolean isFromSalvage()
    {
    return this.fromSalvage;
    }

  public boolean isGalaxyEvent()
    {
    return true;
    }

  public boolean isBattleEvent()
    {
    return false;
    }

  }
