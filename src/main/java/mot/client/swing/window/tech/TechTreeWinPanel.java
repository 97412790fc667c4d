/*
 * Scrollable panel that builds the tech tree content on its first paint, when a Graphics2D is
 * available for font measurement. It then sizes itself to that content and repaints it each time.
 */
package mot.client.swing.window.tech;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;

public class TechTreeWinPanel extends JPanel {

	private UserPlayerDelegate owner;
	private TechTreeWinContent content;
	private JScrollPane scrollPane;
	private boolean showResearchCost;
	
	public TechTreeWinPanel(UserPlayerDelegate pr, boolean showResearchCost) throws ApplicationError {
		owner = pr;
		this.showResearchCost = showResearchCost; 
		// The scroll pane wraps this panel and is exposed by getScrollPane.
		scrollPane = new JScrollPane(this, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
		Settings.setScrollSpeed(scrollPane);
		scrollPane.setBorder(null);
	}

	public void paintComponent(Graphics g) {
		try {
			Graphics2D g2 = (Graphics2D) g;
			drawContent(g2);
		} catch (Exception e) {
			// Errors go to the main window instead of escaping the Swing paint call.
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
	}

	private void drawContent(Graphics2D g2) throws ApplicationError {
		if (content == null) {
			content = new TechTreeWinContent(g2, owner, showResearchCost);
			// Content is built only once; the panel gets 100 extra pixels of width and 50 of
			// height, and the scroll pane is laid out again to pick up the size.
			PanelUtils.setTheBloodySize(this, content.getWidth() + 100, content.getHeight() + 50);
			scrollPane.doLayout();
		}
		content.paint(this, g2);
	}
	
	public JScrollPane getScrollPane() {
		return scrollPane;
	}

}
