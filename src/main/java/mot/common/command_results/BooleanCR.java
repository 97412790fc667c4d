/*
 * Result carrying one boolean, which the XML writer outputs as a single result element under the
 * boolean-cr tag; getResult and isResult return the same field.
 */
package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class BooleanCR extends StateUpdateCommandResult {
  private boolean result;

  /**
   * The no-argument constructor leaves the result false.
   */
  public BooleanCR() {
  }

  public BooleanCR(boolean result) {
    this.result = result;
  }

  @Override
  protected String getXmlTag() {
    return "boolean-cr";
  }

  @Override
  protected void writeXmlContent(XMLWriter writer) throws ApplicationError {
    writer.addElement("result", result);
  }

  public void setResult(boolean result) {
    this.result = result;
  }

  public boolean getResult() {
    return result;
  }

  public boolean isResult() {
    return result;
  }

  public String toString() {
    return "BooleanCR " + getSequence() + " [" + result + "]";
  }

}
