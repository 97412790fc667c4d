/*
 * Reply to an asset demand carrying the receiver, the assets, the accept flag and a message; all
 * are set by the four-argument constructor and, with no setters, only read afterwards.
 */
package mot.common.command_delegates;

import mot.common.bean.PlayerAssets;

/**
 * Answers a demand for assets from the named receiver: accepted with the assets, or refused
 * with a message.
 */
public class DemandAssetsResponseCmdDeligate extends CommandDeligate {

	private String receiver;
	private PlayerAssets assets;
	private boolean accept;
	private String message;

	public DemandAssetsResponseCmdDeligate() {
		super();
	}

	public DemandAssetsResponseCmdDeligate(String receiver, PlayerAssets assets, boolean accept, String message) {
		super();
		this.receiver = receiver;
		this.assets = assets;
		this.accept = accept;
		this.message = message;
	}

	public String getReceiver() {
		return receiver;
	}

	public PlayerAssets getAssets() {
		return assets;
	}

	public boolean isAccept() {
		return accept;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Only receiver and the accept flag appear in the log text, not the assets or message.
	 */
	public String toString() {
		return "DemandAssetsResponseCmdDeligate " + getSequence() + " [" + receiver + " " + accept + "]";
	}
}
