/*
 * Result carrying one int, written as a single result element under the int-cr tag, plus the state
 * update list inherited from its parent.
 */
package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class IntegerCR extends StateUpdateCommandResult {
  private int result;

  /**
   * Without an argument the result is zero.
   */
  public IntegerCR() {
  }

  public IntegerCR(int result) {
    this.result = result;
  }

  @Override
  protected String getXmlTag() {
    return "int-cr";
  }

  @Override
  protected void writeXmlContent(XMLWriter writer) throws ApplicationError {
    writer.addElement("result", result);
  }

  public void setResult(int result) {
    this.result = result;
  }

  public int getResult() {
    return result;
  }

  public String toString() {
    return "IntegerCR " + getSequence() + " [" + result + "]";
  }

}
