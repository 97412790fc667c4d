/*
 * Holds the type of treaty turned down and a fixed -2 effect lasting 30 days; the rejection date
 * is not stored but worked out from the expiry.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.players.Player;

/**
 * A player turned down a treaty this strategist offered: -2 for 30 days.
 */
public class StrategistEventTreatyRejected extends StratagistEvent
{
  private static final int EXPIRY_INTERVAL = 30;
  private static final int RELATION_EFFECT = -2;

  private String treatyType;

  public StrategistEventTreatyRejected()
  {
  }


  public StrategistEventTreatyRejected (Player rejecter, String treatyType)
  {
    super (rejecter, MotEngine.instance.getDate () + EXPIRY_INTERVAL);

    this.treatyType = treatyType;
  }

  @Override
  protected int getBaseRelationEffect ()
  {
    return RELATION_EFFECT;
  }

  public String getDescription ()
  {
    // With a treaty type of trade this reads "Rejected our trade treaty (-2)".
    return "Rejected our " + treatyType + " treaty (-2)";
  }

  /**
   * The date the treaty was turned down.
   */
  public int getDate()
  {
    // Undoes the constructor's date plus 30: an expiry of day 130 gives day 100.
    return getExpiryDate () - EXPIRY_INTERVAL;
  }

  public void setTreatyType(String treatyType)
  {
    this.treatyType = treatyType;
  }
  public String getTreatyType()
  {
    return treatyType;
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    super.writeContent(writer);

    // Only the type is saved; a null type writes no element.
    writer.addElement ("treaty-type", treatyType);
  }
}
