/*
 * Keeps the moral choices a player has made, reports the production, influence, damage and
 * relations bonuses that list totals, and writes the list to XML. Adding a choice records it and
 * then tells the strategist of each computer player except the chooser, so those strategists can
 * remember the choice as an event. Listener registration is held separately from the choice list.
 */
package mot.engine.players.morals;

import java.util.ArrayList;

import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoiceList;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

public class MoralChoiceListenerList extends XMLBean
{
  private MoralChoiceList list = new MoralChoiceList ();
  
  /**
   * Created on the first addListsner call, so it stays null until a listener is registered.
   */
  private ArrayList listsners;

  public void addListsner (MoralChoiceListener listsner)
  {
    if (listsners == null)
      listsners = new ArrayList ();
    
    listsners.add (listsner);
  }

  
  /**
   * skipPlayer is the player who made the choice: he is passed to each strategist as the chooser
   * and is not notified himself. Players that are not ComputerPlayer instances are skipped because
   * only those have a strategist.
   */
  public void add (Player skipPlayer, MoralChoice choice)
    throws ApplicationError
  {
    list.add (choice);
    
    Player [] players = MotEngine.getInstance ().getPlayers ().getPlayers ();
    
    for (int n = 0; n < players.length; n++)
    {
      if (players [n] == skipPlayer)
        continue;
      
      if (players [n] instanceof ComputerPlayer == false)
        continue;
      
      ((ComputerPlayer) players [n]).getStratagist ().notifyOfMoralChoice (skipPlayer, choice);
    }
  }

  
  protected String getElementName()
  {
    return "moral-choice-listener-list";
  }
  public MoralChoiceList getList()
  {
    return list;
  }
  public void setList(MoralChoiceList list)
  {
    this.list = list;
  }
  public double getProductionBonus()
  {
    return list.getProductionBonus ();
  }
  public double getInfluenceBonus()
  {
    return list.getInfluenceBonus ();
  }
  public double getDamageBonus()
  {
    return list.getDamageBonus ();
  }
  public int getRelationsBonus ()
  {
    return list.getRelationsBonus ();
  }
  
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    // Only the choice list is written; the registered listeners are not part of the XML.
    list.referenceToXML (writer, "list");
  }
}
