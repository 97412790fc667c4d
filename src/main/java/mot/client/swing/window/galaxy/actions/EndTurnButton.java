/*
 * Galaxy-map End Turn button and the state of a pending end turn. A press is refused while one is
 * pending or within 500 ms of the last press; otherwise it clears any moo list showing target
 * destinations, notifies the message list, and sends the end-turn command. handleTick is driven
 * from outside: it flashes between busy and normal colours while waiting, and restores the button
 * once isEndTurnInProgress reports false. That happens only after notifyTurnStarted and once no
 * galaxy events are queued and no blocking dialog is open. Error reports cancel the pending state,
 * except the refusal raised by this button's own guard.
 */
package mot.client.swing.window.galaxy.actions;

import java.awt.Color;
import java.awt.event.ActionListener;

import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.event.NewBattleEvent;
import mot.common.event.StartTurnEvent;
import mot.common.lang.GameStrings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class EndTurnButton extends MotButton implements ActionListener, MotGalaxyMapActions {

    /**
     * Set by a press and cleared by error reports or by handleTick once the turn has finished.
     */
    private boolean endTurnInProgress = false;

    /**
     * False from a press until notifyTurnStarted, which keeps isEndTurnInProgress true during that
     * gap.
     */
    private boolean newTurnStarted = false;

    /**
     * Tracks which colour the next flash switches to.
     */
    private boolean flashOn = false;

    /**
     * Time of the last accepted press in milliseconds, used for the 500 ms debounce.
     */
    private long lastEndTurnTime = 0;

    /**
     * Both colours are static and loaded lazily on first use, then shared by every instance.
     */
    private static Color busyColour = null;

    private static Color normalColour = null;

    /**
     * Static tick countdown between flashes, shared across instances and reset to 0 on each press.
     */
    private static int intervalCount = 0;

    public EndTurnButton() {
        updateTextEndTurn();
    }

    @Override
    protected void performAction() throws ApplicationError, ValidationError {
        long now = System.currentTimeMillis();

        // Example: an accepted press at 1000 ms, then another at 1400 ms, gives 400 <= 500, so the
        // second is refused.
        if (endTurnInProgress || now - lastEndTurnTime <= 500) {
            throw new ValidationError(GameStrings.cannotEndTurn);
        }

        // State is reset before the command is sent; intervalCount 0 makes the first tick flash at
        // once.
        endTurnInProgress = true;
        newTurnStarted = false;
        lastEndTurnTime = now;
        flashOn = true;
        intervalCount = 0;

        GalaxyWindowView gwView = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView();
        GalaxyMapPanel mapPanel = gwView.getMapPanel();
        if (mapPanel.isShowingMooListWithTargetDestination()) {
            mapPanel.clearMooList();
        }
        gwView.getMessageList().notifyEndTurn();

        // This button is passed as the second callback argument, so errors from the command reach
        // the report methods below.
        ProxyStore.getInstance().endTurnCmd(null, this);
    }

    @Override
    public void reportValidationError(ValidationError e) {
        try {
            // A press refused while an end turn is pending leaves that end turn in progress.
            if (endTurnInProgress && !GameStrings.cannotEndTurn.equals(e.getMessage())) {
                // Any other validation error cancels the pending state and restores the normal
                // look and text.
                endTurnInProgress = false;
                setBackground(getNormalColour());
                updateTextEndTurn();
            }
        } catch (ApplicationError aE) {
            Logger.logError("EndTurn", aE);
        }
        super.reportValidationError(e);
    }

    @Override
    public void reportApplicationError(Exception e) {
        try {
            // Any application error while an end turn is pending restores the button to its normal
            // state.
            if (endTurnInProgress) {
                endTurnInProgress = false;
                setBackground(getNormalColour());
                updateTextEndTurn();
            }
        } catch (ApplicationError aE) {
            Logger.logError("EndTurn", aE);
        }
        super.reportApplicationError(e);
    }

    private static final Color getBusyColour() throws ApplicationError {

        // The property is mandatory, so a missing key raises ApplicationError instead of caching
        // null.
        if (busyColour == null) {
            busyColour = PropertyManager.getMandatoryAsColor("window.main.endturn_busy.background");
        }
        return busyColour;
    }

    private static final Color getNormalColour() throws ApplicationError {
        if (normalColour == null) {
            normalColour = PropertyManager.getMandatoryAsColor("window.main.colour");
        }
        return normalColour;
    }

    /**
     * Does nothing unless a press is pending. Once isEndTurnInProgress turns false, the button is
     * reset and any active tutorial is told the end turn is complete.
     */
    public void handleTick() throws ApplicationError {
        if (endTurnInProgress) {
            if (isEndTurnInProgress()) {
                // When a StartTurnEvent or NewBattleEvent is already queued, the label shows
                // waiting on the normal colour and flashing stops.
                if (MainWindow.hasInstance()
                        && MainWindow.getExestingInstance().getEventMailBox()
                                .hasEventTypeInQueue(StartTurnEvent.class, NewBattleEvent.class)) {
                    // end turn is in progress, buy one of the events is now
                    // waiting to process
                    setText(GameStrings.waitingLabel);
                    setBackground(getNormalColour());
                } else if (intervalCount < 1) {
                    // flash the button while waiting
                    intervalCount = 5;
                    setText(GameStrings.waitingLabel);
                    if (flashOn) {
                        setBackground(getNormalColour());
                        flashOn = false;
                    } else {
                        setBackground(getBusyColour());
                        flashOn = true;
                    }
                } else {
                    intervalCount--;
                }
            } else {
                endTurnInProgress = false;
                setBackground(getNormalColour());
                updateTextEndTurn();

                if (TutorialSystem.isActive()) {
                    TutorialSystem.notifyEndTurnComplete();
                }
            }
        }
    }

    /**
     * Returns true until notifyTurnStarted; after that, true only while galaxy events are queued
     * or a view dialog blocks the button. Without a MainWindow the result is false.
     */
    public boolean isEndTurnInProgress() throws ApplicationError {

        if (!newTurnStarted) {
            return true;
        }

        boolean isInProgress = false;

        if (MainWindow.hasInstance()) {
            MainWindow mw = MainWindow.getExestingInstance();
            if (mw.getEventMailBox() != null) {
                isInProgress = mw.getEventMailBox().hasGalaxyEventsInQueue();
            }

            // The dialog check runs only when no galaxy events are pending.
            if (isInProgress == false && mw.getGalaxyMapListener() != null) {
                isInProgress = mw.getGalaxyMapListener().getView().hasOpenDialogThatStopsEndTurnButton();
            }
        }

        return isInProgress;
    }

    /**
     * Lets handleTick finish the pending end turn once queued events and blocking dialogs are
     * cleared.
     */
    public void notifyTurnStarted() {
        newTurnStarted = true;
    }

    public void updateTextEndTurn() {
        this.setText(GameStrings.endTurnButton);
    }

}
