/*
 * Wraps a treaty proposal from one player. For each proposee it is sent to, it builds a
 * DiplomaticRequestEvent from the proposer's name, the proposee's name, the proposal and the
 * factory's message.
 */
package mot.engine.event;

import mot.common.bean.DiplomaticProposal;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.MotEvent;
import mot.engine.players.Player;

/**
 * The <code>DiplomaticRequestEF</code> class represents a
 * proposal being made to recipients to accept a treaty.
 * 
 * @see mot.engine.players.Player
 * 
 */
public class DiplomaticRequestEF extends DiplomaticEF implements MotEventFactory {

	private DiplomaticProposal proposal;

	public DiplomaticRequestEF(Player iDiplomate, DiplomaticProposal iProposal) {
		// The superclass receives a null message, so these requests carry the proposal rather than
		// text.
		super(iDiplomate, null);
		this.proposal = iProposal;
	}

	/** @see mot.engine.event.MotEventFactory#createEvent(Player) */
	public MotEvent createEvent(Player proposee) {
		// The proposer comes from the constructor and the proposee from the caller; the event
		// takes the factory's state.
		DiplomaticRequestEvent dpe = new DiplomaticRequestEvent(getPlayer().getName(), proposee.getName(), proposal, getMessage());
		dpe.setState(getState());
		return dpe;
	}

	/** @return Returns the proposal. */
	public DiplomaticProposal getProposal() {
		return proposal;
	}

	/** @param proposal The proposal to set. */
	public void setProposal(DiplomaticProposal proposal) {
		// Replacing the proposal affects only events created after the call, because createEvent
		// reads the field each time.
		this.proposal = proposal;
	}

} // end class
