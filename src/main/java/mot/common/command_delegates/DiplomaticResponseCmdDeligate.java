/*
 * Reply to a diplomatic proposal: it carries the DiplomaticProposal itself back with the receiver,
 * accept flag and message, all set once by the constructor and only read through getters.
 */
package mot.common.command_delegates;

import mot.common.bean.DiplomaticProposal;

/**
 * Answers the diplomatic proposal the named receiver sent: accepted or refused, with an
 * optional message.
 */
public class DiplomaticResponseCmdDeligate extends CommandDeligate {

	private String receiver;
	private DiplomaticProposal proposal;
	private boolean accept;
	private String message;

	public DiplomaticResponseCmdDeligate() {
		super();
	}

	public DiplomaticResponseCmdDeligate(String receiver, DiplomaticProposal proposal, boolean accept, String message) {
		super();
		this.receiver = receiver;
		this.proposal = proposal;
		this.accept = accept;
		this.message = message;
	}

	public String getReceiver() {
		return receiver;
	}

	public DiplomaticProposal getProposal() {
		return proposal;
	}

	public boolean isAccept() {
		return accept;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Only receiver and the accept flag appear in the log text; the proposal and message are left
	 * out.
	 */
	public String toString() {
		return "DiplomaticResponseCmdDeligate " + getSequence() + " [" + receiver + " " + accept + "]";
	}
}
