/*
 * Diplomatic event with no state of its own; the constructor passes sender, recipient and message,
 * with the proposal first.
 */
package mot.common.event;

import mot.common.bean.DiplomaticProposal;

public class DiplomaticRequestEvent extends DiplomaticEvent 
{
	public DiplomaticRequestEvent() 
	{
	}
	
	public DiplomaticRequestEvent(
		String sender,
		String recipient,
		DiplomaticProposal proposal, 
		String message) 
	{
		super(proposal, sender, recipient, message);
	}
}
