/*
 * Presents the moral choice named by the event as a confirmation popup over a new empire window.
 * The popup text is built from the civil-servant policy text, the choice name and the choice's
 * description. Only the yes action sends anything: it asks the proxy store to accept the choice by
 * name. The handler blocks until the popup closes and then refreshes the empire window.
 */
package mot.client.swing.event.processors;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.ProxyStore;
import mot.client.swing.event.SwingEventHandler;
import mot.client.swing.window.common.MotConfirmationDialogPopup;
import mot.client.swing.window.empire.EmpireWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MotConditionalAction;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.lang.GameStrings;
import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoices;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class RecommendMoralChoiceSwingEventProcessor implements SwingEventHandler {

	/**
	 * Written by process and read later by the yes action's execute.
	 */
	private String moralChoiceName;

	@Override
	public void process(MotEvent event, MotEventConsumer consumer,
			LinkedEventBase eventChain) throws ApplicationError, ValidationError {

		MainWindow.getInstance();
		OfferMoralChoiceEvent offerEvent = (OfferMoralChoiceEvent) event;
		moralChoiceName = offerEvent.getName();
		MoralChoice moralChoice = MoralChoices.getMoralChoice(moralChoiceName);
		String message = GameStrings.civilServantPolicy + moralChoiceName
				+ GameStrings.descriptionPrefix + moralChoice.getDescription();

		// No action is passed for the other button, so declining sends no command.
		final MotConditionalAction yesAction = new MotConditionalAction() {

			@Override
			public void execute() throws ApplicationError, ValidationError 
			{
				ProxyStore.getInstance().acceptMoralChoiceCmd (moralChoiceName, null, null);
			}
		};

		UserPlayerDelegate userPlayer = ProxyStore.getInstance().getOwner();
		EmpireWindow empireWindow = new EmpireWindow(userPlayer);
		empireWindow.setStopEndTurnButton(true);
		MotConfirmationDialogPopup popup = new MotConfirmationDialogPopup(empireWindow, message,
				GameStrings.eventNotification, yesAction, null);
		
		popup.show();
		// Blocks until the user answers, so the empire window is updated only afterwards.
		popup.waitUntilClosed();
		empireWindow.update();
	}
}
