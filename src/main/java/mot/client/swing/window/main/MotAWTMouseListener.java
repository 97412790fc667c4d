/*
 * Receives every AWT event passed to it and forwards only mouse clicks. The listeners are kept in
 * one static list that all instances share.
 */
package mot.client.swing.window.main;

import java.awt.AWTEvent;
import java.awt.event.AWTEventListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;

/**
 * A global listener for AWT events that forwards mouse click events to the registered mouse listeners.
 *
 */
public class MotAWTMouseListener implements AWTEventListener {
    private static ArrayList<MouseListener> listeners = new ArrayList<MouseListener>();

    @Override
    public void eventDispatched(AWTEvent e) {
        if (listeners == null) return;
        // Iterates over a copy, so a listener can add or remove listeners during the call without
        // disturbing this loop.
        MouseListener[] templisteners = listeners.toArray(new MouseListener[listeners.size()]);
        if (e instanceof MouseEvent && e.getID() == MouseEvent.MOUSE_CLICKED) {
            MouseEvent mevent = (MouseEvent)e;
            for (int i = 0; i < templisteners.length; i++) {
                templisteners[i].mouseClicked(mevent);
            }
        }
    }

    public static void addListener(MouseListener listener) {
        // Null is ignored. A listener added twice is called twice, and removeListener drops one
        // occurrence.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void removeListener(MouseListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }

    }
}
