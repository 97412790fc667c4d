/*
 * Holds a three-value multiplayer connection state that starts at init; the move methods switch
 * between connected and waiting, and nothing returns it to init.
 */
package mot.client.swing.window.file;

public class MultiPlayerConnectStatus
{
  private State state = State.init;


  public boolean isInit()
  {
    return state == State.init;
  }

  public boolean isConnected()
  {
    return state == State.connected;
  }
  public boolean isWaiting()
  {
    return state == State.waiting;
  }

  public void moveToConnected()
  {
    state = State.connected;
  }
  public void moveToWaiting()
  {
    state = State.waiting;
  }


  public enum State
  {
    init,
    connected,
    waiting,
  }

}
