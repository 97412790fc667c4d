/*
 * Queues PendingMessage objects in arrival order until postAll passes them to a view and clears
 * the queue.
 */
package mot.client.swing.window.main;

import java.util.ArrayList;

import mot.common.util.ApplicationError;

/**
 * Accumulates messages until they are posted to a view.
 */

public class PendingMessageList {
    /** list of all messages waiting to be posted */
    private ArrayList messages = new ArrayList();

    private transient PendingMessage[] cachedMessages = null;

    /**
     * Get an array of all pending messages, or null if there are none
     */
    public PendingMessage[] getPendingMessages() {
        // Builds a new array on every call, so callers can keep it after the list changes. An
        // empty list gives null, not an empty array.
        int size = messages.size();
        if (messages.size() == 0) return null;
        cachedMessages = new PendingMessage[size];
        for (int i = 0; i < size; i++) {
            cachedMessages[i] = (PendingMessage)messages.get(i);
        }
        return cachedMessages;
    }

    /**
     * Adds a message to the pending list
     * 
     * @param message
     *            message to be added to the list
     */
    public void add(PendingMessage message) {
        cachedMessages = null;
        messages.add(message);
    }

    /**
     * empty all pending messages
     */
    public void empty() {
        cachedMessages = null;
        // Replaces the list with a new one instead of clearing it in place.
        messages = new ArrayList();
    }

    /**
     * Shows all pending messages on the view and empties the list
     * 
     * @throws ApplicationError
     */
    public void postAll(MainWindowView view) throws ApplicationError {
        PendingMessage[] msgs = getPendingMessages();
        if (msgs == null) return;

        // Emptied before the messages are shown, so anything added while showMessage runs stays
        // queued for the next post.
        empty();

        for (int i = 0; i < msgs.length; i++) {
            // Only the text is passed on, with flash false and no colour or sound.
            view.showMessage(msgs[i].getMsg(), false, null, null);
        }
    }
}
