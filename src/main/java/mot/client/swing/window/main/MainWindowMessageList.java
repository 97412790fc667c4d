/*
 * Keeps the main window message area and decides what it shows: a single temporary message if one
 * is set, else a single tip, else a scrolling list of dated normal messages. Temporary messages
 * that arrive while one is shown wait in a first-in, first-out queue; each gets a fresh lifetime
 * and plays its sound when it is taken off. New temporary messages are dropped while a tip is
 * shown. tick, called from outside, expires the shown message, promotes the next one and ticks the
 * list, and update rebuilds the child components after each change.
 */
package mot.client.swing.window.main;

import java.awt.Color;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.common.ComponentTable;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

/**
 Show all the current messages
 */
public class MainWindowMessageList extends ComponentTable {

    private static final int SECOND = 1000;

    /**
     * Temporary messages last 4 s plus 1 s per requested flash, so 3 flashes give 7000 ms; normal
     * list messages last 10 minutes.
     */
    public static final int TIME_FOR_QUESTIONS_TO_EXPIRE = 30 * SECOND;			// 30 seconds for questions to expire
    public static final int TIME_FOR_TEMP_MSGS_TO_EXPIRE = 4 * SECOND;			// 4 seconds for temporary messages shown in the main window status bar, extended per flash
    public static final int TIME_FOR_NORMAL_MSGS_TO_EXPIRE = 10 * 60 * SECOND;  // 10 minutes for normal messages to expire

    private static final Color[] ERROR_MSG_COLOURS_DEFAULT = {
        new Color(0,0,0),
        new Color(100,0,0)
    };

    private static final Color[] NORMAL_MSG_COLOURS_DEFAULT = {
        new Color(0,0,0),
        new Color(29,34,52)
    };

    private static Color[] ERROR_MSG_COLOURS;

    private static Color [] NORMAL_MSG_COLOURS;

    /**
     * Filled lazily from properties; if either lookup fails, the whole array is replaced by the
     * defaults, and the result is kept, so the properties are read at most once.
     */
    private static Color[] getErrorColours() {
        if (ERROR_MSG_COLOURS == null) {
            ERROR_MSG_COLOURS = new Color[2];
            try {
                ERROR_MSG_COLOURS[0] = PropertyManager.getMandatoryAsColor("window.main.background");
                ERROR_MSG_COLOURS[1] = PropertyManager.getMandatoryAsColor("window.main.message.error.background");
            } catch (ApplicationError ae) {
                Logger.logError("Unable to get Color", ae);
                ERROR_MSG_COLOURS = ERROR_MSG_COLOURS_DEFAULT;
            }
        }
        return ERROR_MSG_COLOURS;
    }

    private static Color[] getNormalColours() {
        if (NORMAL_MSG_COLOURS == null) {
            NORMAL_MSG_COLOURS = new Color[2];
            try {
                NORMAL_MSG_COLOURS[0] = PropertyManager.getMandatoryAsColor("window.main.background");
                NORMAL_MSG_COLOURS[1] = PropertyManager.getMandatoryAsColor("window.main.message.flash.background");
            } catch (ApplicationError ae) {
                Logger.logError("Unable to get Color", ae);
                NORMAL_MSG_COLOURS = NORMAL_MSG_COLOURS_DEFAULT;
            }
        }
        return NORMAL_MSG_COLOURS;
    }

    /**
     * List of messages to display
     */
    private ArrayList messages = new ArrayList();

    /**
     * Current temporary message exclusively displayed
     */
    private MainWindowMessage temporaryMessage;

    /**
     * Queued temporary messages
     */
    private ArrayList<MainWindowMessage> temporaryMessageQueue = new ArrayList<MainWindowMessage>();

    /**
     * Current tip message exclusively displayed
     */
    private MainWindowMessage tipMessage;

    public MainWindowMessageList() throws ApplicationError {
        super("HVS", 1, 1, 1, 1, 1);
        setMinimumSize(new Dimension(100, 40));
        setPreferredSize(new Dimension(1000, 40));
        setOpaque(true);
        setBackground(Color.BLACK);
    }

