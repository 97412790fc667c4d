/*
 * Base for diplomatic answers; each subclass supplies getResponseVerb, the word describing its
 * reply.
 */
package mot.common.event;

public abstract class DiplomaticResponseEvent extends DiplomaticEvent{
	
	public DiplomaticResponseEvent() {
	}
	
	public DiplomaticResponseEvent(String fromPlayer, String toPlayer) {
		super(fromPlayer, toPlayer);
	}
	
	public abstract String getResponseVerb(); 
}
