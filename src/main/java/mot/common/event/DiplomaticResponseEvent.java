/*
 * Base for diplomatic answers; getResponseVerb gives the word describing the reply, accepted or
 * rejected, and subclasses with another kind of reply supply their own.
 */
package mot.common.event;

import mot.common.bean.DiplomaticProposal;
import mot.common.lang.GameStrings;

public class DiplomaticResponseEvent extends DiplomaticEvent{
	
	private boolean accept;
	
	public DiplomaticResponseEvent() {
	}
	
	public DiplomaticResponseEvent(String fromPlayer, String toPlayer) {
		super(fromPlayer, toPlayer);
	}
	
	public DiplomaticResponseEvent(String player, boolean accept, String message) {
		super(player, message);
		this.accept = accept;
	}
	
	public DiplomaticResponseEvent(String requestor, String receiver, DiplomaticProposal proposal, boolean accept, String message) {
		super(proposal, requestor, receiver, message);
		this.accept = accept;
	}
	
	public boolean isAccept() {
		return accept;
	}
	
	public String getResponseVerb() {
		if (accept)
			return GameStrings.acceptedWord;
		return GameStrings.rejectedWord;
	}
}
