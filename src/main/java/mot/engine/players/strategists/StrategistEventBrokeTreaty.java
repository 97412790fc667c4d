/*
 * Stores the day the treaty was broken and saves it after the base event's content.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * Remembers when the player broke a treaty with us.
 */
public class StrategistEventBrokeTreaty extends StratagistEvent
{
  private int date;

  public StrategistEventBrokeTreaty()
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

    // The int overload always writes, so an unset date is still saved as 0.
    writer.addElement ("date", date);
  }
}
