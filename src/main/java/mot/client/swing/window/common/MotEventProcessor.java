/*
 * Pumps the AWT event queue by hand, one event per call, the way the normal event dispatch thread
 * would. processNextMessage dispatches whatever arrives and, with logging on, records how long it
 * waited and how long dispatch took. processNextMessageModel does the same for a given window but
 * drops mouse events that land outside it, other than drags. Each call blocks until an event is
 * available.
 */
package mot.client.swing.window.common;

import java.awt.AWTEvent;
import java.awt.ActiveEvent;
import java.awt.Component;
import java.awt.MenuComponent;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class MotEventProcessor {
    
    public static void processNextMessage() {
        try {
            long time = 0;
            if ((Logger.enabled)) {
                time = System.currentTimeMillis();
            }
            
            // Blocks until the system queue has an event, then removes it, so the calling thread
            // does the dispatching.
            AWTEvent event = Toolkit.getDefaultToolkit().getSystemEventQueue().getNextEvent();
            
            long startTime = 0;
            if ((Logger.enabled)) {
                startTime = System.currentTimeMillis();
            }
            
            Object source = event.getSource();
            
            // Same order as AWT's own dispatch: an ActiveEvent runs itself; otherwise the source
            // component or menu component handles it.
            if ( event instanceof ActiveEvent ) {
                
              ( (ActiveEvent)event ).dispatch();
              
            } else if ( source instanceof Component ) {
                
              ( (Component)source ).dispatchEvent( event );
              
            } else if ( source instanceof MenuComponent ) {
                
              ( (MenuComponent)source ).dispatchEvent( event );
              
            } else {
            
                Logger.logError("Unable to process : " + event.getClass(), new ApplicationError());
            
            }
            
            if ((Logger.enabled)) {
                long finishTime = System.currentTimeMillis();
            
                // The two figures are the wait for the event and the dispatch time, in
                // milliseconds. An event that waited 40 ms and took 5 ms to handle logs as Process
                // [40->5].
                Logger.logDebug("Process [" + (startTime - time) + "->" + (finishTime - startTime)
                                + "] : " + event.getClass());
                
            }            
            
        } catch (InterruptedException i) {
            // Interrupted while waiting for an event; nothing to process
        }        
    }
    
    public static void processNextMessageModel(MotInternalWindow window) {
        try {
            AWTEvent event = Toolkit.getDefaultToolkit().getSystemEventQueue().getNextEvent();
            
            Object source = event.getSource();
            
            // Work out if we should dispatch the event or not
            boolean dispatch = true;
            
            if (event instanceof MouseEvent) {
                MouseEvent mouseEvent = (MouseEvent)event;
                
                // Mouse coordinates are relative to the source component, so they are converted
                // into the window's space before the containment test.
                Point convertedPoint = SwingUtilities.convertMouseEvent(
                        (Component)mouseEvent.getSource(), mouseEvent, window).getPoint();                                                         
                
                // Mouse events outside this window are not dispatched, except drags
                if (!(window.contains(convertedPoint)) 
                        && (mouseEvent.getID()!=MouseEvent.MOUSE_DRAGGED)) {
                    // The event has already been taken off the queue, so a skipped event is
                    // discarded, not deferred: clicks outside the window have no effect while this
                    // loop runs.
                    dispatch = false;
                }
            }
            
            if (dispatch) {
                if ( event instanceof ActiveEvent ) {
                    
                    ( (ActiveEvent)event ).dispatch();
                    
                } else if ( source instanceof Component ) {
                    
                    ( (Component)source ).dispatchEvent( event );
                    
                } else if ( source instanceof MenuComponent ) {
                    
                    ( (MenuComponent)source ).dispatchEvent( event );
                    
                } else {
                
                   // Can't do anything with anything else!
                   Logger.logDebug("Unable to dispatch: " + event);
                }
            }
            
        } catch (InterruptedException i) {
            // Interrupted while waiting for an event; nothing to process
        }        
    }
}
