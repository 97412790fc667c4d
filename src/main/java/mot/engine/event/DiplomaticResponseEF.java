/*
 * Carries a player's acceptance or refusal of a diplomatic proposal, along with an optional
 * message, and builds a DiplomaticResponseEvent for each player it is sent to.
 */
package mot.engine.event;

import mot.common.bean.DiplomaticProposal;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

/**
 * The <code>DiplomaticResponseEF</code> class represents the
 * acceptance or refusal of a diplomatic proposal.
 * 
 * @see mot.engine.players.Player
 * 
 */
public class DiplomaticResponseEF extends DiplomaticEF implements MotEventFactory {
	
	private DiplomaticProposal proposal;
	private boolean accept;			// Response
	 
	public DiplomaticResponseEF(Player proposer, DiplomaticProposal iproposal, boolean isaccept, String message) {
		// The constructor's player is handed to DiplomaticEF and is later read back through
		// getPlayer.
		super(proposer, message);
		this.proposal = iproposal;
		this.accept = isaccept;
	}

	/** @see mot.engine.event.MotEventFactory#createEvent(Player) */
	public MotEvent createEvent(Player proposee) {
		// The names are in the reverse order of DiplomaticRequestEF: the first is the player this
		// event is created for, and the second is the constructor's player, named proposer.
		DiplomaticResponseEvent dpe = new DiplomaticResponseEvent(proposee.getName(), getPlayer().getName(), proposal, accept, getMessage()); 
		dpe.setState(getState());
		return dpe;
	}

	/** @return Returns the proposal. */
	public DiplomaticProposal getProposal() {
		return proposal;
	}

	/** @param proposal The proposal to set. */
	public void setProposal(DiplomaticProposal proposal) {
		// Replacing the proposal changes only events created afterwards; the accept flag has no
		// setter and stays fixed.
		this.proposal = proposal;
	}

}
