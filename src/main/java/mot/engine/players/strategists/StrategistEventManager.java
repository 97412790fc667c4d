/*
 * Holds a strategist's remembered events in the order they were added and answers questions about
 * them. It can sum the relation effect toward a player, test for or fetch the newest event of an
 * exact class or for a player, list descriptions for display, and find the last date a treaty type
 * was rejected. Expired events stay in the list until removeExpiredEvents prunes them, so queries
 * other than getEventType still see them. Serialization writes each event in turn.
 */
package mot.engine.players.strategists;

import java.util.ArrayList;
import java.util.Iterator;

import mot.common.event.DiplomaticEvent;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

public class StrategistEventManager extends XMLBean
{
  private ArrayList events = new ArrayList ();
  
  private transient StratagistEvent [] eventArray = null;
  
  public StrategistEventManager()
  {
  }
  
  
  /**
   * Returns null rather than an empty array when there are no events, so each caller checks for
   * null first. Because the result is a copy, removeExpiredEvents can remove entries from the list
   * while it loops over the array.
   */
  public StratagistEvent [] getEventsAsArray()
  {
    if (events.size() == 0)
      return null;
    
    return (StratagistEvent []) events.toArray (new StratagistEvent [events.size ()]);
  }
  
  
  /**
   * Appends rather than replaces, so each call adds one more event.
   */
  public void setStratagistEvent(StratagistEvent event)
  {
    add (event);
  }
  public void add (StratagistEvent event)
  {
    events.add (event);
    
    eventArray = null;
  }
  public void clearEvents()
  {
    events.clear ();
    
    eventArray = null;
  }
  
  
  /**
   * Sums the effect of each event, and events about other players give 0. For example, spying at
   * -5 plus a gift at +4 from the same player totals -1. Events that have expired but are not yet
   * pruned still count, except a gift whose date has passed.
   */
  public int getRelationshipEffect (Player player)
    throws ApplicationError
  {
    StratagistEvent [] theEvents = getEventsAsArray ();
    
    if (theEvents == null)
      return 0;
    
    int totalEffect = 0;
    
    for (int n = 0; n < theEvents.length; n++)
    {
      totalEffect += theEvents [n].getRelationshipEffect (player);
    }
    
    return totalEffect;
  }
  
  
  /**
   * Needs an exact class match, so a subclass of type does not count. Expired events that are not
   * yet pruned are included.
   */
  public boolean hasEventType (Class type)
    throws ApplicationError
  {
    StratagistEvent [] theEvents = getEventsAsArray ();
    
    if (theEvents == null)
      return false;
    
    for (int n = 0; n < theEvents.length; n++)
    {
      if (theEvents [n].getClass () == type)
        return true;      
    }
    
    return false;
  }
  
  /**
   * The newest event of exactly the type that has not expired, or null.
   */
  public StratagistEvent getEventType (Class type)
  {
    StratagistEvent event = getEventTypeIncludingExpired (type);
    
    // Only the newest event of the type is checked for expiry, so when it has expired null is
    // returned even if an older event of that type is still live.
    return (event == null || event.hasExpired ()) ? null : event;
  }
  
  public StratagistEvent getEventTypeIncludingExpired (Class type)
  {
    // Searches backwards from the end of the list, so the most recently added match wins.
    for (int n = events.size () - 1; n >= 0; n--)
    {
      if (events.get (n).getClass () == type)
        return (StratagistEvent) events.get (n);
    }
    
    return null;
  }
  
