/*
 * Component listener that keeps a moved window fully on screen. After each move it clamps the left
 * and top edges to 0, pulls the right and bottom edges back inside the screen size and moves the
 * component there. The locked flag makes the handler ignore the move event that its own
 * setLocation causes.
 */
package mot.client.swing.common;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

/**
 * Удерживает перемещаемое окно в пределах экрана.
 */
class WindowPositionAdapter extends ComponentAdapter
{
	private boolean locked = false;
    private int DISTANCE_TO_EDGE = 0;
	
	@Override
	public void componentMoved(ComponentEvent event)
	{
		if(locked)
			return;
		
        Dimension windowSize = Toolkit.getDefaultToolkit().getScreenSize();
        // getX and getY are relative to the parent, so they match screen coordinates only when the
        // component is a top-level window.
        int x = event.getComponent().getX();
        int y = event.getComponent().getY();
		
        /*
         * Сначала не даём левому верхнему углу окна уйти за пределы экрана,
         * затем - правому и нижнему краям.
         */
        if (x < 0)
            x = 0;
        if (y < 0)
            y = 0;
        
        if (x < 0 + DISTANCE_TO_EDGE)
            x = 0;
        // For example, on a 1920-pixel-wide screen a 400-pixel-wide window moved to x = 1700 is
        // placed at x = 1520.
        if (x > windowSize.getWidth() - event.getComponent().getWidth() - DISTANCE_TO_EDGE)
            x = (int)windowSize.getWidth() - event.getComponent().getWidth();
        if (y > windowSize.getHeight() - event.getComponent().getHeight() - DISTANCE_TO_EDGE)
            y = (int)windowSize.getHeight() - event.getComponent().getHeight();

        /*
         * Блокировка не даёт обработать событие перемещения, вызванное
         * собственным setLocation().
         */
		locked = true;
		
		// The location is set on every handled move, even when x and y were not changed.
		event.getComponent().setLocation(x, y);

        locked = false;
	}
}
