/*
 * Label painted without a background, so the container behind it shows through. The text
 * constructors all chain into one full constructor that applies zoom, bold, colour, sizes,
 * alignment and tooltip, then makes the label non-opaque. The no-argument and image constructors
 * bypass that chain and never call setOpaque(false). Every paint is counted in Telemetry when
 * Telemetry.enabled is true.
 */
package mot.client.swing.common;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

import mot.client.swing.icons.MotImageIcon;
import mot.client.telemetry.Telemetry;
import mot.common.bean.Size;

public class MotTransparentLabel extends JLabel
{
	public MotTransparentLabel()
	{
	}
	
	public MotTransparentLabel(String text)
	{
		this(text, JLabel.LEFT);
	}
	
	public MotTransparentLabel(String text, String toolTipText)
	{
		this(text, JLabel.LEFT);
		if(toolTipText != null)
			setToolTipText(toolTipText);
	}

	public MotTransparentLabel(String text, String toolTipText, int zoomValue, int horizontalAlignment, boolean bold)
	{
		this(text, zoomValue, horizontalAlignment, bold);
		if(toolTipText != null)
			setToolTipText(toolTipText);		
	}
	
	public MotTransparentLabel(String text, int zoomValue, boolean bold)
	{
		this(text, zoomValue, JLabel.LEFT, bold);
	}
	
	public MotTransparentLabel(String text, int zoomValue, boolean bold, Color foregroundColor)
	{
		this(text, zoomValue, JLabel.LEFT, bold);
		setForeground(foregroundColor);
	}
	
	public MotTransparentLabel(String text, int horizontalAlignment)
	{
		this(text, 0, null, null, horizontalAlignment, false);
	}
	
	public MotTransparentLabel(String text, int zoomValue, int horizontalAlignment, boolean bold)
	{
		this(text, zoomValue, null, null, horizontalAlignment, bold);
	}
	
	public MotTransparentLabel(String text, int zoomValue, 
	Dimension minimumSize, Dimension preferredSize, int horizontalAlignment, boolean bold)
	{
		this(text, zoomValue, minimumSize, preferredSize, horizontalAlignment, bold, null, null);
	}
	
	public MotTransparentLabel(String text, int zoomValue, 
			Dimension minimumSize, Dimension preferredSize,
			int horizontalAlignment, boolean bold,
			Color foregroundColor, String toolTipText)
	{
		super(text);
	
		// Same font rule as MotTextArea: bold replaces the style, and zoomValue is added to the
		// point size.
		if(zoomValue != 0 || bold)
		{
			Font oldFont = getFont();
			int fontStyle = oldFont.getStyle();
			if(bold)
				fontStyle = Font.BOLD;
			setFont(new Font(oldFont.getName(), fontStyle, oldFont.getSize() + zoomValue));
		}

		// A null colour keeps the look-and-feel default, unlike MotTextArea, which falls back to
		// MotLaF.textColor.
		if(foregroundColor != null)
			setForeground(foregroundColor);

		if(minimumSize != null)
			setMinimumSize(minimumSize);
		
		if(preferredSize != null)
			setPreferredSize(preferredSize);
		
		setHorizontalAlignment(horizontalAlignment);
        
		if(toolTipText != null)
			setToolTipText(toolTipText);
        
		// Set last, after all text settings, so every text constructor produces a transparent
		// label.
		setOpaque(false);
	}
	
	public MotTransparentLabel(String text, int zoomValue, 
			Dimension minimumSize, Dimension preferredSize,
			int horizontalAlignment, boolean bold, String toolTipText)
	{
		this(text, zoomValue, minimumSize, preferredSize, horizontalAlignment, bold, null, toolTipText);
	}
	
	public MotTransparentLabel(MotImageIcon image)
	{
		super(image);		
	}

	public MotTransparentLabel(MotImageIcon image, Size size)
	{
		super(image);
		PanelUtils.setTheBloodySize(this, size);
	}
	
	@Override
	public void paint(Graphics g)
	{
		// The count is raised only when Telemetry.enabled is set, and painting then goes ahead
		// normally.
		if(Telemetry.enabled)
			Telemetry.dialogLabels++;
		
		super.paint(g);
	}
	
	/**
	 * Same effect as setForeground.
	 */
	public void setFontColor(Color color)
	{		
		setForeground(color);
	}
}