    public void removeAllMessages() {
        //reset all
        temporaryMessageQueue.clear();
        temporaryMessage = null;
        tipMessage = null;
        messages.clear();
        invalidate();
        repaint();
    }

    /**
     * Update
     */
    public void update(boolean scrollToBottom) {
        // Add messages
        removeAll();

        // Precedence is temporary over tip over list, and only one of them is shown; removeAll
        // above discards whatever was shown before.
        if (temporaryMessage != null) {
            add(new JScrollPane(temporaryMessage.getComponent(), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER));
        } else if (tipMessage != null) {
            add(new JScrollPane(tipMessage.getComponent(), ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER));
        } else {
            ComponentTable list = new ComponentTable("HT", messages.size(), 1, 0, 1, 1);
            list.setOpaque(true);
            list.setBackground(Color.BLACK);

            JScrollPane scrollPane;
            // scrollToBottom only affects the list view; the single-message views ignore it.
            if (scrollToBottom) {
                scrollPane = new BottomAlignedScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            } else {
                scrollPane = new JScrollPane(list, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS, ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            }
            scrollPane.getVerticalScrollBar().setUnitIncrement(20);
            scrollPane.getVerticalScrollBar().setBlockIncrement(40);

            for (Iterator iter = messages.iterator(); iter.hasNext();) {
                MainWindowMessage msg = (MainWindowMessage) iter.next();
                if (iter.hasNext()) {
                    // Add with No STRUT
                    list.add(msg.getComponent(), "HT");
                } else {
                    // Add at bottom with STRUT
                    list.add(msg.getComponent(), "HST");
                }
            }
            add(scrollPane);
        }
        validate();
        repaint();
    }

    /**
     * Tick the message timings
     */
    public void tick() throws ApplicationError {

        if (temporaryMessage != null) {
            // Tick the temporary message
            // See if we are going to remove the message
            if (temporaryMessage.tick(this)) {

                // Remove the message and refresh
                temporaryMessage = null;
                // The queue is not drawn from while a tip is set.
                if (tipMessage == null) {
                    temporaryMessage = pollQueuedMessage();
                    if (temporaryMessage == null) {
                        // Normal messages are ticked only while no temporary or tip message is
                        // shown, so they neither flash nor get removed meanwhile, though their
                        // wall-clock lifetime keeps running.
                        tickMessages();
                    }
                }
                // Scrolls to the bottom only when falling back to the list.
                update(tipMessage == null && temporaryMessage == null);
            }
        } else if (tipMessage != null) {
            // Tick tips message and see if we are going to remove the message
            if (tipMessage.tick(this)) {

                // Remove tip message and refresh
                tipMessage = null;
                if (temporaryMessage == null) {
                    temporaryMessage = pollQueuedMessage();
                }
                if (temporaryMessage == null) {
                    tickMessages();
                    update(true);
                } else {
                    update(false);
                }
            }
        } else {
            // Tick all messages
            int messageCount = messages.size();
            // In list mode the list is rebuilt only when a message expired; colour flashes repaint
            // through the container passed to tick.
            tickMessages();
            if (messages.size() != messageCount) {
                update(true);
            }
        }

    }

    private MainWindowMessage pollQueuedMessage() {
        if (temporaryMessageQueue.size() > 0) {

            // Take the next queued message
            MainWindowMessage temporaryMessage = temporaryMessageQueue.remove(0);

            // Reset the message's expiration, the message had slept for some time in the queue
            temporaryMessage.resetExpireTimes();

            // Play the message's sound now that it is shown
            playMessageSound(temporaryMessage);

            // The queue hands out messages in arrival order.
            return temporaryMessage;
        } else {
            return null;
        }
    }

    private void tickMessages() {
        for (Iterator iter = messages.iterator(); iter.hasNext();) {
            MainWindowMessage msg = (MainWindowMessage) iter.next();
            if (msg.tick(this)) {
                // Removing through the iterator keeps the iteration valid.
                iter.remove();
            }
        }
    }

    /**
     * Show an error message
     */
    public void addErrorMessage(String msg, boolean flash) {
        if (flash) {
            // Error messages bypass the queue and the tip check: the current temporary message is
            // replaced and dropped, and playMessageSound is not called.
            temporaryMessage = new MainWindowMessageText(msg, TIME_FOR_TEMP_MSGS_TO_EXPIRE, getErrorColours(), null, null);
        } else {
            temporaryMessage = new MainWindowMessageText(msg, TIME_FOR_TEMP_MSGS_TO_EXPIRE);
        }
        update(false);
    }

    public void addTemporaryMessage(String msg,
                                    boolean defaultColour,
                                    Color fontColour,
                                    String sound,
                                    int noOfFlashes) {
        MainWindowMessageText temporaryMessage;
        if (defaultColour) {
            temporaryMessage = new MainWindowMessageText(msg, TIME_FOR_TEMP_MSGS_TO_EXPIRE+SECOND*noOfFlashes, getNormalColours(), null,  sound);
        } else {
            temporaryMessage = new MainWindowMessageText(msg, TIME_FOR_TEMP_MSGS_TO_EXPIRE+SECOND*noOfFlashes, fontColour,  sound);
        }
        addTemporaryMessage(temporaryMessage);
    }

    public void addTemporaryMessage(MainWindowMessage tempMessage) {
        // While a tip is shown, new temporary messages are dropped, not queued.
        if (tipMessage != null) return;
        // A queued message's sound plays later, when pollQueuedMessage takes it.
        if (temporaryMessage != null) {
            // Queue messages
            temporaryMessageQueue.add(tempMessage);
        } else {
            // No messages so display immediately
            temporaryMessage = tempMessage;
            playMessageSound(temporaryMessage);
            update(false);
        }
    }

    public void showTipMessage(MainWindowMessage newTipMessage) {
        // The current temporary message is discarded, but the queue is kept and resumes when the
        // tip is removed.
        tipMessage = newTipMessage;
        temporaryMessage = null;
        update(false);
    }

    /**
     * Add message without refreshing
     */
    public void addMessageNoUpdate(String msg) {

        if (msg == null) {
            return;
        }

        String prefix = "";

        try {
            // The prefix carries the game date; if getting it fails, the message is kept without a
            // prefix.
            prefix = L.datePrefix + DeligateCacheManager.getDate() + " : ";
        } catch (Exception ex) {
        }

        messages.add(new MainWindowMessageText(prefix + msg, TIME_FOR_NORMAL_MSGS_TO_EXPIRE));
    }

    /**
     * Add message and refresh
     */
    public void addMessage(String msg) {
        if (msg == null) {
            return;
        }
        addMessageNoUpdate(msg);
        update(true);
    }

    /**
     * A null sound name plays nothing, a missing effect only logs a warning, and any exception is
     * logged, so sound trouble does not stop a message from showing.
     */
    private void playMessageSound(MainWindowMessage msg) {

        String sound = msg.getSound();

        if (sound != null) {

            try {
                SoundEffect effect = Sounds.getSound(sound);
                if (effect != null) {
                    effect.play();
                } else {
                    Logger.logWarning("Sound missing " + sound);
                }
            } catch (Exception e) {
                Logger.logError("Sound failed", e);
            }
        }
    }

    public boolean isDisplayingTemporaryMessage() {
        // A tip also counts as a temporary message here.
        return (temporaryMessage != null) || (tipMessage != null);
    }

    public boolean isDisplayingTipMessage() {
        return tipMessage != null;
    }

    /**
     * Remove the temporary message from display and refresh
     */
    public void removeTemporaryMessage() {
        // Shows the next queued message, if any, in place of the current one.
        temporaryMessage = pollQueuedMessage();
        update(true);
    }

    /**
     * Remove the tip message from display and refresh
     */
    public void removeTipMessage() {
        tipMessage = null;
        temporaryMessage = pollQueuedMessage();
        update(true);
    }

    public MainWindowMessage getTipMessage() {
        return tipMessage;
    }

    public void notifyEndTurn() {
        // Drops waiting temporary messages at the end of a turn; the one currently shown stays
        // until it expires.
        temporaryMessageQueue.clear();
    }
}