  public void removeExpiredEvents()
  {
    // Loops over the copy so removing from the list does not disturb the loop index.
    StratagistEvent [] theEvents = getEventsAsArray ();
    
    if (theEvents == null)
      return;
        
    for (int n = 0; n < theEvents.length; n++)
    {
      if (theEvents [n].hasExpired ())
      {
        events.remove (theEvents [n]);
        
        eventArray = null;
      }
    }
  }

  
  public String [] getDiplomaticEvents (Player player)
    throws ApplicationError
  {
    // This local array hides the events field within the method.
    StratagistEvent [] events = getEventsAsArray ();
    
    if (events == null)
      return null;
    
    ArrayList list = null;
    
    for (int n = 0; n < events.length; n++)
    {
      if (events [n].getPlayer () == player)
      {
        String desctiption = events [n].getDescription ();
      
        // Events whose description is null, as with the base class, are skipped. The method
        // returns null rather than an empty array when nothing is collected.
        if (desctiption != null)
        {
          if (list == null)
            list = new ArrayList ();
          
          list.add (desctiption);
        }
      }      
    }
    
    if (list == null)
      return null;
    
    return (String []) list.toArray (new String [list.size ()]);
  }
  
  public StratagistEvent getLastDiplomaticEvent (Player player)
    throws ApplicationError
  {
    StratagistEvent [] theEvents = getEventsAsArray ();
    
    if (theEvents == null)
      return null;
    
    StratagistEvent event = null;
    
    // Walks backwards so the newest event about the player is returned, whatever its type.
    for (int n = theEvents.length - 1; n >= 0; n--)
    {
      if (theEvents [n].getPlayer () == player)
      {
        return theEvents [n];
      }      
    }
    
    return null;    
  }
  
  public StratagistEvent getLastDiplomaticEvent (Player player, Class eventClass)
    throws ApplicationError
  {    
    StratagistEvent [] theEvents = getEventsAsArray ();
    
    if (theEvents == null)
      return null;
        
    // Walks backwards, so the newest event matching both the player and the exact class is
    // returned.
    for (int n = theEvents.length - 1; n >= 0; n--)
    {
      if ((theEvents [n].getPlayer () == player) &&
          (theEvents [n].getClass () == eventClass))
      {
        return theEvents [n];
      }      
    }
    
    return null;
  }
  
  public DiplomaticEvent [] getDiplomaticEvents ()
    throws ApplicationError
  {
    StratagistEvent [] events = getEventsAsArray ();
    
    if (events == null)
      return null;
    
    ArrayList list = null;
    
    for (int n = 0; n < events.length; n++)
    {
      String desctiption = events [n].getDescription ();
      
      // Events with no player or no description are left out; each entry pairs the player's name
      // with the description.
      if (events [n].getPlayer () != null)
      {
        if (desctiption != null)
        {
          if (list == null)
            list = new ArrayList ();
          
          list.add (new DiplomaticEvent (events [n].getPlayer ().getName (), 
            desctiption));
        }
      }      
    }
    
    if (list == null)
      return null;
    
    return (DiplomaticEvent []) list.toArray (new DiplomaticEvent [list.size ()]);
  }
  
  /**
   * The date the player last turned down or cancelled a treaty of the type with us, or null.
   */
  public Integer getCancelTreatyDate (Player player, String treatyType)
    throws ApplicationError
  {
    StratagistEvent [] theEvents = getEventsAsArray ();
    
    if (theEvents == null)
      return null;
    
    for (int n = theEvents.length - 1; n >= 0; n--)
    {
      // Walks backwards so the newest matching rejection wins. treatyType is the receiver of
      // equals, so it must be non-null once a rejection about the player is reached.
      if ((theEvents [n] instanceof StrategistEventTreatyRejected) &&
          (theEvents [n].getPlayer () == player) &&
          treatyType.equals (((StrategistEventTreatyRejected) theEvents [n]).getTreatyType ()))
      {
        return new Integer (((StrategistEventTreatyRejected) theEvents [n]).getDate ());
      }
    }
    
    return null;
  }
  
  protected String getElementName()
  {
    return "strategist-event-manager";
  }
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    // An empty manager writes no child elements, only its own element.
    if (events.size () > 0)
    {
      Iterator iterator = events.iterator ();
      
      while (iterator.hasNext ())
      {
        StratagistEvent event = (StratagistEvent) iterator.next ();
        
        event.toXML (writer);
      }
    }
    
  }
}
