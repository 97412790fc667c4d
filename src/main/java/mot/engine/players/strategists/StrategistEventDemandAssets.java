/*
 * Remembers a demand for assets made by a player, which costs 5 relation points with him for 50
 * days. It also stores the score of the assets that were demanded.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

public class StrategistEventDemandAssets extends StratagistEvent
{
  private static final int RELATION_EFFECT = -5;
  private static final int EXPIRY_INTERVAL = 50;
  
  private int assetScore;
  
  public StrategistEventDemandAssets()
  {  
  }
  
  
  /**
   * Only the player, the expiry and assetScore are kept; the enforced flag is not stored.
   */
  public StrategistEventDemandAssets(Player player, int assetScore, boolean enforced)
  {
    super (player, MotEngine.instance.getDate () + EXPIRY_INTERVAL);
    
    this.assetScore = assetScore;
  }
  
  @Override
  protected int getBaseRelationEffect ()
  {
    return RELATION_EFFECT;
  }


  public String getDescription()
  {
    return "Demand for assets (-5)";
  }

  public void setAssetScore(int givenScore)
  {
    this.assetScore = givenScore;
  }
  public int getAssetScore()
  {
    return assetScore;
  }
  
  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    // The asset score is written ahead of the base expiry and player elements.
    writer.addElement ("asset-score", assetScore);
    super.writeContent(writer);
  }
}
