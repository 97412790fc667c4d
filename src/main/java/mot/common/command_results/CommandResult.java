/*
 * Serializable base for command results, holding only an integer sequence that defaults to zero
 * when the no-argument constructor is used.
 */
package mot.common.command_results;

import java.io.Serializable;

public abstract class CommandResult implements Serializable {
  private int sequence;

  public CommandResult(int sequence) {
    this.sequence = sequence;
  }

  public CommandResult() {
  }

  public int getSequence() {
    return sequence;
  }

  public void setSequence(int sequence) {
    this.sequence = sequence;
  }
}
