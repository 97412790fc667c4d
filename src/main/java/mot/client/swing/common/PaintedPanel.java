/*
 * Subclasses draw in paintContent, called from paintComponent. Any exception is logged rather than
 * propagated, and super.paintComponent is skipped, so no background is filled first.
 */
package mot.client.swing.common;

import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public abstract class PaintedPanel extends JPanel {
	protected void paintComponent(Graphics graphics) {
		try {
			paintContent((Graphics2D) graphics);
		} catch (Exception e) {
			Logger.logError("PaintedPanel.painContent() Failed due to error ", e);
		}
	}

	protected abstract void paintContent(Graphics2D graphics) throws ApplicationError;
}
