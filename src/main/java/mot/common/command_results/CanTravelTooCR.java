package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * Whether a moo can travel to a destination, and the ETA in turns (reported even when it cannot).
 */
public class CanTravelTooCR extends StateUpdateCommandResult {
  private boolean canTravel;
  private int eta;

  public CanTravelTooCR() {
  }

  public CanTravelTooCR(boolean canTravel, int eta) {
    this.canTravel = canTravel;
    this.eta = eta;
  }

  @Override
  protected String getXmlTag() {
    return "can-travel-too-cr";
  }

  @Override
  protected void writeXmlContent(XMLWriter writer) throws ApplicationError {
    writer.addElement("can-travel", canTravel);
    writer.addElement("eta", eta);
  }

  public boolean isCanTravel() {
    return canTravel;
  }

  public int getEta() {
    return eta;
  }

  public String toString() {
    return "CanTravelTooCR " + getSequence() + " [" + canTravel + "," + eta + "]";
  }

}
