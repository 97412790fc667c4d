package mot.common.event;

/**
 * The connection to the server failed, for the reason given.
 */
public class ServerConnectionErrorEvent implements MotEvent {

	private String reason;

	public ServerConnectionErrorEvent() {
	}

	public ServerConnectionErrorEvent(String reason) {
		this.reason = reason;
	}

	public String getReason() {
		return reason;
	}

	public String toString() {
		return "ServerConnectionErrorEvent [" + reason + "]";
	}

	public boolean isGalaxyEvent() {
		return true;
	}

	public boolean isBattleEvent() {
		return false;
	}
}
