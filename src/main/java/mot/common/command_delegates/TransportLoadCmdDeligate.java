/*
 * Command object describing a load between a named source and destination, with a quantity and a
 * flag set by the troops argument, all held as plain fields with getters and setters.
 */
package mot.common.command_delegates;

public class TransportLoadCmdDeligate extends CommandDeligate {
  private String  source;
  private String  destination;
  private int     qty;
  private boolean troops;

  /**
   * The no-argument constructor leaves both names null, the quantity zero and the flag false until
   * the setters run.
   */
  public TransportLoadCmdDeligate() {
  }

  public TransportLoadCmdDeligate(String source, String destination, int qty, boolean troops) {
    this.source = source;
    this.destination = destination;
    this.qty = qty;
    this.troops = troops;
  }

  public void setSource(String source) {
    this.source = source;
  }

  public String getSource() {
    return source;
  }

  public void setDestination(String destination) {
    this.destination = destination;
  }

  public String getDestination() {
    return destination;
  }

  public void setQty(int qty) {
    this.qty = qty;
  }

  public int getQty() {
    return qty;
  }

  public boolean isTroops() {
    return troops;
  }

  public void setTroops(boolean troops) {
    this.troops = troops;
  }

  public String toString() {
    return "TransportLoadCmdDeligate " + getSequence() + " [" + source + "->" + destination + " " + qty + "]";
  }
}
