/*
 * Shows a technology theft from the local user's point of view. The player who lost the technology
 * sees who stole it. Any other player who gets the event sees what was stolen and from whom, and a
 * StealTechnologyWindow opens for the event.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.tech.StealTechnologyWindow;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.TechnologyStolenEvent;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class TechnologyStolenSwingEventProcessor implements SwingEventHandler
{
	@Override
	public void process(MotEvent event, MotEventConsumer motEventConsumer,
			LinkedEventBase parentEvent)
			throws ApplicationError, ValidationError
	{
		TechnologyStolenEvent stolenEvent = (TechnologyStolenEvent) event;

		Technology tech =  stolenEvent.getTechnology();
		
		UserPlayerDelegate player = MainWindow.getInstance().getWindowOwner();

		// Comp.same matches the local player's name against the giver, so every player who is not
		// the giver takes the else branch, not only the receiver.
		if (Comp.same(player.getName(), stolenEvent.getGiver()))
		{
			String msg = L.playerPrefix + stolenEvent.getReceiver() + L.hasStolenTechnology + tech.getFullName() + L.fromYou;
			MainWindow.getInstance().showMessageGalaxy(msg, true);
		}
		else
		{
			// The window is built from the local player and the whole event, and no reference to
			// it is kept.
			String msg = L.stolenTechnologyPrefix + tech.getFullName() + L.fromWord + stolenEvent.getGiver();
			MainWindow.getInstance().showMessageGalaxy(msg, true);
			// open the steal technology window for the receiving player
			new StealTechnologyWindow(null, player, stolenEvent);
		}
	}
}
