/*
 * Scroll pane that shows the bottom of its content after every layout.
 */
package mot.client.swing.window.main;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

/**
 * A JScrollPane that keeps its view scrolled to the bottom after every layout.
 *
 */
class BottomAlignedScrollPane extends JScrollPane {
    public BottomAlignedScrollPane(Component view, int vsbPolicy, int hsbPolicy) {
        super(view, vsbPolicy, hsbPolicy);
    }

    @Override
    public void layout() {
        super.layout();
        JViewport jvp = getViewport();
        int vh = jvp.getHeight();
        int ch = jvp.getView().getHeight();
        // The top edge is the content height minus the viewport height. For example, 500 - 200 =
        // 300, which keeps the last rows visible.
        jvp.setViewPosition(new Point(0, ch - vh));
    }
}
