/*
 * Scroll pane that can jump its viewport to the end of its view.
 */
package mot.client.swing.window.main;

import java.awt.Component;
import java.awt.Point;

import javax.swing.JScrollPane;
import javax.swing.JViewport;

class JScrollToBottomPane extends JScrollPane {
	public JScrollToBottomPane(Component view, int vsbPolicy, int hsbPolicy) {
		super(view, vsbPolicy, hsbPolicy);

	}

	public void doLayout() {
		super.doLayout();
	}

	public void scrollToBottom() {
		JViewport viewport = getViewport();
		int viewportHeight = viewport.getHeight();
		int viewHeight = viewport.getView().getHeight();
		// A top edge at view height minus viewport height shows the last screenful. For example, a
		// 500-pixel view in a 200-pixel viewport scrolls to y 300.
		Point viewPosition = new Point(0, viewHeight - viewportHeight);
		viewport.setViewPosition(viewPosition);
	}
}
