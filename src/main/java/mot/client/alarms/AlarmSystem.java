package mot.client.alarms;

import java.io.File;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import mot.client.actions.ActiveRectangleList;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.EventMailBox;
import mot.client.swing.window.galaxy.GalaxyMapMoo;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.MessageType;
import mot.common.bean.Settings;
import mot.common.event.MessageEvent;
import mot.common.event.NewBattleEvent;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.NavigatorVO;

public class AlarmSystem
{
	/**
	 * Keyed by moo name, so two moos sharing a name share one alarm entry.
	 */
	private Map<String, AlarmItem> alarmItems = new HashMap<String,AlarmItem>();
	private boolean endTurnPressed;
	private Long contentRebuiltTime;

	// Singleton
	private static AlarmSystem instance = null;

	private AlarmSystem()
	{
	}

	/**
	 * Lazy creation is unsynchronised; the first call should come from a single thread.
	 */
	public static AlarmSystem getInstance()
	{
		if(instance == null)
			instance = new AlarmSystem();

		return instance;
	}

	public void clear()
	{
		alarmItems.clear();
	}

	/**
	 * Initial catch all notification that the setup screen is about to be opened.
	 */
	public void notifySetupWindowOpened()
	{
		try
		{
            String latestVersion = Settings.getInstance().getLatestVersion();
            if(latestVersion != null)
            {
            	checkLatestVersion(latestVersion);            	            	
            }
            else
            {
            	// Stays 0 only if neither file check sets it; when both files are missing it
            	// becomes 1 so the age test still runs.
            	long versionDate=0;
            	File f = new File("mot.jar");
                if(f.exists())
                    versionDate = f.lastModified();
                else
                {
                    f = new File("mot.exe");

                    if(f.exists())
                    {
                        versionDate = f.lastModified();
                    }
                    else
                        versionDate = 1;
                }
                // A file timestamp of 0 means lastModified could not read it, which is logged as
                // an error rather than triggering a fetch.
                if(versionDate > 0)
            	{
	              	long ms = System.currentTimeMillis();
	                long daysMs = 1000 * 60 * 60 * 24;
	                // Fetches only when the executable is over 60 days old and the last check is
	                // over 7 days old; a day is 86,400,000 ms.
	                if((ms > versionDate + 60 * daysMs) && (ms > Settings.getInstance().getTimeVersionChecked() + 7 * daysMs))
	                {
	                	Logger.logDebug("AlarmSystem.checkForUpdate()");
	                	(new LatestVersionFetcher()).start();
	                }
            	}
                else
                {
                	Logger.logError("No mot executable found", new ApplicationError());
                }
            }
		}
		catch(Exception e)
		{
			Logger.logError("Unable to check version", e);
		}
	}

	/**
	 * Called if the latest version is already known.  This opens an alarm to tell the user about it
	 * if required.
	 * @param latestVersion
	 * @throws ApplicationError
	 */
	public void checkLatestVersion(String latestVersion) throws ApplicationError
	{
		// Throws if latestVersion or the current version string cannot be parsed as a number.
		if(LatestVersionFetcher.isNewerVersion(latestVersion))
		{
			MainWindow.getExestingInstance().showMessageActive("UPDATE NOW - New version available to download", true);
		}
	}

	/**
	 * Informs the system that the end turn button has been pressed.  Flags the system to check for enemey objects
	 * after the galaxy map contents have been complete rebuilt.
	 *
	 * @throws ApplicationError
	 * @throws ValidationError
	 */
	public void notifyEndTurnButtonPressed() throws ApplicationError, ValidationError
	{
		// Only sets a flag; tick does the alarm check once the map has been rebuilt.
		endTurnPressed = true;
	}

	/**
	 * Inform the system that the galaxy map content has been rebuilt (which is signaled from the mailbox as an asynchronous
	 * event ). If the endTurn button was pressed, then start timing to wait until all async events have been received.
	 *
	 * @throws ApplicationError
	 */
	public void notifyContentRebuilt() throws ApplicationError
	{
		// Overwritten on every rebuild, so the 500 ms settle wait restarts each time.
		contentRebuiltTime = System.currentTimeMillis();
	}

