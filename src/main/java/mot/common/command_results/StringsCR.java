/*
 * Result holding an array of strings, which can be set directly as an array or from one
 * comma-separated string.
 */
package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLWriter;

public class StringsCR extends CommandResult {
  private String[] result;

  public StringsCR() {
  }

  public StringsCR(String[] result) {
    this.result = result;
  }

  protected String getXmlTag() {
    return "strings-cr";
  }

  protected void writeXmlContent(XMLWriter writer) throws ApplicationError {
    writer.addElement("result", Comp.toString(result));
  }

  /**
   * Splits on each comma, so a,b becomes two entries; empty trailing pieces are dropped by
   * String.split, and null clears the array.
   */
  public void setResult(String result) {
    if (result != null)
      this.result = result.split(",");
    else
      this.result = null;
  }

  public void setResult(String[] result) {
    this.result = result;
  }

  public String[] getResult() {
    return result;
  }

  public String toString() {
    return "StringsCR " + getSequence() + " [" + Comp.toString(result) + "]";
  }
}
