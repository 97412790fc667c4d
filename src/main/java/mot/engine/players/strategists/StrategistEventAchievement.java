/*
 * Holds a free-text achievement description and adds it after the base event's XML content; no
 * relation effect is set here.
 */
package mot.engine.players.strategists;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * Remembers an achievement of the player, under its description.
 */
public class StrategistEventAchievement extends StratagistEvent
{
  private String description;

  public StrategistEventAchievement()
  {
  }

  public String getDescription ()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    super.writeContent(writer);

    // A null description writes no element, since XMLWriter skips null strings.
    writer.addElement ("description", description);
  }
}
