/*
 * Result carrying one player name beside the inherited state update list; it reports the string-cr
 * tag and shows the sequence and name in its log text.
 */
package mot.common.command_results;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

public class UserPlayerNameCR extends StateUpdateCommandResult {
  private String playerName;

  public UserPlayerNameCR() {
  }

  public UserPlayerNameCR(String playerName) {
    this.playerName = playerName;
  }

  @Override
  protected String getXmlTag() {
    return "string-cr";
  }

  @Override
  protected void writeXmlContent(XMLWriter writer) throws ApplicationError {
  }

  public String getPlayerName() {
    return playerName;
  }

  public void setPlayerName(String value) {
    this.playerName = value;
  }

  public String toString() {
    return "UserPlayerNameCR " + getSequence() + " [" + playerName + "]";
  }
}
