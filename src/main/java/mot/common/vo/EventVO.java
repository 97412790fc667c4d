/*
 * Carries a single MotEvent; the String overload of getEvent reads neither its argument nor the
 * stored event.
 */
package mot.common.vo;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

public class EventVO
{
	private MotEvent event;

	public EventVO()
	{
	}
	
	public EventVO(MotEvent event)
	{
		this.event = event;
	}
	
	public MotEvent getEvent()
	{
		return event;
	}
	
	public void setEvent(MotEvent event)
	{
		this.event = event;
	}
	
	public MotEvent getEvent(String userId) throws ApplicationError
	{
		// placeholder: always returns null
		return null;
	}
}
