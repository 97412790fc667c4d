/*
 * Holds events as serialized strings and parses them back into event objects on request.
 */
package mot.common.vo;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLDocumentHandler;

public class EventsVO implements ValueObject
{
	private String[] events;

	public EventsVO()
	{
	}
	
	public EventsVO(String[] events)
	{
		this.events = events;
	}
	
	public void setEvents(String[] events)
	{
		this.events = events;
	}
	
	public String[] getEvents()
	{
		return events;
	}
	
	/**
	 * Null or empty input gives null, not an empty array; otherwise the results keep the input
	 * order, and one failed parse aborts the whole call.
	 */
	public MotEvent[] getEventObjects() throws ApplicationError
	{
		if(events != null && events.length != 0)
		{
			MotEvent[] es = new MotEvent[events.length];
			for(int i=0; i<events.length; i++)
			{
				es[i] = (MotEvent)XMLDocumentHandler.parse(events[i]);
			}
			return es;
		}
		return null;
	}
}
