/*
 * Result holding an array of user player summaries, stored as given; it extends the base class
 * directly, so it has no state update list.
 */
package mot.common.command_results;

import mot.common.bean.UserPlayerSummary;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLWriter;

public class UserPlayerSummaryCR extends CommandResult {
  private UserPlayerSummary[] result;

  public UserPlayerSummaryCR() {
  }

  public UserPlayerSummaryCR(UserPlayerSummary[] result) {
    this.result = result;
  }

  protected String getXmlTag() {
    return "user-player-summary-cr";
  }

  protected void writeXmlContent(XMLWriter writer) throws ApplicationError {
  }

  public void setResult(UserPlayerSummary[] result) {
    this.result = result;
  }

  public UserPlayerSummary[] getResult() {
    return result;
  }

  /**
   * The array is rendered with Comp.toString for the log line.
   */
  public String toString() {
    return "UserPlayerSummaryCR " + getSequence() + " [" + Comp.toString(result) + "]";
  }
}
