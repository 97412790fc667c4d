package mot.client.swing.common;

import java.awt.Font;
import java.awt.Graphics2D;

public class PenUtils {
	/**
	 * Sets a bold version of the current selected font
	 * @param pen
	 * @return the original font
	 */
	public static Font setFontBold(Graphics2D pen) {
		// Callers should restore the returned font afterwards so later drawing isn't bold.
		Font originalFont = pen.getFont();
		Font font = new Font(originalFont.getName(), Font.BOLD, originalFont.getSize());
		pen.setFont(font);
		return originalFont;
	}
}
