/*
 * Vertical progress bar widget that only draws. It fills upward from the bottom in proportion to
 * value within minValue..maxValue, over its own background colour or the look-and-feel default. It
 * then draws an optional border and centred text near the top. setValue clamps and repaints; the
 * other setters only store their value.
 */
package mot.client.swing.buttons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import mot.client.swing.common.MotLaF;
import mot.common.bean.Size;

public class MotProgressBarV extends MotWidget
{
	private int							minValue;
	private int							maxValue;
	private int							value;
	private String						text;
	private static final int			MARGIN_X = 1;
	private static final int			MARGIN_Y = 1;
	private boolean						withBorder = false;
	/**
	 * Fill colour for the whole widget, kept apart from Swing's background property; null means
	 * MotLaF.backgroundColor.
	 */
	private java.awt.Color				backgroundColor = null;
	// --------------------------------------------------------------------------------------------
	public MotProgressBarV(int minVal, int maxVal)
	{
		this(minVal, maxVal, 0);
	}
	// --------------------------------------------------------------------------------------------
	public MotProgressBarV(int minVal, int maxVal, int initialValue)
	{
		minValue = minVal;
		maxValue = maxVal;
		value = initialValue;
	}
	// --------------------------------------------------------------------------------------------
	@Override
	public void paint(final Graphics g)
	{
		Dimension d = getSize();
		g.setColor(backgroundColor != null ? backgroundColor : MotLaF.backgroundColor);
		g.fillRect(0, 0, d.width, d.height);
		double ratio = ((double) value - (double) minValue) / ((double) maxValue - (double) minValue);
		// Nothing is filled at or below minValue.
		if (ratio > 0)
		{
			// With height 52 and value 25 of 0..100, ratio is 0.25 and offset is 12 pixels of the
			// 50-pixel inner height.
			int offset = (int) (((double) d.height - 2) * ratio);
			if (offset > 0)
			{
				g.setColor(MotLaF.progressBarColor);
				// The fill starts offset pixels above the bottom margin. Its height reaches past
				// the lower edge, where drawing is clipped, so the fill always runs to the bottom.
				g.fillRect(1, d.height - 1 - offset, d.width - 2, d.height - 1);
			}
		}
		if (withBorder)
		{
			g.setColor(MotLaF.borderColor);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
		if (text != null)
		{
			// Unlike the horizontal bar, the text uses the component's own font.
			g.setFont(this.getFont());
			g.setColor(MotLaF.textColor);

			Size s = getTextSize(text);
			if (s == null)
			{
				s = new Size(text.length() * 10, 12);
			}
			int x = d.width / 2 - s.getX() / 2;
			// Baseline at 10% of the height, e.g. 10 for a 100-pixel bar.
			int y = (int) (d.height * 0.2f / 2.0f);

			g.drawString(text, x, y);
		}
	}
	// --------------------------------------------------------------------------------------------
	@Override
	protected void _doAction()
	{
	}
	// --------------------------------------------------------------------------------------------
	public int getValue()
	{
		return value;
	}
	// --------------------------------------------------------------------------------------------
	public void setValue(int val)
	{
		Dimension d = getSize();
		// Clamps to minValue..maxValue; the min/max setters do not re-clamp a stored value.
		if (val < minValue)
		{
			val = minValue;
		}
		if (val > maxValue)
		{
			val = maxValue;
		}
		this.value = val;
		repaint();
	}
	// --------------------------------------------------------------------------------------------
	public String getText()
	{
		return text;
	}
	// --------------------------------------------------------------------------------------------
	public void setText(String text)
	{
		// Stored only; the text appears at the next repaint.
		this.text = text;
	}
	// --------------------------------------------------------------------------------------------
	public int getMaxValue()
	{
		return maxValue;
	}
	// --------------------------------------------------------------------------------------------
	public void setMaxValue(int maxValue)
	{
		this.maxValue = maxValue;
	}
	// --------------------------------------------------------------------------------------------
	public int getMinValue()
	{
		return minValue;
	}
	// --------------------------------------------------------------------------------------------
	public void setMinValue(int minValue)
	{
		this.minValue = minValue;
	}
	// --------------------------------------------------------------------------------------------
	public boolean isWithBorder()
	{
		return withBorder;
	}
	// --------------------------------------------------------------------------------------------
	public void setWithBorder(boolean withBorder)
	{
		this.withBorder = withBorder;
	}
	// --------------------------------------------------------------------------------------------
	public java.awt.Color getBackgroundColor()
	{
		return backgroundColor;
	}
	// --------------------------------------------------------------------------------------------
	public void setBackgroundColor(final java.awt.Color c)
	{
		// Takes effect at the next repaint.
		this.backgroundColor = c;
	}
	// --------------------------------------------------------------------------------------------
}
