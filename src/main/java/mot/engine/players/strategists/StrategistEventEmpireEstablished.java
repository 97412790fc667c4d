/*
 * Stores the day the empire was founded and saves it as a date element after the base event's
 * content.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * Remembers when the player's empire came into being.
 */
public class StrategistEventEmpireEstablished extends StratagistEvent
{
  private int date;

  public StrategistEventEmpireEstablished()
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

    // An int is always written, even when no date was ever set and it is still 0.
    writer.addElement ("date", date);
  }
}
