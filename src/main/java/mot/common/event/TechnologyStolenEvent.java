/*
 * Records a technology moving from giver to receiver, stored by name and resolved on demand,
 * together with any attached state updates. It is flagged as a galaxy event only.
 */
package mot.common.event;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * A technology that was stolen
 */
public class TechnologyStolenEvent extends StateUpdateContainerEvent implements MotEvent
  {
  private String tech;
  private String giver;
  private String receiver;

  public TechnologyStolenEvent()
    {
    }

  /**
   * Arguments come in the order tech, receiver, giver, which differs from the field order, so
   * callers must match it.
   */
  public TechnologyStolenEvent(String tech, String receiver, String giver)
    {
    this.tech=tech;
    this.receiver=receiver;
    this.giver=giver;
    }

  /**
   * Prints the receiver and the technology but not the giver.
   */
  public String toString()
    {
    return "StealTechnologyEvent receiver="+this.receiver+" tech="+tech + " ["+getStateString()+"]";
    }

  /**
   * Looks the technology up by name through Technologies each time it is called, so a lookup
   * failure surfaces here as ApplicationError.
   */
  public Technology getTechnology() throws ApplicationError
    {
    return Technologies.getTechnology(this.tech);
    }

  public String getGiver()
    {
    return this.giver;
    }

  public void setGiver( String giver )
    {
    this.giver=giver;
    }

  public String getReceiver()
    {
    return this.receiver;
    }

  /**
   * Assigns receiver; setReceiver does the same.
   */
  public void String(String receiver)
    {
    this.receiver=receiver;
    }

  public void setReceiver(String receiver)
    {
    this.receiver=receiver;
    }

  public void setTech(String tech)
    {
    this.tech=tech;
    }

  public String getTech()
    {
    return this.tech;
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
