/*
 * Reply to a proposed trade: it carries back both sides of the swap, offered and wanted
 * PlayerAssets, with the receiver, the accept flag and a message, all set once by the constructor
 * and only read through getters.
 */
package mot.common.command_delegates;

import mot.common.bean.PlayerAssets;

/**
 * Answers the trade the named receiver proposed: accepted with the offered and wanted assets,
 * or refused with a message.
 */
public class SwapResponseCmdDeligate extends CommandDeligate {

	private String receiver;
	private PlayerAssets offered;
	private PlayerAssets wanted;
	private boolean accept;
	private String message;

	public SwapResponseCmdDeligate() {
		super();
	}

	public SwapResponseCmdDeligate(String receiver, PlayerAssets offered, PlayerAssets wanted, boolean accept, String message) {
		super();
		this.receiver = receiver;
		this.offered = offered;
		this.wanted = wanted;
		this.accept = accept;
		this.message = message;
	}

	public String getReceiver() {
		return receiver;
	}

	public PlayerAssets getOffered() {
		return offered;
	}

	public PlayerAssets getWanted() {
		return wanted;
	}

	public boolean isAccept() {
		return accept;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * The log text shows only receiver and the accept flag, not the assets or message.
	 */
	public String toString() {
		return "SwapResponseCmdDeligate " + getSequence() + " [" + receiver + " " + accept + "]";
	}
}
