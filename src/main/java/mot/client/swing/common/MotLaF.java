/*
 * Gathers the game's look into public static constants shared by every widget that reads them.
 * Colours are RGB values, and the backgrounds grow lighter from plain through highlight to strong
 * highlight.
 */
package mot.client.swing.common;

import java.awt.Color;
import java.awt.Font;

/**
 * The game's look: the colours, font and line widths the custom painted widgets read.
 */
public class MotLaF
{
	/**
	 * The font is built from fontSize once, at class load, so both are in points and the font
	 * always uses this size.
	 */
	public static final int   fontSize = 12;
	public static final Font  font = new Font("Dialog", Font.PLAIN, fontSize);

	public static final Color backgroundColor = new Color(8, 16, 40);
	public static final Color backgroundColorHighlight = new Color(28, 44, 84);
	public static final Color backgroundColorHighlightStrong = new Color(48, 72, 128);
	public static final Color foregroundColor = new Color(224, 224, 224);
	public static final Color textColor = new Color(232, 232, 232);
	public static final Color textDisabledColor = new Color(128, 128, 128);
	public static final Color textColorLargeAdvice = new Color(255, 204, 0);
	public static final Color borderColor = new Color(120, 140, 184);
	public static final Color borderColorDisabled = new Color(72, 72, 96);
	public static final Color widgetBackgroundColor = new Color(40, 60, 104);
	public static final Color widgetDisabledBackgroundColor = new Color(40, 40, 52);
	public static final Color progressBarColor = new Color(56, 144, 64);

	/**
	 * Each perimiter has a colour and a line width; the move outline, at 1.5, is drawn thicker
	 * than the scanner's at 1.0.
	 */
	public static final Color scannerPerimiterColour = new Color(0, 160, 0);
	public static final float scannerPerimiterWidth = 1.0f;
	public static final Color movePerimiterColour = new Color(176, 176, 0);
	public static final float movePerimiterWidth = 1.5f;
}
