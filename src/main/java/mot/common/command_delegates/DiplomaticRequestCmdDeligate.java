/*
 * Carries a request for the game engine to send a diplomatic proposal to a named peer. The
 * receiver, the proposal and an optional message are plain fields, set by constructor or setter
 * and read back by getters.
 */
package mot.common.command_delegates;

import mot.common.bean.DiplomaticProposal;

/**
 * Request the game engine to send a diplomatic proposal request the peer specified by receiver.
 */
public class DiplomaticRequestCmdDeligate extends CommandDeligate {
    private String receiver;

    private DiplomaticProposal proposal;

    private String message;

    /**
     * Leaves receiver, proposal and message null, so each must be set through its setter before
     * use.
     */
    public DiplomaticRequestCmdDeligate() {
        super();
    }

    /**
     * Leaves message null; only the three-argument constructor sets it.
     */
    public DiplomaticRequestCmdDeligate(String receiver, DiplomaticProposal proposal) {
        super();
        this.receiver = receiver;
        this.proposal = proposal;
    }

    public DiplomaticRequestCmdDeligate(String receiver, DiplomaticProposal proposal, String message) {
        super();
        this.receiver = receiver;
        this.proposal = proposal;
        this.message = message;
    }

    public DiplomaticProposal getProposal() {
        return proposal;
    }

    public void setProposal(DiplomaticProposal proposal) {
        this.proposal = proposal;
    }

    public void setReceiver(String value) {
        receiver = value;
    }

    public String getReceiver() {
        return receiver;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Shows only the sequence number and receiver; the proposal and message do not appear in
        // the text.
        return "DiplomaticProposalRequestCmdDeligate " + getSequence() + " [" + receiver + "]";
    }
}
