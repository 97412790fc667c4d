/*
 * Keeps a reference to the stellar object we asked help for and a list of references to the ally's
 * crafts that could have come; both are resolved to live objects only when read and written back
 * as references.
 */
package mot.engine.players.strategists;

import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftReference;

/**
 * Remembers that we asked the player, our ally, to help defend the stellar object, and which of
 * his crafts could have come.
 */
public class StrategistEventRequestAllyHelpDefend extends StratagistEvent
{
  private StellarObjectReference stellarObject;
  /**
   * Starts empty and only grows: each setPossibleDefender call appends one reference, duplicates
   * included.
   */
  private ArrayList<CraftReference> possibleDefenders = new ArrayList<CraftReference>();

  public StrategistEventRequestAllyHelpDefend()
  {
  }

  public StellarObject getStellarObject() throws ApplicationError
  {
    // Null when no object was set; otherwise the reference is resolved on each call.
    return stellarObject == null ? null : stellarObject.getStellarObject();
  }

  public void setStellarObject(StellarObjectReference stellarObject)
  {
    this.stellarObject = stellarObject;
  }

  public Craft[] getPossibleDefenders() throws ApplicationError
  {
    // A fresh array per call, resolving each reference in list order; an empty list gives an empty
    // array.
    Craft[] crafts = new Craft[possibleDefenders.size()];
    for (int n = 0; n < crafts.length; n++)
      crafts[n] = possibleDefenders.get(n).getCraft();
    return crafts;
  }

  public void setPossibleDefender(CraftReference craft)
  {
    possibleDefenders.add(craft);
  }

  @Override
  protected void writeContent(XMLWriter writer) throws ApplicationError
  {
    super.writeContent(writer);

    if (stellarObject != null)
      stellarObject.toXML(writer, "stellar-object");
    // One possible-defender element per list entry, in the order they were added.
    for (int n = 0; n < possibleDefenders.size(); n++)
      possibleDefenders.get(n).toXML(writer, "possible-defender");
  }
}
