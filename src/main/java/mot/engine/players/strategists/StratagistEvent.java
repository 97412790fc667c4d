/*
 * Base for events a strategist remembers. Each event names the player it is about and the game
 * date at which it expires. Its relation effect counts only when the event is asked about that
 * same player. Subclasses set the expiry to the current date plus their own interval and override
 * the base effect and the description; the base class gives an effect of zero and no description.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

public abstract class StratagistEvent extends XMLBean
{
  /**
   * With this expiry date, hasExpired stays false until the game date reaches 99999999.
   */
  protected static final int NEVER_EXPIRE = 99999999;
  
  private int expiryDate;
  private PlayerReference playerReference;
  
  protected StratagistEvent ()
  {
    
  }
  
  protected StratagistEvent (Player player, int expiryDate)
  {
    // A null player leaves no reference, so getPlayer returns null and getRelationshipEffect
    // returns 0.
    if (player != null)
      this.playerReference = new PlayerReference (player);
        
    this.expiryDate  = expiryDate;
  }
  
  
  public boolean hasExpired()
  {
    // The event expires on its expiry date, not after it: an event with expiry 120 reports expired
    // once the date reaches 120.
    return (expiryDate <= MotEngine.instance.getDate ());
  }
  
  public int getRelationshipEffect (Player player)
    throws ApplicationError
  {
    // Compares the resolved players by identity. An event about someone else adds nothing when a
    // manager sums the effects of its events.
    if ((playerReference == null) ||
      (playerReference.getPlayer () != player))
    {
      return 0;
    }
    
    return getBaseRelationEffect ();
  }
  
  
  protected int getBaseRelationEffect ()
  {
    return 0;
  }
  
  
  public void setExpiryDate(int expiryDate)
  {
    this.expiryDate = expiryDate;
  }
  public int getExpiryDate()
  {
    return expiryDate;
  }
  
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    // The expiry date is written before the player reference, which is left out when absent.
    writer.addElement ("expiry-date", expiryDate);
    
    if (playerReference != null)
      playerReference.toXML (writer);
  }
  
  
  public void setPlayerReference(PlayerReference targetPlayer)
  {
    this.playerReference = targetPlayer;
  }
  public PlayerReference getPlayerReference()
  {
    return playerReference;
  }

  
  public Player getPlayer()
    throws ApplicationError
  {
    if (this.playerReference != null)
      return playerReference.getPlayer ();
    else
      return null;
  }
  
  
  public String getDescription()
  {
    return null;
  }
  
  
  protected String getElementName()
  {
    return "stratagist-event";
  }
}
