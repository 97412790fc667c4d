/*
 * Diplomatic event with no fields of its own; the constructor moves the proposal to the front when
 * it calls DiplomaticEvent.
 */
package mot.common.event;

import mot.common.bean.DiplomaticProposal;

public class DiplomaticAnnouncementEvent extends DiplomaticEvent
{
	public DiplomaticAnnouncementEvent() 
	{
	}
	
	public DiplomaticAnnouncementEvent(
		String herSymbol, 
		String myName,
		DiplomaticProposal proposal, 
		String message) 
	{
		super(proposal, herSymbol, myName, message);
	}
}
