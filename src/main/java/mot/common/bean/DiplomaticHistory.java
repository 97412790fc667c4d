/*
 * Keeps the diplomatic events between parties in an array that grows by one copy per event. It
 * answers questions about them: counts, filters by type, the latest event of a type, and whether
 * relations currently stand. Every add overload builds a DiplomaticHistoryEvent and passes it to
 * setDiplomaticHistoryEvent. encode writes each event inside a diplomatic-history element.
 */
package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class DiplomaticHistory extends XMLBean implements Serializable
{
  private DiplomaticHistoryEvent events[];

  public DiplomaticHistory()
  {
  }

  /**
   * Arrays.copyOf makes a new array that holds the same event objects, so the events are shared
   * with the source history.
   */
  public DiplomaticHistory(DiplomaticHistory history)
  {
    if (history!=null)
    {
      DiplomaticHistoryEvent allEvents[] = history.getEvents();
      if (allEvents!=null)
        events = Arrays.copyOf(allEvents, allEvents.length);
    }
  }

  public void addDiplomaticHistoryEvent(double date, DiplomaticProposal proposal, String role, String person)
      throws ApplicationError
  {
    setDiplomaticHistoryEvent(new DiplomaticHistoryEvent(date, proposal, role, person));
  }

  public void addDiplomaticHistoryEvent(double date, String description)
  {
    setDiplomaticHistoryEvent(new DiplomaticHistoryEvent(date, description));
  }

  public void addDiplomaticHistoryEvent(double date, int type, String description)
  {
    setDiplomaticHistoryEvent(new DiplomaticHistoryEvent(date, type, description));
  }

  /**
   * Appends despite the setter name. Each call copies the whole array, so adding n events costs
   * O(n²) element copies in total.
   */
  public void setDiplomaticHistoryEvent(DiplomaticHistoryEvent event)
  {
    if (events==null)
    {
      events = new DiplomaticHistoryEvent[1];
      events[0] = event;
    }
    else
    {
      events = Arrays.copyOf(events, events.length+1);
      events[events.length-1] = event;
    }
  }

  protected void encode(XMLWriter writer)
      throws ApplicationError
  {
    if (events!=null)
    {
      for (int i = 0; i < events.length; i++)
      {
        events[i].toXML(writer);
      }

    }
  }

  protected String getElementName()
  {
    return "diplomatic-history";
  }

  public DiplomaticHistoryEvent[] getEvents()
  {
    return events;
  }

  public void setEvents(DiplomaticHistoryEvent events[])
  {
    this.events = events;
  }

  public int getQuantityOfEvents()
  {
    if (events!=null)
    {
      return events.length;
    }
    else
    {
      return 0;
    }
  }

  public String toString()
  {
    return Arrays.toString(events)+" ";
  }

  /**
   * The latest start or end event decides the answer, whatever its place in the array. Start at
   * 10, end at 20 and start at 30 give true; without the last event the result is false. On equal
   * dates the earlier array entry wins because the test is strictly greater. No start or end
   * events at all means false.
   */
  public boolean areRelationsEstablished()
  {
    double date = -1D;
    boolean established = false;
    if (events!=null)
    {
      for (int i = 0; i < events.length; i++)
      {
        DiplomaticHistoryEvent current = events[i];
        if (current.isRelationsEstablished() && (date==-1D || current.getDate()>date))
        {
          date = current.getDate();
          established = true;
        }
        if (current.isRelationsEnded() && (date==-1D || current.getDate()>date))
        {
          date = current.getDate();
          established = false;
        }
      }

    }
    return established;
  }

  public int getQtyEventOfType(int type)
  {
    int count = 0;
    if (events!=null)
    {
      for (int i = 0; i < events.length; i++)
      {
        if (events[i].getType()==type)
        {
          count++;
        }
      }

    }
    return count;
  }

  /**
   * Returns null, not an empty array, when no event has the type.
   */
  public DiplomaticHistoryEvent[] getEventsOfType(int type)
  {
    ArrayList list = null;
    if (events!=null)
    {
      for (int i = 0; i < events.length; i++)
      {
        if (events[i].getType()==type)
        {
          if (list==null)
          {
            list = new ArrayList();
          }
          list.add(events[i]);
        }
      }

    }
    if (list==null)
    {
      return null;
    }
    else
    {
      DiplomaticHistoryEvent all[] = new DiplomaticHistoryEvent[list.size()];
      return (DiplomaticHistoryEvent[])list.toArray(all);
    }
  }

  /**
   * Among events with equal dates, the first one in the array wins.
   */
  public DiplomaticHistoryEvent getMostRecentEventOfType(int type)
  {
    DiplomaticHistoryEvent mostRecentUnansweredAllianceOffer = null;
    if (events!=null)
    {
      for (int i = 0; i < events.length; i++)
      {
        if (events[i].getType()==type)
        {
          if (mostRecentUnansweredAllianceOffer==null || events[i].getDate()>mostRecentUnansweredAllianceOffer.getDate())
          {
            mostRecentUnansweredAllianceOffer = events[i];
          }
        }
      }

    }
    return mostRecentUnansweredAllianceOffer;
  }

  /**
   * -1 means no event of that type exists.
   */
  public double getMostRecentEventDateOfType(int type)
  {
    DiplomaticHistoryEvent mostRecentEventOfType = getMostRecentEventOfType(type);
    if (mostRecentEventOfType==null)
    {
      return -1D;
    }
    else
    {
      return mostRecentEventOfType.getDate();
    }
  }
}
