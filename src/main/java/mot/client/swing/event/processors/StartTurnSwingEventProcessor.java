/*
 * Refreshes the client when a new turn starts. If the galaxy map configuration is active, it
 * updates the status bar and end-turn button and notifies every open internal frame that listens
 * for the end-turn button, as well as the alarm system. It then rebuilds the map, repaints the
 * radar and refreshes the context panel's selection. The craft list check, the delegate cache and
 * an active tutorial are notified regardless of the active configuration.
 */
package mot.client.swing.event.processors;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;

import mot.client.alarms.AlarmSystem;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.galaxy.GalaxyWindowContextPanel;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.actions.EndTurnButtonListener;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class StartTurnSwingEventProcessor implements SwingEventHandler
{
	@Override
	public void process(MotEvent event, MotEventConsumer motEventConsumer,
			LinkedEventBase parentEvent)
			throws ApplicationError, ValidationError
	{
		MainWindow mainWindow = MainWindow.getInstance();
		
		if (mainWindow.isGalaxyMapConfigurationActive())
		{
			UserPlayerDelegate ua = mainWindow.getWindowOwner();
			
			GalaxyWindowView galaxyView = mainWindow.getGalaxyMapConfiguration().getGalaxyView();

			// update the status bar with the current game info.
			galaxyView.updateStatus(ua);
			galaxyView.getStatusPanel().getEndTurnButton().notifyTurnStarted();
			
			// notify open windows that listen for the end turn button
			JDesktopPane dpane = galaxyView.getDesktopPane();
			
			if (dpane != null)
			{
				// Only frames that implement EndTurnButtonListener are notified, and other frames
				// are skipped; a null frame array means no listener is notified.
				JInternalFrame open[] = dpane.getAllFrames();
				
				if (open != null)
				{
					for (int i=0; i<open.length; i++)
					{
						if (open[i] instanceof EndTurnButtonListener)
						{
							EndTurnButtonListener listener = (EndTurnButtonListener)open[i];
							listener.notifyEndTurnButtonPressed();
						}
					}
				}
			}

			AlarmSystem.getInstance().notifyEndTurnButtonPressed();
			
			galaxyView.getMapPanel().rebuildContent();
			galaxyView.getRadarPanel().repaint();
			
			GalaxyWindowContextPanel context = galaxyView.getContextPanel();
			
			if (context != null)
			{
				context.updateSelectionState();
			}
		}

		// Runs after the galaxy refresh and outside the galaxy-map check, so it also happens when
		// another configuration is active.
		GalaxyWindowListener.validateGalaxyCraftList();
		
		DeligateCacheManager.notifyEndTurn();
		
		if (TutorialSystem.isActive())
		{
			TutorialSystem.notifyEndTurn();
		}
	}
}
