/*
 * Stores the two asset scores of a rejected swap request and expires 25 days after it was made;
 * both scores are saved after the base event's content.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * Remembers the scores of a rejected swap for 25 days, so the same offer again annoys. No effect of
 * its own.
 */
public class StrategistEventRejectSwapAssets extends StratagistEvent
{
  private static final int EXPIRY_INTERVAL = 25;

  /**
   * Scores of the asset asked for and of the asset offered in return, kept as given.
   */
  private int wantedAssetScore;
  private int offeredAssetScore;

  public StrategistEventRejectSwapAssets()
  {
  }


  public StrategistEventRejectSwapAssets (Player requester, int wantedAssetScore, int offeredAssetScore)
  {
    // Expiry is today plus 25: made on day 100, the event expires on day 125.
    super (requester, MotEngine.instance.getDate () + EXPIRY_INTERVAL);

    this.wantedAssetScore = wantedAssetScore;
    this.offeredAssetScore = offeredAssetScore;
  }

  public void setWantedAssetScore(int wantedAssetScore)
  {
    this.wantedAssetScore = wantedAssetScore;
  }
  public int getWantedAssetScore()
  {
    return wantedAssetScore;
  }

  public void setOfferedAssetScore(int offeredAssetScore)
  {
    this.offeredAssetScore = offeredAssetScore;
  }
  public int getOfferedAssetScore()
  {
    return offeredAssetScore;
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    super.writeContent(writer);

    // Both scores are ints, so each is always written, 0 included.
    writer.addElement ("wanted-asset-score", wantedAssetScore);
    writer.addElement ("offered-asset-score", offeredAssetScore);
  }
}
