/*
 * Tracks one multiplayer connection state, starting at init. moveToConnected and moveToWaiting set
 * it directly from any state, and nothing returns it to init.
 */
package mot.client.swing.window.etc;

public class MultiPlayerConnectStatus {

	public enum State {
		init, connected, waiting
	}

	private State state = State.init;

	public MultiPlayerConnectStatus() {       
	}

	public boolean isInit() {
		return state == State.init;
	}

	public boolean isConnected() {
		return state == State.connected;
	}

	public boolean isWaiting() {
		return state == State.waiting;
	}

	public void moveToConnected() {
		state = State.connected;
	}

	public void moveToWaiting() {
		state = State.waiting;
	}
}
