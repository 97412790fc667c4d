/*
 * Result holding an array of saved game files, stored as given, alongside the state update list it
 * inherits from its parent.
 */
package mot.common.command_results;

import mot.common.bean.SavedGameFile;

public class FileNamesCR extends StateUpdateCommandResult {
  private SavedGameFile[] result;

  public FileNamesCR() {
  }

  public FileNamesCR(SavedGameFile[] result) {
    this.result = result;
  }

  public void setResult(SavedGameFile[] result) {
    this.result = result;
  }

  public SavedGameFile[] getResult() {
    return result;
  }

  public String toString() {
    return "FileNamesCR " + getSequence();
  }

}