	/**
	 * Called periodically to determine if the all async objects have been dealt with since the endTurnButton was pressed.
	 * If all seems to have settled then the check for enemeys is carried out.
	 *
	 * @throws ApplicationError
	 */
	public void tick() throws ApplicationError
	{
		MainWindow mainWindow = MainWindow.getInstance();
		// Waits while a battle event is still queued, since it may change the map contents.
		if(endTurnPressed
		        && (contentRebuiltTime != null)
		        && (mainWindow != null)
		        && mainWindow.isGalaxyMapConfigurationActive()
		        && !mainWindow.getEventMailBox().hasEventTypeInQueue(NewBattleEvent.class))
		{
			ActiveRectangleList activeRectangles = mainWindow.getGalaxyMapConfiguration().getGalaxyMapPanel().getObjects();

			long elapsed = System.currentTimeMillis() - contentRebuiltTime;

			// Requires 500 ms of quiet after the last rebuild before checking.
			if((activeRectangles != null) && (elapsed > 500))
			{
				// Both flags are reset before the work so one end turn yields at most one check.
				contentRebuiltTime = null;
				endTurnPressed = false;

				// If the galaxy map content has been rebuilt and there are no outstanding async events which might change the galaxy map content
				// then do the actual work.
				removeStaleAlarms(activeRectangles);
				raiseAlarms(activeRectangles);
			}
		}
	}

	/**
	 * Checks all of the moos on the galaxy map to see if any are enemy moos.  If they are
	 * then determine if they are headed to a planet owned by the user.  Alarm is only sounded if the
	 * moo is not already on the alarms list.
	 *
	 * @param activeRectangleList
	 * @throws ApplicationError
	 */
	private void raiseAlarms(ActiveRectangleList activeRectangleList) throws ApplicationError
	{
		GalaxyMapMoo[] mapMoos = activeRectangleList.getAllMoos();
		UserPlayerDelegate owner = MainWindow.getOwner();

		if((mapMoos != null) && (owner != null))
		{
			for(int i=0 ; i < mapMoos.length ; i++)
			{
				MoveableOwnedObjectDelegate moo = mapMoos[i].getMostVisibleMoo();
				// Only the most visible moo in each map group is checked.
				NavigatorVO navigator = moo.getNavigator();

				// Only consider enemy moos that have a navigator.
				if((navigator != null) && owner.isEnemy(moo.getOwner()))
				{
					// Assumes every navigator has a destination; a missing one throws here.
					StellarObjectDelegate stellarObject = DeligateCacheManager.getStellarObject(navigator.getDestination().getStellarObject());

					// Determine whethr or not the moo is headed to the planet owned by the user.
					if((stellarObject != null) && stellarObject.isOwnedBy(owner))
					{
						// Determine whether or not the moo is already on the alarm list.
						if(!isAlarmed(moo))
							addAlarm(moo, stellarObject);
					}
				}
			}
		}
	}

	/**
	 * Determines whether or not the moo is already on the alarm list.
	 * @param moo
	 * @return
	 */
	private boolean isAlarmed(MoveableOwnedObjectDelegate moo)
	{
		return alarmItems.containsKey(moo.getName()) ;
	}

	/**
	 * Add the moo to the alarm list and post an event to the galaxy map page imessage area..
	 * @param moo
	 * @param stellarObject
	 * @throws ApplicationError
	 */
	private void addAlarm(MoveableOwnedObjectDelegate moo, StellarObjectDelegate stellarObject) throws ApplicationError
	{
		EventMailBox eventMailBox = MainWindow.getInstance().getEventMailBox();

		// With no mailbox the moo is not recorded, so a later check may alarm it again.
		if(eventMailBox != null)
		{
			eventMailBox.addEventToQueue(new MessageEvent("Enemy heading to " + stellarObject.getName(), MessageType.alarm, "AlarmSound"));
			alarmItems.put(moo.getName(), new AlarmItemMoo(moo));
		}

	}

	/**
	 * Removes all stale alarms.
	 * @param activeRectangleList
	 */
	private void removeStaleAlarms (ActiveRectangleList activeRectangleList)
	{
		// A snapshot array is used so entries can be removed from the map during the loop.
		AlarmItem [] items = getAlarmItemArray();

		if(items != null && activeRectangleList != null)
		{
			for(int i=0 ; i <items.length ; i++)
			{
				NamedObjectDelegate nod = items[i].getItem();

				if(nod != null)
				{
					// If the active rectangle set does not have the item anymore then assume it is stale and remove it.
					if(!activeRectangleList.contains(nod))
						alarmItems.remove(items[i].getName());
				}
			}
		}
	}

	private AlarmItem[] getAlarmItemArray()
	{
		Collection<AlarmItem> c;
		c = alarmItems.values();

		if(c != null && c.size() > 0)
			return(c.toArray(new AlarmItem[c.size()]));

		// Returns null, not an empty array, when there are no alarms.
		return null;
	}


}
