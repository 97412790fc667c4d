package mot.client.swing.labels;

import javax.swing.SwingConstants;

import mot.client.swing.common.MotTransparentLabel;
import mot.client.swing.window.common.MessagePanel;

/**
 * Label showing its text as HTML, so it can run over several lines.
 */
public class HtmlLabel extends MotTransparentLabel
{
	public HtmlLabel(String text)
	{
		this(text, SwingConstants.LEFT);
	}

	public HtmlLabel(String text, int horizontalAlignment)
	{
		super(text == null ? null : "<html>" + text + "</html>", horizontalAlignment);
	}

	public HtmlLabel(int horizontalAlignment, int zoomValue, boolean bold)
	{
		super(null, zoomValue, horizontalAlignment, bold);
	}

	public void setTextCentered(String text)
	{
		setText(text == null ? null : "<html><center>" + text + "</center></html>");
	}

	/**
	 * Centres the text, breaking it into lines of at most maxLineLength characters.
	 */
	public void setTextCentered(String text, int maxLineLength)
	{
		setText(text == null ? null : MessagePanel.toHtml(text, maxLineLength, true));
	}
}
