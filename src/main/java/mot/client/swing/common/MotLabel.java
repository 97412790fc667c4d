/*
 * Most constructors funnel into the eight-argument one, which sets font size and weight,
 * foreground, minimum and preferred sizes, alignment and tooltip. The two-colour constructors also
 * make the label opaque so the background paints. Each paint is counted in telemetry when
 * telemetry is enabled.
 */
package mot.client.swing.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.swing.icons.MotImageIcon;
import mot.client.telemetry.Telemetry;
import mot.common.bean.Size;

public class MotLabel extends JLabel {
	/**
	 * Leaves every JLabel default as it is, including having no text.
	 */
	public MotLabel() {
	}

	/**
	 * Left-aligned text in the unchanged default font.
	 */
	public MotLabel(String text) {
		this(text, SwingConstants.LEFT);
	}

	/**
	 * Sets the background and foreground colours and makes the label opaque so the background
	 * shows.
	 */
	public MotLabel(String title, Color backgroundColor, Color foregroundColor) {
		this(title, SwingConstants.LEFT);
		setBackground(backgroundColor);
		setForeground(foregroundColor);
		setOpaque(true);
	}

	public MotLabel(String labelText, String tooltipText) {
		this(labelText, SwingConstants.LEFT);
		if (tooltipText != null) {
			setToolTipText(tooltipText);
		}
	}

	/**
	 * Chains to the four-argument constructor, then sets the tooltip only when one is given.
	 */
	public MotLabel(String labelText, String tooltipText, int sizeIncrease, int align, boolean bold) {
		this(labelText, sizeIncrease, align, bold);
		if (tooltipText != null) {
			setToolTipText(tooltipText);
		}
	}

	public MotLabel(String labelText, int sizeIncrease, boolean bold) {
		this(labelText, sizeIncrease, SwingConstants.LEFT, bold);
	}

	public MotLabel(String labelText, int sizeIncrease, boolean bold, Color color) {
		this(labelText, sizeIncrease, SwingConstants.LEFT, bold);
		this.setForeground(color);
	}

	/**
	 * The text is null; only the font size and weight are adjusted.
	 */
	public MotLabel(int sizeIncrease, boolean bold) {
		this(null, sizeIncrease, bold);
	}

	public MotLabel(String labelText, String tooltipText, int sizeIncrease, boolean bold) {
		this(labelText, tooltipText, sizeIncrease, SwingConstants.LEFT, bold);
	}

	/**
	 * Only reorders the arguments so alignment comes before bold.
	 */
	public MotLabel(String labelText, int sizeIncrease, boolean bold, Color color, int align) {
		this(labelText, sizeIncrease, align, bold, color);
	}

	/**
	 * Passes both colours on to the opaque two-colour constructor with left alignment.
	 */
	public MotLabel(String labelText, int sizeIncrease, boolean bold, Color backgroundColor, Color foregroundColor) {
		this(labelText, sizeIncrease, SwingConstants.LEFT, bold, backgroundColor, foregroundColor);
	}

	public MotLabel(String labelText, int sizeIncrease, int align, boolean bold, Color color) {
		this(labelText, sizeIncrease, null, null, align, bold, color, null);
	}

	public MotLabel(String labelText, int sizeIncrease, int align, boolean bold, Color backgroundColor, Color foregroundColor) {
		this(labelText, sizeIncrease, align, bold);
		setBackground(backgroundColor);
		setForeground(foregroundColor);
		setOpaque(true);
	}

	public MotLabel(String labelText, int align) {
		this(labelText, 0, null, null, align, false);
	}

	public MotLabel(String labelText, int sizeIncrease, int align, boolean bold) {
		this(labelText, sizeIncrease, null, null, align, bold);
	}

	/**
	 * Passes the given minimumSize and preferredSize on; a null size is left at its default.
	 */
	public MotLabel(String labelText, int sizeIncrease, Dimension minimumSize, Dimension preferredSize, int align, boolean bold) {
		this(labelText, sizeIncrease, minimumSize, preferredSize, align, bold, null, null);
	}

	/**
	 * The font is rebuilt only when the size changes or bold is asked for. Bold replaces the base
	 * style with Font.BOLD, so an italic base loses its italics; otherwise the style is kept. For
	 * example, a 12-point plain base with fontSizeIncrease 2 and bold gives a 14-point bold font,
	 * while -2 without bold gives 10-point plain. A null colour, size or tooltip leaves that
	 * property untouched.
	 */
	public MotLabel(String labelText, int fontSizeIncrease, Dimension minimumSize, Dimension preferredSize, int align, boolean bold, Color color, String toolTipText) {
		super(labelText);
		if (fontSizeIncrease != 0 || bold) {
			Font initFont = this.getFont();
			int type = initFont.getStyle();
			if (bold) {
				type = Font.BOLD;
			}
			Font myFont = new Font(initFont.getName(), type, initFont.getSize() + fontSizeIncrease);
			this.setFont(myFont);
		}
		if (color != null) {
			this.setForeground(color);
		}
		if (minimumSize != null) {
			this.setMinimumSize(minimumSize);
		}
		if (preferredSize != null) {
			this.setPreferredSize(preferredSize);
		}

		setHorizontalAlignment(align);
		if (toolTipText != null) {
			setToolTipText(toolTipText);
		}
	}

	public MotLabel(String labelText, int fontSizeIncrease, Dimension minimumSize, Dimension preferredSize, int align, boolean bold, String toolTipText) {
		this(labelText, fontSizeIncrease, minimumSize, preferredSize, align, bold, null, toolTipText);
	}

	public MotLabel(MotImageIcon imageIcon) {
		super(imageIcon);
	}

	public MotLabel(MotImageIcon imageIcon, Size size) {
		super(imageIcon);
		PanelUtils.setTheBloodySize(this, size);
	}

	/**
	 * Increments Telemetry.dialogLabels once per paint, only while telemetry is enabled, then
	 * paints as usual.
	 */
	public void paint(Graphics g) {
		if (Telemetry.enabled) {
			Telemetry.dialogLabels++;
		}
		super.paint(g);
	}

	/**
	 * Same as setForeground, offered under a font-colour name.
	 */
	public void setFontColor(Color fontColor) {
		this.setForeground(fontColor);
	}
}
