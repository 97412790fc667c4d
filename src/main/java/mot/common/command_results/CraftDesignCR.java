/*
 * Result holding one craft design, set through the constructor or setter; it extends the base
 * directly, so it carries no list of state updates.
 */
package mot.common.command_results;

import mot.common.designs.CraftDesign;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class CraftDesignCR extends CommandResult {
  private CraftDesign result;

  public CraftDesignCR() {
  }

  public CraftDesignCR(CraftDesign result) {
    this.result = result;
  }

  protected String getXmlTag() {
    return "craft-design-cr";
  }

  protected void writeXmlContent(XMLWriter writer) throws ApplicationError {
  }

  public void setResult(CraftDesign result) {
    this.result = result;
  }

  public CraftDesign getResult() {
    return result;
  }

  /**
   * The design appears in the log text through its own toString.
   */
  public String toString() {
    return "CraftDesignCR " + getSequence() + " [" + result + "]";
  }

}
