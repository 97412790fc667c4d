/*
 * Pairs an alarm's name key with the named delegate it watches.
 */
package mot.client.alarms;

import mot.client.deligates.NamedObjectDelegate;

public interface AlarmItem
{
	public String getName();
      
	public NamedObjectDelegate getItem();
}
