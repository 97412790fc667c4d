package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * Remembers when the player, our ally, did not come to defend us.
 */
public class StrategistEventFailedToDefendAlly extends StratagistEvent
{
  private int date;

  public StrategistEventFailedToDefendAlly()
  {
  }

  public int getDate()
  {
    return date;
  }

  public void setDate(int date)
  {
    this.date = date;
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    super.writeContent(writer);

    writer.addElement ("date", date);
  }
}
