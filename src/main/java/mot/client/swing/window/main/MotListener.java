/*
 * Combines key dispatch with click, motion and wheel mouse listening, so one object can handle all
 * input.
 */
package mot.client.swing.window.main;

import java.awt.KeyEventDispatcher;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelListener;

public interface MotListener extends KeyEventDispatcher, MouseListener, MouseMotionListener, MouseWheelListener {

}
