/*
 * Remembers that a player declared war on an enemy shared with this strategist, which improves
 * relations with the declarer by 5 for 25 days. The enemy is kept as a second player reference; it
 * is named in the description and written to XML after the base expiry and player elements.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

public class StrategistEventDeclareWarOnEnemy extends StratagistEvent
{
  private static final int EXPIRY_INTERVAL = 25;
  private static final int RELATION_EFFECT = 5;
  
  private PlayerReference commonEnemy;
  
  public StrategistEventDeclareWarOnEnemy()
  {
    
  }
  
  
  public StrategistEventDeclareWarOnEnemy (Player warDeclarer, Player deadEnemy)
  {
    super (warDeclarer, MotEngine.instance.getDate () + EXPIRY_INTERVAL);
    
    // The event's own player is the declarer; the enemy is held only here and never affects
    // getRelationshipEffect.
    this.commonEnemy = new PlayerReference (deadEnemy);
  }
  
  
  public String getDescription ()
  {
    // Without an enemy reference, for example after the no-argument constructor when no setter has
    // been called, a placeholder name is shown.
    if (commonEnemy != null)
      return "declaration of war on " + commonEnemy.getName() + " (+5)";
    else
      return "declaration of war on UNKNOWN PLAYER (+5)";
  }
  
  @Override
  protected int getBaseRelationEffect ()
  {
    return RELATION_EFFECT;
  }


  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    super.writeContent(writer);
    
    if (commonEnemy != null)
    {
      commonEnemy.toXML (writer, "common-enemy");
    }
  }
  
  public void setCommonEnemy(PlayerReference commonEnemy)
  {
    this.commonEnemy = commonEnemy;
  }
  public PlayerReference getCommonEnemy()
  {
    return commonEnemy;
  }
}
