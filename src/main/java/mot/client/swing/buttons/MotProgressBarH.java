/*
 * Horizontal progress bar widget that only draws and has no action. The filled part grows from the
 * left in proportion to where value lies between minValue and maxValue. The rest is painted in the
 * component background, and an optional border and centred text are drawn on top. setValue clamps
 * and repaints; the other setters only store their value.
 */
package mot.client.swing.buttons;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;

import mot.client.swing.common.MotLaF;
import mot.common.bean.Size;

public class MotProgressBarH extends MotWidget
{
	/**
	 * value is meant to lie in minValue..maxValue. Only setValue enforces this; the constructor
	 * and the min/max setters do not re-clamp it.
	 */
	private int                     minValue;
	private int                     maxValue;
	private int                     value;
	private String                  text;
	/**
	 * One-pixel inset between the component edge and the bar segments on each side.
	 */
	private static final int        MARGIN_X = 1;
	private static final int        MARGIN_Y = 1;
	private boolean					withBorder=false;
	// --------------------------------------------------------------------------------------------
	public MotProgressBarH(int minVal, int maxVal)
	{
		this(minVal, maxVal, 0);
	}
	// --------------------------------------------------------------------------------------------
	public MotProgressBarH(int minVal, int maxVal, int initialValue)
	{
		minValue = minVal;
		maxValue = maxVal;
		value = initialValue;
		// The component background is the colour of the unfilled part of the bar.
		setBackground(MotLaF.backgroundColorHighlight);
	}
	// --------------------------------------------------------------------------------------------
	@Override
	public void paintComponent(final Graphics g)
	{
        super.paintComponent(g);

        Dimension d = getSize();
        // determine border location
        int bl = getBoundaryLocationX();

        g.setColor(MotLaF.backgroundColor);
        g.fillRect(0, 0, d.width - 1, d.height - 1);
        if (bl > 0) // first segment
        {
        	g.setColor(MotLaF.progressBarColor);
    		// With width 102 and value 50 of 0..100, bl is 50. This fills from x 1 with width 51,
    		// and the unfilled part below starts at x 51.
    		g.fillRect(MARGIN_X, MARGIN_Y, MARGIN_X + bl, d.height - 2 * MARGIN_Y);
        }
        // Skipped once the bar is full, because at value == maxValue bl equals d.width - 2.
        if (bl < d.width - 2)
        {
			Color bg = getBackground();
    		g.setColor(bg==null ? MotLaF.backgroundColorHighlight : bg);
    		g.fillRect(MARGIN_X + bl, MARGIN_Y, d.width - 2 - bl, d.height - 2 * MARGIN_Y);
        }
		if (withBorder)
		{
			g.setColor(MotLaF.borderColor);
			g.drawRect(0, 0, d.width - 1, d.height - 1);
		}
        if (text != null)
		{
			g.setFont(MotLaF.font);
			g.setColor(MotLaF.textColor);

			Size s = getTextSize(text);
			if (s == null)
			{
				// Rough estimate used when no text size is available: 10 pixels per character and
				// 12 pixels high.
				s = new Size(text.length() * 10, 12);
			}
			int x = d.width / 2 - s.getX() / 2;
			// Baseline at 70% of the height, e.g. 14 for a 20-pixel bar.
			int y = (int) (d.height - d.height * 0.3f);
			
			g.drawString(text, x, y);
		}
	}
	// --------------------------------------------------------------------------------------------
	private int getBoundaryLocationX()
	{
        Dimension d = getSize();
        // Fraction of the range already reached: 0 at minValue, 1 at maxValue.
        double ratio = ((double) value - minValue) / (maxValue - minValue);
        // Scaled to the inner width, without the margin on either side.
        return (int) ((d.width - 2 * MARGIN_X) * ratio);
	}
	/**
	 * Display only; clicking does nothing.
	 */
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
		// Stored only; the text appears at the next repaint, such as the one setValue triggers.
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
}
