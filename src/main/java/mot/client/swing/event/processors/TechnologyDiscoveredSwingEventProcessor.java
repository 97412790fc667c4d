/*
 * Announces a newly discovered technology in the galaxy message area, with separate wording for
 * technology gained by salvage, then refreshes the player's status panel. When research projects
 * are chosen automatically, it also adds a temporary message about the technology to the galaxy
 * view's message list. An event without a technology only produces a logged warning.
 */
package mot.client.swing.event.processors;

import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowMessageDiscoveredTech;
import mot.client.swing.window.tech.DiscoverTechWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class TechnologyDiscoveredSwingEventProcessor implements SwingEventHandler
{
	/**
	 * Cleared at the start of each process call.
	 */
	DiscoverTechWindow discoverTechWin = null;
	
	@Override
	public void process(MotEvent event, MotEventConsumer motEventConsumer,
			LinkedEventBase parentEvent)
			throws ApplicationError, ValidationError
	{
		TechnologyDiscoveredEvent discoverTech = (TechnologyDiscoveredEvent) event;

		Technology tech =  discoverTech.getTechnology();

		this.discoverTechWin = null;

		// Returning here also skips the status refresh and the temporary message, so a missing
		// technology leaves the display untouched apart from the log entry.
		if (tech == null)
		{
			Logger.logWarning("LocalProxy.process() No tech!!!");
			return;
		}

		else if (discoverTech.isFromSalvage())
		{	
			String msg = L.salvageTechDiscovered + " "+ " " + tech.getName();
			MainWindow.getInstance().showMessageGalaxy(msg, false);
		}
		else
		{
			String msg = L.discoveredPrefix + tech.getTechType() +" " + tech.getName();
			MainWindow.getInstance().showMessageGalaxy(msg, false);
		}

		GalaxyWindowView galaxyView = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView();
		
		// update current player's status in the galaxy map
		galaxyView.getStatusPanel().updateStatus(MainWindow.getOwner());
		
		// queue a message about the discovery when research projects are chosen automatically
		ServerProxy store = ProxyStore.getInstance();
		
		if (store.isResearchProjectAuto())
		{
			MainWindowMessageDiscoveredTech tempMessage = new MainWindowMessageDiscoveredTech(tech);
			galaxyView.getMessageList().addTemporaryMessage(tempMessage);
		}

	}
}
