/*
 * When a game-start event arrives, registers the player in the new game, but only if the active
 * configuration is a galaxy view whose topmost window is the multiplayer connect window. In every
 * other state the event has no effect.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.etc.MultiPlayerConnectWindow;
import mot.client.swing.window.etc.actions.NewGameButton;
import mot.client.swing.window.galaxy.GalaxyWindowConfig;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.StartGameEvent;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class StartGameEventProcessor implements SwingEventHandler
{
	@Override
	public void process(MotEvent event, MotEventConsumer motEventConsumer,
			LinkedEventBase parentEvent)
			throws ApplicationError, ValidationError
	{
		StartGameEvent evt = (StartGameEvent) event;
		
		// Unlike the getInstance calls elsewhere, this lookup can yield null, in which case the
		// event is ignored.
		MainWindow mainWindow = MainWindow.getExestingInstance();
				
		if (mainWindow == null)
		{
			return;
		}
		
		MainWindowConfig config = mainWindow.getActiveConfiguration();
		
		if (config instanceof GalaxyWindowConfig)
		{
			MotInternalWindow iframe = ((GalaxyWindowConfig)config).getGalaxyView().getTopWindow();
			
			if (iframe instanceof MultiPlayerConnectWindow)
			{
				MultiPlayerConnectWindow mpcw = (MultiPlayerConnectWindow)iframe;
				
				// The race chosen in the connect window is passed along with the window itself.
				NewGameButton.registerInNewGame(mpcw, false, mpcw.getRace());
			}
		}
	}
}
