/*
 * Remembers a gift of assets from a player, with a relation effect given by the caller that lasts
 * 20 days. The effect counts in full for the first half of that time and at half strength
 * afterwards, and the description reports whichever of the two applies now.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventGiveAssets extends StratagistEvent
{
  private static final int EXPIRY_INTERVAL = 20;
  private static final int HALF_EXPIRY_INTERVAL = EXPIRY_INTERVAL / 2;
  
  private int relationEffect;
  
  public StrategistEventGiveAssets()
  {
   
  }
  
  
  public StrategistEventGiveAssets(Player thePlayer, int givenRelationEffect)
  {
    super (thePlayer, MotEngine.instance.getDate () + EXPIRY_INTERVAL);
    
    this.relationEffect = givenRelationEffect;
  }
  
  
  @Override
  protected int getBaseRelationEffect ()
  {
    // For example, a gift of 7 on day 100 expires on day 120. Days 100 to 110 leave 20 down to 10
    // days and give 7, and days 111 to 120 leave 9 down to 0 and give 3 by integer division.
    int daysLeft = getExpiryDate () - MotEngine.instance.getDate ();
    
    // Only a negative day count gives zero. On the expiry date itself the halved effect is still
    // returned, even though hasExpired already reports true.
    if (daysLeft < 0)
    {
      // event has expired
    
      return 0;
    }
    else if (daysLeft < HALF_EXPIRY_INTERVAL)
    {
      return relationEffect / 2;
    }
    else
    {
      return relationEffect;
    }
  }
  
  
  public String getDescription ()
  {
    // Shows the current, possibly halved, effect rather than the stored one.
    return "Gift of assets (+" + getBaseRelationEffect () + ")";
  }
  
  
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    writer.addElement ("relation-effect", relationEffect);    
    
    super.writeContent(writer);
  }


  public void setRelationEffect(int relationEffect)
  {
    this.relationEffect = relationEffect;
  }
  public int getRelationEffect()
  {
    return relationEffect;
  }
}
